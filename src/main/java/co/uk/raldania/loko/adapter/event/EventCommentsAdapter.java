/*
 * Lists an event's comments, one row each with avatar, name, relative time and text. It lets the
 * event owner, or the comment's author, delete a comment by long-pressing its row. The adapter
 * keeps its own list of comments. After a successful delete request it removes the comment
 * locally, writes the list back into the event, and pushes the event to EventsNewHolder before
 * refreshing the rows. Tapping an avatar relaunches the current Activity class asking it to open
 * that user's profile.
 */
package co.uk.raldania.loko.adapter.event;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.eventnew.app.Comment;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.util.Utils;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * mComments is the list the rows are drawn from. mEvent is both the source of ownership checks and
 * the target of updates after a delete.
 */
public class EventCommentsAdapter extends BaseAdapter {
    private final Activity mContext;
    ArrayList<Comment> mComments;
    EventBasic mEvent;

    AlertDialog confirmDialog;

    public EventCommentsAdapter(@NonNull Activity context, @NonNull EventBasic event) {
        this.mContext = context;
        this.mEvent = event;
        // The event must actually be an Event, or this cast throws. The comments are copied into a
        // new list, so removals change the event only when success writes them back.
        this.mComments = new ArrayList<>(((Event) event).getComments());
    }

    /**
     * The listener is set on every getView, so a recycled row always opens the profile of the
     * comment it currently shows.
     */
    private void setListenerForUser(ViewHolder viewHolder, final User user) {
        viewHolder.mAvatarImage.setOnClickListener((View v) ->
                setOnUserClickListener(user.getUserId()));
    }

    /**
     * Restarts the same Activity class. The extras tell it to show the PROFILE fragment for this
     * user id.
     */
    private void setOnUserClickListener(final long userId) {
            Intent intent = new Intent(mContext, mContext.getClass());
            intent.putExtra("relatedFragment", NotificationRelatedFragment.PROFILE);
            intent.putExtra("profileId", userId);
            mContext.startActivity(intent);
    }


    @Override
    public int getCount() {
        return mComments.size();
    }

    @NonNull
    @Override
    public Comment getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across deletions.
        return position;
    }

    @Nullable
    @Override
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_view, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Unlike CountryCodeArrayAdapter's holder, this ViewHolder does not tag itself, so the
            // tag must be set here for reuse to work.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Decoded again on every call and used as the fallback image when the avatar URL fails to
        // load.
        Bitmap defaultBitmapAvatar = BitmapFactory.decodeResource(LokoApplication.getInstance().getResources(), R.drawable.user_med);
        final Comment comment = getItem(position);
        // Loads the author's photo, resized to the medium avatar dimension, into the recycled
        // ImageView. The row's progress bar is shown while the photo loads.
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoUserLoader.getInstance())
                .load(comment.getUser().getPhotoURL())
                .resize(LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.avatar_med))
                .setErrorBitmap(defaultBitmapAvatar)
                .withProgressBar(viewHolder.mProgressBar, mContext)
                .into(viewHolder.mAvatarImage)
                .brosse();
        viewHolder.mUsernameText.setText(comment.getUser().getDisplayName());
        // The creation time is measured against the value from getTimeActualUTC rather than the
        // device clock.
        viewHolder.mTimeText.setText(
                Utils.getRelativeTimeSpanString(comment.getCreatedAt().getTime(),
                        RestRequestHelper.doRequest().getTimeActualUTC().getTime(),
                        20,
                        mContext)
        );
        viewHolder.mCommentText.setText(comment.getText());
        setListenerForUser(viewHolder, comment.getUser());
        // The delete dialog opens if the current profile owns the event, or if it wrote the
        // comment and the device is online. The connectivity check applies only to the author
        // case. Returning false leaves the long press unconsumed.
        convertView.setOnLongClickListener(v -> {
            if (mEvent != null &&
                    (mEvent.getOwnerId() == LokoPrefs.getProfileId() ||
                            (comment.getUser().getUserId() == LokoPrefs.getProfileId()) && Utils.isInternetConnection())) {
                showConfirmationDialog(comment);
            }
            return false;
        });

        return convertView;
    }

    /**
     * The list is replaced without calling notifyDataSetChanged, so callers must trigger the
     * refresh themselves.
     */
    public void setNewCommentsList(ArrayList<Comment> mComments) {
        this.mComments = mComments;
    }

    public void showConfirmationDialog(final Comment comment) {
        // If a confirmation dialog is already showing, a repeated long press does nothing instead
        // of stacking a second dialog.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new AlertDialog.Builder(mContext)
                    .setMessage(mContext.getString(R.string.do_you_want_to_remove_this_comment))
                    .setTitle(mContext.getString(R.string.delete_comment))
                    .setPositiveButton(mContext.getString(R.string.ok), null)
                    .setNegativeButton(mContext.getString(R.string.cancel), (dialog, which) -> {})
                    .setCancelable(false)
                    .create();
            // The positive button is wired after showing so the dialog stays open until the request finishes.
            confirmDialog.setOnShowListener((DialogInterface dialog) -> {
                // getButton returns the button only once the dialog is shown, which is why this
                // wiring lives in the show listener. Replacing the click listener keeps the dialog
                // open during the request.
                Button positiveButton = confirmDialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener((View view) ->
                        RestRequestHelper.doRequest().deleteComment(mEvent.getId(), comment.getId(), new Callback<Response>() {
                            @Override
                            public void success(Response response, Response response2) {
                                Logger.logError("deleteComment " + comment.getId(), "success ");
                                // Removal uses Comment.equals. The shortened list is then stored
                                // in the event and sent to EventsNewHolder so other screens see
                                // the change.
                                mComments.remove(comment);
                                ((Event) mEvent).setComments(mComments);
                                EventsNewHolder.getInstance().updateCommentsEvent(mEvent);
                                notifyDataSetChanged();
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On failure the dialog closes and the list stays unchanged; the
                                // error is only logged.
                                confirmDialog.dismiss();
                                Logger.logError("deleteComment " + comment.getId(), "failure " + error.getMessage());
                            }
                        }));
            });
            confirmDialog.show();
        }
    }

    /**
     * Fields are filled by ButterKnife through EventCommentsAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.avatar_image)
        public ImageView mAvatarImage;
        @Bind(R.id.username)
        public TextView mUsernameText;
        @Bind(R.id.time_text)
        public TextView mTimeText;
        @Bind(R.id.comment_text)
        public TextView mCommentText;
        @Bind(R.id.progressBar)
        public ProgressBar mProgressBar;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
