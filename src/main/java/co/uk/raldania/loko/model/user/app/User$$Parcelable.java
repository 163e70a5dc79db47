/*
 * Wraps a User for an Android Parcel under Parceler's ParcelWrapper contract. It writes a 1 or -1
 * presence flag, then the photo URL, display name, account type name, user ID and username. These
 * are read back in that same order into a new User built through its setters.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;

import java.net.URL;

import org.parceler.ParcelWrapper;

// Generated code from Parcel. Do not modify!
public class User$$Parcelable implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.user.app.User> {

  private co.uk.raldania.loko.model.user.app.User user;

  // A leading -1 marks a null user
  public User$$Parcelable(Parcel parcel) {
    this.user = (parcel.readInt() == -1) ? null : readco_uk_raldania_loko_model_user_app_User(parcel);
  }

  public User$$Parcelable(User user) {
    this.user =  user;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (user == null) {
        parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    writeco_uk_raldania_loko_model_user_app_User(user, parcel, flags);
    }
  }

  private void writeco_uk_raldania_loko_model_user_app_User(User user, Parcel parcel, int flags) {
    // The URL is written with Java serialization, and a null URL reads back as null.
    parcel.writeSerializable(user.getPhotoURL());

    // getDisplayName substitutes the username when the display name is null, so a user with
    // username "amy" and no display name comes back from a round trip with display name "amy".
    parcel.writeString(user.getDisplayName());

    parcel.writeString(user.getAccountType() == null ? null : user.getAccountType().name());

    parcel.writeLong(user.getUserId());

    parcel.writeString(user.getUsername());
  }

  public int describeContents() {
    return 0;
  }

  public co.uk.raldania.loko.model.user.app.User getParcel() {
    return user;
  }

  public static final co.uk.raldania.loko.model.user.app.User$$Parcelable$Creator$$20 CREATOR = new co.uk.raldania.loko.model.user.app.User$$Parcelable$Creator$$20();
  private static co.uk.raldania.loko.model.user.app.User readco_uk_raldania_loko_model_user_app_User(Parcel parcel) {
      User user;
      user = new User();
      user.setPhotoURL((URL)parcel.readSerializable());
      user.setDisplayName(parcel.readString());
      String name = parcel.readString();
      user.setAccountType((name == null) ? null : Enum.valueOf(AccountType.class, name));
      user.setUserId(parcel.readLong());
      user.setUsername(parcel.readString());
      return user;
  }

}
