/*
 * Shows the user's own feed as a paged vertical list with pull-to-refresh. onCreateView binds the
 * views, clears FeedHolder's cache, asks for page 0 and then wires up the adapter, the scroll
 * paging and the refresh listener. Downloaded pages arrive as GetOwnFeedEvent in onEvent. A page-0
 * result replaces the holder's feeds and any later page is appended; the result is then copied
 * into mFeeds and handed to the adapter. The scroll listener, the refresh listener and onEvent
 * share mCurrentPage and mOldSize, and mOldSize blocks a new page request until the list size
 * changes.
 */
package co.uk.raldania.loko.gui.fragment.notification;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.FeedAdapter;
import co.uk.raldania.loko.communication.event.GetOwnFeedEvent;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.SwipeRefreshInterface;
import co.uk.raldania.loko.holder.FeedHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.feed.Feed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedFragment extends EventBusFragment implements SwipeRefreshInterface {

    private static final String TAG = FeedFragment.class.getName();
    /**
     * The scroll listener asks for the next page when fewer than 4 adapter items lie from the
     * first fully visible item to the end. For example, 20 items with the first visible at index
     * 17 gives 20 - 17 = 3 < 4, so a request goes out.
     */
    private static final int ELEMENTS_REMAINING_BEFORE_NEXT_PAGE = 4;

    @Bind(R.id.notificationRecyclerView)
    RecyclerView mFeedRecycleView;

    @Bind(R.id.notificationsPlaceholder)
    LinearLayout mFeedPlaceholder;

    @Bind(R.id.content)
    FrameLayout mFragmentContainer;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeToRefreshFeed;

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    List<Feed> mFeeds;
    FeedAdapter mFeedAdapter;
    LokoActivity mLokoActivity;
    /**
     * Like LinearLayoutManager, this returns -1 when no item is fully visible. mLayoutManager must
     * already be set in onCreateView.
     */
    final int getNumberOfFirstElement() {
        return mLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_NOTIFICATION;

    private LinearLayoutManager mLayoutManager;

    /**
     * Index of the last page requested. It is public so NotificationContainerFragment can reset it
     * to 0 on a connection retry.
     */
    public int mCurrentPage = 0;

    private Handler mHideNaviBarHandler = new Handler();
    /**
     * Feed count at the time the last next-page request went out. -1 never equals a list size, so
     * with -1 the first scroll near the end always requests. It is reset on a fresh view, a
     * refresh and an error.
     */
    int mOldSize = -1;

    /**
     * Returns 0 when there is no list or it has no children, otherwise the first fully visible
     * index. Pull-to-refresh is enabled only when this is 0, so -1 (no item fully visible) keeps
     * it disabled.
     */
    @Override
    public int getTopRowVerticalPosition() {
        if (mFeedRecycleView == null || mFeedRecycleView.getChildCount() == 0) {
            return 0;
        } else {
            return getNumberOfFirstElement();
        }
    }

    /**
     * Takes its own copy of the holder's feeds for the adapter. It must run after ButterKnife.bind
     * because it touches bound views, and it also installs the scroll and refresh listeners.
     */
    private void initValue(){
        mFeeds = new ArrayList<>(FeedHolder.getInstance().getFeeds());
        mFeedAdapter = new FeedAdapter(mFeeds, mLokoActivity);
        mFeedRecycleView.setAdapter(mFeedAdapter);
        // SRC_IN keeps the spinner drawable's shape and replaces its colour with colorDark.
        mProgressBar.getIndeterminateDrawable().setColorFilter((ContextCompat.getColor(LokoApplication.getInstance(), R.color.colorDark)), PorterDuff.Mode.SRC_IN);
        initListView();
        initSwipeToRefreshLayout();
    }

    private boolean isParentFragmentVisible() {
        return mLokoActivity != null &&
                mLokoActivity.getLokoActivityController().isFragmentNotificationVisible();
    }

    private Handler mHandler = new Handler();

    /**
     * An empty list shows the placeholder on a colorLight background; otherwise the placeholder is
     * hidden and the background is white. The progress bar is hidden in both cases.
     */
    private void setPlaceHolder() {
        mProgressBar.setVisibility(View.GONE);
        mFeedPlaceholder.setVisibility(mFeeds.isEmpty() ? View.VISIBLE : View.GONE);
        mFragmentContainer.setBackgroundColor(getResources().getColor(mFeeds.isEmpty() ? R.color.colorLight : android.R.color.white));
    }

    @Override
    public void initListView() {
        mFeedRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE, so the navigation bar is settled
                // once scrolling stops.
                if (newState == 0) {
                    mLokoActivity.getNavigationBarController().animateIfNeeded();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is passed on so the navigation bar margin follows each scroll step.
                mLokoActivity.getNavigationBarController().moveNavigationBarMargin(dy);

                // Refresh is allowed only at the top of the list and only while
                // LokoPrefs.isSkiped() is false.
                mSwipeToRefreshFeed.setEnabled(getTopRowVerticalPosition() == 0 && !LokoPrefs.isSkiped());
                // Request the next page once only a few items remain below the first visible one
                if ((mFeedAdapter.getItemCount() - getNumberOfFirstElement()) < ELEMENTS_REMAINING_BEFORE_NEXT_PAGE && mFeeds.size() != mOldSize) {
                    // Recording the size blocks later scroll events until a page changes mFeeds'
                    // size. For example, at 20 items this sets mOldSize to 20, and further
                    // scrolling requests nothing until the list grows.
                    mOldSize = mFeeds.size();
                    Logger.logFlurryEvent("Paged_Content", new String[][]{{"view", "notification_view"}});
                    // The pre-increment fetches the page after the last one requested.
                    FeedHolder.getInstance().downloadPagedFeeds(++mCurrentPage);
                }
            }
        });
    }

    @Override
    public void initSwipeToRefreshLayout() {
        // Paging restarts at page 0, so onEvent swaps the list instead of appending to it.
        mSwipeToRefreshFeed.setOnRefreshListener(() -> {
            Logger.logFlurryEvent("Manually refreshing views", new String[][]{{"view", "notification_view"}});
            mSwipeToRefreshFeed.setRefreshing(true);
            FeedHolder feedHolder = FeedHolder.getInstance();
            mCurrentPage = 0;
            mOldSize = -1;
            feedHolder.downloadPagedFeeds(mCurrentPage);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a LokoActivity. The scroll
        // listener and the adapter both use this reference.
        mLokoActivity = (LokoActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message queued on mHandler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no activity once detached; isParentFragmentVisible treats
        // null as not visible.
        mLokoActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notification_list, container, false);
        ButterKnife.bind(this, rootView);
        // The cache is cleared and the counters reset before page 0 is requested, so the first OK
        // result replaces the list. initValue copies whatever the holder has at that moment, and
        // the requested page reaches the list through onEvent.
        FeedHolder.getInstance().clearCache();
        FeedHolder feedHolder = FeedHolder.getInstance();
        mCurrentPage = 0;
        mOldSize = -1;
        feedHolder.downloadPagedFeeds(0);
        // The layout manager must be set before initValue, because its scroll listener reads
        // positions from it.
        mLayoutManager = new LinearLayoutManager(mLokoActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFeedRecycleView.setLayoutManager(mLayoutManager);
        mSwipeToRefreshFeed.setColorSchemeResources(R.color.colorDark);
        initValue();
        return rootView;
    }

    /**
     * Acts on OK, NEED_MORE and ERROR; any other state changes nothing.
     */
    public void onEvent(@NonNull GetOwnFeedEvent getOwnFeedEvent) {
        switch (getOwnFeedEvent.getState()) {
            case OK:
                // Page 0 (a first load or a refresh) replaces the holder's feeds and later pages
                // are appended. The fragment then takes a fresh copy for the adapter.
                if(mCurrentPage == 0) {
                    FeedHolder.getInstance().swapFeeds(Arrays.asList(getOwnFeedEvent.getOwnFeedResponse().getFeed()));
                }
                else{
                    FeedHolder.getInstance().addFeeds(Arrays.asList(getOwnFeedEvent.getOwnFeedResponse().getFeed()));
                }
                mFeeds = new ArrayList<>(FeedHolder.getInstance().getFeeds());
                Logger.logInfo(TAG + " feedSize",  mFeeds.size() + " ");
                mFeedAdapter.swapList(mFeeds);
                // The placeholder and background are recomputed from the new list, and then both
                // spinners stop.
                setPlaceHolder();
                stopRefreshing();
                break;
            case NEED_MORE:
                FeedHolder feedHolder = FeedHolder.getInstance();
                // The next page is requested immediately, without waiting for a scroll; mOldSize
                // is left unchanged.
                mCurrentPage = mCurrentPage + 1;
                feedHolder.downloadPagedFeeds(mCurrentPage);
                break;
            case ERROR:
                // On error the current list and the placeholder state are left unchanged; the
                // spinners stop, and the failed page is asked for again on the next scroll.
                mCurrentPage--;
                // For example, a failed page 3 leaves mCurrentPage at 2 and mOldSize at -1, so the
                // next scroll near the end requests page 3 again.
                mOldSize = -1;
                stopRefreshing();
                Logger.logError(TAG + " onEvent Error", "GetOwnFeedEvent");
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void stopRefreshing() {
        mProgressBar.setVisibility(View.GONE);
        mSwipeToRefreshFeed.setRefreshing(false);
    }
}
