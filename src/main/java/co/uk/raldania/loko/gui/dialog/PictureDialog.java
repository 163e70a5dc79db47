/*
 * Abstract base for dialogs that let the user choose an image source, then send the picked image
 * through CropPhotoActivity and hand the crop result to the target fragment. openMediaSelector
 * fills two static lists, one of resolved activities and one of intents pinned to those
 * activities, with matching indexes; getListView shows the first and onItemClick launches the
 * entry at the same position from the second. Launches go through the host activity with request
 * codes from TypeResultCodePicture, so the host has to pass results on to this fragment's
 * onActivityResult. That method moves camera or document results to cropping, forwards the crop
 * result, and dismisses. mPhotoPath carries the camera file across these round trips and is kept
 * in the saved instance state.
 */
package co.uk.raldania.loko.gui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.CommunicationConstants;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.TypePicture;
import co.uk.raldania.loko.enumeration.TypeResultCodePicture;
import co.uk.raldania.loko.gui.activity.util.CropPhotoActivity;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.service.TextService;
import co.uk.raldania.loko.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class PictureDialog extends ColoredDialogFragment implements AdapterView.OnItemClickListener {


    private static final String INSTANCE_PICTURE_URI_STRING = "photoUriString";
    /**
     * Static and shared by every PictureDialog; entry i here matches entry i of mInfo because
     * getIntentFromList appends to both together.
     */
    private static List<Intent> mIntentsList = new ArrayList<>();
    private static List<ResolveInfo> mInfo = new ArrayList<>();
    /**
     * The two-argument constructor replaces this default with the subclass tag.
     */
    protected String TAG = "PictureDialog";
    protected Uri mPhotoPath;
    private ListView mListResolveInfo = null;
    private TypePicture mTypePicture;

    /**
     * Each construction rebuilds the shared lists from what the package manager reports at that
     * moment.
     */
    public PictureDialog(final String propertyTag, final TypePicture typePicture) {
        this.mTypePicture = typePicture;
        TAG = propertyTag;
        openMediaSelector();
    }

    public PictureDialog() {
        openMediaSelector();
    }





    @NonNull
    private File createImageFile() {

        // The name's time comes from getTimeActualUTC, not the device clock, and has one-second
        // resolution, so two captures in the same second with the same prefix map to the same file
        // name.
        String dateStampPhotoName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(RestRequestHelper.doRequest().getTimeActualUTC().getTime()));

        // filename structure
        String imageFileName = mTypePicture.getPrefixImageFile() + dateStampPhotoName + "_";
        File storageDir;

        // Uses the public DCIM folder when external storage is mounted, otherwise the app's
        // private files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        } else {
            storageDir = LokoApplication.getInstance().getFilesDir();
        }

        File image = new File(storageDir, imageFileName + ".jpg");

        try {
            // createNewFile leaves an existing file in place; mPhotoPath is set only if no
            // exception occurs, but the File is returned either way.
            image.createNewFile();
            mPhotoPath = Uri.fromFile(image);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return image;
    }

    /**
     * Clears mPhotoPath first so a later saved state no longer points at the photo;
     * dismissAllowingStateLoss lets this run from onActivityResult even after state was saved, and
     * failures are only logged.
     */
    private void dismissDialog() {
        try {
            this.mPhotoPath = null;
            dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    protected static List<ResolveInfo> getInfo() {
        if (mInfo == null) {
            openMediaSelector();
        }
        return mInfo;
    }


    /**
     * Each copy is pinned to one activity's component, so launching it opens that app directly,
     * with no system chooser.
     */
    private static void getIntentFromList(List<ResolveInfo> infoList, Intent intent) {

        for (ResolveInfo info : infoList) {

            Intent targetedShareIntent = new Intent(intent);
            targetedShareIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            mIntentsList.add(targetedShareIntent);
            mInfo.add(info);
        }
    }

    protected static List<Intent> getIntentList() {
        if (mIntentsList == null) {
            openMediaSelector();
        }
        return mIntentsList;
    }

    protected static void openMediaSelector() {

        // Camera handlers are added first and are not filtered; content pickers follow, with
        // blacklisted apps removed, so this order is the order of rows in the list.
        final Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        final Intent intentGallery = new Intent(Intent.ACTION_GET_CONTENT);
        intentGallery.setType("image/*");
        final PackageManager packageManager = LokoApplication.getInstance().getPackageManager();

        //clear old intents
        mInfo.clear();
        // Clearing both lists first keeps repeated calls from adding duplicate rows.
        mIntentsList.clear();

        List<ResolveInfo> infoList = packageManager.queryIntentActivities(intentCamera, 0);
        getIntentFromList(infoList, intentCamera);

        //Check in get content
        infoList = packageManager.queryIntentActivities(intentGallery, 0);
        Utils.excludeBlacklistApps(infoList, CommunicationConstants.INTENT_GET_CONTENT_BLACKLIST);
        getIntentFromList(infoList, intentGallery);


    }

    private Intent prepareIntentToBackFragment(@NonNull final Intent intent) {

        final Bundle photoPath = intent.getExtras();

        //Prepare the returning intent
        final Intent myintent = new Intent();
        // Only the "resultPhoto" string is carried back, null when the crop result lacks it; the
        // incoming intent must have extras.
        final String result = photoPath.getString("resultPhoto", null);
        myintent.putExtra("resultPhoto", result);

        return myintent;
    }

    /*
    * Method for CAMERA
    *  open the selected media
    *
    *
    * */
    public void actionImageCamera(Intent intent) {
        mPhotoPath = Uri.fromFile(createImageFile());
        // EXTRA_OUTPUT makes the camera app write the full image into the file just created, which
        // later serves as the crop source.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoPath);
        getActivity().startActivityForResult(intent, TypeResultCodePicture.CAMERA.getRequestCode());
    }


    @NonNull
    protected ListView getListView() {
        // Built once and reused; its adapter comes from getInfo, so row positions match the
        // indexes of getIntentList used in onItemClick.
        if (mListResolveInfo != null) {
            return mListResolveInfo;
        } else {
            mListResolveInfo = new ListView(getActivity());
            mListResolveInfo.setAdapter(Utils.buildIntentAdapter(getInfo()));
            mListResolveInfo.setOnItemClickListener(this);
            //Remove divider for lollipop
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mListResolveInfo.setDividerHeight(0);
            }
            return mListResolveInfo;
        }


    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, @NonNull final Intent data) {
        Logger.logSave("onActivityResult pictureDialog, " + requestCode + " " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (TypeResultCodePicture.getTypeResultByType(requestCode)) {

                case CAMERA:
                    Logger.logInfo(TAG, "ok from camera");
                    // Crops from mPhotoPath, which onCreate restores from saved state if the
                    // fragment was recreated while the camera was open.
                    getActivity().startActivityForResult(prepareIntentToCropFromCamera(mPhotoPath), TypeResultCodePicture.CROP.getRequestCode());
                    break;
                case GET_DOCUMENT:
                case OPEN_DOCUMENT:
                    Logger.logInfo(TAG, "ok, from document path ");
                    // A fresh file is created as the crop destination, while the crop source is
                    // the Uri returned by the picker.
                    getActivity().startActivityForResult(prepareIntentToCropFromDocuments(data, createImageFile()), TypeResultCodePicture.CROP.getRequestCode());
                    break;

                case CROP:
                    Logger.logInfo(TAG, "ok crop");
                    // The target fragment receives its own request code with the crop result code
                    // and the intent holding only "resultPhoto".
                    getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, prepareIntentToBackFragment(data));

                    //destroy dialog
                    dismissDialog();
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled capture removes the empty file that was created before the camera
            // opened.
            if (TypeResultCodePicture.getTypeResultByType(requestCode) == TypeResultCodePicture.CAMERA && mPhotoPath != null) {
                new File(mPhotoPath.getPath()).delete();
            }
            dismissDialog();
        }

        //SPECIAL RESULTS CODES
        if ((resultCode == 421) || (resultCode == 422)) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, new Intent());
            dismissDialog();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getParcelable(INSTANCE_PICTURE_URI_STRING);
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // Copied because prepareActionGetContent changes the intent it gets, and the shared list
        // entry must stay as it is.
        final Intent intent = new Intent(getIntentList().get(position));
        switch (intent.getAction()) {
            case MediaStore.ACTION_IMAGE_CAPTURE:
                // The camera starts only when this call returns false; when it returns true, this
                // tap launches nothing.
                if (!Utils.requestPermissionIfNeeded(getActivity(), Manifest.permission.CAMERA,
                        R.string.camera_permission_rationale, 1)) {
                    actionImageCamera(intent);
                }
                break;
            case Intent.ACTION_GET_CONTENT:
                final Intent actionGetContentIntent = prepareActionGetContent(intent);
                try {
                    getActivity().startActivityForResult(actionGetContentIntent, TypeResultCodePicture.GET_DOCUMENT.getRequestCode());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Intent.ACTION_OPEN_DOCUMENT:

                final Intent actionOpenDocumentIntent = prepareActionGetContent(intent);

                try {
                    getActivity().startActivityForResult(actionOpenDocumentIntent, TypeResultCodePicture.OPEN_DOCUMENT.getRequestCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Any other action closes the dialog without launching anything.
            default:
                dismiss();
                break;
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(INSTANCE_PICTURE_URI_STRING, mPhotoPath); //save the URI of the picture to current file
    }


    /**
     * Changes the given intent in place and returns that same object.
     */
    protected Intent prepareActionGetContent(final Intent intent) {
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    protected Intent prepareIntentToCropFromCamera(final Uri mPhotoPath) {

        final Intent cropIntent = new Intent(getActivity(), CropPhotoActivity.class);
        cropIntent.putExtra("typePicture", mTypePicture);
        // Source and destination both come from mPhotoPath, so the crop result is written back
        // over the captured photo.
        cropIntent.putExtra("imagePath", TextService.removeRegularExpresion(mPhotoPath.toString()));
        cropIntent.putExtra("savePath", mPhotoPath.getPath());
        return cropIntent;
    }

    protected Intent prepareIntentToCropFromDocuments(@NonNull final Intent data, final File imageFile) {
        final Intent cropIntent = new Intent(getActivity(), CropPhotoActivity.class);
        cropIntent.putExtra("typePicture", mTypePicture);
        cropIntent.putExtra("imagePath", TextService.removeRegularExpresion(data.getData().toString()));
        cropIntent.putExtra("savePath", Uri.fromFile(imageFile).getPath());
        return cropIntent;
    }
}
