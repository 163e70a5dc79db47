/*
 * Shows a vertical RecyclerView list of people in one of two modes, chosen by which activity the
 * fragment is attached to. Under RegisterActivity it shows the contact list already held by that
 * activity, then its suggested followers, and a "next" menu item steps between them and ends
 * registration. Under LokoActivity it starts a PostFetchFriendsTask for phone contacts (standard
 * accounts) or Facebook friends (other account types), shows a spinner, and fills the list when a
 * PostFetchFriendsEvent arrives. onAttach has to run before onCreateView, because it sets the mode
 * flag and the activity reference that the view setup reads.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.SuggestedFollowersAdapter;
import co.uk.raldania.loko.adapter.recycleView.UsersAdapter;
import co.uk.raldania.loko.communication.event.PostFetchFriendsEvent;
import co.uk.raldania.loko.communication.rest.task.PostFetchFriendsTask;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.login.RegisterActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.profile.ProfileFragment;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.user.app.SuggestedFollower;
import co.uk.raldania.loko.model.user.app.UserContact;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

import java.util.List;

public class ContactsFragment extends MainFragment {
    private final static String TAG = ContactsFragment.class.getName();
    /**
     * Identifies this screen to the profile controller when it reports creation and destruction.
     */
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_CONTACTS;

    /**
     * ButterKnife fills these three views in onCreateView, so they are null before the view
     * exists.
     */
    @Bind(R.id.recycle_view_followers)
    RecyclerView mFollowersList;
    @Bind(R.id.toolbar_actionbar)
    LokoToolbar mToolbar;
    @Bind(R.id.placeholder_fb)
    LinearLayout mFbPlaceholder;

    LinearLayoutManager mLayoutManager;
    /**
     * True while the list shows suggested followers; the next "next" press then finishes
     * registration instead of switching lists.
     */
    private boolean isSecondStep;
    /**
     * Created only when attached to a LokoActivity, the only mode that starts a fetch.
     */
    private ProgressDialog mProgressDialog;
    private LokoActivity mLokoActivity;
    private RegisterActivity mRegisterActivity;
    /**
     * Set only in onAttach for a RegisterActivity host; every later branch picks its mode from
     * this flag.
     */
    private boolean mIsSettingProfile = false;
    private ProfileChildFragmentInterface mProfileChildFragmentInterface;

    /**
     * In registration mode the title follows the same empty-contacts test as
     * initializeContactsWhileSettingProfile, so the title matches the list shown.
     */
    private void initToolbar() {
        if (mIsSettingProfile) {
            if (mRegisterActivity.getContactsList().size() > 0 ) {
                mToolbar.setTitle(getString(R.string.contacts_title));
            } else {
                mToolbar.setTitle(getString(R.string.suggested));
            }
            mRegisterActivity.setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(null);
        } else {
            mLokoActivity.setSupportActionBar(mToolbar);
            mToolbar.setTitle(getString(R.string.contacts_title));
            mToolbar.setNavigationIcon(R.drawable.ic_menu);
        }
    }

    /**
     * Selects the list from the response by the stored account type. In registration mode the list
     * already shown is kept, but an empty result still reveals the placeholder, which is never
     * hidden again here.
     */
    public void onEvent(PostFetchFriendsEvent event) {
        List<UserContact> contactList;
        switch (event.getState()) {
            case OK:
                if (AccountType.getAccountTypeByName(LokoPrefs.getProfileType()) == AccountType.STANDARD_ACCOUNT) {
                    contactList = event.getResponse().getPhoneContacts();
                } else {
                    contactList = event.getResponse().getFbFriends();
                }
                Logger.logInfo(TAG + " PostFetchFriendsEvent", contactList.size() + " ");
                if (!mIsSettingProfile) {
                    setRecycleViewContactsAdapter(contactList);
                }
                if(contactList.isEmpty()) {
                    mFbPlaceholder.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                Logger.logError(TAG, "ERROR PostFetchFriendsEvent");
                break;
        }
        // Dismissed after both OK and ERROR, because the dialog is non-cancelable and nothing else
        // closes it while the view lives.
        mProgressDialog.dismiss();
    }

    /**
     * The account type stored in preferences decides between phone contacts and Facebook friends.
     */
    private void initializeContactsWhileSearchingContacts() {

        if (AccountType.getAccountTypeByName(LokoPrefs.getProfileType()) == AccountType.STANDARD_ACCOUNT) {
            initializeContactsWhileSearchingFriendsFromContacts();
        } else {
            initializeContactsWhileSearchingFacebookFriends();
        }
    }
    /**
     * Without a Facebook token nothing is fetched and no dialog appears, so the list stays empty.
     */
    private void initializeContactsWhileSearchingFacebookFriends() {
        if (LokoPrefs.getFacebookToken() != null) {
            new PostFetchFriendsTask().execute();
            showProgressDialog();
        }
    }

    /**
     * The device contacts are read and sent only when requestPermissionIfNeeded returns false;
     * when it returns true, neither the fetch nor the dialog starts from this call.
     */
    private void initializeContactsWhileSearchingFriendsFromContacts() {
    if (!Utils.requestPermissionIfNeeded(getActivity(), Manifest.permission.READ_CONTACTS,
            R.string.contacts_permission_rationale, 8)) {
            new PostFetchFriendsTask(Utils.getContactList(getActivity().getContentResolver())).execute();
            showProgressDialog();
        }
    }

    /**
     * With no contacts, the list jumps straight to suggested followers and is marked as the second
     * step. For example, an empty contact list sets isSecondStep to true, so the first "next"
     * press calls startLokoActivity.
     */
    private void initializeContactsWhileSettingProfile() {
       isSecondStep =  (mRegisterActivity.getContactsList().isEmpty());
        if (isSecondStep) {
            setRecycleViewSuggestedFollowersAdapter(mRegisterActivity.getSuggestedFollowersList());
        } else {
            setRecycleViewContactsAdapter(mRegisterActivity.getContactsList());
        }
    }

    @NonNull
    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    /**
     * A new vertical LinearLayoutManager is attached each time the adapter is swapped, as happens
     * when "next" replaces the contacts with suggestions.
     */
    private void setRecycleViewAdapter(RecyclerView.Adapter adapter) {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFollowersList.setLayoutManager(mLayoutManager);
        mFollowersList.setAdapter(adapter);
    }

    private void setRecycleViewContactsAdapter(List<UserContact> contacts) {
        RecyclerView.Adapter adapter  = new UsersAdapter(contacts, getActivity());
        setRecycleViewAdapter(adapter);
    }

    private void setRecycleViewSuggestedFollowersAdapter(List<SuggestedFollower> suggestedFollowers) {
        RecyclerView.Adapter adapter = new SuggestedFollowersAdapter(suggestedFollowers, getActivity());
        setRecycleViewAdapter(adapter);
    }

    /**
     * Only a ProfileFragment supplies a controller; any other fragment leaves the current
     * reference unchanged.
     */
    @Override
    public void attachInterface(MainFragment fragment) {
        if(fragment instanceof ProfileFragment) {
            mProfileChildFragmentInterface = ((ProfileFragment)fragment).getProfileChildFragmentsController();
        }
    }

    /**
     * A host that is neither activity leaves both references null and the mode false.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LokoActivity) {
            mLokoActivity = (LokoActivity) context;
        } else if (context instanceof RegisterActivity) {
            mRegisterActivity = (RegisterActivity) context;
            mIsSettingProfile = true;
        }
    }

    /**
     * Registration mode adds the "next" item; otherwise the menu is cleared, removing entries that
     * other parts added.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {

        if (mIsSettingProfile) {
            inflater.inflate(R.menu.menu_next, menu);
        } else {
            menu.clear();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        // Binding must come before initToolbar, which uses mToolbar, and before the list setup,
        // which uses mFollowersList.
        ButterKnife.bind(this, view);
        initToolbar();

        if(mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentCreated(this, mFragmentEnum);
        }

        // The dialog is created before the initialize step, because the search path calls
        // showProgressDialog.
        if (mLokoActivity != null) {
            mProgressDialog = new ProgressDialog(mLokoActivity);
        }
        if (mIsSettingProfile) {
            initializeContactsWhileSettingProfile();
        } else {
            initializeContactsWhileSearchingContacts();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any open dialog so its window is not left attached after the view is gone.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if(mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentDestroyed(mFragmentEnum);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Returns true for every item, so all selections are consumed here. With non-empty
        // contacts and suggestions, the first "next" switches to suggestions and the second starts
        // LokoActivity. With no suggestions, the first "next" ends registration at once.
        switch (item.getItemId()) {
            case R.id.next:

                // first "next" switches from contacts to suggested followers, otherwise registration ends
                if ((!isSecondStep) && (!mRegisterActivity.getSuggestedFollowersList().isEmpty())) {
                    mToolbar.setTitle(getString(R.string.suggested));
                    setRecycleViewSuggestedFollowersAdapter(mRegisterActivity.getSuggestedFollowersList());
                    isSecondStep = true;
                } else {
                    mRegisterActivity.startLokoActivity();
                    break;
                }
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, and the "next" item never appears.
        setHasOptionsMenu(true);
    }

    /**
     * Skips reconfiguring a dialog that is already visible; setCancelable(false) means only
     * onEvent or onDestroyView dismisses it.
     */
    public void showProgressDialog(){
        if(!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.import_progress_dialog_text));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }
}
