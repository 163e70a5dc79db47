/*
 * Shows notifications as a paged list fed by the NotificationsHolder singleton. onCreateView binds
 * the views and creates an adapter over an empty list. Unless LokoPrefs.isSkiped() is true, it
 * also wires scroll paging, swipe-to-refresh and the first display; skipped users get only the
 * placeholder. onResume and a manual refresh request page 0, scrolling near the end requests the
 * next page, and onEvent copies the holder's list into the adapter when a GetNotificationsState
 * arrives. mCurrentPage and mOldSize are shared by those paths to choose the next page and to
 * avoid requesting twice for the same list size.
 */
package co.uk.raldania.loko.gui.fragment.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.NotificationListAdapter;
import co.uk.raldania.loko.adapter.recycleView.NotificationListAdapter.NotificationViewHolder;
import co.uk.raldania.loko.communication.rest.task.DeleteNotificationTask;
import co.uk.raldania.loko.communication.rest.task.GetMarkNotificationAsRead;
import co.uk.raldania.loko.communication.state.GetNotificationsState;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.LogOutInterface;
import co.uk.raldania.loko.gui.interfaces.SwipeRefreshInterface;
import co.uk.raldania.loko.holder.NotificationsHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.notification.Notification;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.DividerItemDecoration;
import co.uk.raldania.loko.widget.NotificationRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends EventBusFragment implements LogOutInterface, SwipeRefreshInterface {
    private static final int ELEMENTS_FOR_PAGE = 20;
    /**
     * The scroll listener asks for another page once fewer than this many rows remain between the
     * first fully visible row and the end of the list.
     */
    private static final int ELEMENTS_REMAINING_BEFORE_NEXT_PAGE = 12;
    private static final String TAG = NotificationFragment.class.getName();
    @Bind(R.id.notification_container)
    LinearLayout mNotificationContainer;
    @Bind(R.id.progressbar1)
    ProgressBar mProgressBar;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @Bind(R.id.notification_list)
    NotificationRecyclerView mNotificationsRecycleView;
    @Bind(R.id.swipe_container_notifications)
    SwipeRefreshLayout mSwipeToRefreshNotifications;
    NotificationListAdapter mNotificationAdapter;
    LinearLayoutManager mLayoutManager;
    List<Notification> mNotifications;
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_NOTIFICATION;
    LokoActivity mLokoActivity;
    private Handler mHandler = new Handler();
    public int mCurrentPage = 0;
    private Runnable mRunRefreshListView;
    /**
     * List size at the last scroll-triggered page request. -1 never matches a real size, so after
     * a reset the next near-end scroll always requests a page.
     */
    int mOldSize = -1;

    public NotificationFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a LokoActivity; any other host makes this cast throw.
        mLokoActivity = (LokoActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!LokoPrefs.isSkiped()){
            mOldSize = -1;
            // Each resume clears mOldSize and restarts paging from page 0.
            NotificationsHolder.getInstance().downloadPagedNotifications(mCurrentPage = 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  LayoutInflater.from(getActivity()).inflate(R.layout.notification_layout,container,false);
        ButterKnife.bind(this,view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNotificationsRecycleView.setLayoutManager(mLayoutManager);
        mNotificationsRecycleView.addItemDecoration(new DividerItemDecoration(getActivity()));
        mSwipeToRefreshNotifications.setColorSchemeResources(R.color.first_gradient);
        // initValue must run first: it creates mNotifications and the adapter that
        // initValueIfNotSkipped and setPlaceHolder read.
        initValue();
        initValueIfNotSkipped();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message on mHandler, so none runs after
        // the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //ELEMENTS
    private void deleteNotification(long notificationId){
        new DeleteNotificationTask(notificationId).execute();
    }

    /**
     * Called by the touch interceptor with the row under the finger. When the adapter's active row
     * is a different row from the touched one, that active row's notification is deleted on the
     * server, dropped from the holder and removed from the adapter. It then returns true so the
     * RecyclerView consumes the gesture. Touching the active row itself, or having no active row,
     * returns false.
     */
    final boolean deleteNotification(View child, RecyclerView rv) {
        boolean result;
        NotificationViewHolder tag = (NotificationViewHolder) child.getTag();
        // Touching a row other than the currently active one removes the active row
        if(mNotificationAdapter.getActualView() != null
        && rv.getChildAdapterPosition(mNotificationAdapter.getActualView()) != rv.getChildAdapterPosition(child)){
            int position = rv.getChildAdapterPosition(mNotificationAdapter.getActualView());
            // The active view may not be bound to an adapter position; in that case nothing is
            // removed and the touch is not consumed.
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            long id = ((NotificationViewHolder)mNotificationAdapter.getActualView().getTag()).notificationId;
            deleteNotification(id);
            NotificationsHolder.getInstance().removeNotification(id);
            // The type is read from the adapter's list before removeRowById runs, while position
            // still points at the deleted notification.
            Logger.logFlurryEvent("Notifications_Removed", new String[][]{{"notification_type", String.valueOf(mNotificationAdapter.mNotifications.get(position).getNotificationType())}});
            mNotifications = new ArrayList<Notification>(NotificationsHolder.getInstance().getNotifications());
            // This only rebuilds mRunRefreshListView and does not post it; the adapter row is
            // removed directly on the next line.
            refreshListView();
            mNotificationAdapter.removeRowById(position);
            return true;
        }

        return false;
    }

    private  void displayNotifications(){
        // Copies the holder's list, so later changes to the holder's list do not reach the adapter
        // until the next swap.
        mNotifications = new ArrayList<Notification>(NotificationsHolder.getInstance().getNotifications());
        refreshListView();
        // refreshListView only builds the runnable; posting it here applies the swap and redraw on
        // the UI thread.
        getActivity().runOnUiThread(mRunRefreshListView);
    }


    final int getNumberOfFirstElement(){
        // LinearLayoutManager returns RecyclerView.NO_POSITION (-1) when no row is completely
        // visible.
        return mLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    private void initValue(){
        mNotifications = new ArrayList<>();
        mNotificationAdapter = new NotificationListAdapter(this,mNotifications);
        mNotificationsRecycleView.setAdapter(mNotificationAdapter);
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(LokoApplication.getInstance(), R.color.lloko_blue_100), PorterDuff.Mode.SRC_IN);
        setSwipeListener();
    }

    private void initValueIfNotSkipped(){
        if(!LokoPrefs.isSkiped()){
            initListView();
            initSwipeToRefreshLayout();
            displayNotifications();
        }else{
            // Skipped users see only the placeholder. With the empty list from initValue, the
            // empty-state container shows and pull-to-refresh stays off.
            setPlaceHolder();
            mSwipeToRefreshNotifications.setEnabled(false);

        }
    }

    private boolean isParentFragmentVisible() {
        return mLokoActivity != null && (isVisible());
    }

    private void markNotificationAsRead(long notificationId){
        new GetMarkNotificationAsRead(notificationId).execute();
    }



    private void refreshListView(){

        // The lambda reads mNotifications when it runs, not when it is built, so it swaps in
        // whichever list the field holds at that moment.
        mRunRefreshListView = () -> {
            mNotificationAdapter.swapList(mNotifications);
            mNotificationAdapter.notifyDataSetChanged();
            mNotificationsRecycleView.refreshDrawableState();
        };

    }

    private void setPlaceHolder(){
        mProgressBar.setVisibility(View.GONE);
        // An empty list shows the empty-state container on a mist background; otherwise the
        // container hides and the background is white. The progress bar is hidden in both cases.
        mNotificationContainer.setVisibility(mNotifications.isEmpty()?View.VISIBLE:View.GONE);
        mFragmentContainer.setBackgroundColor(getResources().getColor(mNotifications.isEmpty()? R.color.loko_white_mist_100 : android.R.color.white));
    }

    private void setSwipeListener(){
        mNotificationsRecycleView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // findChildViewUnder returns null when the touch is outside every row. The
                // resulting exception is swallowed, like any other exception from
                // deleteNotification, and the touch is not intercepted.
                View child = rv.findChildViewUnder(e.getX(),e.getY());
                try {
                    return deleteNotification(child,rv);
                } catch (Exception ignored) {

                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    @Override
    public void onLogOut() {
        Utils.onLogout(mLokoActivity);
    }






    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(@NonNull GetNotificationsState state) {
        if(state == GetNotificationsState.OK){
            mNotifications = new ArrayList<>(NotificationsHolder.getInstance().getNotifications());
            mNotificationAdapter.swapList(mNotifications);
            mNotificationAdapter.notifyDataSetChanged();
            stopRefreshing();
            // Derives the page from the list size: 20 items give 20/21 = 0 and 45 items give 45/21
            // = 2, so the next NEED_MORE or scroll request asks for page 1 or page 3.
            mCurrentPage = mNotifications.size()/(ELEMENTS_FOR_PAGE + 1);
        }else if(state == GetNotificationsState.NEED_MORE){
            // Fetches the next page at once, without waiting for a scroll.
            NotificationsHolder.getInstance().downloadPagedNotifications(++mCurrentPage);
        }
        else if(state == GetNotificationsState.ERROR){
            Toast.makeText(getActivity(),getString(R.string.internet_error),Toast.LENGTH_LONG).show();
            stopRefreshing();
        }
        // Runs for every state, so the progress bar is hidden and the empty-state view matches the
        // current list.
        setPlaceHolder();
    }

    @Override
    public int getTopRowVerticalPosition() {
        if(mNotificationsRecycleView!=null
                && mNotificationsRecycleView.getChildCount()!=0) {
            return getNumberOfFirstElement();
        }
        return 0;
    }

    public void cancelPushNotifications(Notification notification){
        try {
            final NotificationManager mNotifyMgr =
                    (NotificationManager) LokoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels the system notification whose integer ID is the hashCode of this
            // notification's ID string; a failure is only logged.
            mNotifyMgr.cancel(notification.getId().toString().hashCode());
        } catch (Exception e) {
          Logger.logInfo(TAG,"cant remove notification "+notification.getId() + " "+notification.getId().toString().hashCode());
        }
    }


    public void enableVerdicalScrolling(boolean enableVertical) {
        mNotificationsRecycleView.enableVersticleScroll(enableVertical);
        // Pull-to-refresh is allowed only when vertical scrolling is on, the first fully visible
        // row is position 0 and the user has not skipped.
        mSwipeToRefreshNotifications.setEnabled(enableVertical && getTopRowVerticalPosition() == 0 && !LokoPrefs.isSkiped());
    }

    @Override
    public void initListView() {
        mNotificationsRecycleView.addOnScrollListener( new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step shifts the activity's navigation bar by the vertical delta.
                mLokoActivity.getNavigationBarController().moveNavigationBarMargin(dy);
                mSwipeToRefreshNotifications.setEnabled(getTopRowVerticalPosition() == 0 && !LokoPrefs.isSkiped() );
                // Counts the rows from the first fully visible one to the end. For example, 20
                // rows with row 9 first visible gives 11, which is under 12, so the next page is
                // requested.
                int numberOfDisplayedElementsWithoutVisible = (mNotificationAdapter.mNotifications.size() - getNumberOfFirstElement());
                if(numberOfDisplayedElementsWithoutVisible < ELEMENTS_REMAINING_BEFORE_NEXT_PAGE
                && mNotifications.size() != mOldSize) {
                    // Recording the size makes later scrolls skip requests until mNotifications
                    // changes size, so the same page is not requested again while the user stays
                    // near the end.
                    mOldSize = mNotifications.size();
                    Logger.logFlurryEvent("Paged_Content", new String[][]{{"view", "notification_view"}});
                    NotificationsHolder.getInstance().downloadPagedNotifications(++mCurrentPage);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE ) {
                    // The navigation bar is only asked to animate once scrolling has stopped.
                    mLokoActivity.getNavigationBarController().animateIfNeeded();
                }
            }
        });
    }

    @Override
    public void initSwipeToRefreshLayout() {
        mSwipeToRefreshNotifications.setOnRefreshListener(()-> {
                Logger.logFlurryEvent("Manually refreshing views", new String[][]{{"view", "notification_view"}});
                // Resets to page 0 and clears mOldSize so a later scroll near the end can request
                // page 1 again. The spinner is stopped in onEvent on OK or ERROR.
                mSwipeToRefreshNotifications.setRefreshing(true);
                mOldSize = -1;
                NotificationsHolder.getInstance().downloadPagedNotifications(mCurrentPage = 0);
            }
        );
    }

    @Override
    public void stopRefreshing() {
        mSwipeToRefreshNotifications.setRefreshing(false);
    }

    public void setMarkNotificationAsRead(int position) {
        // position indexes mNotifications. The read flag is sent to the server and set locally,
        // then the list is redrawn on the UI thread.
        markNotificationAsRead(mNotifications.get(position).getId());
        mNotifications.get(position).setIsRead();
        refreshListView();
        getActivity().runOnUiThread(mRunRefreshListView);
    }


    public void goToActivity(Notification notification) {
        // The target activity class and the related fragment both come from the notification type;
        // each case below adds the extras for its screen and decides whether to start it.
        Intent i = new Intent(getActivity(),notification.getNotificationType().getClassType());
        i.putExtra("notificationId", notification.getId());
        i.putExtra("relatedFragment",notification.getNotificationType().getRelatedFragment());
        // Types not listed in the switch build the intent but start nothing.
        switch (notification.getNotificationType()) {
            case NEW_FOLLOWER:
            case FRIEND_REGISTERED:
                i.putExtra("profileId",notification.getAuthor().getUserId());
                startActivity(i);
                break;
            case EVENT_INVITE:
            case EVENT_NAME_CHANGE:
            case EVENT_PLACE_CHANGE:
            case EVENT_START_CHANGE:
            case EVENT_DESCRIPTION_CHANGE:
            case EVENT_DETAIL_CHANGE:
            case EVENT_REPORTED:
            case COMMENT_OWNER:
            case COMMENT_REPLAY:
            case COMMENT:
            case REPORT_PHOTO:
            case PHOTO_REMOVED_BY_ADMIN:
                // Event-related notifications need an event ID; without one only the
                // event_not_exist toast is shown and no activity starts.
                if(notification.getEventId() == null ){
                    Utils.prepareToast(getActivity(),getString(R.string.event_not_exist),Gravity.CENTER,(int)getResources().getDimension(R.dimen.padding_snackbar_height_with_navigation));
                }else{
                    i.putExtra("event_id",notification.getEventId());
                    i.putExtra("card_id",notification.getNotificationType().getTabToShow());
                    startActivity(i);
                }
                break;
            case SHARED_MAP:
                i.putExtra("preselectedMapsIds",String.valueOf(notification.getExtraMessage()));
                i.putExtra("profileId",notification.getAuthor().getUserId());
                startActivity(i);

                break;
            // Blocked or deleted events only show a toast, and the intent built above is dropped.
            case EVENT_BLOCKED:
            case EVENT_BLOCKED_FOR_OWNER:
            case EVENT_DELETED:
                Utils.prepareToast(getActivity(),getString(R.string.event_deleted),Gravity.CENTER,(int)getResources().getDimension(R.dimen.padding_snackbar_height_with_navigation));
                break;

        }


    }
}
