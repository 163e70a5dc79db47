package co.uk.raldania.loko.gui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.gui.dialog.ReloginDialog;
import co.uk.raldania.loko.gui.interfaces.LogOutInterface;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface;
import co.uk.raldania.loko.gui.interfaces.TaskResponseInterface.TaskResponseType;
import co.uk.raldania.loko.util.Utils;

/**
 * This activity is registered in the event bus to receive the results of the
 * communication services.
 */
public abstract class EventBusActivity extends ActionBarActivity implements LogOutInterface, TaskResponseInterface {

    private static final String TAG = "EventBusActivity";

    /**
     * Method called when a communication service succeeds or fails.
     *
     * @param taskResponse - result of the communication service.
     */
    @Override
    public void getTaskResponse(TaskResponseType taskResponse) {
        // Errors that arrive while no activity is visible are dropped without a pop-up.
        switch (taskResponse) {
            case CONNECTION_EXCEPTION:
                if (LokoApplication.isActivityVisible()) {
                    Utils.isOnlineAndShowPopUp(EventBusActivity.this);
                }
                break;
            case AUTHORIZED_EXCEPTION:
                if (LokoApplication.isActivityVisible()) {
                    ReloginDialog.showDialog(getSupportFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    /**
     * This method calls the superclass on create method and then, registers
     * the activity in the event bus.
     *
     * @param savedInstanceState - saved instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens only if the bus does not already hold this activity. It uses
        // priority 1, and any exception thrown while registering is ignored.
        if (!LokoApplication.getEventBus().isRegistered(this)) {
            try {
                LokoApplication.getEventBus().register(this, 1);
            } catch (Exception e) {}
        }
        overridePendingTransition(R.anim.transition_swipe_right_a, R.anim.transition_swipe_right_b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        LokoApplication.getEventBus().unregister(this);
    }

    @Override
    public void onLogOut() {
        Utils.onLogout(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app as not visible, so getTaskResponse shows no pop-ups until the next resume.
        LokoApplication.activityPaused();
        LokoApplication.hideKeyboard(this);
    }

    /**
     * Method called by Android when an activity would come to front, updating
     * its status.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Marks the app as visible again, re-enabling pop-ups in getTaskResponse.
        LokoApplication.activityResumed();

        // Clear the focus of the currently focused view.
        final View focus = getWindow().getCurrentFocus();

        if (focus != null) {
            focus.clearFocus();
        }

        // Makes the resumed activity the receiver of REST task responses.
        RestRequestHelper.doRequest().setTaskResponseInterface(this);
    }
}
