/*
 * Carries a Comment and its nested User across Android parcels. writeToParcel writes a presence
 * flag and then the comment's fields, placing the user behind its own flag. The parcel constructor
 * reads them back in the same sequence into new bean instances. Dates and photo URLs go through
 * Java serialization, and the account type travels as its enum constant name.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.model.user.app.User;

import java.net.URL;
import java.util.Date;

import org.parceler.ParcelWrapper;

public class Comment$$Parcelable implements Parcelable, ParcelWrapper<Comment> {

    private Comment comment$$0;

    public Comment$$Parcelable(final Parcel parcel)
    {
        // -1 means the comment was null when written; any other flag means its fields follow.
        comment$$0 = parcel.readInt() == -1 ?
                     null :
                     readco_uk_raldania_loko_model_eventnew_app_Comment(parcel);
    }

    public Comment$$Parcelable(final Comment comment)
    {
        comment$$0 = comment;
    }

    private Comment readco_uk_raldania_loko_model_eventnew_app_Comment(final Parcel parcel)
    {
        final Comment comment = new Comment();
        // Field order must mirror the writer: created date, text, id, then the user flag and the
        // user's fields.
        comment.setCreatedAt((Date) parcel.readSerializable());
        comment.setText(parcel.readString());
        comment.setId(parcel.readString());
        comment.setUser(parcel.readInt() == -1 ? null : readco_uk_raldania_loko_model_user_app_User(parcel));
        return comment;
    }

    private User readco_uk_raldania_loko_model_user_app_User(final Parcel parcel)
    {
        final User user = new User();
        user.setPhotoURL((URL) parcel.readSerializable());
        user.setDisplayName(parcel.readString());
        // A null name stands for a null account type. Otherwise valueOf maps the name back,
        // throwing IllegalArgumentException if no constant matches.
        final String accountTypename = parcel.readString();
        user.setAccountType(accountTypename == null ?
                            null :
                            Enum.valueOf(AccountType.class, accountTypename));
        // The user id is a primitive long, so it is always present in the parcel, unlike the
        // nullable fields around it.
        user.setUserId(parcel.readLong());
        user.setUsername(parcel.readString());
        return user;
    }

    public Comment getParcel()
    {
        return comment$$0;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int i)
    {
        if (comment$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_eventnew_app_Comment(comment$$0, parcel, i);
        }
    }

    private void writeco_uk_raldania_loko_model_eventnew_app_Comment(final Comment comment, final Parcel parcel, final int i)
    {
        parcel.writeSerializable(comment.getCreatedAt());
        parcel.writeString(comment.getText());
        parcel.writeString(comment.getId());
        // A null user is marked by -1 so that the reader skips the user fields entirely.
        if (comment.getUser() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeco_uk_raldania_loko_model_user_app_User(comment.getUser(), parcel, i);
        }
    }

    private void writeco_uk_raldania_loko_model_user_app_User(final User user, final Parcel parcel, final int i)
    {
        parcel.writeSerializable(user.getPhotoURL());
        parcel.writeString(user.getDisplayName());
        // Writing name() rather than ordinal keeps the stored value tied to the constant, not to
        // its position in the enum.
        final AccountType accountType = user.getAccountType();
        parcel.writeString(accountType == null ? null : accountType.name());
        parcel.writeLong(user.getUserId());
        parcel.writeString(user.getUsername());
    }

    public static final Comment$$Parcelable$Creator$$7 CREATOR = new Comment$$Parcelable$Creator$$7();
}
