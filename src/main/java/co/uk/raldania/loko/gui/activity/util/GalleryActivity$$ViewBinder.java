/*
 * Fills the gallery activity's four view fields from a view source and clears them again. bind
 * looks up each view by its resource id through the Finder, which reports an error when a view is
 * missing, and casts it to the field's type.
 */
package co.uk.raldania.loko.gui.activity.util;

import android.view.View;

import butterknife.ButterKnife;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mPhotosPager = finder.castView((View) finder.findRequiredView(source, 2131689649, "field \'mPhotosPager\'"), 2131689649, "field \'mPhotosPager\'");
        target.mPhotoOwnerText = finder.castView((View) finder.findRequiredView(source, 2131689651, "field \'mPhotoOwnerText\'"), 2131689651, "field \'mPhotoOwnerText\'");
        target.mPhotoTimeText = finder.castView((View) finder.findRequiredView(source, 2131689652, "field \'mPhotoTimeText\'"), 2131689652, "field \'mPhotoTimeText\'");
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, 2131689650, "field \'mToolbar\'"), 2131689650, "field \'mToolbar\'");
    }

    @Override
    public void unbind(T target) {
        // Sets all four fields back to null; showHideComponentsOnMap checks three of them for null
        // before using them.
        target.mPhotosPager = null;
        target.mPhotoOwnerText = null;
        target.mPhotoTimeText = null;
        target.mToolbar = null;
    }
}
