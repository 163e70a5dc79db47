package co.uk.raldania.loko.communication.rest.model;

import java.util.List;

/**
 * An account id with a list of ids (e.g. the maps) that belong to it.
 */
public class AccountIdIntListPair {

    private final long mAccountId;
    private final List<Long> mIds;

    public AccountIdIntListPair(long accountId, List<Long> ids) {
        mAccountId = accountId;
        mIds = ids;
    }
}
