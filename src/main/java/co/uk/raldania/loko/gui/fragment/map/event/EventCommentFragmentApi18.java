/*
 * Shows and posts the comments of one event. displayCommentsForEvent stores the event in mEvent,
 * which the other steps read, then either rebuilds the list adapter or merges new comments while
 * keeping the scroll position. Typing updates a character counter and the send icon. sendMessage
 * turns the trimmed text into a Comment and posts it through RestRequestHelper; on success the
 * comment is inserted at the head of the event's list and the adapter is rebuilt. setInterface
 * must be called before the view is created.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.text.Editable;
import android.text.TextWatcher;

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
import co.uk.raldania.loko.enumeration.TypeFragmentEvent;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentCreatingApi18Interface;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventCommentFragmentApi18 extends EventBusFragment {

    /**
     * Package-private so the binder in this package can assign them; all are null until
     * onCreateView binds them.
     */
    @Bind(R.id.listview_comments) ListView mListView;
    @Bind(R.id.no_comments_window_layout) LinearLayout mNoCommentsLayout;
    @Bind(R.id.edit_text_message_bar) RelativeLayout mBarEditTextLayout;
    @Bind(R.id.swipe_to_refresh_comments) SwipeRefreshLayout mSwipeToRefreshComments;
    @Bind(R.id.send_message_button) ImageView mSendMessageButton;
    @Bind(R.id.edit_text_message) EditText mEditTextMessage;
    @Bind(R.id.counter_text_comments) TextView mCounterTextComments;

    private EventCommentsAdapter mEventCommentsAdapter;
    private EventFragmentCreatingApi18Interface mEventFragmentCreatingApi18Interface;

    Event mEvent;
    /**
     * Set by the text watcher when the message holds anything other than spaces and newlines; read
     * by sendMessage.
     */
    boolean mReadyToSend = false;

    /**
     * Keeps the rows the user was looking at on screen. It saves the first visible position and
     * its pixel offset, gives the adapter a copy of the event's comments, and moves the selection
     * down by the count. For example, position 3 at offset -20 with a count of 5 becomes
     * setSelectionFromTop(8, -20).
     */
    private void addNewCommentsToExistingAdapter() {
        int newComments = getNewCommentsCount();
        if (newComments > 0) {
            int position = mListView.getFirstVisiblePosition();
            int offset = getTopOfFirstVisibleItem();
            mEventCommentsAdapter.setNewCommentsList(new ArrayList<>(mEvent.getComments()));
            mEventCommentsAdapter.notifyDataSetChanged();
            mListView.setSelectionFromTop(position + newComments, offset);
        }
    }

    /**
     * Comments are kept newest first, so index 0 is what getNewCommentsCount compares.
     */
    final void addCommentToEvent(Comment comment) {
        mEvent.getComments().add(0, comment);
    }

    /**
     * Builds the local copy from the profile stored in LokoPrefs. Its time comes from
     * RestRequestHelper's getTimeActualUTC, not the device clock, and its id is set only after the
     * server replies.
     */
    private Comment createAddedComment(String text) {
        return new Comment.Builder()
                .setUser(new User(LokoPrefs.getProfileId(), LokoPrefs.getProfileUsername(), LokoPrefs.getProfileDisplayName(), Utils.convertToUrl(LokoPrefs.getProfilePictureUri()), Utils.convertToUrl(LokoPrefs.getProfileAvatarUri()), AccountType.getAccountTypeByName(LokoPrefs.getProfileType())))
                .setText(text)
                .setCreatedAt(new Date(RestRequestHelper.doRequest().getTimeActualUTC().getTime()))
                .build();
    }

    /**
     * Compares the head of the event's list with the adapter's first row. If they differ it
     * returns the whole list size, otherwise 0. It reads index 0 before checking the size, so
     * callers must pass a non-empty list, as displayCommentsForEvent does.
     */
    private int getNewCommentsCount() {
        int commentsCount = mEvent.getComments().size();
        Comment firstCommentPreviously = mEvent.getComments().get(0);
        Comment firstComment = mEventCommentsAdapter.getItem(0);
        return commentsCount > 0 && !firstCommentPreviously.equals(firstComment) ? commentsCount : 0;
    }

    /**
     * Skips header views; with no child at that index, such as an empty list, the offset is 0.
     */
    private int getTopOfFirstVisibleItem() {
        View v = mListView.getChildAt(mListView.getHeaderViewsCount());

        return (v == null) ? 0 : v.getTop();
    }

    /**
     * Negative once the first visible row has scrolled partly above the list's top; 0 when the
     * list is unbound or has no rows.
     */
    final int getTopRowVerticalPosition(){
        return mListView == null || mListView.getChildCount() == 0 ? 0 : mListView.getChildAt(0).getTop();
    }

    private void initCommentsListView () {
        mListView.setEmptyView(mNoCommentsLayout);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only while the first visible row's top edge is not
                // above the list.
                mSwipeToRefreshComments.setEnabled(getTopRowVerticalPosition() >= 0);
            }
        });
    }

    private void initSwipeToRefreshLayout() {
        mSwipeToRefreshComments.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until setSwipeToRefreshStopRefreshing is called; nothing in
                // this class reads the task's result.
                mSwipeToRefreshComments.setRefreshing(true);
                new GetCommentsTask(mEvent.getId()).execute();
            }
        });
    }

    /**
     * Uses the bound views, so it must run after ButterKnife.bind.
     */
    private void initValue() {
        initSwipeToRefreshLayout();
        initCommentsListView();
        setTextWatcher();
        updateTextCounter(0);
    }

    /**
     * The cast assumes the fragment's context is an Activity. Setting a new adapter returns the
     * list to its top.
     */
    private void initializeCommentsAdapter(EventBasic event) {
        mEventCommentsAdapter = new EventCommentsAdapter((Activity) getContext(),event);
        mListView.setAdapter(mEventCommentsAdapter);
    }

    /**
     * An adapter with no rows counts as uninitialized, so an event that had no comments gets a
     * fresh adapter.
     */
    private boolean isAdapterInitialized() {
        return mEventCommentsAdapter != null && mEventCommentsAdapter.getCount() > 0;
    }

    /**
     * Runs asynchronously. sendMessage has already cleared the box, so a failure only posts
     * OTHER_ERROR to the event bus.
     */
    private void postComment(final Comment comment) {
        RestRequestHelper.doRequest().
                postComment(mEvent.getId(), LokoPrefs.getToken(), comment.getText(), new Callback<PostCreateCommentResponse>() {
                    @Override
                    public void success(PostCreateCommentResponse postCreateCommentResponse, Response response) {
                        LokoApplication.getEventBus().post(PostCommentState.OK);
                        // The server's id is set before the comment joins mEvent. The adapter is
                        // then rebuilt and the updated event is handed to EventsNewHolder.
                        comment.setId(postCreateCommentResponse.getId());
                        addCommentToEvent(comment);
                        updateComments();
                        EventsNewHolder.getInstance().updateCommentsEvent(mEvent);
                        Logger.logFlurryEvent("Event_Comment_Created");
                        Logger.logError("postComment Api18","success ");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LokoApplication.getEventBus().post(PostCommentState.OTHER_ERROR);
                        Logger.logError("postComment Api18","failure "+error.getMessage());
                    }
                });
    }

    private void setSwipeToRefreshColorSchema(EventBasic event) {
        // The spinner cycles through four colors, alternating the main map color with the event's
        // category color.
        int eventColor = EventService.getSubcategoryFromEvent(event).getCategory().getEventColor();
        mSwipeToRefreshComments.setColorSchemeColors(
                ContextCompat.getColor(getContext(), R.color.main_color_map),
                eventColor,
                ContextCompat.getColor(getContext(), R.color.main_color_map),
                eventColor);
    }

    final void updateTextCounter(int progress) {
        mCounterTextComments.setText(getResources().getString(R.string.counter_comments_string, progress, getResources().getInteger(R.integer.max_comment_length)));
    }

    /*****
     * PUBLIC
     */

    public void displayCommentsForEvent(Event event) {
        // Stored first because the helpers below read mEvent. The merge runs only when the adapter
        // already shows rows and the event has comments; otherwise a new adapter is built.
        mEvent = event;
        if (isAdapterInitialized() && !mEvent.getComments().isEmpty()) {
            addNewCommentsToExistingAdapter();
        } else {
            initializeCommentsAdapter(event);
        }

        setSwipeToRefreshColorSchema(event);
    }

    public void moveCommentsTextViewDown (){
        if (mBarEditTextLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBarEditTextLayout.getLayoutParams();
            // Layout is touched only when a margin is actually set.
            if (params.bottomMargin != 0) {
                params.setMargins(0, 0, 0, 0);
                mBarEditTextLayout.setLayoutParams(params);
            }
        }
    }

    public void moveCommentsTextViewUp(int i){
        if (mBarEditTextLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBarEditTextLayout.getLayoutParams();
            // The margin is 395dp in pixels, plus i, minus the screen height, floored at 0. For
            // example, 1185 + 900 - 1920 gives 165px. The cast requires the bar's parent to be a
            // FrameLayout.
            params.setMargins(0, 0, 0, Math.max(((int) Utils.convertDpToPixel(395) + i - Utils.getHeightOfScreen()), 0));
            mBarEditTextLayout.setLayoutParams(params);
        }
    }

    public void notifyDataSetChanged() {
        if (mEventCommentsAdapter != null) {
            mEventCommentsAdapter.notifyDataSetChanged();
        }
    }

    /*****
     * LIFECYCLE
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_comments_window_layout, container, false);
        ButterKnife.bind(this, v);
        // Passing null still makes the root clickable, so taps on empty parts of the window are
        // consumed here and do not reach views behind it.
        v.setOnClickListener(null);
        initValue();

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Fails on a null field unless setInterface was called first.
        mEventFragmentCreatingApi18Interface.onViewCreated(TypeFragmentEvent.COMMENTS);
    }

    /*****
     * SETTERS
     */

    public void setInterface(EventFragmentCreatingApi18Interface eventFragmentCreatingApi18Interface) {
        mEventFragmentCreatingApi18Interface = eventFragmentCreatingApi18Interface;
    }

    public void setSendButton(boolean isReady) {
        if (isReady)
            mSendMessageButton.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_send_message_ready));
        else
            mSendMessageButton.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_send_message));
    }

    public void setSwipeToRefreshStopRefreshing() {
        if (mSwipeToRefreshComments != null)
            mSwipeToRefreshComments.setRefreshing(false);
    }

    public void setTextWatcher() {
        mEditTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change. Any character other than a newline or a space, tabs
                // included, makes the text sendable. The counter shows the raw length, whitespace
                // included.
                mReadyToSend = false;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) != '\n' && s.charAt(i) != ' ') {
                        mReadyToSend = true;
                    }
                }
                setSendButton(mReadyToSend);
                updateTextCounter(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void updateComments() {
        if (mEvent != null) {
            if (mEvent.getComments() != null) {
                // Rebuilds instead of merging, so the list returns to its top; nothing happens
                // before an event is shown.
                initializeCommentsAdapter(mEvent);
            }
        }
    }

    /******
     * BUTTONS
     */

    @OnClick(R.id.send_message_button)
    public void sendMessage() {
        // A skipped profile sees SkipInfoDialog. In BROWSE state, non-blank text is posted. Any
        // other state clears the text and shows a toast. Every path then hides the keyboard and
        // lowers the message bar.
        if (LokoPrefs.isSkiped()) {
            SkipInfoDialog.newInstance(ContextCompat.getColor(getContext(), R.color.default_loading)).show(getActivity().getSupportFragmentManager(), "dialog");
        } else if (EventFragmentControllerBasic.getActualState() == StateEvent.BROWSE) {
            if (mReadyToSend) {
                mSendMessageButton.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_send_message));
                // The icon reset and clearing happen before the server answers. The posted text is
                // trimmed, while mReadyToSend was judged on the untrimmed text.
                Comment commentToPost = createAddedComment(mEditTextMessage.getText().toString().trim());
                postComment(commentToPost);
                mEditTextMessage.setText("");
                updateTextCounter(0);
            }
        } else {
            mEditTextMessage.setText("");
            Toast.makeText(LokoApplication.getInstance(), getResources().getString(R.string.pick_pick), Toast.LENGTH_SHORT).show();
        }
        LokoApplication.hideKeyboard(getActivity());
        moveCommentsTextViewDown();
    }
}
