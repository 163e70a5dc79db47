/*
 * Gson model for one opening period, holding its open and close points and ordered by opening day,
 * then by opening time string. The shift methods move early days up by ten so that a sort places
 * them after the rest of the week. The shift must be undone after the sort.
 */
package co.uk.raldania.loko.model.placenew.json;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class OpeningHoursJson implements Comparable<OpeningHoursJson>{
    private static final int DIFF_DAY_TO_SORTING = 10; // use 2-digit numbers because of sorting

    @SerializedName("open")
    private OpeningHoursModel mOpeningTime;

    @SerializedName("close")
    private OpeningHoursModel mClosingTime;

    @Override
    public int compareTo(@NonNull OpeningHoursJson another) {
        // Days compare numerically, and on equal days the time strings compare lexicographically,
        // for example "0900" before "1730". That order matches clock order only when the time
        // strings have equal length. A null opening time throws.
        return (this.getOpeningTime().getDay() > another.getOpeningTime().getDay()) ? 1 :
                ((this.getOpeningTime().getDay() < another.getOpeningTime().getDay()) ? -1
                        : this.getOpeningTime().getTime().compareTo(another.getOpeningTime().getTime()));
    }

    public OpeningHoursModel getClosingTime() {
        return mClosingTime;
    }

    public OpeningHoursModel getOpeningTime() {
        return mOpeningTime;
    }

    public void shiftLeft(){
        if (getOpeningTime().getDay()>=DIFF_DAY_TO_SORTING) {
            getOpeningTime().setDay(getOpeningTime().getDay() - DIFF_DAY_TO_SORTING);
        }
    }

    public void shiftRight(int numbOfDays){
        if (getOpeningTime().getDay()<numbOfDays) {
            getOpeningTime().setDay(getOpeningTime().getDay() + DIFF_DAY_TO_SORTING);
        }
    }
}
