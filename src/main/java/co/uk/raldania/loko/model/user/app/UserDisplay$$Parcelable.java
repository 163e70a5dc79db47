/*
 * Wraps a UserDisplay for an Android Parcel under Parceler's ParcelWrapper contract. After a 1 or
 * -1 presence flag it writes the avatar URL, description, bullseye flag and map position, then the
 * inherited User fields. The Parcel constructor reads the flag and, unless it is -1, rebuilds a
 * new UserDisplay through its setters in that order. getParcel returns the wrapped object, and
 * CREATOR is Android's entry point.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;

import com.google.android.gms.maps.model.LatLng;

import java.net.URL;

import org.parceler.ParcelWrapper;

// Generated code from Parcel. Do not modify!
public class UserDisplay$$Parcelable implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.user.app.UserDisplay> {

  private co.uk.raldania.loko.model.user.app.UserDisplay userDisplay;

  // A leading -1 marks a null user
  public UserDisplay$$Parcelable(Parcel parcel) {
    this.userDisplay = (parcel.readInt() == -1) ? null : readco_uk_raldania_loko_model_user_app_UserDisplay(parcel);
  }

  public UserDisplay$$Parcelable(UserDisplay userDisplay) {
    this.userDisplay =  userDisplay;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (userDisplay == null) {
        parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    writeco_uk_raldania_loko_model_user_app_UserDisplay(userDisplay, parcel, flags);
    }
  }

  private void writeco_uk_raldania_loko_model_user_app_UserDisplay(UserDisplay userDisplay, Parcel parcel, int flags) {
    parcel.writeSerializable(userDisplay.getAvatarUrl());

    parcel.writeString(userDisplay.getDescription());

      {
        parcel.writeInt(userDisplay.isShowBullseye() ? 1 : 0);
      }

      // LatLng is itself Parcelable, so it is written with writeParcelable, which records its
      // class name so the read side can find its creator; a null position is written as null and
      // reads back as null.
      parcel.writeParcelable(userDisplay.getLatLng(), flags);

      parcel.writeSerializable(userDisplay.getPhotoURL());

    parcel.writeString(userDisplay.getDisplayName());

    parcel.writeString(userDisplay.getAccountType() == null ? null : userDisplay.getAccountType().name());

    parcel.writeLong(userDisplay.getUserId());

    parcel.writeString(userDisplay.getUsername());
  }

  public int describeContents() {
    return 0;
  }

  public co.uk.raldania.loko.model.user.app.UserDisplay getParcel() {
    return userDisplay;
  }

  public static final co.uk.raldania.loko.model.user.app.UserDisplay$$Parcelable$Creator$$19 CREATOR = new co.uk.raldania.loko.model.user.app.UserDisplay$$Parcelable$Creator$$19();
  private static co.uk.raldania.loko.model.user.app.UserDisplay readco_uk_raldania_loko_model_user_app_UserDisplay(Parcel parcel) {
      UserDisplay userDisplay;
      userDisplay = new UserDisplay();

      userDisplay.setAvatarUrl((URL)parcel.readSerializable());
      userDisplay.setDescription(parcel.readString());
      // Only a stored 1 restores true.
      userDisplay.setShowBullseye(parcel.readInt()==1);
      // readParcelable resolves LatLng's creator through the given class loader, here the one that
      // loaded this wrapper.
      userDisplay.setLatLng((LatLng)parcel.readParcelable(UserDisplay$$Parcelable.class.getClassLoader()));
      userDisplay.setPhotoURL((URL)parcel.readSerializable());
      userDisplay.setDisplayName(parcel.readString());
      String name = parcel.readString();
      userDisplay.setAccountType((name == null) ? null : Enum.valueOf(AccountType.class, name));
      userDisplay.setUserId(parcel.readLong());
      userDisplay.setUsername(parcel.readString());
      return userDisplay;
  }

}
