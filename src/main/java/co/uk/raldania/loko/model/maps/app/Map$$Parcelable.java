/*
 * Wraps a Map for Android parcelling. writeToParcel emits a presence marker and then the map's
 * fields, and the Parcel constructor reads them back in the same order, so both sides must change
 * together. getParcel returns the wrapped Map, which may be null.
 */
package co.uk.raldania.loko.model.maps.app;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Map$$Parcelable
        implements Parcelable, ParcelWrapper<Map> {

    public static final Map$$Parcelable$Creator$$16 CREATOR = new Map$$Parcelable$Creator$$16();
    private Map map;

    public Map$$Parcelable(final Parcel in) {
        // Only -1 marks an absent map; any other marker value means the field block follows.
        final boolean hasMap = in.readInt() != -1;
        this.map = hasMap ? readMap(in) : null;
    }

    public Map$$Parcelable(final Map map) {
        this.map = map;
    }

    /**
     * Reads place count, default flag, public flag, id, name, owner id and sharing count, the
     * exact sequence writeMap emits; each boolean travels as 1 or 0.
     */
    private Map readMap(final Parcel in) {
        final Map map = new Map();
        map.setNumberOfPlaces(in.readInt());
        map.setDefault(in.readInt() == 1);
        map.setPublic(in.readInt() == 1);
        map.setMapId(in.readLong());
        map.setMapName(in.readString());
        map.setUserId(in.readLong());
        map.setNumberOfSharingUsers(in.readInt());

        return map;
    }

    private void writeMap(final Map map, final Parcel dest, final int flags) {
        dest.writeInt(map.getNumberOfPlaces());
        dest.writeInt(map.isDefault() ? 1 : 0);
        dest.writeInt(map.isPublic() ? 1 : 0);
        dest.writeLong(map.getMapId());
        dest.writeString(map.getMapName());
        dest.writeLong(map.getUserId());
        dest.writeInt(map.getNumberOfSharingUsers());
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the contents mask is 0.
        return 0;
    }

    @Override
    public Map getParcel() {
        return map;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        if (map == null) {
            dest.writeInt(-1);

        } else {
            dest.writeInt(1);
            writeMap(map, dest, flags);
        }
    }
}
