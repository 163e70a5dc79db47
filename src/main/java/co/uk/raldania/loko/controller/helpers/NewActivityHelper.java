/*
 * Static helpers that each build an explicit Intent for one screen, add extras under string keys
 * that the target screen must read with the same names, and start it from the caller. The
 * after-splash, login, register and main-screen helpers clear the current task so the new screen
 * starts alone. The password and web helpers push onto the existing back stack.
 */
package co.uk.raldania.loko.controller.helpers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import co.uk.raldania.loko.enumeration.LoginActivityViewType;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.login.AfterSplashActivity;
import co.uk.raldania.loko.gui.activity.login.LoginActivity;
import co.uk.raldania.loko.gui.activity.login.NewPasswordActivity;
import co.uk.raldania.loko.gui.activity.login.RegisterActivity;
import co.uk.raldania.loko.gui.activity.login.ResetPasswordActivity;
import co.uk.raldania.loko.gui.activity.util.WebActivity;

public class NewActivityHelper {
    public static void startAfterSplashActivity(FragmentActivity activity) {
        Intent afterSplashIntent = new Intent(activity, AfterSplashActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity already in the task, so Back from
        // the new screen cannot return to earlier ones.
        afterSplashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(afterSplashIntent);
    }

    public static void startForgotPasswordActivity(FragmentActivity activity, String passwordOrEmail, boolean isPhone) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        // Uses the same "email_address" key as startLoginActivity, and the value goes under it
        // whatever isPhone says.
        intent.putExtra("email_address", passwordOrEmail);
        intent.putExtra("isPhone", isPhone);
        activity.startActivity(intent);
    }

    public static void startLoginActivity(FragmentActivity activity, String emailAddress, LoginActivityViewType loginActivityViewType) {
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A null address is left out, so the target finds no extra instead of a null one.
        if (emailAddress != null) {
            loginIntent.putExtra("email_address", emailAddress);
        }
        // The enum is stored as a Serializable extra, so the target must read it back the same
        // way.
        loginIntent.putExtra("login_activity_view_type", loginActivityViewType);
        activity.startActivity(loginIntent);
    }

    public static void startLokoActivity(FragmentActivity activity, boolean useCardView, boolean isFirstTimeAfterRegistration) {
        Intent lokoActivityIntent = new Intent(activity, LokoActivity.class);
        lokoActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        lokoActivityIntent.putExtra("card_view", useCardView);
        lokoActivityIntent.putExtra("is_first_time_after_registration", isFirstTimeAfterRegistration);
        activity.startActivity(lokoActivityIntent);
    }

    public static void startRegisterActivity(FragmentActivity activity) {
        Intent registerIntent = new Intent(activity, RegisterActivity.class);
        registerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(registerIntent);
    }

    public static void startResetPasswordActivity(FragmentActivity activity, Boolean extraIsResetPhoneNumber) {
        Intent intent = new Intent(activity, NewPasswordActivity.class);
        // A Boolean, unlike a boolean, binds to the Serializable overload of putExtra, so a null
        // value is stored rather than failing on unboxing.
        intent.putExtra("isResetPhoneNumber", extraIsResetPhoneNumber);
        activity.startActivity(intent);
    }

    public static void startWebActivity(Context context, String webTitleToDisplay, String urlToDisplay) {
        // Takes a Context instead of an activity and sets no flags, so it adds to whatever task
        // the context belongs to.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("titleExtras", webTitleToDisplay);
        intent.putExtra("urlExtras", urlToDisplay);
        context.startActivity(intent);
    }
}
