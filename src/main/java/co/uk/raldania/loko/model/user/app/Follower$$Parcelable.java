/*
 * Wraps a Follower so Android can pass it through a Parcel, using Parceler's ParcelWrapper
 * contract. writeToParcel writes a 1 or -1 presence flag, then the Follower's fields. The Parcel
 * constructor reads that flag and, unless it is -1, rebuilds a new Follower through its setters;
 * getParcel hands back the wrapped object. The static CREATOR is the entry Android uses to reach
 * that constructor.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;

import java.net.URL;

import org.parceler.ParcelWrapper;

// Generated code from Parcel. Do not modify!
public class Follower$$Parcelable implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.user.app.Follower> {

  private co.uk.raldania.loko.model.user.app.Follower follower;

  // A leading -1 marks a null follower
  public Follower$$Parcelable(Parcel parcel) {
    this.follower = (parcel.readInt() == -1) ? null : readco_uk_raldania_loko_model_user_app_Follower(parcel);
  }

  public Follower$$Parcelable(Follower follower) {
    this.follower =  follower;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (follower == null) {
        parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    writeco_uk_raldania_loko_model_user_app_Follower(follower, parcel, flags);
    }
  }

  /**
   * Field order here must match the reads in the static reader exactly, because a Parcel carries
   * no field names; the following flag is written as an int, 1 for true and 0 for false.
   */
  private void writeco_uk_raldania_loko_model_user_app_Follower(Follower follower, Parcel parcel, int flags) {
      {
        parcel.writeInt(follower.isFollowing() ? 1 : 0);
      }

      parcel.writeSerializable(follower.getPhotoURL());

    parcel.writeString(follower.getDisplayName());

    parcel.writeString(follower.getAccountType() == null ? null : follower.getAccountType().name());

    parcel.writeLong(follower.getUserId());

    parcel.writeString(follower.getUsername());
  }

  public int describeContents() {
    return 0;
  }

  public co.uk.raldania.loko.model.user.app.Follower getParcel() {
    return follower;
  }

  public static final co.uk.raldania.loko.model.user.app.Follower$$Parcelable$Creator$$22 CREATOR = new co.uk.raldania.loko.model.user.app.Follower$$Parcelable$Creator$$22();
  private static co.uk.raldania.loko.model.user.app.Follower readco_uk_raldania_loko_model_user_app_Follower(Parcel parcel) {
      Follower follower;
      follower = new Follower();

      follower.setFollowing(parcel.readInt()==1);
      follower.setPhotoURL((URL)parcel.readSerializable());
      follower.setDisplayName(parcel.readString());
      String name = parcel.readString();
      // The account type travels as its enum constant name, with null for none; a name that
      // matches no AccountType constant makes Enum.valueOf throw IllegalArgumentException.
      follower.setAccountType((name == null) ? null : Enum.valueOf(AccountType.class, name));
      follower.setUserId(parcel.readLong());
      follower.setUsername(parcel.readString());
      return follower;
  }

}
