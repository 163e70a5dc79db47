/*
 * Runs the startup screen. It binds views, records a deep-link segment, checks the server's app
 * version, starts synchronization and then routes the user by saved login and registration state.
 * onResumeFragments registers a broadcast receiver and starts the version check, and onPause
 * unregisters the receiver. The receiver reports progress and states through sendValue and
 * sendState, which update the shared mActualState. A DONE or skipped state starts the avatar
 * service and either runs startApplication or shows the terms fragment. startApplication registers
 * this activity for task responses, and getTaskResponse then opens the next activity and finishes
 * this one.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.broadcast.ResponseReceiver;
import co.uk.raldania.loko.communication.broadcast.ResponseReceiver.State;
import co.uk.raldania.loko.communication.broadcast.SendReceiveInterface;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.response.GetVersionCheckResponse;
import co.uk.raldania.loko.communication.rest.service.AvatarService;
import co.uk.raldania.loko.communication.rest.service.SynchronizationService;
import co.uk.raldania.loko.communication.rest.task.PostUpdateDeviceTokenTask;
import co.uk.raldania.loko.communication.rest.task.RefreshTokenTask;
import co.uk.raldania.loko.gui.activity.EventBusActivity;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.dialog.ConnectionErrorDialog;
import co.uk.raldania.loko.gui.dialog.NewVersionDialog;
import co.uk.raldania.loko.gui.fragment.login.ToSFragment;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface.TaskResponseType;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends EventBusActivity implements SendReceiveInterface, TaskResponseInterface {
    private static final String TAG = SplashActivity.class.getName();

    @Bind(R.id.splash_layout)
    RelativeLayout mLayout;

    @Bind(R.id.progress_bar_splash_container)
    ProgressBar mProgressBar;

    @Bind(R.id.progress_bar_splash_container_indetermine)
    ProgressBar mProgressBarIndetermine;

    @Bind(R.id.progress_bar_splash_text)
    TextView mProgressBarText;

    @Bind(R.id.splash_logo)
    ImageView mLogo;

    @Bind(R.id.splash_video)
    SurfaceView mSurfaceView;

    private Intent mIntent;
    private ResponseReceiver mReceiver;
    /**
     * The state starts at UPDATE, and onSkipClick does nothing until a broadcast has moved it to
     * DONE.
     */
    private ResponseReceiver.State mActualState = ResponseReceiver.State.UPDATE;

    private void checkVersion() {
        // If the request fails, sync starts only when the connection helper returns true. If it
        // succeeds, the installed versionCode is compared with the server's version.
        RestRequestHelper.doRequest().getVersionCheck(new Callback<GetVersionCheckResponse>() {

            @Override
            public void failure(RetrofitError error) {
                if (Utils.checkInternetConnectionAndShowPopUp(SplashActivity.this)) {
                    startIntent();
                }
            }

            @Override
            public void success(GetVersionCheckResponse response, Response arg1) {
                PackageInfo pInfo;
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    onSuccessCheckVersion(response, pInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver hears only this custom action in the default category, and it calls back
        // into this activity.
        intentFilter.addAction("co.uk.raldania.loko.BROADCAST");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        mReceiver = new ResponseReceiver(this);
        registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // This must stay paired with registerReceiver in onResumeFragments, or a second register
        // or unregister would act on a stale or null receiver.
        unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    @Override
    public void getTaskResponse(TaskResponseType taskResponse) {
        Intent intent = null;
        // For OK, the device-token upload runs and the main screen opens. Auth and connection
        // failures clear the prefs, keeping settings, and go to login. A connection failure also
        // shows the popup when the app is visible.
        switch (taskResponse) {
        case OK:
            try {
                PostUpdateDeviceTokenTask task = new PostUpdateDeviceTokenTask(LokoPrefs.getGoogleCloudMessagingRegistrationId());
                // An AsyncTask runs only once, so the status check and the IllegalStateException
                // catch stop a second execute from crashing the callback.
                if (task.getStatus() == Status.PENDING) {
                    task.execute();
                }
            } catch (IllegalStateException e) {
            }
            intent = new Intent(this, LokoActivity.class);
            break;
        case AUTHORIZED_EXCEPTION:
            LokoPrefs.clearPrefsAndKeepSettings(this);
            intent = new Intent(this, LoginActivity.class);
            break;
        case CONNECTION_EXCEPTION:
            LokoPrefs.clearPrefsAndKeepSettings(this);
            intent = new Intent(this, LoginActivity.class);
            if (LokoApplication.isActivityVisible()) {
                Utils.isOnlineAndShowPopUp(this);
            }
            break;
        default:
            break;
        }
        // Any exception from startActivity is ignored, so finish always runs, including on the
        // default branch where intent is still null.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The bind must happen before any @Bind field is used, such as the spinner tinted just
        // below.
        ButterKnife.bind(this);
        Intent intent = getIntent();

        mProgressBarIndetermine.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        Uri uriData = intent.getData();
        // For a deep link like a/b/event42, only "event42" is stored.
        if (uriData != null) {
            LokoPrefs.setEventSharedUri(uriData.getLastPathSegment());
        }

        // The task is only constructed here. startApplication later executes
        // RefreshTokenTask.getInstance() if that task is still pending.
        new RefreshTokenTask(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        registerReceiver();
        // The version check runs again on every resume, not just the first time the screen opens.
        checkVersion();
    }

    @OnClick(R.id.progress_bar_splash_text)
    public void onSkipClick() {
        // DONE normally moves to SKIP by itself. If an error dialog was showing, the state stays
        // at DONE, and this tap retries.
        if (mActualState == ResponseReceiver.State.DONE) {
            sendState(ResponseReceiver.State.SKIP);
        }
    }

    public boolean onSuccessCheckVersion(GetVersionCheckResponse response, int actualVersionCode) {
        // With a server version of 12 and an installed version of 10, the update dialog is shown
        // and true is returned. With 10 and 10, sync starts and false is returned. checkVersion
        // ignores the return value.
        if (response.getCurrentVersion() > actualVersionCode) {
            NewVersionDialog.newInstance(response.getExpiringVersion(), response.getExpiringDate(), actualVersionCode).showDialog(this);
            return true;
        } else {
            startIntent();
            return false;
        }
    }

    @Override
    public void sendState(State state) {

        // The state is stored before the switch, so when DONE calls back in as SKIP, the stored
        // state ends as SKIP.
        mActualState = state;

        switch (state) {
        case UPDATE:
            mProgressBarIndetermine.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(0);
            break;
        case SKIP:
            // While the connection error dialog is showing, nothing proceeds, and the progress UI
            // stays as it is.
            if (!ConnectionErrorDialog.newInstance().isShowed()) {
                mProgressBarText.setVisibility(View.INVISIBLE);
                mProgressBarIndetermine.setVisibility(View.VISIBLE);
                startService(new Intent(this, AvatarService.class));
                if (LokoPrefs.isTermsAndConditionAccepted()) {
                    startApplication();
                } else {
                    Fragment toFragment = new ToSFragment();
                    // The terms fragment replaces whatever is in the splash_tos container and is
                    // tagged "TOS".
                    getSupportFragmentManager().beginTransaction().replace(R.id.splash_tos, toFragment, "TOS").commit();
                }
            }
            break;
        case DONE:
            if (!ConnectionErrorDialog.newInstance().isShowed()) {
                sendState(ResponseReceiver.State.SKIP);
            }
            break;
        case INTERNET_ERROR:
        case OTHER_ERROR:
            // Both error kinds share one popup, shown only when the app is in the foreground.
            if (LokoApplication.isActivityVisible()) {
                Utils.isOnlineAndShowPopUp(this);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void sendValue(int value, String text) {
        // The receiver drives the bar value and its caption text together.
        mProgressBar.setProgress(value);
        mProgressBarText.setText(text);
    }

    public void startApplication() {
        // This activity is registered first so that the refresh task's result reaches
        // getTaskResponse.
        RestRequestHelper.doRequest().setTaskResponseInterface(this);
        if (LokoPrefs.isLoggedIn() && LokoPrefs.isRegisteredCompleted()) {
            try {
                Logger.logInfo(TAG, "Registration completed and user is logged in -> MapActivity");
                // Only a still-pending refresh task is executed, and the exception from a repeat
                // execute is swallowed.
                if (RefreshTokenTask.getInstance().getStatus() == Status.PENDING) {
                    RefreshTokenTask.getInstance().execute();
                }
            } catch (IllegalStateException e) {
            }
        } else {
            // Every path that is not both logged in and registered clears prefs before the later
            // checks read them again.
            LokoPrefs.clearPrefsAndKeepSettings(LokoApplication.getInstance());
            if (!LokoPrefs.isLoggedIn() && LokoPrefs.isRegisteredCompleted()) {
                Logger.logInfo(TAG, "Registration completed but user is logged out -> LoginActivity");
                LokoPrefs.clearPrefsAndKeepSettings(this);
                startActivity(new Intent(this, AfterSplashActivity.class));
                finish();
            } else {
                LokoPrefs.clearPrefsAndKeepSettings(this);
                // When the profile is already finished, no branch here starts an activity, so the
                // splash screen stays open.
                if (LokoPrefs.isRegisteredCompleted() == false && LokoPrefs.isRegisteredProfileFinished() == false) {
                    Logger.logInfo(TAG, "Registration not started (account was not created) -> LoginActivity");
                    startActivity(new Intent(this, AfterSplashActivity.class));
                    finish();
                } else {
                    if (LokoPrefs.isRegisteredProfileFinished() == false) {
                        // RegisterActivity
                        Logger.logInfo(TAG, "Registration started but not completed -> RegisterActivity (Profile)");
                        Intent intent = new Intent(this, RegisterActivity.class);
                        intent.putExtra("intent_data", 8001);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }

    public void startIntent() {
        // The intent is kept so that stopIntent can stop this same service later.
        mIntent = new Intent(this, SynchronizationService.class);
        startService(mIntent);
    }

    public void stopIntent() {
        // If no sync was started, there is nothing to stop, and the reference is cleared either
        // way.
        if (mIntent != null) {
            stopService(mIntent);
        }
        mIntent = null;
    }

}
