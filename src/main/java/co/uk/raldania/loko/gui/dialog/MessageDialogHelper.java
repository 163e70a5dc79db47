/*
 * Static helpers that each choose a title and message, and sometimes a color, for a MessageDialog
 * and show it on the given activity's support fragment manager. Every helper catches
 * IllegalStateException from that show and reports it to Crashlytics instead of crashing. show()
 * throws this when the activity has already saved its state. Helpers without a color parameter
 * leave MessageDialog to fall back on loko_blue. Two helpers pick the message from an enum before
 * showing.
 */
package co.uk.raldania.loko.gui.dialog;

import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.LoginActivityViewType;

import com.crashlytics.android.Crashlytics;

public class MessageDialogHelper {

    /**
     * Tag under which every dialog here is added. Nothing checks for an existing fragment with
     * this tag, so repeated calls can stack dialogs.
     */
    private static final String DIALOG = "dialog";

    /**
     * Forwards the caller's color to the three-argument factory, so the accent follows the calling
     * screen instead of the default blue.
     */
    public static void showCannotDeletePhotoDialog(@NonNull ActionBarActivity activity, int color) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.cannot_delete_photo_title), activity.getString(R.string.cannot_delete_photo_message), color)
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            // Reached when show() refuses the transaction. The dialog is then never displayed, and
            // the failure is only logged.
            Crashlytics.logException(e);
        }
    }

    /**
     * Takes AppCompatActivity rather than ActionBarActivity and forwards the color as the accent.
     * Title and message both come from the event-not-created strings.
     */
    public static void showEventNotCreatedErrorDialog(@NonNull AppCompatActivity activity, int color) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.create_event_dialog_event_not_created_error_title), activity.getString(R.string.create_event_dialog_event_not_created_error_message), color)
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * No color argument, so MessageDialog.onCreate finds no color key and uses loko_blue.
     */
    public static void showInvalidCodeDialogError(@NonNull AppCompatActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.verificationCodeLogin_dialog_invalid_code_error_title), activity.getString(R.string.verificationCodeLogin_dialog_invalid_code_error_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Title and message both come from the registration invalid-email strings, with the default
     * accent.
     */
    public static void showInvalidEmailAddressError(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.registration_dialog_invalid_email_address_title), activity.getString(R.string.registration_dialog_invalid_email_address_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The title comes from the new-password strings, but the message reuses the registration
     * password-too-short text. showRegistrationDialogPasswordTooShort shows that same text under
     * the registration title.
     */
    public static void showInvalidPasswordError(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.create_new_password_dialog_invalid_password_title), activity.getString(R.string.registration_dialog_multiple_password_too_short_error_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Uses the same verification-code string family as showInvalidCodeDialogError, but with the
     * token title and message.
     */
    public static void showInvalidTokenError(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.verificationCodeLogin_dialog_invalid_token_error_title), activity.getString(R.string.verificationCodeLogin_dialog_invalid_token_error_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The message depends on the view type: BUSINESS_LOGIN gets the business text, while
     * PHONE_LOGIN and any other value get the phone-login text. The title is the shared login
     * title, and the color is forwarded.
     */
    public static void showLoginDialogAccountNotConfirmed(@NonNull ActionBarActivity activity, int color, LoginActivityViewType mLoginActivityViewType) {
        try {
            String message;
            // Switching on a null view type throws NullPointerException. The IllegalStateException
            // catch does not handle it, so callers must pass a value.
            switch (mLoginActivityViewType) {
                case BUSINESS_LOGIN:
                    message = activity.getString(R.string.login_dialog_account_not_confirmed_message_business);
                    break;
                case PHONE_LOGIN:
                    message = activity.getString(R.string.login_dialog_account_not_confirmed_message_phone_login_activity);
                    break;
                // Uses the same string as PHONE_LOGIN, so any enum value without its own case
                // falls back to the phone-login wording.
                default:
                    message = activity.getString(R.string.login_dialog_account_not_confirmed_message_phone_login_activity);
            }

            MessageDialog.newInstance(
                    activity.getString(R.string.login_dialog_title), message, color)
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Picks the message from the account type before the try block. BUSINESS_ACCOUNT gets the
     * business text, and STANDARD_ACCOUNT or any other value gets the standard text. The dialog
     * uses the default accent.
     */
    public static void showLoginDialogAuthenticationFailed(@NonNull ActionBarActivity activity, AccountType accountType) {
        String message;
        // This switch sits outside the try, so a null accountType throws NullPointerException
        // straight to the caller.
        switch (accountType) {
            case BUSINESS_ACCOUNT:
                message = activity.getString(R.string.login_dialog_authentication_failed_message_business_login_activity);
                break;
            case STANDARD_ACCOUNT:
                message = activity.getString(R.string.login_dialog_authentication_failed_message_login_activity);
                break;
            default:
                message = activity.getString(R.string.login_dialog_authentication_failed_message_login_activity);
        }
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.login_dialog_title), message)
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Shares the login title with the other login helpers; only the account-doesn't-exist message
     * differs.
     */
    public static void showLoginDialogDoesntExist(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.login_dialog_title), activity.getString(R.string.login_dialog_account_doesnt_exist_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Generic login error message under the shared login title.
     */
    public static void showLoginDialogError(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.login_dialog_title), activity.getString(R.string.login_dialog_error_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows exactly the same title and message as showLoginDialogError, so the two cannot be told
     * apart from the dialog itself.
     */
    public static void showLoginViaFacebookDialogError(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.login_dialog_title), activity.getString(R.string.login_dialog_error_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Title and message come from the no-internet strings, with the default accent.
     */
    public static void showNoInternet(@NonNull AppCompatActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.no_string_verification_dialog_no_internet_title), activity.getString(R.string.no_string_verification_dialog_no_internet_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Title and message come from the phone-not-acceptable strings, with the default accent.
     */
    public static void showNotAcceptablePhoneNumberDialog(@NonNull AppCompatActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.phone_not_acceptable_title), activity.getString(R.string.phone_not_acceptable_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Profile screen title with its generic error text.
     */
    public static void showProfileDialogError(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.profile_activity_dialog_title), activity.getString(R.string.profile_activity_dialog_error))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * One of five helpers that use the registration title; they differ only in the message string.
     */
    public static void showRegistrationDialogEmailAlreadyTaken(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.registration_dialog_title), activity.getString(R.string.registration_dialog_multiple_email_already_taken_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Generic registration error message under the registration title.
     */
    public static void showRegistrationDialogError(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.registration_dialog_title), activity.getString(R.string.registration_dialog_error_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Registration title with the Facebook-token-incorrect message.
     */
    public static void showRegistrationDialogFacebookTokenIncorrect(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.registration_dialog_title), activity.getString(R.string.registration_dialog_facebook_token_incorrect_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The message text is the same one showInvalidPasswordError uses; only the title differs.
     */
    public static void showRegistrationDialogPasswordTooShort(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.registration_dialog_title), activity.getString(R.string.registration_dialog_multiple_password_too_short_error_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Registration title with the wrong-email-format message.
     */
    public static void showRegistrationWrongEmailFormatError(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.registration_dialog_title), activity.getString(R.string.registration_dialog_multiple_wrong_email_format_error_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Title and message come from the save-profile error strings, with the default accent.
     */
    public static void showSaveProfileErrorDialog(@NonNull ActionBarActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.save_profile_error_dialog_title), activity.getString(R.string.save_profile_error_dialog_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Title and message come from the server-error strings, with the default accent.
     */
    public static void showServerError(@NonNull AppCompatActivity activity) {
        try {
            MessageDialog.newInstance(
                    activity.getString(R.string.server_error_title), activity.getString(R.string.server_error_message))
                    .show(activity.getSupportFragmentManager(), DIALOG);
        } catch (IllegalStateException e) {
            Crashlytics.logException(e);
        }
    }
}
