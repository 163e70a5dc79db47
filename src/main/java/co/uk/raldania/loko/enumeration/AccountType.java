/*
 * Maps each account kind to a string key and back through a table built once when the enum class
 * loads; it can also resolve the current user's kind from the profile type stored in LokoPrefs.
 */
package co.uk.raldania.loko.enumeration;

import co.uk.raldania.loko.LokoPrefs;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AccountType {
    STANDARD_ACCOUNT("standard_account"),
    BUSINESS_ACCOUNT("business_account"),
    FACEBOOK_ACCOUNT("facebook_account");

    private final String mAccount;

    /**
     * Filled by the static block; both lookups return null for a key that matches no constant,
     * including null.
     */
    private static final Map<String, AccountType> mAccountType = new HashMap<String, AccountType>();

    static {
        for (AccountType accountType : EnumSet.allOf(AccountType.class)) {
            mAccountType.put(accountType.getAccountType(), accountType);
        }
    }

    AccountType(final String account) {
        mAccount = account;
    }

    public static AccountType getAccountTypeByName(final String accountTypeName) {
        return mAccountType.get(accountTypeName);
    }

    public static AccountType getMyAccountType() {
        return mAccountType.get(LokoPrefs.getProfileType());
    }

    public String getAccountType() {
        return mAccount;
    }
}
