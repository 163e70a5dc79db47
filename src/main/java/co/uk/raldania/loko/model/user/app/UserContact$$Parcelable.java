/*
 * Wraps a UserContact for passing through an Android Parcel under Parceler's ParcelWrapper
 * contract. writeToParcel emits a presence flag of 1 or -1 and, for a non-null contact, the
 * contact name, the following flag, then the User fields. The Parcel constructor reads the flag
 * and rebuilds a new UserContact through its setters in the same order. CREATOR is the static
 * field Android uses to reach that constructor.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;

import java.net.URL;

import org.parceler.ParcelWrapper;

// Generated code from Parcel. Do not modify!
public class UserContact$$Parcelable implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.user.app.UserContact> {

  private co.uk.raldania.loko.model.user.app.UserContact userContact;

  // A leading -1 marks a null contact
  public UserContact$$Parcelable(Parcel parcel) {
    this.userContact = (parcel.readInt() == -1) ? null : readco_uk_raldania_loko_model_user_app_UserContact(parcel);
  }

  public UserContact$$Parcelable(UserContact userContact) {
    this.userContact =  userContact;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (userContact == null) {
        parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    writeco_uk_raldania_loko_model_user_app_UserContact(userContact, parcel, flags);
    }
  }

  /**
   * Each write here pairs with one read at the same position in the static reader; the two lists
   * must change together or later fields read the wrong values.
   */
  private void writeco_uk_raldania_loko_model_user_app_UserContact(UserContact userContact, Parcel parcel, int flags) {
    parcel.writeString(userContact.getContactName());

      {
        parcel.writeInt(userContact.isFollowing() ? 1 : 0);
      }

      parcel.writeSerializable(userContact.getPhotoURL());

    parcel.writeString(userContact.getDisplayName());

    parcel.writeString(userContact.getAccountType() == null ? null : userContact.getAccountType().name());

    parcel.writeLong(userContact.getUserId());

    parcel.writeString(userContact.getUsername());
  }

  public int describeContents() {
    return 0;
  }

  public co.uk.raldania.loko.model.user.app.UserContact getParcel() {
    return userContact;
  }

  public static final co.uk.raldania.loko.model.user.app.UserContact$$Parcelable$Creator$$21 CREATOR = new co.uk.raldania.loko.model.user.app.UserContact$$Parcelable$Creator$$21();
  private static co.uk.raldania.loko.model.user.app.UserContact readco_uk_raldania_loko_model_user_app_UserContact(Parcel parcel) {
      UserContact userContact;
      userContact = new UserContact();

      userContact.setContactName(parcel.readString());
      // Any int other than 1 yields false.
      userContact.setFollowing(parcel.readInt()==1);
      userContact.setPhotoURL((URL)parcel.readSerializable());
      userContact.setDisplayName(parcel.readString());
      String name = parcel.readString();
      // A null name restores a null account type; an unknown name makes Enum.valueOf throw
      // IllegalArgumentException.
      userContact.setAccountType((name == null) ? null : Enum.valueOf(AccountType.class, name));
      userContact.setUserId(parcel.readLong());
      userContact.setUsername(parcel.readString());
      return userContact;
  }

}
