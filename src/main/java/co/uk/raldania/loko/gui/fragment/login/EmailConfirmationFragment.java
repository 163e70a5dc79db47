/*
 * Shows an email-confirmation screen whose back button asks the host activity to open the login
 * screen. The host must implement RegisterActivityInterface, which is checked when the fragment
 * attaches. The view bindings are released in onDestroyView and the host reference in onDetach, so
 * the button handler works only while the fragment is attached.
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

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.interfaces.RegisterActivityInterface;

public class EmailConfirmationFragment extends Fragment {

    private final static String TAG = EmailConfirmationFragment.class.getName();

    @Nullable
    private RegisterActivityInterface mRegisterListener;

    @Bind(R.id.back_btn)
    TextView back_btn;

    @OnClick(R.id.back_btn)
    void setBack_btn()
    {
        mRegisterListener.startLoginActivity();

    }

    /**
     * A host without the interface fails here with a message naming the activity, not later at the
     * click.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            mRegisterListener = (RegisterActivityInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement RegisterActivityInterface");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_confirm_email, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references so they are not kept past the destroyed view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment does not hold a detached host.
        mRegisterListener = null;
    }

}
