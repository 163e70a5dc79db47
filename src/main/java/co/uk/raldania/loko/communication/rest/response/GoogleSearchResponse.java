/*
 * Gson target for a place search reply: the top level holds a paging token, a status string and an
 * array of Result entries. Each Result maps one place's geometry, name, id, photos, types,
 * vicinity address and price level. Deserialization alone fills the fields, and the getters return
 * the stored references.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.GooglePhotosModel;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class GoogleSearchResponse {
    @SerializedName("next_page_token")
    private String mNextPageToken;

    @SerializedName("results")
    private Result[] mResults;

    @SerializedName("status")
    private String mStatus;

    /**
     * Null when the reply has no next_page_token key, since Gson leaves absent fields unset.
     */
    public String getNextPageToken() {
        return mNextPageToken;
    }

    public Result[] getResults() {
        return mResults;
    }

    public String getStatus() {
        return mStatus;
    }

    public static class Result {


        @SerializedName("geometry")
        private LatLng mPosition;

        @SerializedName("name")
        private String mName;

        @SerializedName("place_id")
        private String mGooglePlaceId;

        @SerializedName("photos")
        private GooglePhotosModel[] mPhotoReference;

        @SerializedName("types")
        private String[] mTypes;

        @SerializedName("vicinity")
        private String mAddress;

        /**
         * This is a primitive int, so a reply without price_level reads as 0, the same as an
         * explicit level of 0.
         */
        @SerializedName("price_level")
        private int mPriceLevel;

        public String getAddress() {
            return mAddress;
        }

        public String getGooglePlaceId() {
            return mGooglePlaceId;
        }

        public String getName() {
            return mName;
        }

        public GooglePhotosModel[] getPhotoReference() {
            return mPhotoReference;
        }

        public LatLng getPosition() {
            return mPosition;
        }

        public int getPriceLevel() {
            return mPriceLevel;
        }

        public String[] getTypes() {
            return mTypes;
        }
    }
}
