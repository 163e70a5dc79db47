/*
 * Feeds a RecyclerView with notification rows and lets the user swipe a row left to reveal an undo
 * strip. onCreateViewHolder inflates each row, fixes its width to the screen and installs click
 * and touch listeners; onBindViewHolder fills in photo, type badge, message, time and a read or
 * unread background. While the finger moves, touch events go through scrollViewVertically; on
 * release finishScrollingView animates the row either fully off to the left (flipped) or back to
 * zero margin, both via animHolder. The adapter keeps its own copy of the list and a cached count
 * that the constructor, onDismiss and swapList refresh.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.gui.fragment.notification.NotificationFragment;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.notification.Notification;
import co.uk.raldania.loko.model.notification.NotificationType;
import co.uk.raldania.loko.util.Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder>
{
    private static final String TAG = "NotificationListAdapter";
    /**
     * Private copy made from the list passed in, so later changes to the caller's list do not
     * reach the adapter.
     */
    public List<Notification> mNotifications;
    /**
     * Radii in pixels, computed once in the static block as half of the badge and notification
     * dimensions.
     */
    private static final int mCircleBigRadius, mCircleRadius;

    private static final Paint mPaintWhite;

    private static final Paint mGroupedEventsCountPaint;
    private static final Paint mPaintUnRead;
    private static final int mSizeOfBadges;
    private static final int mSizeMainPhoto;

    /**
     * Raw screen X of the last ACTION_DOWN, shared by all rows; drag distances are measured from
     * it, so only one drag is tracked at a time.
     */
    private float mLastTouchEventRawX = 0;
    private NotificationFragment mNotificationActivity;
    /**
     * Set once a drag has started moving a row, so later moves keep following the finger even when
     * the start condition no longer holds; cleared on ACTION_UP and ACTION_CANCEL.
     */
    private boolean mStillMove = false;
    /**
     * The row view most recently swiped fully off; cleared when a row slides back or is removed
     * through removeRowById.
     */
    private View mActualDeletedChildView;

    /**
     * Item count reported to RecyclerView, kept equal to mNotifications.size() by every method
     * that replaces or shrinks the list.
     */
    int mCount;

    static {
        // Paints and sizes are built once per class from the application context, so the
        // application instance must exist before the adapter class is first used.
        final Context context = LokoApplication.getInstance();

        mGroupedEventsCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGroupedEventsCountPaint.setColor(context.getResources().getColor(R.color.green_logo_line));

        mPaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintWhite.setStyle(Paint.Style.STROKE);
        mPaintWhite.setColor(context.getResources().getColor(android.R.color.white));
        mPaintWhite.setStrokeWidth(6);

        mCircleRadius = context.getResources().getDimensionPixelOffset(R.dimen.map_bedge_dimen)/2;
        mCircleBigRadius = context.getResources().getDimensionPixelOffset(R.dimen.map_notification_dimen)/2;
        mSizeOfBadges = context.getResources().getDimensionPixelOffset(R.dimen.map_notification_dimen);
        mSizeMainPhoto = context.getResources().getDimensionPixelOffset(R.dimen.map_notification_dimen_big);

        mPaintUnRead = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintUnRead.setStyle(Paint.Style.STROKE);
        mPaintUnRead.setColor(context.getResources().getColor(R.color.grey_160));
        mPaintUnRead.setStrokeWidth(6);
    }

    /**
     * Both arguments may be null; a null list gives an empty adapter with a count of 0.
     */
    public NotificationListAdapter(@Nullable NotificationFragment activity, @Nullable List<Notification> notifications) {
        mNotificationActivity = activity;
        if (notifications != null) {
            mNotifications = new ArrayList<Notification>(notifications);
        } else {
            mNotifications = new ArrayList<Notification>();
        }
        mCount = mNotifications.size();
    }

    /**
     * Slides the row by setting its left margin, and fades the undo strip in with the offset: on a
     * 1080 px screen a margin of -540 gives alpha 0.5, and -1080 gives full opacity.
     */
    private void animHolder(NotificationViewHolder holder, float margin) {
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) holder.mLayout.getLayoutParams();
        linearParams.setMargins((int) margin, 0, 0, 0);
        holder.mLayout.setLayoutParams(linearParams);
        holder.mLayoutUndo.setAlpha(Math.abs(margin) / Utils.getWidthOfScreen());
    }

    /**
     * Leaves flipped rows where they are and resets only unflipped ones to zero margin.
     */
    private void backToNormalView(NotificationViewHolder holder) {
        if(!holder.isFlipped)
        animHolder(holder, 0);
    }

    /**
     * Draws the badge background centred on the canvas: a green rounded bar one radius wide, then
     * a green disc, then a white ring, plus a grey ring when the notification is unread.
     */
    private void drawGroupedUserOnMap(@NonNull Canvas canvas, boolean isRead) {
        RectF rect = new RectF(0, 0, mCircleRadius, mCircleRadius*2);
        rect.offset((canvas.getWidth()/2.0F)-(mCircleRadius/2.0F),0);
        canvas.drawRoundRect(rect, canvas.getHeight()/2.0F, canvas.getHeight()/2.0F, mGroupedEventsCountPaint);
        canvas.drawCircle(canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F, mCircleRadius, mGroupedEventsCountPaint);
        canvas.drawCircle(canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F, mCircleRadius, mPaintWhite);
        if (!isRead)
            canvas.drawCircle(canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F, mCircleRadius, mPaintUnRead);
    }

    /**
     * Decides on release whether the swipe counts: only leftward travel is measured, because a
     * rightward drag yields min(0, positive) = 0. On a 1080 px screen the threshold is 270, so
     * dragging from 900 to 600 (300) flips the row, while dragging to 700 (200) sends it back.
     */
    private void finishScrollingView(NotificationViewHolder holder, final MotionEvent event, View child) {
        float marginThreshold = Math.abs(Math.min(0f, event.getRawX() - mLastTouchEventRawX));
        float thresholdTotal = ((float) Utils.getWidthOfScreen()) * 0.25f;

        if (marginThreshold >= thresholdTotal)
            onScrollFlipped(holder, getActualMargin(holder), child);
        else
            onScrollBack(holder, getActualMargin(holder));
    }

    private int getActualMargin(NotificationViewHolder holder) {
        final FrameLayout.LayoutParams recyclerViewLayoutParams = (FrameLayout.LayoutParams) holder.mLayout.getLayoutParams();
        return recyclerViewLayoutParams.leftMargin;
    }

    /**
     * Returns a square bitmap with the badge background and the type icon drawn on top, or null
     * when the icon cannot be decoded or drawing throws, so callers must handle null.
     */
    private Bitmap getTypeBitmap(int resourcesId, int size, boolean isRead) {
        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(newBitmap);
            drawGroupedUserOnMap(canvas, isRead);
            Bitmap bitmap = BitmapFactory.decodeResource(mNotificationActivity.getResources(), resourcesId);
            if (bitmap != null) {
                // The same offset is used for x and y, which centres a square icon: a 40 px icon
                // on a 60 px badge is drawn at (10, 10).
                int join = (size - bitmap.getHeight()) / 2;
                canvas.drawBitmap(bitmap, join, join, null);
            } else
                newBitmap = null;

        } catch (Exception e) {
            newBitmap = null;
            Logger.logError(TAG, "error when create notification type icon");

        }
        return newBitmap;
    }

    /**
     * Loads the photo from url into the row's main image at the given size, showing the holder's
     * progress bar meanwhile and falling back to the given error URI or bitmap if loading fails.
     */
    private void loadBitmapViaMatejko(URL url, int size, NotificationViewHolder holder, String errorUri, Bitmap errorBitmap)
    {
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoUserLoader.getInstance())
                .load(url)
                .setErrorBitmapUri(errorUri)
                .setErrorBitmap(errorBitmap)
                .into(holder.mMainPhoto)
                .resize(size)
                .withProgressBar(holder.vProgressBar, mNotificationActivity.getActivity())
                .brosse();
    }

    /**
     * Animates the left margin from its current value back to 0 over 200 ms and marks the row
     * unflipped at once, not when the animation ends.
     */
    private void onScrollBack(final NotificationViewHolder holder, int margin) {
        ValueAnimator marginAnimator = ValueAnimator.ofInt(margin, 0);
        marginAnimator.addUpdateListener(valueAnimator ->
                        animHolder(holder, (int) valueAnimator.getAnimatedValue())
        );
        marginAnimator.setDuration(200);
        marginAnimator.start();
        holder.isFlipped = false;
        mActualDeletedChildView = null;
    }

    /**
     * Animates the row to a margin of minus the screen width, which moves it fully off the left
     * edge, and remembers the row view for getActualView.
     */
    private void onScrollFlipped(final NotificationViewHolder holder, int margin, View child) {
        ValueAnimator marginAnimator = ValueAnimator.ofInt(margin, -Utils.getWidthOfScreen());
        marginAnimator.addUpdateListener(valueAnimator -> animHolder(holder, (int) valueAnimator.getAnimatedValue()));
        marginAnimator.setDuration(200);
        marginAnimator.start();
        holder.isFlipped = true;
        mActualDeletedChildView = child;
    }

    /**
     * Moves the row with the finger during ACTION_MOVE. A drag starts only when the finger is at
     * least a quarter of the screen from the left edge and has moved more than 5 dp left since
     * ACTION_DOWN; once started, the fragment's own scrolling is switched off until release.
     */
    private void scrollViewVertically(NotificationViewHolder holder, final MotionEvent event) {
        float thresholdMargin = Math.min(0f, event.getRawX() - mLastTouchEventRawX);

        if (mStillMove || (event.getRawX() >= ((float) Utils.getWidthOfScreen() * 0.25f)
                && mLastTouchEventRawX - event.getRawX() > Utils.convertDpToPixel(5))) {
            animHolder(holder, thresholdMargin);
            mStillMove = true;
            mNotificationActivity.enableVerdicalScrolling(false);
        }
    }
    private void setMainBitmap(Notification object, NotificationViewHolder holder)
    {
        // Stays null unless the notification's subcategory is not the default one, in which case
        // its default thumbnail becomes the error image.
        String defaultSubCatgoryUri = null;
        switch (object.getNotificationType())
        {
            // Notification types tied to a person show the author's photo, with the no_user image
            // as the fallback.
            case COMMENT:
            case COMMENT_REPLAY:
            case COMMENT_OWNER:
            case EVENT_INVITE:
            case NEW_FOLLOWER:
            case SHARED_MAP:
            case FRIEND_REGISTERED:
                loadBitmapViaMatejko(object.getAuthor().getPhotoUrl(), LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.map_notification_photo), holder,
                        null, BitmapFactory.decodeResource(LokoApplication.getInstance().getResources(), R.drawable.no_user));
                break;
            // These types show a fixed blocked icon and start no image load.
            case EVENT_BLOCKED:
            case EVENT_BLOCKED_FOR_OWNER:
            case PHOTO_REMOVED_BY_ADMIN:
                holder.mMainPhoto.setImageDrawable(ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.ic_blocked_user));
                break;
            default:
                // Compares by reference against the default subcategory object.
                if(object.getSubcategory()!=Utils.getDefaultSubcategory())
                defaultSubCatgoryUri = object.getSubcategory().getDefaultThumbnailUri();
                loadBitmapViaMatejko(object.getPhotoURL(), LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.map_notification_photo), holder,
                        defaultSubCatgoryUri, BitmapFactory.decodeResource(LokoApplication.getInstance().getResources(), R.drawable.no_activity_thumb));
                break;
        }
    }
    /**
     * Returns the row view that was last swiped off, or null if none is pending.
     */
    public View    getActualView(){
       return  mActualDeletedChildView;
    }
    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Notification notification = mNotifications.get(position);
        setMainBitmap(notification, holder);

        // Unread rows get a grey background and read rows a white one; setBackground exists only
        // from API 16, so older devices use setBackgroundDrawable.
        if(!notification.isIsRead())
        {
            if(Build.VERSION.SDK_INT >= 16) {
                holder.mLayout.setBackground(new ColorDrawable(mNotificationActivity.getResources().getColor(R.color.grey_160)));
            } else {
                holder.mLayout.setBackgroundDrawable(new ColorDrawable(mNotificationActivity.getResources().getColor(R.color.grey_160)));
            }
        }
        else{
            if(Build.VERSION.SDK_INT >= 16) {
                holder.mLayout.setBackground(new ColorDrawable(mNotificationActivity.getResources().getColor(android.R.color.white)));
            } else {
                holder.mLayout.setBackgroundDrawable(new ColorDrawable(mNotificationActivity.getResources().getColor(android.R.color.white)));
            }
        }
        // Time is shown relative to the current UTC time from RestRequestHelper rather than the
        // device clock.
        holder.mTime.setText(Utils.getRelativeTimeSpanString(notification.getCreatedAt().getTime(),
                RestRequestHelper.doRequest().getTimeActualUTC().getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL,
                mNotificationActivity.getContext()));
        holder.mMessage.setText(notification.getMessage());
        holder.notificationId = notification.getId();
        // Recycled holders may come from a flipped row, so the flag is cleared before
        // backToNormalView resets the margin to 0.
        holder.isFlipped = false;
        setBitmapType(holder.mTypePhoto, notification.getNotificationType(), notification.isIsRead());
        backToNormalView(holder);
        // A touch on the undo text slides a flipped row back from its fully-off position and
        // consumes the event; on an unflipped row it does nothing and returns false.
        holder.mUndoText.setOnTouchListener((theView1, motionEvent) -> {
                        if(holder.isFlipped) {
                            onScrollBack(holder, -Utils.getWidthOfScreen());
                            return true;
                        }
                        return false;
                    });
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifiaction, parent, false);
        final LinearLayout child = (LinearLayout) view.findViewById(R.id.layout_background);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) child.getLayoutParams();
        // Fixing the row to the screen width means a negative left margin slides the row off the
        // screen instead of shrinking it.
        linearParams.width = Utils.getWidthOfScreen();
        child.setLayoutParams(linearParams);
        view.setOnClickListener(v -> {
            // The holder is read from the view's tag, which the NotificationViewHolder constructor
            // sets.
            NotificationViewHolder viewHolderClick = (NotificationViewHolder) v.getTag();
            int position = viewHolderClick.getAdapterPosition();
            // getAdapterPosition returns a negative value when the row is no longer in the
            // adapter, so such clicks are ignored.
            if (position >= 0) {
                mNotificationActivity.goToActivity(mNotifications.get(position));
                mNotificationActivity.cancelPushNotifications(mNotifications.get(position));
                mNotificationActivity.setMarkNotificationAsRead(position);
            }
        });
        view.setOnTouchListener((theView, motionEvent) -> {
            boolean scrolling = false;
            NotificationViewHolder holder = (NotificationViewHolder) theView.getTag();
            // Flipped rows ignore touches here and return false; only the undo text brings them
            // back.
            if (!holder.isFlipped) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastTouchEventRawX = motionEvent.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        scrollViewVertically(holder, motionEvent);
                        scrolling = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        mStillMove = false;
                        finishScrollingView(holder, motionEvent, view);
                        mNotificationActivity.enableVerdicalScrolling(true);
                        // Returning true consumes the release when the finger moved more than 5 dp
                        // left, so a swipe does not also fire the click listener; shorter moves
                        // count as a tap.
                        scrolling = mLastTouchEventRawX - motionEvent.getRawX() > Utils.convertDpToPixel(5);
                        break;
                    // A cancelled gesture always slides the row back and restores the fragment's
                    // scrolling.
                    case MotionEvent.ACTION_CANCEL:
                        mStillMove = false;
                        mNotificationActivity.enableVerdicalScrolling(true);
                        onScrollBack(holder, getActualMargin(holder));
                        scrolling = true;
                        break;
                }
            }
            return scrolling;
        });
        return new NotificationViewHolder(view);
    }
    /**
     * Notifies RecyclerView of the removal at position, then drops that item from the list and
     * refreshes the cached count; the position must be valid in mNotifications.
     */
    public void    onDismiss(int position){
        notifyItemRemoved(position);
        mNotifications.remove(position);
        mCount = mNotifications.size();
    }
    /**
     * Removes the row and clears the remembered swiped-off view, so getActualView returns null
     * afterwards.
     */
    public void    removeRowById(int position)
    {
        onDismiss(position);
        mActualDeletedChildView = null;
    }
    /**
     * Shows the type badge for a non-null type; if the type is null or the badge cannot be built,
     * the image view is made invisible but still keeps its space in the layout.
     */
    public void setBitmapType(ImageView imageView, NotificationType type, boolean isRead) {
        Bitmap bitmap = null;
        if (type != null) {
            bitmap = getTypeBitmap(type.getResourcesId(), mSizeOfBadges, isRead);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        } else
            imageView.setVisibility(View.INVISIBLE);
    }
    /**
     * Replaces the list with a copy, or with an empty list for null, and updates the count; it
     * does not notify RecyclerView of the change.
     */
    public void swapList(@Nullable List<Notification> notifications) {
        if (notifications != null) {
            mNotifications = new ArrayList<Notification>(notifications);
        } else {
            mNotifications = new ArrayList<Notification>();
        }
        mCount = mNotifications.size();
    }

    /**
     * Holds a row's bound views, the id of the notification shown and whether the row is currently
     * swiped off.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.photo_user)
        public ImageView mMainPhoto;
        @Bind(R.id.photo_type)
        public ImageView mTypePhoto;
        @Bind(R.id.notification_message)
        public TextView mMessage;
        @Bind(R.id.notification_time)
        public TextView mTime;
        @Bind(R.id.layout_background)
        public LinearLayout mLayout;

        @Bind(R.id.layout_undo)
        public LinearLayout mLayoutUndo;
        @Bind(R.id.undo_text)
        public TextView mUndoText;
        @Bind(R.id.progress_bar)
        protected ProgressBar vProgressBar;

        public NotificationViewHolder(View v) {
            super(v);
            // The tag lets the row's click and touch listeners find this holder from the view
            // alone.
            v.setTag(this);
            ButterKnife.bind(this, v);
        }

        public long notificationId;
        /**
         * True while the row sits swiped off the screen; the row's touch listener skips swipe
         * handling and the undo text's touch listener acts only when this is set.
         */
        public boolean isFlipped = false;
    }
}
