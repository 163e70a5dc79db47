/*
 * Shows a two-step feedback screen inside a profile parent: first a list of categories from a
 * string array, then, after a pick, a text field for the message. The chosen category in
 * mSelectedCategory controls both the confirm menu item's visibility and the toolbar subtitle, so
 * each change to it is followed by invalidateOptionsMenu. Confirming with more than 15 non-blank
 * characters opens SendFeedbackDialog, and onEvent later reports the send result with a toast and
 * dismisses that dialog. A back press discards the draft, asking first when text is present, and
 * returns to the category list. onAttach must run before onCreateView because the toolbar is
 * installed on the attached activity.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.state.PostFeedbackState;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.SendFeedbackDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.interfaces.profile.ProfileChildFragmentInterface;
import co.uk.raldania.loko.model.ListView;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

import java.util.Arrays;

public class FeedbackFragment extends MainFragment {

    // ==============================
    //      Constants & Statics
    // ==============================

    private static final String TAG = FeedbackFragment.class.getName();


    // ==============================
    //     Attributes & Fields
    // ==============================

    private final FragmentEnum mFragmentEnum = FragmentEnum.FRAGMENT_FEEDBACK;

    /**
     * Kept so that onBackPressed can tell whether the discard prompt is already on screen.
     */
    private AlertDialog confirmationDialog;

    /**
     * Set in onAttach and cleared in onDetach, so it is usable only between those two hooks.
     */
    private LokoActivity mLokoActivity;

    /**
     * Stays null until attachInterface runs, which is why the view lifecycle hooks null-check it
     * before reporting.
     */
    private ProfileChildFragmentInterface mProfileChildFragmentInterface;

    /**
     * Null means no category is chosen yet: the confirm item is hidden and the subtitle shows the
     * default prompt.
     */
    @Nullable
    private String mSelectedCategory = null;

    /**
     * Held so that onEvent can dismiss the dialog once the send result arrives.
     */
    private SendFeedbackDialog sendFeedbackDialog = null;

    // ==============================
    //        UI Variables
    // ==============================

    @Bind(R.id.feedback_categories)
    ListView mFeedbackCategories;

    @Bind(R.id.feedback_text)
    EditText mFeedbackText;

    @Bind(R.id.toolbar_main)
    LokoToolbar mToolbar;


    // ==============================
    //       Methods
    // ==============================

    private void discardChanged() {
        // The category is cleared before the menu is invalidated, so the refreshed menu hides the
        // confirm item and resets the subtitle.
        mFeedbackText.setText("");
        mSelectedCategory = null;

        getActivity().invalidateOptionsMenu();

        showCategoriesList();
    }


    // ==============================
    //          Interfaces
    // ==============================

    @Override
    public void attachInterface(MainFragment parentFragment) {
        // Throws ClassCastException if the parent is not a ProfileFragment.
        ProfileFragment profileFragment = (ProfileFragment) parentFragment;

        mProfileChildFragmentInterface = profileFragment.getProfileChildFragmentsController();
    }


    // ==============================
    //     Private Methods
    // ==============================

    private void initToolbar() {
        mLokoActivity.setSupportActionBar(mToolbar);
    }

    @NonNull
    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }


    private void prepareFeedbackAccountConfirmationDialog(String subject, String text) {
        sendFeedbackDialog = SendFeedbackDialog.newInstance(LokoPrefs.isSkiped(), subject, text);
        sendFeedbackDialog.show(getChildFragmentManager(), TAG);
    }

    private void showCategoriesList() {
        mFeedbackCategories.setVisibility(View.VISIBLE);
        mFeedbackText.setVisibility(View.GONE);

        // The listener below captures this same array, so a clicked position always maps to the
        // label the adapter shows.
        final String[] stringArray = getResources().getStringArray(R.array.profile_feedback_options_array);

        mFeedbackCategories.setAdapter(new ArrayAdapter<>(
                getActivity(),
                R.layout.view_textview_list_item,
                Arrays.asList(stringArray)));

        mFeedbackCategories.setOnItemClickListener((parent, view, position, id) -> {
            mFeedbackCategories.setVisibility(View.GONE);

            mFeedbackText.setVisibility(View.VISIBLE);

            mFeedbackText.requestFocus();
            LokoApplication.showKeyboard(getActivity());

            // For example, tapping the second row stores stringArray[1], which then appears as the
            // toolbar subtitle.
            mSelectedCategory = stringArray[position];

            // Re-runs onPrepareOptionsMenu so the confirm item becomes visible now that a category
            // is set.
            getActivity().invalidateOptionsMenu();
        });
    }


    // ==============================
    //         Public Methods
    // ==============================

    public boolean isCategorySelected() {
        return mSelectedCategory != null;
    }


    // ==============================
    //        Lifecycle Hooks
    // ==============================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mLokoActivity = (LokoActivity) context;
    }

    /**
     * Blank or whitespace-only text discards at once. When text is present and the prompt is
     * already showing, this also falls to the else branch and discards without asking again.
     */
    public void onBackPressed() {
        if (mFeedbackText.getText().toString().trim().length() > 0
                && (confirmationDialog == null || !confirmationDialog.isShowing())) {
            confirmationDialog = new AlertDialog.Builder(mLokoActivity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.dialog_title_unsaved_changes))
                    .setMessage(getString(R.string.dialog_message_unsaved_changes))
                    .setPositiveButton(getString(R.string.dialog_button_discard), (dialog, which) -> {
                        // Only the discard button resets the draft; the cancel button has no
                        // listener and just closes the prompt.
                        discardChanged();
                    })
                    .setNegativeButton(getString(R.string.dialog_button_cancel), null)
                    .show();

        } else {
            discardChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from the activity or parent from appearing next to this
        // fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.lokofragment_feedback, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout with the activity style applied
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.LokoActivityStyle_Base));
        ViewGroup v = (ViewGroup) localInflater.inflate(R.layout.fragment_feedback, container, false);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called, so neither
        // the confirm item nor the toolbar text would appear.
        setHasOptionsMenu(true);

        // Must run before initToolbar and showCategoriesList, which use the bound fields.
        ButterKnife.bind(this, v);

        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentCreated(this, mFragmentEnum);
        }

        initToolbar();
        showCategoriesList();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Resetting here makes a recreated view start on the list with the confirm item hidden.
        mSelectedCategory = null;

        if (mProfileChildFragmentInterface != null) {
            mProfileChildFragmentInterface.onFragmentDestroyed(mFragmentEnum);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mLokoActivity = null;
    }

    /**
     * On OK the text is cleared but the category is kept; on ERROR the text is left so it can be
     * sent again. The dialog is dismissed in every case.
     */
    public void onEvent(@NonNull PostFeedbackState event) {
        switch (event) {
            case OK:
                Toast.makeText(LokoApplication.getInstance(), getString(R.string.feedback_sent), Toast.LENGTH_SHORT).show();
                mFeedbackText.setText("");
                break;

            case ERROR:
                Toast.makeText(LokoApplication.getInstance(), getString(R.string.login_message_error), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

        if (sendFeedbackDialog != null) {
            sendFeedbackDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mLokoActivity.onBackPressed();
                break;

            case R.id.menu_confirm_feedback_selection:
                // Length is measured after trimming, but the untrimmed text is what gets sent. For
                // example, 16 trimmed characters open the dialog, 10 show the minimum-length
                // toast, and blank text shows the empty toast.
                if (mFeedbackText.getText().toString().trim().length() > 15) {
                    prepareFeedbackAccountConfirmationDialog(mSelectedCategory, mFeedbackText.getText().toString());

                } else if (mFeedbackText.getText().toString().trim().length() > 0) {
                    Utils.prepareToast(getActivity(), getString(R.string.feedback_message_min_chars), Gravity.CENTER, Toast.LENGTH_SHORT);

                } else {
                    Utils.prepareToast(getActivity(), getString(R.string.feedback_message_empty), Gravity.CENTER, Toast.LENGTH_SHORT);
                }

                break;

            default:
                break;
        }

        // Returns true for every item, including those not handled above.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Relies on the menu from onCreateOptionsMenu containing this item; findItem would
        // otherwise return null.
        menu.findItem(R.id.menu_confirm_feedback_selection).setVisible(isCategorySelected());

        mToolbar.setTitle(getString(R.string.feedback_title));
        mToolbar.setSubtitle((isCategorySelected()) ? mSelectedCategory : getString(R.string.feedback_options));
    }
}
