/*
 * Request body holding a single place id, which Gson writes under the JSON key placeId.
 */
package co.uk.raldania.loko.communication.rest.post;

import com.google.gson.annotations.SerializedName;

      public class AddPlaceToMapPost {
        @SerializedName("placeId")
        private Long placeId;

        public AddPlaceToMapPost(Long placeId) {
          this.placeId = placeId;
        }
      }
