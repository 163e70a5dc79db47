/*
 * Shows a terms screen inside SplashActivity. Two links open the terms and the privacy policy in a
 * web activity, using string resources for title and address. Accept records consent in LokoPrefs
 * and hands control to the splash activity. Close finishes the host activity.
 */
package co.uk.raldania.loko.gui.fragment.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.helpers.NewActivityHelper;
import co.uk.raldania.loko.gui.activity.login.SplashActivity;

public class ToSFragment extends Fragment {
    private final static String TAG = "ToSFragment";
    @Bind(R.id.ui_describ_text)
    TextView mUiDesribText;
    @Nullable
    private SplashActivity mSplashActivity;

    @Override
    public void onAttach(@NonNull final Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than SplashActivity.
        mSplashActivity = (SplashActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_tos, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.privacy_policy_open)
    void openPP() {
        NewActivityHelper.startWebActivity(getActivity(), getString(R.string.privacy_policy), getString(R.string.privacy_policy_url));
    }

    @OnClick(R.id.terms_conditions_open)
    void openTOS() {
        NewActivityHelper.startWebActivity(getActivity(), getString(R.string.terms_conditions), getString(R.string.terms_conditions_url));
    }

    @OnClick(R.id.accept_btn)
    void setAccept_btn() {
        // Consent is stored before startApplication runs. The call depends on onAttach having set
        // mSplashActivity.
        LokoPrefs.setTermsAndConditionAccepted(true);
        mSplashActivity.startApplication();
    }

    @OnClick(R.id.close_btn)
    void setClose_btn() {
        // This finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
