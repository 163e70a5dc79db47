/*
 * Reply pairing a status string with the list of Provider objects under "providers"; both are read
 * through plain getters.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.Provider;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProvidersResponse {
    @SerializedName("status")
    String mStatus;

    @SerializedName("providers")
    List<Provider> mProviders;

    public List<Provider> getProviders() {
        return mProviders;
    }

    public String getStatus() {
        return mStatus;
    }
}
