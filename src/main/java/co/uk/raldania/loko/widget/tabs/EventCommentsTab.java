/*
 * A FrameLayout tab that lists an event's comments and lets the user write and post one. The
 * constructors inflate the layout, bind the views and wire swipe-to-refresh, scrolling, the text
 * watcher and the character counter. displayCommentsForEvent then supplies the Event and either
 * rebuilds the adapter or adds new comments to the existing one while keeping the scroll position.
 * Typing sets mReadyToSend, which sendMessage checks before it builds a Comment from the stored
 * profile and posts it. On success the comment goes to the front of mEvent's list and the adapter
 * is rebuilt. setFragmentActivity must be called before sendMessage or moveCommentsTextViewUp,
 * because both use mContext.
 */
package co.uk.raldania.loko.widget.tabs;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.event.EventCommentsAdapter;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.response.PostCreateCommentResponse;
import co.uk.raldania.loko.communication.rest.task.GetCommentsTask;
import co.uk.raldania.loko.communication.state.PostCommentState;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.gui.dialog.ProgressDialogEventInterface;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Comment;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventCommentsTab extends FrameLayout {

    private static final String TAG_SKIPINFO_DIALOG = "dialog";
    /**
     * Equals 604,800,000 ms. initializeCommentsAdapter hides the input bar once the end time plus
     * this value is earlier than the current UTC time from RestRequestHelper.
     */
    private static final long BUFFER_TIME = TimeUnit.DAYS.toMillis(7); // 7 DAYS BUFFER TIME FOR LETTING USER TO ADD COMMENT AFTER EVENT HAS EXPIRED

    @Bind(R.id.listview_activity_event_page_comments) ListView mListView;
    @Bind(R.id.layout_activity_event_page_no_comments_to_display) LinearLayout mNoCommentsLayout;
    @Bind(R.id.layout_activity_event_page_edit_comment_bar) RelativeLayout mBarEditTextLayout;
    @Bind(R.id.layout_activity_event_page_swipe_comments) SwipeRefreshLayout mSwipeToRefreshComments;
    @Bind(R.id.imageview_activity_event_page_send_comment) ImageView mSendMessageButton;
    @Bind(R.id.edittext_activity_event_page_comment) EditText mEditTextMessage;
    @Bind(R.id.textview_activity_event_page_counter_comments) TextView mCounterTextComments;
    @Bind(R.id.layout_activity_event_page_comments_tab) FrameLayout mCommentsLayout;

    private EventCommentsAdapter mEventCommentsAdapter;
    private FragmentActivity mContext;
    private ProgressDialogEventInterface mProgressDialogEventInterface;

    /**
     * Set by the text watcher on every change; it is true only when the text holds at least one
     * character other than a space or a newline.
     */
    boolean mReadyToSend;
    /**
     * Set by displayCommentsForEvent. Swipe refresh, postComment and updateComments dereference
     * it, so they depend on that call having happened first.
     */
    Event mEvent;

    public EventCommentsTab(Context context) {
        this(context, null);
    }

    public EventCommentsTab(@NonNull final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventCommentsTab(@NonNull final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initEventCommentsTab();
    }

    /**
     * Inserting at index 0 keeps the list newest first. The list from getComments() must be
     * non-null and modifiable.
     */
    final void addCommentToEvent(Comment comment) {
        mEvent.getComments().add(0, comment);
    }

    /**
     * Counts the new comments above the adapter's current first row, hands the adapter a copy of
     * the event's list, and moves the selection down by that count at the same pixel offset, so
     * the rows being viewed stay in place. For example, first visible position 3 at top -20 with 2
     * new comments becomes position 5 at -20.
     */
    private void addNewCommentsToExistingAdapter() {
        final int MANY_POSITIONS_BELOW = getNewCommentsCount();

        if (MANY_POSITIONS_BELOW > 0) {
            int firstPositionOfVisibleItems = mListView.getFirstVisiblePosition();
            int topOfFirstVisibleItem = getTopOfFirstVisibleItem();

            mEventCommentsAdapter.setNewCommentsList(new ArrayList<Comment>(mEvent.getComments()));
            mEventCommentsAdapter.notifyDataSetChanged();
            mListView.setSelectionFromTop(firstPositionOfVisibleItems + MANY_POSITIONS_BELOW, topOfFirstVisibleItem);
        }
    }

    private Comment createAddedComment(String text) {
        // The timestamp comes from RestRequestHelper's getTimeActualUTC, the same clock
        // initializeCommentsAdapter compares the end time against.
        Date date = new Date(RestRequestHelper.doRequest().getTimeActualUTC().getTime());
        // The author is assembled from the profile values kept in LokoPrefs.
        User user = new User(
                LokoPrefs.getProfileId(),
                LokoPrefs.getProfileUsername(),
                LokoPrefs.getProfileDisplayName(),
                Utils.convertToUrl(LokoPrefs.getProfilePictureUri()),
                Utils.convertToUrl(LokoPrefs.getProfileAvatarUri()),
                AccountType.getAccountTypeByName(LokoPrefs.getProfileType()));


        // No id is set here; postComment sets it from the server response.
        return new Comment.Builder()
                .setUser(user)
                .setText(text)
                .setCreatedAt(date)
                .build();
    }

    /**
     * Returns the position of the adapter's first row (the same object, or one with its id) in the
     * event's list, that is the number of new comments above it, when the event's first comment
     * does not equal the adapter's first row; the whole list size if that row is no longer in the
     * list; otherwise 0. Both the event list and the adapter must be non-empty, because get(0)
     * runs before the size check.
     */
    private int getNewCommentsCount() {
        int size = mEvent.getComments().size();
        final Comment eventsFirstCommentInList = mEvent.getComments().get(0);
        final Comment firstCommentInListView = mEventCommentsAdapter.getItem(0);

        // Example: event list [c3, c2, c1] with adapter first row c1, matched by id, makes the
        // loop return 2, the two new comments.
        if (size > 0 && !eventsFirstCommentInList.equals(firstCommentInListView)) {
            // Comments downloaded again are new objects, so the row is also matched by its id.
            for (int index = 0; index < size; index++) {
                final Comment comment = mEvent.getComments().get(index);
                if (comment == firstCommentInListView || (comment.getId() != null && comment.getId().equals(firstCommentInListView.getId()))) {
                    return index;
                }
            }
            return size;
        }
        return 0;
    }

    /**
     * Returns the top pixel of the visible child at the index equal to the header count, or 0 when
     * no such child exists. The value goes to setSelectionFromTop.
     */
    private int getTopOfFirstVisibleItem() {
        View firstListItem = mListView.getChildAt(mListView.getHeaderViewsCount());

        return (firstListItem == null) ? 0 : firstListItem.getTop();
    }

    /**
     * Top pixel of the first visible child. It is 0 when the list is missing or has no children,
     * and negative once that row has scrolled partly off the top.
     */
    final int getTopRowVerticalPosition() {
        return (mListView == null || mListView.getChildCount() == 0) ? 0 : mListView.getChildAt(0).getTop();
    }

    private void initCommentsListView() {
        // The ListView shows the no-comments layout whenever the adapter is empty.
        mListView.setEmptyView(mNoCommentsLayout);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh stays enabled only while the first visible child's top is at or below
                // the list's top edge, so a swipe with that row partly scrolled off scrolls the
                // list instead.
                mSwipeToRefreshComments.setEnabled(getTopRowVerticalPosition() >= 0);
            }
        });
    }

    private void initEventCommentsTab() {
        // The layout is inflated into this view itself so the bind that follows can find the child
        // views. Each init call after it needs those bound fields.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_event_page_comments, this);
        ButterKnife.bind(this);
        initSwipeToRefreshLayout();
        initCommentsListView();
        setTextWatcher();
        // Shows a count of 0 against the maximum before anything is typed.
        updateTextCounter(0);
    }

    private void initSwipeToRefreshLayout() {
        // A refresh starts GetCommentsTask for mEvent's id. The spinner stays on until
        // setSwipeToRefreshStopRefreshing is called.
        mSwipeToRefreshComments.setOnRefreshListener(() -> {
                        mSwipeToRefreshComments.setRefreshing(true);
                        new GetCommentsTask(mEvent.getId()).execute();
                    }
        );
    }

    /**
     * Replaces any previous adapter with a new one built from the event, then decides whether the
     * comment input is shown. getContext() must be an Activity for the cast to succeed.
     */
    private void initializeCommentsAdapter(EventBasic event) {
        mEventCommentsAdapter = new EventCommentsAdapter((Activity) getContext(), event);
        mListView.setAdapter(mEventCommentsAdapter);

        // Example: an event that ended 8 days before the current UTC time is past end plus 7 days,
        // so the input is hidden. One that ended 6 days ago, has no end time, or is null keeps the
        // input visible.
        if (event != null && event.getEndTime() != null && event.getEndTime().getTime() + BUFFER_TIME  < RestRequestHelper.doRequest().getTimeActualUTC().getTime()) {
            mCommentsLayout.setVisibility(GONE);
        } else {
            mCommentsLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * An adapter with no rows counts as not initialized, so displayCommentsForEvent rebuilds it.
     * That also keeps getNewCommentsCount from calling getItem(0) on an empty adapter.
     */
    private boolean isAdapterInitialized() {
        return mEventCommentsAdapter != null && mEventCommentsAdapter.getCount() > 0;
    }

    private void postComment(Comment comment) {
        // Only the comment's text is sent; the response carries the id.
        RestRequestHelper.doRequest().postComment(mEvent.getId(), LokoPrefs.getToken(), comment.getText(), new Callback<PostCreateCommentResponse>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failure posts OTHER_ERROR on the event bus and leaves mEvent unchanged.
                LokoApplication.getEventBus().post(PostCommentState.OTHER_ERROR);
                Logger.logError("postComment ", "failure " + retrofitError.getMessage());
            }

            @Override
            public void success(PostCreateCommentResponse responseInfo, Response response) {
                LokoApplication.getEventBus().post(PostCommentState.OK);
                // The id is set before the comment is inserted so getNewCommentsCount can later
                // match it by id. The list is changed before updateComments rebuilds the adapter
                // from it, and the holder is updated after that.
                comment.setId(responseInfo.getId());
                addCommentToEvent(comment);
                updateComments();
                EventsNewHolder.getInstance().updateCommentsEvent(mEvent);
                Logger.logFlurryEvent("Event_Comment_Created");
                Logger.logError("postComment ", "success ");
            }
        });
    }

    private void setSwipeToRefreshColorSchema(EventBasic eventBasic) {
        // The refresh spinner alternates white with the color of the event's category.
        int eventTypeColor = EventService.getSubcategoryFromEvent(eventBasic).getCategory().getEventColor();
        mSwipeToRefreshComments.setColorSchemeColors(getResources().getColor(R.color.white), eventTypeColor, getResources().getColor(R.color.white), eventTypeColor);
    }

    /**
     * Formats the counter string with the typed count and the maximum from resources, for example
     * 12 typed against that maximum.
     */
    final void updateTextCounter(int charactersTyped) {
        mCounterTextComments.setText(getResources().getString(R.string.texteditcomment_counter,
                charactersTyped,
                getResources().getInteger(R.integer.maximum_length_comment)
        ));
    }

    public void displayCommentsForEvent(EventBasic event) {
        // The cast means callers must pass an Event; any other EventBasic throws
        // ClassCastException.
        mEvent = (Event) event;

        // With an adapter that already has rows and a non-empty event list, only the new comments
        // are added and the scroll position is kept; otherwise the adapter is rebuilt. The color
        // scheme is set again on every call.
        if (isAdapterInitialized() && !mEvent.getComments().isEmpty()) {
            addNewCommentsToExistingAdapter();
        } else {
            initializeCommentsAdapter(event);
        }
        setSwipeToRefreshColorSchema(event);
    }

    /**
     * Called after every layout of the map; setting the same margins again would ask for another
     * layout, and so on without end.
     */
    public void moveCommentsTextViewDown() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBarEditTextLayout.getLayoutParams();
        if (params.bottomMargin != 0) {
            params.setMargins(0, 0, 0, 0);
            mBarEditTextLayout.setLayoutParams(params);
        }
    }

    /**
     * The bottom margin is 440 dp in pixels plus yValue, minus the screen height, plus the offset
     * of the dimension resource deviceImageMargin, floored at 0. For example, 1100 px + 900 - 1920
     * + 40 gives 120 px, and any negative result gives 0.
     */
    public void moveCommentsTextViewUp(int yValue, int deviceImageMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBarEditTextLayout.getLayoutParams();
        final double CAMERA_BUTTON_BOTTOM_DISTANCE_FROM_CAMERA = 440;
        final double shift = CAMERA_BUTTON_BOTTOM_DISTANCE_FROM_CAMERA;

        params.setMargins(
                0, 0, 0,
                Math.max(((int) Utils.convertDpToPixel((float) shift)) + yValue - Utils.getHeightOfScreen() + mContext.getResources().getDimensionPixelOffset(deviceImageMargin), 0)
        );
        mBarEditTextLayout.setLayoutParams(params);
    }

    public void notifyDataSetChanged() {
        if (mEventCommentsAdapter != null) {
            mEventCommentsAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.imageview_activity_event_page_send_comment)
    public void sendMessage() {
        // When LokoPrefs.isSkiped() is true, SkipInfoDialog is shown and nothing is posted.
        if (!LokoPrefs.isSkiped()) {
            // Outside the BROWSE state the draft is cleared and a toast is shown instead of
            // posting.
            if (EventFragmentControllerBasic.getActualState() != StateEvent.BROWSE) {
                mEditTextMessage.setText("");
                Toast.makeText(LokoApplication.getInstance(), getResources().getString(R.string.toast_you_must_be_member_event), Toast.LENGTH_SHORT).show();
            } else if (mReadyToSend) {
                mSendMessageButton.setImageDrawable(getResources().getDrawable(R.drawable.comments_send));
                final String COMMENT_TEXT = mEditTextMessage.getText().toString().trim();
                if (mProgressDialogEventInterface != null) {
                    mProgressDialogEventInterface.showProgressDialog(LokoApplication.getInstance().getString(R.string.progress_dialog_post_new_comment));
                }
                postComment(createAddedComment(COMMENT_TEXT));
                // Clearing the field fires the text watcher, which sets mReadyToSend back to false
                // and restores the inactive button image.
                mEditTextMessage.setText("");
                updateTextCounter(0);
            }
        } else {
            SkipInfoDialog.newInstance(getResources().getColor(R.color.color_send_comment))
                    .show(mContext.getSupportFragmentManager(), TAG_SKIPINFO_DIALOG);
        }
        // Runs after every branch: the keyboard is hidden and the input bar moved back down, which
        // needs mContext to be set.
        LokoApplication.hideKeyboard(mContext);
        this.moveCommentsTextViewDown();
    }

    public void setFragmentActivity(FragmentActivity activity) {
        mContext = activity;
    }

    public void setSendButton(boolean readyToSendComment) {
        if (readyToSendComment) {
            mSendMessageButton.setImageDrawable(getResources().getDrawable(R.drawable.comments_send_active));
        } else {
            mSendMessageButton.setImageDrawable(getResources().getDrawable(R.drawable.comments_send));
        }
    }

    public void setSwipeToRefreshStopRefreshing() {
        mSwipeToRefreshComments.setRefreshing(false);
    }

    public void setTextWatcher() {
        mEditTextMessage.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole text on each change. For example, two spaces and a
                // newline leave it false, while a space followed by a letter makes it true.
                mReadyToSend = false;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) != '\n' && s.charAt(i) != ' ') {
                        mReadyToSend = true;
                    }
                }
                setSendButton(mReadyToSend);
                // The counter uses the raw length, so spaces and newlines count too.
                updateTextCounter(s.length());
            }
        });
    }

    public void updateComments() {
        // Rebuilding the adapter also re-checks whether the input bar should be shown; mEvent must
        // already be set.
        if (mEvent.getComments() != null) initializeCommentsAdapter(mEvent);
    }
}
