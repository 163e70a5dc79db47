package co.uk.raldania.loko.model.interfaces;

public abstract class FriendInterface$ implements Comparable<FriendInterface> {

    // Delegates to the friend's own comparison.
    public static int compareTo(final FriendInterface friend, final Object other) {
        // Throws ClassCastException when other is not a FriendInterface.
        return friend.compareTo((FriendInterface) other);
    }
}
