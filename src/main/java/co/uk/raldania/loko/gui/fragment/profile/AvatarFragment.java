/*
 * Shows the avatar picker inside the profile screen: a grid of avatar choices, a large preview and
 * two gender toggle buttons. onCreateView binds the views, sets up the toolbar and creates an
 * AvatarFragmentController, then wires the grid, draws the preview and applies the stored gender.
 * From then on, grid taps and gender taps drive the controller. The selected avatar key is a
 * static field on the controller; it is written to the saved-state bundle and handed back to the
 * controller in onCreate. attachInterface must be called before onCreateView so that the parent
 * ProfileFragment hears about creation, and again about destruction in onDestroyView.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.list.AvatarCategoryAdapter;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.AvatarFragmentController;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.AvatarSettings;
import co.uk.raldania.loko.widget.LokoToolbar;

public class AvatarFragment extends MainFragment {

    private static final String TAG = AvatarFragment.class.getName();
    /**
     * ALPHA and ALPHA_FULL are drawable alpha values on the 0 to 255 scale, used to dim the
     * unselected gender button and show the selected one at full strength.
     */
    private static int ALPHA = 70;
    private static int ALPHA_FULL = 255;

    @Bind(R.id.gender_female)
    ImageButton mGenderFemale;

    @Bind(R.id.gender_male)
    ImageButton mGenderMale;

    @Bind(R.id.toolbar)
    LokoToolbar mToolbar;

    @Bind(R.id.avatar_shadow)
    ImageView mAvatarShadow;

    @Bind(R.id.avatar_main)
    ImageView mAvatarMain;

    @Bind(R.id.avatar_color)
    ImageView mAvatarColor;

    @Bind(R.id.avatar_eyes)
    ImageView mAvatarEyes;

    @Bind(R.id.avatar_mouth)
    ImageView mAvatarMouth;

    @Bind(R.id.avatar_acessories)
    ImageView mAvatarAccesories;

    @Bind(R.id.avatar_hand)
    ImageView mAvatarHand;

    @Bind(R.id.avatar_category_grid_view)
    GridView mAvatarCategoryGridView;

    @Bind(R.id.progress_bar)
    public ProgressBar mProgressBar;

    private ProfileChildFragmentInterface mProfileChildFragmentInterface;
    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_AVATAR;
    private AvatarFragmentController mController;
    private LokoActivity mLokoActivity;

    @NonNull
    public static AvatarFragment newInstance() {
        return new AvatarFragment();
    }

    /**
     * Grid taps clear the background of the previously selected cell, then store the tapped cell's
     * ViewHolder, read from the view's tag, as the controller's current view. The avatar at the
     * same position in the adapter's actual list becomes the current avatar; tapping position 2
     * selects getActualAvatars().get(2). The grid is then refreshed and the preview redrawn.
     */
    private void createAvatarCategory(){
        mAvatarCategoryGridView.setOnItemClickListener((adapterView, view, position, id) -> {
            if(mController.mCurrentView != null){
                mController.mCurrentView.imageView.setBackgroundDrawable(null);
            }
            mController.mCurrentView = (AvatarCategoryAdapter.ViewHolder) view.getTag();

            mController.setCurrentAvatar((AvatarSettings) mController.getAvatarsAdapter().getActualAvatars().get(position));

            mController.getAvatarsAdapter().notifyDataSetChanged();
            updateBigAvatar();
        });

        mAvatarCategoryGridView.setAdapter(mController.getAvatarsAdapter());
    }

    /**
     * The stored gender decides the initial state: "male" dims the female button and switches the
     * adapter to male (true). Any other value dims the male button and passes false. Only the
     * other button is dimmed here; nothing is set to full alpha.
     */
    private void customizeGender(){
        if(LokoPrefs.getNewProfileEggGender().equals("male")){
            // mutate() gives this button its own drawable state, so changing its alpha does not
            // alter other users of the same drawable resource.
            mGenderFemale.getDrawable().mutate().setAlpha(ALPHA);

            mController.changeAdapterGender(true);
        }else{
            mGenderMale.getDrawable().mutate().setAlpha(ALPHA);
            mController.changeAdapterGender(false);
        }
    }

    private void initToolbar() {
        mLokoActivity.setSupportActionBar(mToolbar);
        mToolbar.setTitle(getString(R.string.avatars));
    }

    @Override
    public void attachInterface(MainFragment fragment) {
        ProfileFragment profileFragment = (ProfileFragment) fragment;
        mProfileChildFragmentInterface = profileFragment.getProfileChildFragmentsController();
    }

    /**
     * Dims male and restores female to full alpha, then switches the adapter to the female list
     * (false). genderMale mirrors this with the flags swapped.
     */
    @OnClick(R.id.gender_female)
    void genderFemale() {
        mGenderMale.getDrawable().mutate().setAlpha(ALPHA);
        mGenderFemale.getDrawable().mutate().setAlpha(ALPHA_FULL);

        mController.changeAdapterGender(false);
    }

    @OnClick(R.id.gender_male)
    void genderMale() {
        mGenderFemale.getDrawable().mutate().setAlpha(ALPHA);
        mGenderMale.getDrawable().mutate().setAlpha(ALPHA_FULL);

        mController.changeAdapterGender(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mLokoActivity = (LokoActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation, the bundle written by onSaveInstanceState, holding currentAvatarTempKey,
        // is handed to the controller's static checkAndGetArguments.
        if (savedInstanceState != null) {
            AvatarFragmentController.checkAndGetArguments(savedInstanceState);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Clearing first removes menu items added by the activity or by other fragments, so this
        // screen shows none of its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set custom theme for fragment
        LayoutInflater inflaterFragment = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.SettingsSwich));
        ViewGroup viewGroup = (ViewGroup) inflaterFragment.inflate(R.layout.fragment_avatar, container, false);

        ButterKnife.bind(this, viewGroup);

        initToolbar();

        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentCreated(this, mFragmentEnum);
        }

        if(mLokoActivity != null) {
            mLokoActivity = (LokoActivity) getActivity();
        }

        mController = new AvatarFragmentController();
        mController.init(mLokoActivity);

        createAvatarCategory();
        updateBigAvatar();
        customizeGender();

        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentDestroyed(mFragmentEnum);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity reference after detach keeps the fragment from holding onto its
        // activity. onOptionsItemSelected relies on it, so home presses are only handled while the
        // fragment is attached.
        mLokoActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like the system back button.
            case android.R.id.home:
                mLokoActivity.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.logInfo(TAG + " onSaveInstanceState", "  " + AvatarFragmentController.mCurrentAvatarKey);
        // The key is static on the controller, so its value here is whatever the last selection
        // set, whichever fragment instance made it.
        outState.putString("currentAvatarTempKey", AvatarFragmentController.mCurrentAvatarKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Delegates drawing to the controller, passing the main image, the progress bar and the
     * activity. It is called after setup and after every grid tap.
     */
    public void updateBigAvatar(){
        mController.updateBigAvatar(mAvatarMain, mProgressBar, mLokoActivity);
    }
}
