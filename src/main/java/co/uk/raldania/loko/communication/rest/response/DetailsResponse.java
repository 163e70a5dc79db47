/*
 * Holds the JSON reply of the places details call, read by Gson through the @SerializedName keys.
 * The nested Result gives read-only access to the place fields. OpeningHours and Period have
 * setters and @Parcel BEAN annotations, so the Parceler wrappers can rebuild them from a parcel.
 * The getters hand back the stored arrays and objects themselves, not copies.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.GooglePhotosModel;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * Reply of the places details call.
 */
public class DetailsResponse {

    /**
     * Null when the place was not found.
     */
    @SerializedName("result")
    private Result mResult;

    /**
     * GooglePlacesRestRequestHelper.getDetailsAsync turns a null here into a null place.
     */
    public Result getResult() {
        return mResult;
    }

    /**
     * Its fields are only filled by Gson; there are no setters, so the app only reads a Result.
     */
    public static class Result {

        /**
         * Read like GoogleSearchResponse.Result: "geometry" holds the position itself.
         */
        @SerializedName("geometry")
        private LatLng mPosition;

        @SerializedName("international_phone_number")
        private String mPhoneNumber;

        @SerializedName("website")
        private String mWebsite;

        /**
         * Offset from UTC in minutes, kept as text.
         */
        @SerializedName("utc_offset")
        private String mTimezone;

        @SerializedName("opening_hours")
        private OpeningHours mOpeningHours;

        /**
         * A reply without this key leaves the field null rather than empty, so callers must check
         * for null. The same holds for mTypes.
         */
        @SerializedName("photos")
        private GooglePhotosModel[] mPhotoReferences;

        @SerializedName("types")
        private String[] mTypes;

        /**
         * Primitive int, so a missing price_level reads as 0.
         */
        @SerializedName("price_level")
        private int mPriceLevel;

        public OpeningHours getOpeningHours() {
            return mOpeningHours;
        }

        public String getPhoneNumber() {
            return mPhoneNumber;
        }

        /**
         * Returns the array itself, so changes made by the caller show up in this Result.
         */
        public GooglePhotosModel[] getPhotoReferences() {
            return mPhotoReferences;
        }

        public LatLng getPosition() {
            return mPosition;
        }

        public int getPriceLevel() {
            return mPriceLevel;
        }

        /**
         * The value is the offset text, for example "60" for one hour ahead of UTC.
         */
        public String getTimezone() {
            return mTimezone;
        }

        public String[] getTypes() {
            return mTypes;
        }

        public String getWebsite() {
            return mWebsite;
        }

        /**
         * BEAN serialization makes Parceler go through getters and setters, so setOpenNow and
         * setPeriods sit next to the Gson fields.
         */
        @Parcel(Parcel.Serialization.BEAN)
        public static class OpeningHours {

            @SerializedName("open_now")
            private boolean mOpenNow;

            /**
             * Stored as an array, but set from a List through setPeriods.
             */
            @SerializedName("periods")
            private Period[] mPeriods;

            public Period[] getPeriods() {
                return mPeriods;
            }

            public boolean isOpenNow() {
                return mOpenNow;
            }

            public void setOpenNow(boolean openNow) {
                mOpenNow = openNow;
            }

            /**
             * The parcel wrappers read the periods back as a list.
             */
            public void setPeriods(List<Period> periods) {
                // An empty list gives an empty array. Three periods give an array of length 3 in
                // the same order.
                mPeriods = periods == null ? null : periods.toArray(new Period[periods.size()]);
            }

            /**
             * One opening period; the same keys as OpeningHoursJson, as it is also sent in
             * PlaceBasicPost.
             */
            @Parcel(Parcel.Serialization.BEAN)
            public static class Period {

                /**
                 * A period without this key leaves the field null, and the parcel wrappers still
                 * write it through writeSerializable.
                 */
                @SerializedName("open")
                private OpeningHoursModel mOpeningTime;

                @SerializedName("close")
                private OpeningHoursModel mClosingTime;

                public OpeningHoursModel getClosingTime() {
                    return mClosingTime;
                }

                public OpeningHoursModel getOpeningTime() {
                    return mOpeningTime;
                }

                public void setClosingTime(OpeningHoursModel closingTime) {
                    mClosingTime = closingTime;
                }

                public void setOpeningTime(OpeningHoursModel openingTime) {
                    mOpeningTime = openingTime;
                }

                /**
                 * Day of the week (0 is Sunday) and time as "HHmm".
                 */
                public static class OpeningHoursModel implements Serializable {
                    /**
                     * Primitive, so a missing day reads as 0, the same value as Sunday.
                     */
                    @SerializedName("day")
                    private int mDay;
                    /**
                     * For example "0930" for half past nine.
                     */
                    @SerializedName("time")
                    private String mTime;
                }
            }
        }
    }
}
