/*
 * Wires a UsersSharedMapToFragment to its inflated layout. bind looks up four required views by id
 * in the source and casts each into a field of the target. It then attaches a debounced click
 * listener that calls the target's shareMapsFloatingButton. unbind clears the same four view
 * fields so the target stops holding the views, but leaves the click listener on its view.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class UsersSharedMapToFragment$$ViewBinder<T extends UsersSharedMapToFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView reports a missing id using the given field description, and castView
        // checks that the found view fits the field's type; the same pattern repeats for each
        // field.
        target.mMapPlacesRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.map_places_RecyclerView, "field 'mMapPlacesRecyclerView'"), R.id.map_places_RecyclerView, "field 'mMapPlacesRecyclerView'");
        target.mFragmentContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'"), R.id.fragment_container, "field 'mFragmentContainer'");
        target.mHolderContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.holder_container, "field 'mHolderContainer'"), R.id.holder_container, "field 'mHolderContainer'");
        target.mProgressBar = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar,"field 'mProgressBar'");
        View view;
        view = finder.findRequiredView(source, R.id.shareMapsFloatingButton, "method 'shareMapsFloatingButton'");
        // DebouncingOnClickListener ignores clicks that come in while an earlier one is being
        // handled, so quick repeated taps reach shareMapsFloatingButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shareMapsFloatingButton();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled here; the listener set in bind stays attached to the
        // button view.
        target.mMapPlacesRecyclerView = null;
        target.mFragmentContainer = null;
        target.mHolderContainer = null;
        target.mProgressBar = null;


    }
}
