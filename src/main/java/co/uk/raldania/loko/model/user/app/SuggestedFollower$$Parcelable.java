/*
 * Wraps a SuggestedFollower for passing through an Android Parcel under Parceler's ParcelWrapper
 * contract. Writing emits a presence flag of 1 or -1 and then the fields, most specific class
 * first: the description, the following flag from Follower, then the User fields. Reading reverses
 * this through the no-argument SuggestedFollower constructor and its setters, and getParcel
 * exposes the wrapped object. CREATOR is the static hook Android looks up to rebuild the wrapper.
 */
package co.uk.raldania.loko.model.user.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;

import java.net.URL;

import org.parceler.ParcelWrapper;

// Generated code from Parcel. Do not modify!
public class SuggestedFollower$$Parcelable implements Parcelable, ParcelWrapper<co.uk.raldania.loko.model.user.app.SuggestedFollower> {

  private co.uk.raldania.loko.model.user.app.SuggestedFollower suggestedFollower;

  // A leading -1 marks a null follower
  public SuggestedFollower$$Parcelable(Parcel parcel) {
    this.suggestedFollower = (parcel.readInt() == -1) ? null : readco_uk_raldania_loko_model_user_app_SuggestedFollower(parcel);
  }

  public SuggestedFollower$$Parcelable(SuggestedFollower suggestedFollower) {
    this.suggestedFollower =  suggestedFollower;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (suggestedFollower == null) {
        parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    writeco_uk_raldania_loko_model_user_app_SuggestedFollower(suggestedFollower, parcel, flags);
    }
  }

  /**
   * Write order must stay identical to the read order in the static reader below; inserting or
   * moving one write shifts every later read onto the wrong bytes.
   */
  private void writeco_uk_raldania_loko_model_user_app_SuggestedFollower(SuggestedFollower suggestedFollower, Parcel parcel, int flags) {
    parcel.writeString(suggestedFollower.getDescription());

      {
        parcel.writeInt(suggestedFollower.isFollowing() ? 1 : 0);
      }

      parcel.writeSerializable(suggestedFollower.getPhotoURL());

    parcel.writeString(suggestedFollower.getDisplayName());

    parcel.writeString(suggestedFollower.getAccountType() == null ? null : suggestedFollower.getAccountType().name());

    parcel.writeLong(suggestedFollower.getUserId());

    parcel.writeString(suggestedFollower.getUsername());
  }

  public int describeContents() {
    return 0;
  }

  public co.uk.raldania.loko.model.user.app.SuggestedFollower getParcel() {
    return suggestedFollower;
  }

  public static final co.uk.raldania.loko.model.user.app.SuggestedFollower$$Parcelable$Creator$$23 CREATOR = new co.uk.raldania.loko.model.user.app.SuggestedFollower$$Parcelable$Creator$$23();
  private static co.uk.raldania.loko.model.user.app.SuggestedFollower readco_uk_raldania_loko_model_user_app_SuggestedFollower(Parcel parcel) {
      SuggestedFollower suggestedFollower;
      suggestedFollower = new SuggestedFollower();

      suggestedFollower.setDescription(parcel.readString());
      // Any stored int other than 1 reads back as false, so the 1/0 encoding on the write side is
      // what keeps the flag intact.
      suggestedFollower.setFollowing(parcel.readInt()==1);
      suggestedFollower.setPhotoURL((URL)parcel.readSerializable());
      suggestedFollower.setDisplayName(parcel.readString());
      String name = parcel.readString();
      // A null name stands for no account type; any other name must match an AccountType constant
      // or Enum.valueOf throws.
      suggestedFollower.setAccountType((name == null) ? null : Enum.valueOf(AccountType.class, name));
      suggestedFollower.setUserId(parcel.readLong());
      suggestedFollower.setUsername(parcel.readString());
      return suggestedFollower;
  }

}
