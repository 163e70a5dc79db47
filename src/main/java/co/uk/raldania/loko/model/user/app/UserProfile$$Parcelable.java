/*
 * Wraps a UserProfile so it can travel through an Android Parcel, and hands the object back
 * through Parceler's ParcelWrapper getParcel. Writing puts down a presence marker first: -1 for
 * null, 1 otherwise. The profile's fields then follow in a fixed order. The Parcel constructor
 * reads the marker and, when the value is present, the same fields in the same order. The static
 * CREATOR is the entry point the platform uses to reach that constructor.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;

import org.parceler.ParcelWrapper;

public class UserProfile$$Parcelable implements Parcelable, ParcelWrapper<UserProfile> {
    public static final UserProfile$$Parcelable$Creator$$18 CREATOR = new UserProfile$$Parcelable$Creator$$18();
    private UserProfile userProfile$$0;

    public UserProfile$$Parcelable(Parcel parcel) {
        // A -1 marker means null was written; any other value is taken as present, and the profile
        // fields follow.
        userProfile$$0 = parcel.readInt() == -1 ?
                null : readco_uk_raldania_loko_model_user_app_UserProfile(parcel);
    }

    public UserProfile$$Parcelable(UserProfile userProfile$$2) {
        userProfile$$0 = userProfile$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (userProfile$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_user_app_UserProfile(userProfile$$0, parcel, flags);
        }
    }

    /**
     * The read order must mirror the write method exactly, or every later read falls out of step
     * with what was written.
     */
    private UserProfile readco_uk_raldania_loko_model_user_app_UserProfile(Parcel parcel) {
        UserProfile userProfile$$1 = new UserProfile();
        userProfile$$1.setGender(parcel.readString());
        userProfile$$1.setAvatarUrl((java.net.URL)parcel.readSerializable());
        userProfile$$1.setDescription(parcel.readString());
        userProfile$$1.setPhotoURL((java.net.URL)parcel.readSerializable());
        userProfile$$1.setDisplayName(parcel.readString());
        String accountType = parcel.readString();
        // The account type travels as its constant name, and a null string restores null. A name
        // that matches no AccountType constant makes Enum.valueOf throw IllegalArgumentException.
        userProfile$$1.setAccountType(accountType == null ? null : (AccountType)Enum.valueOf(AccountType.class, accountType));
        userProfile$$1.setUserId(parcel.readLong());
        userProfile$$1.setUsername(parcel.readString());
        return userProfile$$1;
    }

    private void writeco_uk_raldania_loko_model_user_app_UserProfile(UserProfile userProfile$$3, Parcel parcel, int flags) {
        parcel.writeString(userProfile$$3.getGender());
        parcel.writeSerializable(userProfile$$3.getAvatarUrl());
        parcel.writeString(userProfile$$3.getDescription());
        parcel.writeSerializable(userProfile$$3.getPhotoURL());
        parcel.writeString(userProfile$$3.getDisplayName());
        AccountType accountType = userProfile$$3.getAccountType();
        parcel.writeString(accountType == null ? null : accountType.name());
        parcel.writeLong(userProfile$$3.getUserId());
        parcel.writeString(userProfile$$3.getUsername());
    }

    @Override
    public UserProfile getParcel() {
        return userProfile$$0;
    }
}
