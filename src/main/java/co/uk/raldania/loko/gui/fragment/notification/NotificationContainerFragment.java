/*
 * Hosts a feed tab and a notifications tab in a pager under a toolbar, and keeps the activity's
 * navigation bar and drawer in step with whether this fragment is shown. onAttach takes the
 * controllers from a LokoActivity. onCreate either re-hides a restored hidden instance or sets up
 * navigation, and onCreateView binds the views and reports creation. onViewCreated builds the
 * toolbar, pager and tabs, jumping to notifications when badges are pending. mVisible is saved
 * with the instance state, updated in onHiddenChanged and gates every navigation change.
 */
package co.uk.raldania.loko.gui.fragment.notification;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.pagerAdapter.ViewPagerAdapter;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.loko.LokoFragmentLifecycleInterface;
import co.uk.raldania.loko.gui.interfaces.loko.LokoNavigationBarInterface;
import co.uk.raldania.loko.gui.interfaces.loko.LokoNavigationDrawerInterface;
import co.uk.raldania.loko.holder.FeedHolder;
import co.uk.raldania.loko.holder.NotificationsHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;
import co.uk.raldania.loko.widget.NotificationViewPager;

public class NotificationContainerFragment extends MainFragment {
    /**
     * The value stored under this key is mVisible, which is true while shown and defaults to true
     * when absent.
     */
    public static final String IS_NOTIFICATION_HIDE = "IsNotificationFragmentHide";
    @Bind(R.id.toolbar)
    LokoToolbar mToolbar;

    @Bind(R.id.tabs)
    TabLayout mTabLayoutNotification;

    @Bind(R.id.viewpager)
    NotificationViewPager mViewPagerNotification;

    /**
     * Kept from onCreateOptionsMenu so refreshToolbar can clear it; null until the menu is
     * created.
     */
    public Menu notificationMenu;

    private LokoFragmentLifecycleInterface mLokoFragmentLifecycleInterface;
    private LokoNavigationBarInterface mLokoNavigationBarInterface;

    ViewPagerAdapter mViewPagerAdapter;
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_NOTIFICATION;
    private LokoActivity mLokoActivity;


    private FeedFragment mFeedFragment;
    private NotificationFragment mNotificationFragment;

    /**
     * Navigation bar and drawer changes are applied only while this is true.
     */
    private boolean mVisible = true;


    /**
     * Caches the host on first use. A failed cast returns null and leaves the cache empty, so a
     * later call tries again.
     */
    private LokoActivity getLokoActivity() {
        if (mLokoActivity == null) {
            try {
                mLokoActivity = (LokoActivity) getActivity();
            } catch (Exception e) {
                return null;
            }
        }
        return mLokoActivity;
    }

    private LokoNavigationDrawerInterface mLokoNavigationDrawerInterface;

