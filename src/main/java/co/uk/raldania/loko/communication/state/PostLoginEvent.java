/*
 * Holds a login outcome together with an optional account type, with no setters. The one-argument
 * constructor leaves the account type null, so code reading getAccountType must handle null.
 */
package co.uk.raldania.loko.communication.state;

import co.uk.raldania.loko.enumeration.AccountType;

public class PostLoginEvent {
    private PostLoginState mPostLoginState;
    private AccountType mAccountType;

    public PostLoginEvent(PostLoginState postLoginState) {
        mPostLoginState = postLoginState;
    }

    public PostLoginEvent(PostLoginState postLoginState, AccountType accountType){
        mPostLoginState = postLoginState;
        mAccountType = accountType;
    }

    public AccountType getAccountType() {
        return mAccountType;
    }

    public PostLoginState getPostLoginState() {
        return mPostLoginState;
    }
}
