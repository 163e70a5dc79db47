/*
 * Gson model of full place details, including contact data and a list of opening periods.
 * preparePeriodsAndSort orders those periods in place. It can rotate the week so that a chosen day
 * comes first, by shifting days up, sorting and shifting them back. getOpeningHours must not be
 * null when it runs.
 */
package co.uk.raldania.loko.model.placenew.json;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;

public class PlaceDetailsJson {

    @SerializedName("address")
    @Nullable
    private String mAddress;
    @SerializedName("categoryId")
    private int mCategoryId;
    @SerializedName("id")
    private long mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("openingHours")
    private ArrayList<OpeningHoursJson> mOpeningPeriods;
    @SerializedName("phoneNumber")
    @Nullable
    private String mPhoneNumber;
    @SerializedName("website")
    @Nullable
    private String mWebsite;

    private void shiftLeftDays(ArrayList<OpeningHoursJson> periods) {
        for (OpeningHoursJson period : periods) {
            period.shiftLeft();
        }
    }

    private void shiftRightDays(ArrayList<OpeningHoursJson> periods, int differentDurationDaysInWeek) {
        for (OpeningHoursJson period : periods) {
            period.shiftRight(differentDurationDaysInWeek);
        }
    }

    @Nullable
    public String getAddress() {
        return mAddress;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<OpeningHoursJson> getOpeningHours() {
        return mOpeningPeriods;
    }

    @Nullable
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @Nullable
    public String getWebsite() {
        return mWebsite;
    }

    /**
     * Sorts the opening periods by day and time.
     * @param differentDurationDaysInWeek when non-zero, periods opening on a day before this one
     * are sorted after the rest of the week
     */
    public void preparePeriodsAndSort(int differentDurationDaysInWeek) {
        // Example with differentDurationDaysInWeek 3: periods on days 0, 1 and 2 become 10, 11 and
        // 12, so the sort yields 3, 4, 5, 6, 10, 11, 12. Shifting left then restores 3, 4, 5, 6,
        // 0, 1, 2. A value of zero skips both shifts and gives a plain day order.
        if (differentDurationDaysInWeek !=0) {
            shiftRightDays(getOpeningHours(), differentDurationDaysInWeek);
        }
        Collections.sort(getOpeningHours());
        if (differentDurationDaysInWeek !=0) {
            // Must run after the sort, so the sorted positions survive while the day values return
            // to their original range. Only days of 10 or more are reduced.
            shiftLeftDays(getOpeningHours());
        }
    }
}
