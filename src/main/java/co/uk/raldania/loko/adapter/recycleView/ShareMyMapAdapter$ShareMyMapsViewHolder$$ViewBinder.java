/*
 * Connects a ShareMyMapAdapter row holder to its views. bind finds each of four required views in
 * the row by id, casts it to the field's type and stores it. unbind nulls the same fields. bind
 * runs from ButterKnife.bind in the holder's constructor, after the root view has been stored.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import co.uk.raldania.loko.R;

public class ShareMyMapAdapter$ShareMyMapsViewHolder$$ViewBinder<T extends ShareMyMapAdapter.ShareMyMapsViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id, or a view of the wrong type, makes the lookup fail with the quoted field
     * description in the message.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.share_my_map_checkbox, "field 'mShareMyMapCheckbox'");
        target.mShareMyMapCheckbox = finder.castView(view, R.id.share_my_map_checkbox, "field 'mShareMyMapCheckbox'");
        view = finder.findRequiredView(source, R.id.map_name_text, "field 'mMapName'");
        target.mMapName = finder.castView(view, R.id.map_name_text, "field 'mMapName'");
        view = finder.findRequiredView(source, R.id.map_number_places_text, "field 'mMapPlaceCount'");
        target.mMapPlaceCount = finder.castView(view, R.id.map_number_places_text, "field 'mMapPlaceCount'");
        view = finder.findRequiredView(source, R.id.map_private_icon, "field 'mMapPrivacyIcon'");
        target.mMapPrivacyIcon = finder.castView(view, R.id.map_private_icon, "field 'mMapPrivacyIcon'");
    }

    /**
     * Drops the holder's references to the four row views.
     */
    @Override public void unbind(T target) {
        target.mShareMyMapCheckbox = null;
        target.mMapName = null;
        target.mMapPlaceCount = null;
        target.mMapPrivacyIcon = null;
    }
}
