/*
 * Fills a group header's ViewHolder with its expand icon and title, finding each view by id and
 * casting it to the field's type; unbind sets both fields back to null.
 */
package co.uk.raldania.loko.adapter.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class ParticipantExpandableListAdapter$ViewHolder$$ViewBinder<T extends ParticipantExpandableListAdapter.ViewHolder> implements
        ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        // Both views must exist in the header layout, so a missing one fails binding rather than
        // leaving the field null.
        target.mIconExpandable = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.participants_icon_expandable, "field 'mIconExpandable'"), R.id.participants_icon_expandable, "field 'mIconExpandable'");
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.participants_title, "field 'mTitle'"), R.id.participants_title, "field 'mTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mIconExpandable = null;
        target.mTitle = null;
    }
}
