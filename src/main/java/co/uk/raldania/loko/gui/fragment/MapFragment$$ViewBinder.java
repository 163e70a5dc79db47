/*
 * Connects the six view fields of a MapFragment to views found by id in a source view, and later
 * clears them. bind looks up each required view through the ButterKnife finder and casts it to the
 * field's declared type; unbind sets the same six fields back to null so the fragment no longer
 * refers to those views. MapFragment triggers bind when it calls ButterKnife.bind(this, mView)
 * after inflating its layout.
 */
package co.uk.raldania.loko.gui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

public class MapFragment$$ViewBinder<T extends MapFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_fragment_map_user_interface_view,
                "field 'mMapUserInterfaceView'");
        target.mMapUserInterfaceView =
                finder.castView(view, R.id.id_fragment_map_user_interface_view,
                        "field 'mMapUserInterfaceView'");
        view = finder.findRequiredView(source, R.id.activity_root_view,
                "field 'activityRootView'");
        target.activityRootView = finder.castView(view, R.id.activity_root_view,
                "field 'activityRootView'");
        view = finder.findRequiredView(source, R.id.fragment_map_toolbar,
                "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.fragment_map_toolbar,
                "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.fragment_map_toolbar_title,
                "field 'mTitleToolbar'");
        target.mTitleToolbar = finder.castView(view, R.id.fragment_map_toolbar_title,
                "field 'mTitleToolbar'");
        view = finder.findRequiredView(source, R.id.fragment_map_toolbar_subtitle,
                "field 'mSubTitleToolbar'");
        target.mSubTitleToolbar = finder.castView(view, R.id.fragment_map_toolbar_subtitle,
                "field 'mSubTitleToolbar'");
        view = finder.findRequiredView(source, R.id.fragment_map_toolbar_logo,
                "field 'mProfilePictureToolbar'");
        target.mProfilePictureToolbar = finder.castView(view, R.id.fragment_map_toolbar_logo,
                "field 'mProfilePictureToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.mMapUserInterfaceView = null;
        target.activityRootView = null;
        target.mToolbar = null;
        target.mTitleToolbar = null;
        target.mSubTitleToolbar = null;
        target.mProfilePictureToolbar = null;
    }
}
