package co.uk.raldania.loko.gui.fragment.map.event;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.list.ParticipantExpandableListAdapter;
import co.uk.raldania.loko.adapter.list.ParticipantExpandableListAdapter.GroupItem;
import co.uk.raldania.loko.communication.event.GetPagedUserToInviteEvent;
import co.uk.raldania.loko.communication.rest.task.GetPagedUserToInviteTask;
import co.uk.raldania.loko.communication.rest.task.GetParticipantsTask;
import co.uk.raldania.loko.communication.rest.task.PostInvitationUserTask;
import co.uk.raldania.loko.communication.state.PostGeneralState;
import co.uk.raldania.loko.communication.state.RefreshEventState;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.map.EventFragmentBasic;
import co.uk.raldania.loko.gui.interfaces.map.event.child.EventFragmentChildInterface;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.Participant;
import co.uk.raldania.loko.model.user.app.UsersToInvite;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.ParticipantService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.AnimatedExpandableListView;
import co.uk.raldania.loko.widget.LokoToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an event's users in one of two modes. Browsing mode lists participants grouped by state,
 * taken from the event. Invite mode pages in users to invite, appends them to a single group, and
 * sends invitations for the checked ones.
 */
public class ParticipantListFragment extends MainFragment {

    private static final String TAG = ParticipantListFragment.class.getName();

    /**
     * Only the first newInstance puts ARG_FRIENDS and ARG_BROWSING, and only the second puts
     * ARG_TYPE. A missing key keeps the field default: isFollowers false, isBrowsing true, mType
     * null.
     */
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_FRIENDS = "is_friend";
    private static final String ARG_TYPE = "typeShow";
    private static final String ARG_BROWSING = "isBrowsing";

    /**
     * Pointer to parent activity attached function
     */
    private EventFragmentChildInterface mEventFragmentChildInterface;

    /**
     * Load list of Participants
     */
    @Bind(R.id.participant_list_view)
    AnimatedExpandableListView mParticipantListView;

    /**
     * Load list of Participants Adapter
     */
    private ParticipantExpandableListAdapter mAdapter;

    /**
     * Is shown Followers or Following
     */
    private boolean isFollowers;

    /**
     * Current Event
     */
    Event mCurrentEvent;

    /**
     * Fragment created to show list of participant of the type passed by param
     */
    private ParticipantState mType;

    /**
     * Toolbar of current fragment
     */
    @Bind(R.id.toolbar)
    LokoToolbar mToolbar;

