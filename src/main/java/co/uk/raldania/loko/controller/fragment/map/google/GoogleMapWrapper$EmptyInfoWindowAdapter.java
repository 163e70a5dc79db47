/*
 * Supplies the map's info windows, each a TextView holding a single space. Because getInfoWindow
 * returns a view, the map uses it as the whole window and does not call getInfoContents, so
 * showInfoWindow calls elsewhere only mark the marker with an almost empty window.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class GoogleMapWrapper$EmptyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final GoogleMapWrapper wrapper;
    private final Context mContext;

    public GoogleMapWrapper$EmptyInfoWindowAdapter(GoogleMapWrapper wrapper, Context context) {
        this.wrapper = wrapper;
        this.mContext = context;
    }

    @NonNull
    @Override
    public View getInfoWindow(Marker marker) {
        TextView tv = new TextView(mContext);
        tv.setText(" ");
        return tv;
    }

    @Nullable
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
