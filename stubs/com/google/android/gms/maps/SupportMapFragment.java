// Stand-in for the Play services maps client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows its map as a plain view; taps and long presses on it go to the map's listeners.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap mMap;

    /**
     * The map is made when the fragment first meets its context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mMap == null) {
            mMap = new GoogleMap(this, context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mMap.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mMap.onLongPress(e.getX(), e.getY());
            }
        });
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        return view;
    }

    /**
     * The map is handed over on the main thread after the current message, as with a map that
     * becomes ready later.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mMap));
    }
}