    /**
     * setupWithViewPager creates one tab per adapter page, titled from the adapter, and the
     * listener below switches the pager item itself on each selection.
     */
    private void initTabLayout(){
        mTabLayoutNotification.setupWithViewPager(mViewPagerNotification);
        mTabLayoutNotification.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab marks the pager's left side and the last its right. With the two
                // pages added, position 0 is left and position 1 (count - 1) is right.
                if(tab.getPosition()==0){
                    mViewPagerNotification.setSideLeft();
                }
                if(tab.getPosition()==mViewPagerAdapter.getCount()-1){
                    mViewPagerNotification.setSideRight();
                }
                mViewPagerNotification.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initToolbar() {
        // setElevation exists only from API 21 (Lollipop), hence the version check.
        getLokoActivity().setSupportActionBar(mToolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(0);
        }
    }

    /**
     * Order matters here: the pager adapter must exist before the tabs are linked to it and before
     * setCurrentTab looks up a page by title.
     */
    private void initToolbarTabHost()
    {
        initToolbar();
        initViewPager();
        initTabLayout();
        setCurrentTab();
    }

    private void initViewPager(){
        // The child fragment manager makes this fragment own both pages. The order of the
        // addFragment calls sets the tab order, with the feed first.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mFeedFragment = new FeedFragment();
        mNotificationFragment = new NotificationFragment();
        mViewPagerAdapter.addFragment(mFeedFragment, getString(R.string.tabFeedHeader));
        mViewPagerAdapter.addFragment(mNotificationFragment, getString(R.string.NotificationsTitle));
        mViewPagerNotification.setAdapter(mViewPagerAdapter);
    }

    @NonNull
    public static NotificationContainerFragment newInstance() {
        return new NotificationContainerFragment();
    }

    private void setCurrentTab(){
        // With pending badges, this opens the page whose title is the notifications title and
        // resets the count to 0, so the jump happens once per batch of badges.
        if (LokoPrefs.getBadgesNotificationsCount() > 0) {
            mViewPagerNotification.setCurrentItem(mViewPagerAdapter.getFragmentIdByTitle(getString(R.string.NotificationsTitle)));
            LokoPrefs.setBadgesNotificationsCount(0);
        }
    }

    /**
     * Acts only while visible: it disables the drawer and sets the bar for FRAGMENT_NOTIFICATION,
     * and skips either interface that onAttach did not supply.
     */
    private void setNavigationComponentsIfFragmentIsVisible() {
        if (mVisible) {
            if (mLokoNavigationDrawerInterface != null) {
                mLokoNavigationDrawerInterface.disableNavigationDrawer();
            }
            if (mLokoNavigationBarInterface != null) {
                mLokoNavigationBarInterface.setNavigationBar(getLokoActivity(), mFragmentEnum);
            }
        }
    }

    /**
     * On restore, an instance saved as hidden hides itself again in a new transaction and leaves
     * navigation alone. On a first creation it sets up navigation.
     */
    private void setVisibilityFragmentFromSavedStateAndSetNavigationComponents(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mVisible = savedInstanceState.getBoolean(IS_NOTIFICATION_HIDE, true);
            if (!mVisible) {
                getFragmentManager().beginTransaction().hide(this).commit();
            }

        } else {
            setNavigationComponentsIfFragmentIsVisible();
        }
    }
    /**
     * Sets both children to page 0 so their next OK result replaces the list, then requests page 0
     * from each holder. Both children must already exist, which they do only after onViewCreated
     * has run.
     */
    public void handleRetryInternetConnection(){
        NotificationsHolder notificationsHolder = NotificationsHolder.getInstance();
        mNotificationFragment.mCurrentPage = 0;
        notificationsHolder.downloadPagedNotifications(0);
        FeedHolder feedHolder = FeedHolder.getInstance();
        mFeedFragment.mCurrentPage = 0;
        feedHolder.downloadPagedFeeds(mFeedFragment.mCurrentPage);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves all three interfaces null. The host must therefore be a
        // LokoActivity, because onCreateView and onDestroyView call the lifecycle interface
        // directly.
        if (context instanceof LokoActivity) {
            mLokoFragmentLifecycleInterface = ((LokoActivity) context).getLokoActivityController();
            mLokoNavigationBarInterface = ((LokoActivity) context).getNavigationBarController();
            mLokoNavigationDrawerInterface = ((LokoActivity) context).getLokoActivityController();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().overridePendingTransition(R.anim.in_bottom_animation, R.anim.out_bottom_animation);
        setVisibilityFragmentFromSavedStateAndSetNavigationComponents(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Keeps the menu for refreshToolbar and empties it, so it holds no items here.
        notificationMenu = menu;
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Utils.setStatusBarColor(getLokoActivity(), ContextCompat.getColor(LokoApplication.getInstance(), R.color.colorPrimaryDark));
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notification_container, container, false);
        ButterKnife.bind(this, rootView);
        // Reports creation to the activity controller; onDestroyView reports the matching
        // destruction with the same enum.
        mLokoFragmentLifecycleInterface.onFragmentCreated(this, mFragmentEnum);
        setNavigationComponentsIfFragmentIsVisible();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLokoFragmentLifecycleInterface.onFragmentDestroyed((LokoActivity) getActivity(), mFragmentEnum);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming shown again reapplies the navigation settings; becoming hidden only updates the
        // flag.
        mVisible = !hidden;
        setNavigationComponentsIfFragmentIsVisible();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home goes back through the activity. Every item, home or not, is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            getLokoActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Sets the toolbar title. Any exception is sent to Crashlytics rather than thrown.
        try {
            if (getActivity() != null) {
                final String notificationsTitle = LokoApplication.getInstance().getString(R.string.activity_title);
                mToolbar.setTitle(notificationsTitle);
                getResources().getString(R.string.activity_title);
            }
        } catch (Exception ex) {
            Logger.sendCrashlyticsException(ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate hide a restored instance that was hidden when it was saved.
        outState.putBoolean(IS_NOTIFICATION_HIDE, mVisible);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns on menu callbacks, then builds the toolbar, pager and tabs now that the views are
        // bound.
        setHasOptionsMenu(true);
        initToolbarTabHost();
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored a menu.
     */
    public void refreshToolbar() {
        if (notificationMenu != null) {
            notificationMenu.clear();
        }
    }
}