    /**
     * Animated ProgressBar
     */
    @Bind(R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * Holder containing picture and text holder when the profile is empty
     */
    @Bind(R.id.no_element_holder_container)
    LinearLayout mHolderContainer;

    /**
     * Handler running the loading dots animation in the toolbar title
     */
    private Handler mFilterLoadingDots;

    /**
     * Number of listed users when the last page was requested
     */
    int mOldSize = -1;

    /**
     * Current page to show in list of users
     */
    int mCurrentPage;

    /**
     * Fragment have two main usage: the first is to show participant of a group
     * the second is a choiceDialog of use in action check
     * browsing identify what about 2 use
     */
    boolean isBrowsing = true;

    /**
     * Dialog to show during http call if finish
     */
    private ProgressDialog mProgressDialog;

    /**
     * True until the first invitation error has been shown
     */
    private boolean isFirstError = true;

    /**
     * Number of total invitation send
     */
    private int mActualSendInvitation = 0;

    /**
     * Number of correct invitation
     */
    private int mSuccessSendInvitation = 0;

    /**
     * Start object with value passed by param
     * @param eventId        Id of current event
     * @param friendFollower true if followers false if follow
     * @return new Instance about this fragment
     */
    @NonNull
    public static ParticipantListFragment newInstance(long eventId, boolean friendFollower, boolean isBrowsing) {
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_ID, eventId);
        args.putBoolean(ARG_FRIENDS, friendFollower);
        args.putBoolean(ARG_BROWSING, isBrowsing);
        ParticipantListFragment fragment = new ParticipantListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Start object with value passed by param
     * @param eventId Id of current event
     * @param type    Type to show into grouping items
     * @return new Instance about this fragment
     */
    @NonNull
    public static ParticipantListFragment newInstance(long eventId, ParticipantState type) {
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_ID, eventId);
        args.putSerializable(ARG_TYPE, type);
        ParticipantListFragment fragment = new ParticipantListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void attachInterface(MainFragment mainFragmentView) {
        // Only EventFragmentBasic parents supply the controller. Otherwise the interface stays
        // null, so every use of it is null-checked.
        if (mainFragmentView instanceof EventFragmentBasic) {
            mEventFragmentChildInterface = ((EventFragmentBasic) mainFragmentView).getController();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Later code calls methods on mCurrentEvent without a null check, so the event with
            // this id must already be in EventsNewHolder.
            mCurrentEvent = EventsNewHolder.getInstance().getEvent(getArguments().getLong(ARG_EVENT_ID));
            if (getArguments().containsKey(ARG_FRIENDS)) {
                isFollowers = getArguments().getBoolean(ARG_FRIENDS);
            }
            if (getArguments().containsKey(ARG_TYPE)) {
                mType = (ParticipantState) getArguments().getSerializable(ARG_TYPE);
            }
            if (getArguments().containsKey(ARG_BROWSING)) {
                isBrowsing = getArguments().getBoolean(ARG_BROWSING);
            }
        }

        // Page 0 is the first request. The scroll listener increments the page before each later
        // request, so paging continues at 1, 2 and so on.
        mCurrentPage = 0;
        // Created once here and reused by showProgressDialog for every invitation batch.
        mProgressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mEventFragmentChildInterface = null;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Cleared so no menu items from the host show while this fragment is visible.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Hide the soft keyboard before the menu item is handled.
        View v = getActivity().getCurrentFocus();
        if (null != v) {
            InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onPrepareOptionsMenu runs, which also refreshes the toolbar title.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        if (mEventFragmentChildInterface != null) {
            mEventFragmentChildInterface.onChildFragmentCreated(this, FragmentEnum.FRAGMENT_PARTICIPANT_INVITEE);
        }

        final View contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_structured_holder, container, false);
        // Must come before initToolbar and initView, which use the bound fields.
        ButterKnife.bind(this, contentView);

        initToolbar();

        initView();
        mAdapter = new ParticipantExpandableListAdapter(getActivity(), EventService.getSubcategoryFromEvent(mCurrentEvent).getCategory().getEventColor(), isBrowsing, mCurrentEvent);

        mParticipantListView.setAdapter(mAdapter);

        // Runs after setAdapter because every branch swaps data into mAdapter.
        generateExpandableListView();
        setParticipantListViewOnScrollListener();
        // Returning true consumes the click so the default expand is skipped. The group toggles
        // with animation instead.
        mParticipantListView.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            if (mParticipantListView.isGroupExpanded(groupPosition)) {
                mParticipantListView.collapseGroupWithAnimation(groupPosition);
            } else {
                mParticipantListView.expandGroupWithAnimation(groupPosition);
            }
            return true;
        });
        // In invite mode group 0 is still empty here, so expansion happens later in
        // addNewUserToList.
        expandFirstGroupIfNeeded();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFilterLoadingDots != null) {
            mFilterLoadingDots.removeCallbacksAndMessages(null);
        }
        if (mEventFragmentChildInterface != null) {
            mEventFragmentChildInterface.onChildFragmentDestroyed(FragmentEnum.FRAGMENT_PARTICIPANT_INVITEE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.clear();
        updateToolbarTitle();
    }

    /**
     * Initialize toolbar of current fragment
     */
    private void initToolbar() {
        if (mEventFragmentChildInterface != null && mToolbar != null) {
            mEventFragmentChildInterface.setCustomToolbar(mToolbar);
        }
    }

    /**
     * Initialize view inside layout file
     */
    private void initView() {
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(LokoApplication.getInstance(), R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        if (isBrowsing) {
            mProgressBar.setVisibility(View.GONE);
            mParticipantListView.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mParticipantListView.setVisibility(View.GONE);
        }
    }

    /**
     * Handler for manage on scroll vertical listview for calculate if need to charge more users
     */
    private void setParticipantListViewOnScrollListener() {
        mParticipantListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Prefetch condition. For example, with 40 rows and 10 visible it fires once the
                // first visible row is past 20.
                if (firstVisibleItem > totalItemCount - (visibleItemCount * 2)) {
                    // Invite mode only. A new page is requested only when the child count differs
                    // from the count at the last request. A page that adds no users leaves the
                    // count unchanged, which stops further requests.
                    if (geAllGroupCount() != mOldSize && !isBrowsing) {
                        showLoadingIndicator();
                        new GetPagedUserToInviteTask(mCurrentEvent.getId(), ++mCurrentPage).execute();
                        mOldSize = geAllGroupCount();
                    }
                }
            }
        });
    }

    /**
     * Return size of all group
     * @return integer about size of all group
     */
    final int geAllGroupCount() {
        // Counts children across all groups, not groups. For example, groups of 3 and 5 give 8.
        int number = 0;
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            number += mAdapter.getGroup(i).participants.size();
        }
        return number;
    }

    /**
     * Call set data to generate list itself
     */
    private void generateExpandableListView() {
        // If mType is set, the list shows that state split into two groups. Otherwise browsing
        // shows one group per state, and invite mode shows one group filled by paged requests.
        if (mType != null) {
            generateExpandableListForType();
        } else {
            if (isBrowsing) {
                generateExpandableListMore();
            } else {
                generateExpandableListForInvite();
                showLoadingIndicator();
                long eventId = mCurrentEvent.getId();
                mCurrentPage = 0;
                mOldSize = -1;
                new GetPagedUserToInviteTask(eventId, mCurrentPage).execute();
            }
        }
    }

    /**
     * Prepare expandable list item in case of group invitee contact friend
     */
    private void generateExpandableListForInvite() {
        // A single group, because addNewUserToList always appends to group 0.
        List<GroupItem> items = new ArrayList<>();

        GroupItem item = new GroupItem();
        item.participants = new ArrayList<>();
        item.title = getString(R.string.actib_dialog_title_friends);

        items.add(item);
        mAdapter.swapData(items);
    }

    /**
     * Prepare expandable list item in case of group members
     */
    private void generateExpandableListForType() {
        List<GroupItem> items = new ArrayList<>();

        // The same state is queried twice with the flag true, then false. Groups with no
        // participants are left out.
        GroupItem item = generateGroupItem(mType, true, R.string.group_title_bold);
        if (item != null) {
            items.add(item);
        }
        GroupItem item2 = generateGroupItem(mType, false, R.string.group_title_other);
        if (item2 != null) {
            items.add(item2);
        }

        mAdapter.swapData(items);
    }

    /**
     * Prepare expandable list item in case of group friends
     */
    private void generateExpandableListMore() {
        List<GroupItem> items = new ArrayList<>();
        // Group order is checked in, going, might going. Not going and pending are added only for
        // events that are not past, and empty groups are dropped.
        GroupItem item = generateGroupItem(ParticipantState.CHECKED_IN, isFollowers, ParticipantState.CHECKED_IN.getResources());
        if (item != null) {
            items.add(item);
        }

        GroupItem item2 = generateGroupItem(ParticipantState.GOING, isFollowers, ParticipantState.GOING.getResources());
        if (item2 != null) {
            items.add(item2);
        }

        GroupItem item3 = generateGroupItem(ParticipantState.MIGHT_GOING, isFollowers, ParticipantState.MIGHT_GOING.getResources());
        if (item3 != null) {
            items.add(item3);
        }

        if (!mCurrentEvent.isPast()) {
            GroupItem item4 = generateGroupItem(ParticipantState.NOT_GOING, isFollowers, ParticipantState.NOT_GOING.getResources());
            if (item4 != null) {
                items.add(item4);
            }
            GroupItem item5 = generateGroupItem(ParticipantState.PENDING, isFollowers, ParticipantState.PENDING.getResources());
            if (item5 != null) {
                items.add(item5);
            }
        }
        mAdapter.swapData(items);
    }

    /**
     * Generate single Group view
     * @param state      Actual sub type show inside group
     * @param isBold     Filter flag passed to the participant lookup
     * @param idResource Id of resource string to show
     * @return object representing the single group, or null when it has no participants
     */
    private GroupItem generateGroupItem(ParticipantState state, boolean isBold, int idResource) {
        GroupItem item;

        item = new GroupItem();

        // Each participant is converted to a UsersToInvite that keeps the participant's following
        // flag. Returns null when there are none, and callers skip null, so empty groups are never
        // shown.
        List<Participant> userPersons = new ArrayList<>(ParticipantService.getParticipantByState(mCurrentEvent, state, isBold));
        if (userPersons.isEmpty()) {
            item = null;
        } else {
            List<UsersToInvite> childList = new ArrayList<>();
            for (Participant user : userPersons) {
                UsersToInvite user2 = new UsersToInvite(user.getUser());
                user2.setFollowingBack(user.isFollowing());
                childList.add(user2);
            }
            item.participants = childList;
            // The title is formatted with the count. For example, 4 participants passes 4 to the
            // resource.
            item.title = getString(idResource, userPersons.size());
        }

        return item;
    }

    /**
     * Handler for charge more page of user
     * @param getPagedUserToInviteEvent Result of the paged users request
     */
    public void onEvent(@NonNull GetPagedUserToInviteEvent getPagedUserToInviteEvent) {
        // Expects showLoadingIndicator to have run for this request; otherwise the handler is
        // still null.
        mFilterLoadingDots.removeCallbacksAndMessages(null);

        // Resets the title so no loading dots remain.
        updateToolbarTitle();
        // Only OK adds users. Any other state just ends loading and shows whatever is already
        // listed.
        switch (getPagedUserToInviteEvent.getTaskState()) {
            case OK:
                addNewUserToList(getPagedUserToInviteEvent.getUsers());
                break;
            default:
                break;
        }
        mProgressBar.setVisibility(View.GONE);
        // Shows either the list or the empty-state holder, never both.
        mParticipantListView.setVisibility(isAtLeastOneElementInList() ? View.VISIBLE : View.GONE);
        mHolderContainer.setVisibility(isAtLeastOneElementInList() ? View.GONE : View.VISIBLE);
    }

    public boolean isAtLeastOneElementInList() {
        for (int i = 0; i < geAllGroupCount(); i++) {
            if (mAdapter.getGroup(i).participants.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Add new page of users and show it into show group adapter
     * @param users List of users to show into adapter
     */
    private void addNewUserToList(List<UsersToInvite> users) {
        // Copies each user, keeping the following-back and invited flags, before adding it to the
        // list.
        List<UsersToInvite> users2 = new ArrayList<>();
        for (UsersToInvite user : users) {
            UsersToInvite user2 = new UsersToInvite(user);
            user2.setFollowingBack(user.isFollowingBack());
            user2.setInvited(user.isInvited());
            users2.add(user2);
        }

        // Relies on group 0 existing, which generateExpandableListForInvite creates.
        mAdapter.getGroup(0).participants.addAll(users2);
        mAdapter.notifyDataSetChanged();
        expandFirstGroupIfNeeded();
        mAdapter.notifyGroupExpanded(0);
    }

    /**
     * Check if group is visible and expand it
     */
    private void expandFirstGroupIfNeeded() {
        if (mAdapter.getGroupCount() > 0 && !mAdapter.getGroup(0).participants.isEmpty() && !mParticipantListView.isGroupExpanded(0)) {
            mParticipantListView.expandGroupWithAnimation(0);
        }
    }

    /**
     * Show loading text animation
     */
    final void showLoadingIndicator() {
        // Cancels any running dots animation so two never write to the title at once.
        if (mFilterLoadingDots != null) {
            mFilterLoadingDots.removeCallbacksAndMessages(null);
        }
        // The title is reset before it is read, so the dots are added to the plain title rather
        // than to one already carrying dots.
        updateToolbarTitle();
        mFilterLoadingDots = Utils.initLoadingDots(mToolbar, mToolbar.getTitle().toString(), 1);
    }

    /**
     * Count invitation results and close the dialog once every selected user has been answered
     * @param postGeneralState Result state of an invitation request
     */
    public void onEvent(@NonNull PostGeneralState postGeneralState) {
        // Every answer, success or failure, is counted. Only the first error of either kind shows
        // a toast; later errors are silent.
        switch (postGeneralState) {
            case OK_INVITE_USER:
                mCurrentEvent.setInvitedCount(mCurrentEvent.getInvitedCount() + 1);
                mSuccessSendInvitation++;
                break;
            case ERROR_INVITE_USER:
                if (isFirstError) {
                    Toast.makeText(LokoApplication.getInstance(), getString(R.string.error), Toast.LENGTH_SHORT)
                            .show();
                }
                isFirstError = false;
                break;
            case ERROR_FORBIDDEN_INVITE_USER:
                if (isFirstError) {
                    Toast.makeText(LokoApplication.getInstance(), getString(R.string.unfollow_message), Toast.LENGTH_SHORT)
                            .show();
                }
                isFirstError = false;
                break;
        }
        // The dialog closes when the answer count equals the number of checked users. For example,
        // 3 checked with 2 OK and 1 error closes after the third answer and reports 2.
        mActualSendInvitation++;
        if (mActualSendInvitation == mAdapter.getCheckedFriendId()
                .size()) {
            hideProgressBar();
        }
    }

    /**
     * Close progressBar nad show toast message
     */
    private void hideProgressBar() {
        // Reloads participants and broadcasts a refresh so other screens pick up the new
        // invitations.
        new GetParticipantsTask(mCurrentEvent).execute();
        LokoApplication.getEventBus()
                .post(RefreshEventState.REFRESH_INVITE);
        mProgressDialog.dismiss();
        // The success count both picks the plural form and fills the message.
        Toast.makeText(LokoApplication.getInstance(), getResources().getQuantityString(R.plurals.thirdtab_notification_invite, mSuccessSendInvitation, mSuccessSendInvitation), Toast.LENGTH_SHORT)
                .show();
        mAdapter.getCheckedFriendId()
                .clear();
        // Leaves the screen once the batch is reported.
        getActivity().onBackPressed();
    }

    /**
     * Call PostInvitationUserTask for all about id selected
     * inside group adapter
     */
    public void sendInvitationToFriends() {
        // The non-cancelable dialog stays up until every PostGeneralState answer is counted. One
        // task is started per checked id.
        showProgressDialog();
        Logger.logFlurryEvent("Event_Participants_Invited", new String[][]{{"count", String.valueOf(mAdapter.getCheckedFriendId()
                .size())}});
        for (Long id : mAdapter.getCheckedFriendId()) {
            new PostInvitationUserTask(mCurrentEvent.getId(), id).execute();
        }
    }

    /**
     * Show progressBat during the operation
     * of invite user
     */
    public void showProgressDialog() {
        mProgressDialog.setMessage(getString(R.string.progress_dialog_invite_friends));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Check if send button is pushable
     * @return true if active
     */
    public boolean isCanSendInvitation() {
        // Sending is allowed only with at least one user checked and the controller in BROWSE
        // state.
        return !mAdapter.getCheckedFriendId()
                .isEmpty() && EventFragmentControllerBasic.getActualState() == StateEvent.BROWSE;
    }

    /**
     * Update value of the toolbar title to show
     */
    public void updateToolbarTitle() {
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setTitleTextColor(Color.WHITE);
        // With no mType, the title is attending (followers and browsing), following_back
        // (followers, not browsing), or the invitees title. With mType set, the state's resource
        // is formatted with 0 and its last three characters are dropped.
        mToolbar.setTitle(mType == null ? getString(isFollowers ? isBrowsing ? R.string.attending : R.string.following_back : R.string.participant_invitees_title) : getString(mType.getResources(), 0).substring(0, getString(mType.getResources(), 0).length() - 3));
        mToolbar.setToolbarColor(EventService.getSubcategoryFromEvent(mCurrentEvent).getCategory().getEventColor());
    }
}
