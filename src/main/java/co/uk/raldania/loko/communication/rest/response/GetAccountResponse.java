/*
 * Reply carrying a status string alongside an Account object; both fields are package-private and
 * have no setters here.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.Account;

import com.google.gson.annotations.SerializedName;

public class GetAccountResponse {
    @SerializedName("status")
    String mStatus;
    @SerializedName("account")
    Account mAccount;

    public Account getAccount() {
        return mAccount;
    }

    public String getStatus() {
        return mStatus;
    }
}
