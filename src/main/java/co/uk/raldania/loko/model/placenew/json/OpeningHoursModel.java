/*
 * Gson model for one point in a week, made of a day number and a time string. Only the day can be
 * changed after parsing, and the opening-hours shift methods use that to reorder periods.
 */
package co.uk.raldania.loko.model.placenew.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OpeningHoursModel implements Serializable {
    @SerializedName("day")
    private int mDay;
    @SerializedName("time")
    private String mTime;

    public int getDay() {
        return mDay;
    }

    public String getTime() {
        return mTime;
    }

    public void setDay(int day) {
        mDay = day;
    }
}
