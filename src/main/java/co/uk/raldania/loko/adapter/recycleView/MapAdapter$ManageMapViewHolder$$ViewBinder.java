/*
 * Connects the five view fields of a MapAdapter.ManageMapViewHolder to the views with matching ids
 * inside a row, and unbind later sets those same fields back to null. Each lookup goes through the
 * ButterKnife finder, which requires the view to exist and then casts it to the field's declared
 * type.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

/**
 * @see co.uk.raldania.loko.adapter.recycleView.MapAdapter
 * @see MapAdapter.ManageMapViewHolder
 */
public class MapAdapter$ManageMapViewHolder$$ViewBinder<T extends MapAdapter.ManageMapViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The field description string is passed to both calls so that a missing view or a wrong
        // view type is reported by field name.
        target.mMapPrivacyIcon = finder.castView((View) finder.findRequiredView(source, R.id.map_privacy_icon, "field 'mMapPrivacyIcon'"), R.id.map_privacy_icon, "field 'mMapPrivacyIcon'");
        target.mPlaceCount = finder.castView((View) finder.findRequiredView(source, R.id.place_count, "field 'mPlaceCount'"), R.id.place_count, "field 'mPlaceCount'");
        target.mMapDescription = finder.castView((View) finder.findRequiredView(source, R.id.map_description, "field 'mMapDescription'"), R.id.map_description, "field 'mMapDescription'");
        target.mMapName = finder.castView((View) finder.findRequiredView(source, R.id.map_name, "field 'mMapName'"), R.id.map_name, "field 'mMapName'");
        target.mManageMapMore = finder.castView((View) finder.findRequiredView(source, R.id.manage_map_more, "field 'mManageMapMore'"), R.id.manage_map_more, "field 'mManageMapMore'");
    }

    @Override
    public void unbind(T target) {
        target.mMapPrivacyIcon = null;
        target.mPlaceCount = null;
        target.mMapDescription = null;
        target.mMapName = null;
        target.mManageMapMore = null;
    }
}
