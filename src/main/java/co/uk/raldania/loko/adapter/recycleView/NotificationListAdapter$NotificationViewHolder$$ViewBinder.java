/*
 * Connects a notification row holder to its row's views and later releases them. bind looks up
 * each of eight required views by resource id in the source, casts it to the holder field's type
 * and passes along a field description that a failed lookup can report. unbind sets the same eight
 * fields back to null, so bind must run before the holder's views are used.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife;
import co.uk.raldania.loko.R;

public class NotificationListAdapter$NotificationViewHolder$$ViewBinder<T extends NotificationListAdapter.NotificationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup, and each find is followed straight away
        // by the cast into its field.
        View view;
        view = finder.findRequiredView(source, R.id.layout_background, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.layout_background, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.photo_user, "field 'mMainPhoto'");
        target.mMainPhoto = finder.castView(view, R.id.photo_user, "field 'mMainPhoto'");
        view = finder.findRequiredView(source, R.id.photo_type, "field 'mTypePhoto'");
        target.mTypePhoto = finder.castView(view, R.id.photo_type, "field 'mTypePhoto'");
        view = finder.findRequiredView(source, R.id.notification_message, "field 'mMessage'");
        target.mMessage = finder.castView(view, R.id.notification_message, "field 'mMessage'");
        view = finder.findRequiredView(source, R.id.notification_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.notification_time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'vProgressBar'");
        target.vProgressBar = finder.castView(view, R.id.progress_bar, "field 'vProgressBar'");
        view = finder.findRequiredView(source, R.id.layout_undo, "field 'mLayoutUndo'");
        target.mLayoutUndo = finder.castView(view, R.id.layout_undo, "field 'mLayoutUndo'");
        view = finder.findRequiredView(source, R.id.undo_text, "field 'mUndoText'");
        target.mUndoText = finder.castView(view, R.id.undo_text, "field 'mUndoText'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, so a field added to one method must be added to
        // the other as well.
        target.mLayout = null;
        target.mMainPhoto = null;
        target.mTypePhoto = null;
        target.mMessage = null;
        target.mTime = null;
        target.vProgressBar =null;
        target.mLayoutUndo = null;
        target.mUndoText = null;
    }
}
