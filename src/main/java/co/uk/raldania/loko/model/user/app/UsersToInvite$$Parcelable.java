/*
 * Carries a UsersToInvite through an Android Parcel and returns the wrapped object through
 * Parceler's getParcel. The writer puts down a presence marker, then two booleans as ints. After
 * those comes a second marker and, if the user is present, the nested User's fields. The readers
 * consume everything in the same sequence and rebuild the User before attaching it. Both the outer
 * object and the nested user use -1 for null and 1 for present.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;

import org.parceler.ParcelWrapper;

public class UsersToInvite$$Parcelable implements Parcelable, ParcelWrapper<UsersToInvite> {
    public static final UsersToInvite$$Parcelable$Creator$$24 CREATOR = new UsersToInvite$$Parcelable$Creator$$24();
    private UsersToInvite usersToInvite$$0;

    public UsersToInvite$$Parcelable(Parcel parcel) {
        usersToInvite$$0 = parcel.readInt() == -1 ?
                null : readco_uk_raldania_loko_model_user_app_UsersToInvite(parcel);
    }

    public UsersToInvite$$Parcelable(UsersToInvite usersToInvite$$2) {
        usersToInvite$$0 = usersToInvite$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (usersToInvite$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_user_app_UsersToInvite(usersToInvite$$0, parcel, flags);
        }
    }

    /**
     * Reads the User fields in the order the User writer puts them: photo URL, display name,
     * account type name, id, username.
     */
    private User readco_uk_raldania_loko_model_user_app_User(Parcel parcel) {
        User user = new User();
        user.setPhotoURL((java.net.URL)parcel.readSerializable());
        user.setDisplayName(parcel.readString());
        String accountType = parcel.readString();
        // A null string restores a null account type; an unknown name makes Enum.valueOf throw
        // IllegalArgumentException.
        user.setAccountType(accountType == null ? null : (AccountType)Enum.valueOf(AccountType.class, accountType));
        user.setUserId(parcel.readLong());
        user.setUsername(parcel.readString());
        return user;
    }

    private UsersToInvite readco_uk_raldania_loko_model_user_app_UsersToInvite(Parcel parcel) {
        UsersToInvite usersToInvite$$1 = new UsersToInvite();
        // Booleans travel as ints, and only 1 reads as true, which matches the writer's 1/0
        // encoding.
        usersToInvite$$1.setFollowingBack(parcel.readInt() == 1);
        usersToInvite$$1.setInvited(parcel.readInt() == 1);
        // The nested marker is read first; -1 leaves the user null and skips the User fields
        // entirely.
        usersToInvite$$1.setUser(parcel.readInt() == -1 ? null : readco_uk_raldania_loko_model_user_app_User(parcel));
        return usersToInvite$$1;
    }

    private void writeco_uk_raldania_loko_model_user_app_User(User user$$3, Parcel parcel, int flags) {
        parcel.writeSerializable(user$$3.getPhotoURL());
        parcel.writeString(user$$3.getDisplayName());
        AccountType accountType = user$$3.getAccountType();
        parcel.writeString(accountType == null ? null : accountType.name());
        parcel.writeLong(user$$3.getUserId());
        parcel.writeString(user$$3.getUsername());
    }

    private void writeco_uk_raldania_loko_model_user_app_UsersToInvite(UsersToInvite usersToInvite$$3, Parcel parcel, int flags) {
        parcel.writeInt(usersToInvite$$3.isFollowingBack() ? 1 : 0);
        parcel.writeInt(usersToInvite$$3.isInvited() ? 1 : 0);
        // Without this nested marker, the reader could not tell a missing user from one whose
        // fields follow.
        if (usersToInvite$$3.getUser() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_user_app_User(usersToInvite$$3.getUser(), parcel, flags);
        }
    }

    @Override
    public UsersToInvite getParcel() {
        return usersToInvite$$0;
    }
}
