package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.model.user.app.User;

import java.io.File;
import java.net.URL;
import java.util.Date;

import org.parceler.ParcelWrapper;

// Generated code from Parceler - DO NOT EDIT!
@SuppressWarnings({"unchecked", "deprecation"})
public class Photo$$Parcelable
    implements Parcelable, ParcelWrapper<Photo>
{

    private Photo photo$$0;
    public final static Photo$$Parcelable$Creator$$5 CREATOR = new Photo$$Parcelable$Creator$$5();

    @SuppressWarnings({"unchecked", "deprecation"})
    public Photo$$Parcelable(Parcel parcel$$4) {
        if ((parcel$$4 .readInt())==-1) {
            this.photo$$0 = null;
        } else {
            this.photo$$0 = readco_uk_raldania_loko_model_eventnew_app_Photo(parcel$$4);
        }
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public Photo$$Parcelable(Photo photo$$2) {
        this.photo$$0 = photo$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        if (photo$$0 == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            writeco_uk_raldania_loko_model_eventnew_app_Photo(photo$$0, parcel$$3, flags);
        }
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    private void writeco_uk_raldania_loko_model_eventnew_app_Photo(Photo photo$$1, Parcel parcel$$4, int flags$$0) {
        parcel$$4 .writeSerializable(photo$$1 .getPhotoFile());
        parcel$$4 .writeSerializable(photo$$1 .getCreatedAt());
        parcel$$4 .writeLong(photo$$1 .getId());
        parcel$$4 .writeSerializable(photo$$1 .getOriginalUrl());
        if (photo$$1 .getUser() == null) {
            parcel$$4 .writeInt(-1);
        } else {
            parcel$$4 .writeInt(1);
            writeco_uk_raldania_loko_model_user_app_User(photo$$1 .getUser(), parcel$$4, flags$$0);
        }
        parcel$$4 .writeSerializable(photo$$1 .getUrl());
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    private void writeco_uk_raldania_loko_model_user_app_User(User user$$0, Parcel parcel$$5, int flags$$1) {
        parcel$$5 .writeSerializable(user$$0 .getPhotoURL());
        parcel$$5 .writeString(user$$0 .getDisplayName());
        Enum enum$$5 = user$$0 .getAccountType();
        parcel$$5 .writeString(((enum$$5 == null)?null:enum$$5 .name()));
        parcel$$5 .writeLong(user$$0 .getUserId());
        parcel$$5 .writeString(user$$0 .getUsername());
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    private Photo readco_uk_raldania_loko_model_eventnew_app_Photo(Parcel parcel$$5) {
        Photo photo;
        photo = new Photo();
        photo .setPhotoFile(((File)parcel$$5 .readSerializable()));
        photo .setCreatedAt(((Date)parcel$$5 .readSerializable()));
        photo .setId(parcel$$5 .readLong());
        photo .setOriginalUrl(((URL)parcel$$5 .readSerializable()));
        User user;
        if ((parcel$$5 .readInt())==-1) {
            user = null;
        } else {
            user = readco_uk_raldania_loko_model_user_app_User(parcel$$5);
        }
        photo .setUser(user);
        photo .setUrl(((URL)parcel$$5 .readSerializable()));
        return photo;
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    private User readco_uk_raldania_loko_model_user_app_User(Parcel parcel$$6) {
        User user$$1;
        user$$1 = new User();
        user$$1 .setPhotoURL(((URL)parcel$$6 .readSerializable()));
        user$$1 .setDisplayName(parcel$$6 .readString());
        String string$$3 = parcel$$6 .readString();
        user$$1 .setAccountType(((string$$3 == null)?null:(Enum.valueOf(AccountType.class, string$$3))));
        user$$1 .setUserId(parcel$$6 .readLong());
        user$$1 .setUsername(parcel$$6 .readString());
        return user$$1;
    }

    @Override
    public Photo getParcel() {
        return photo$$0;
    }

}
