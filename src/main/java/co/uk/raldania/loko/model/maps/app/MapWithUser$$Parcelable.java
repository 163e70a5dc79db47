/*
 * Wraps a MapWithUser, including its owner, for Android parcelling. writeToParcel writes a
 * presence marker and then the map block, in which a second marker gates the owner's User block;
 * the Parcel constructor mirrors both levels. Only the fields written here survive a round trip.
 * The sharing count and default flag are not carried, which matches MapWithUser's constant values
 * for them, and the owner keeps only photo URL, display name, account type, id and username.
 */
package co.uk.raldania.loko.model.maps.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.model.user.app.User;

import java.net.URL;

import org.parceler.ParcelWrapper;

public class MapWithUser$$Parcelable
        implements Parcelable, ParcelWrapper<MapWithUser> {

    public static final MapWithUser$$Parcelable$Creator$$17 CREATOR = new MapWithUser$$Parcelable$Creator$$17();
    private MapWithUser mapWithUser;

    public MapWithUser$$Parcelable(Parcel in) {
        final boolean hasValue = in.readInt() != -1;
        mapWithUser = hasValue ? readMapWithUser(in) : null;
    }

    public MapWithUser$$Parcelable(MapWithUser user) {
        mapWithUser = user;
    }

    /**
     * Order is public flag, id, name, number of places, then the owner block, matching
     * writeMapWithUser.
     */
    private MapWithUser readMapWithUser(Parcel in) {
        final MapWithUser user = new MapWithUser();
        user.setPublic(in.readInt() == 1);
        user.setMapId(in.readLong());
        user.setMapName(in.readString());
        user.setNumberOfPlaces(in.readInt());

        // -1 means the map had no owner; any other marker means the User block follows.
        final boolean hasOwner = in.readInt() != -1;
        user.setMapOwner(hasOwner ? readUser(in) : null);

        return user;
    }

    /**
     * The field order must match writeUser: photo URL as a serializable, then display name,
     * account-type name, id and username.
     */
    private User readUser(Parcel in) {
        final User user = new User();
        user.setPhotoURL((URL) in.readSerializable());
        user.setDisplayName(in.readString());

        final String value = in.readString();
        // A written null is restored as null; a name that is not an AccountType constant makes
        // valueOf throw IllegalArgumentException.
        user.setAccountType(value == null ? null : AccountType.valueOf(value));

        user.setUserId(in.readLong());
        user.setUsername(in.readString());

        return user;
    }

    private void writeMapWithUser(MapWithUser user, Parcel dest, int flags) {
        dest.writeInt(user.isPublic() ? 1 : 0);
        dest.writeLong(user.getMapId());
        dest.writeString(user.getMapName());
        dest.writeInt(user.getNumberOfPlaces());

        final boolean hasOwner = user.getMapOwner() != null;

        if (!hasOwner) {
            dest.writeInt(-1);

        } else {
            dest.writeInt(1);
            writeUser(user.getMapOwner(), dest, flags);
        }
    }

    private void writeUser(User user, Parcel dest, int flags) {
        dest.writeSerializable(user.getPhotoURL());
        dest.writeString(user.getDisplayName());

        final AccountType accountType = user.getAccountType();
        // The enum is sent by its constant name so that readUser can restore it with valueOf.
        dest.writeString(accountType == null ? null : accountType.name());

        dest.writeLong(user.getUserId());
        dest.writeString(user.getUsername());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MapWithUser getParcel() {
        return mapWithUser;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mapWithUser == null) {
            dest.writeInt(-1);

        } else {
            dest.writeInt(1);
            writeMapWithUser(mapWithUser, dest, flags);
        }
    }
}
