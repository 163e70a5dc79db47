/*
 * Offers sharing of an event, or of the app itself, through Android send intents. Event sharing
 * builds its own chooser dialog from the apps that handle plain text. Picking the Facebook app
 * sends a link share through the Facebook SDK; any other app gets a targeted text intent. The
 * dialog is kept in a static field, so a repeat call on the same activity while it is showing does
 * not open a second one.
 */
package co.uk.raldania.loko.service;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.util.Utils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

public class ShareService {

    private static AlertDialog alertDialog;

    public static void shareEvent(final EventBasic event, final Activity activity) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        final String eventURL = "https://web.eventshare.example/events/view/" + event.getId();
        // This text only serves the query for matching apps; the chosen-app branch overwrites it
        // with a version that has the URL appended.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.share_event_text, ((Place) event.getPlace()).getName()));
        final List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(intent, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.share_dialog_tittle));

        // The clicked index maps straight into resolveInfoList, so the adapter must list apps in
        // the same order.
        builder.setAdapter(Utils.buildIntentAdapter(resolveInfoList), (dialog, item) -> {
            final ResolveInfo info = resolveInfoList.get(item);
            Logger.logFlurryEvent("Event_Share", new String[][]{{"app", info.activityInfo.name}});
            if (info.activityInfo.packageName.equals("com.facebook.katana")) {

                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(eventURL))
                        .setContentTitle(activity.getString(R.string.share_loko))
                        .setImageUrl(Uri.parse("https://eventshare.example/wp-content/images/app-icon-android.jpg "))
                        .setContentDescription(
                                String.format(activity.getString(R.string.share_event_text), event.getName()))
                        .build();
                ShareDialog mShareDialog = new ShareDialog(activity);

                // If the share dialog cannot show link content, nothing happens.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    mShareDialog.show(linkContent);
                }

            } else {
                // Reuses the same intent, pinned to the chosen package so no system chooser
                // appears.
                intent.setPackage(info.activityInfo.packageName);
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_event_text, ((Place) event.getPlace()).getName()) + " " + eventURL);
                activity.startActivity(intent);
            }
        });
        // A new dialog is created when none exists, the last one is no longer showing, or it
        // belongs to another activity.
        if (alertDialog == null || !alertDialog.isShowing() || alertDialog.getOwnerActivity() != activity) {
            alertDialog = builder.create();
            alertDialog.setOwnerActivity(activity);
            alertDialog.show();
        }
    }

    public static void shareLoko(final Activity activity) {

        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The message concatenates the text before the ID, the formatted profile ID, and the text
        // after it.
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_before_adding_my_loko_id) + activity.getString(R.string.my_loko_id, LokoPrefs.getProfileId()) + activity.getString(R.string.share_after_adding_my_loko_id));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
        shareIntent.setType("text/plain");
        // Uses the system chooser, unlike shareEvent.
        activity.startActivity(Intent.createChooser(shareIntent,
                activity.getString(R.string.share_dialog_tittle)));
        Logger.logFlurryEvent("App_Share");
    }

}
