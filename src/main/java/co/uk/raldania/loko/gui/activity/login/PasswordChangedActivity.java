/*
 * Shows a password-changed confirmation whose next button opens the login screen with the same
 * view-type extra this screen was started with.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.R;

public class PasswordChangedActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_changed);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.btn_PasswordChanged_Next)
    void next() {
        Intent i = new Intent(this, LoginActivity.class);
        i.putExtra("login_activity_view_type", getIntent().getSerializableExtra("login_activity_view_type"));
        // Clearing the task makes the login screen its only activity, so back does not return to
        // the reset screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.right_to_center, R.anim.center_to_left);
        finish();
    }
}
