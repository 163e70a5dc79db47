/*
 * Connects the checkbox, name and privacy icon fields of a MapListAdapter.MapViewHolder to the
 * views with matching ids in a row, failing if any is missing, and unbind sets those three fields
 * back to null.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

public class MapListAdapter$MapViewHolder$$ViewBinder<T extends MapListAdapter.MapViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mAddToMapCheckbox = finder.castView((View) finder.findRequiredView(source, R.id.add_to_map_checkbox, "field 'mAddToMapCheckbox'"), R.id.add_to_map_checkbox, "field 'mAddToMapCheckbox'");
        target.mMapName = finder.castView((View) finder.findRequiredView(source, R.id.map_name, "field 'mMapName'"), R.id.map_name, "field 'mMapName'");
        // The icon field uses the id add_map_privacy_icon, not map_privacy_icon as the other row
        // binder does.
        target.mMapPrivacyIcon = finder.castView((View) finder.findRequiredView(source, R.id.add_map_privacy_icon, "field 'mMapPrivacyIcon'"), R.id.add_map_privacy_icon, "field 'mMapPrivacyIcon'");
    }

    @Override
    public void unbind(T target) {
        target.mAddToMapCheckbox = null;
        target.mMapName = null;
        target.mMapPrivacyIcon = null;
    }
}
