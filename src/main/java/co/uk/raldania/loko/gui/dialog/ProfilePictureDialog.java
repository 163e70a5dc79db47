/*
 * Profile-photo version of PictureDialog: it passes its class name as the log tag and
 * TypePicture.PROFILE, which sets the file prefix and the type given to the crop activity. Its
 * alert shows only a title and the shared list of image sources, tinted orange.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.TypePicture;

public class ProfilePictureDialog extends PictureDialog implements AdapterView.OnItemClickListener {

    private static final String TAG = ProfilePictureDialog.class.getName();

    private AlertDialog mAlertDialog = null;

    public static final int PROFILE_PICTURE_DIALOG_CODE = 79;


    public ProfilePictureDialog() {
        // Calling the base constructor also rebuilds the shared source lists.
        super(TAG, TypePicture.PROFILE);

    }


    @NonNull
    public static ProfilePictureDialog newInstance() {
        Bundle args = new Bundle();

        ProfilePictureDialog fragment = new ProfilePictureDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getDialogColor() {
        return ContextCompat.getColor(LokoApplication.getInstance(), R.color.loko_orange);
    }


    @Override
    protected AlertDialog createAlertDialog() {
        // Any alert left from an earlier build is dismissed so only one alert holds the list.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        View listView = getListView();
        // getListView caches its ListView, so it may still sit inside the previous alert's layout;
        // a view can have only one parent, and adding it again without detaching it would throw.
        if (listView.getParent() instanceof ViewGroup) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }
        mAlertDialog = new AlertDialog.Builder(getDialogContext())
                .setTitle(R.string.dialog_title_intent_selector)
                .setView(listView)
                .create();
        return mAlertDialog;
    }
}
