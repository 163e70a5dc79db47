/*
 * Gson-mapped provider entry with an email, a provider type and a token. Its enabled flag stays
 * false when the JSON omits it, and there are no setters.
 */
package co.uk.raldania.loko.model;

import com.google.gson.annotations.SerializedName;

public class Provider {

    @SerializedName("email")
    String email;

    @SerializedName("enabled")
    boolean enabled;

    @SerializedName("provider_token")
    String providerToken;

    @SerializedName("provider_type")
    String providerType;

    public String getEmail() {
        return email;
    }

    public String getProviderToken() {
        return providerToken;
    }

    public String getProviderType() {
        return providerType;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
