package co.uk.raldania.loko.adapter.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import co.uk.raldania.loko.R;

/**
 * Binds each ViewHolder field to the view with the matching R.id. findRequiredView fails if a view
 * is absent from the layout, and castView fails if its type differs from the field's.
 */
public class EventCommentsAdapter$ViewHolder$$ViewBinder<T extends EventCommentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public EventCommentsAdapter$ViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.avatar_image, "field \'mAvatarImage\'");
        target.mAvatarImage = (ImageView) finder.castView(view, R.id.avatar_image, "field \'mAvatarImage\'");
        view = (View)finder.findRequiredView(source, R.id.username, "field \'mUsernameText\'");
        target.mUsernameText = (TextView)finder.castView(view, R.id.username, "field \'mUsernameText\'");
        view = (View)finder.findRequiredView(source,R.id.time_text, "field \'mTimeText\'");
        target.mTimeText = (TextView)finder.castView(view, R.id.time_text, "field \'mTimeText\'");
        view = (View)finder.findRequiredView(source, R.id.comment_text, "field \'mCommentText\'");
        target.mCommentText = (TextView)finder.castView(view, R.id.comment_text, "field \'mCommentText\'");
        view = (View)finder.findRequiredView(source, R.id.progressBar, "field \'mProgressBar\'");
        target.mProgressBar = (ProgressBar)finder.castView(view, R.id.progressBar, "field \'mProgressBar\'");
    }

    /**
     * Nulls all five fields so the holder no longer references the views.
     */
    public void unbind(T target) {
        target.mAvatarImage = null;
        target.mUsernameText = null;
        target.mTimeText = null;
        target.mCommentText = null;
        target.mProgressBar = null;
    }
}
