/*
 * Binds the three fields of a NavigationDrawerAdapter.MainHeader to views found in source by id,
 * and clears all three on unbind.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class NavigationDrawerAdapter$MainHeader$$ViewBinder<T extends co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapter.MainHeader> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.filter_header_profile_picture_image_view, "field 'mProfilePicture'");
        target.mProfilePicture = finder.castView(view, R.id.filter_header_profile_picture_image_view, "field 'mProfilePicture'");
        // mGeneralImageView is filled from the id filter_header_settings_icon. The field and id
        // names differ, so searching for one does not find the other.
        view = finder.findRequiredView(source, R.id.filter_header_settings_icon, "field 'mGeneralImageView'");
        target.mGeneralImageView = finder.castView(view, R.id.filter_header_settings_icon, "field 'mGeneralImageView'");
        // This filterHeader comes from filter_header_name, not from
        // side_navigation_list_item_title as in the Header binder.
        view = finder.findRequiredView(source, R.id.filter_header_name, "field 'filterHeader'");
        target.filterHeader = finder.castView(view, R.id.filter_header_name, "field 'filterHeader'");
    }

    @Override
    public void unbind(T target) {
        target.mProfilePicture = null;
        target.mGeneralImageView = null;
        target.filterHeader = null;
    }
}
