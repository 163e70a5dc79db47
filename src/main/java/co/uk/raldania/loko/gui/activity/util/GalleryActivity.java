/*
 * Shows an event's photos in a swipeable pager, with an overlay (toolbar, owner name, relative
 * time) that hides itself after a countdown, and offers delete, report, save and share actions
 * from the toolbar menu. The event is found in EventsNewHolder by the id in the intent, and
 * initView builds the pager and overlay both at creation and after each successful delete reported
 * by a DeletePhotoEvent. Saving runs savePhoto inside SavePhotoTask off the main thread, and
 * sharing saves first and then sends the written file. A storage permission request can stop that
 * chain, and onRequestPermissionsResult restarts it, using mPendingShare and mAwaitingPermission
 * to carry state between these steps.
 */
package co.uk.raldania.loko.gui.activity.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.pagerAdapter.GalleryPicturePagerAdapter;
import co.uk.raldania.loko.communication.event.DeletePhotoEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.response.ReportResponse;
import co.uk.raldania.loko.communication.rest.task.DeletePhotoTask;
import co.uk.raldania.loko.gui.activity.EventBusActivity;
import co.uk.raldania.loko.gui.dialog.DeletePhotoDialog;
import co.uk.raldania.loko.gui.dialog.MessageDialogHelper;
import co.uk.raldania.loko.gui.dialog.ProgressDialogFragment;
import co.uk.raldania.loko.gui.dialog.ReportPhotoDialog;
import co.uk.raldania.loko.gui.dialog.SavePictureDialog;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.interfaces.GalleryActivityInterface;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GalleryActivity extends EventBusActivity implements ReportPhotoDialog.OnPhotoReportedListener, GalleryActivityInterface {
    /**
     * Intent extra key for the event id, read as a long that defaults to -1 and then looked up in
     * EventsNewHolder.
     */
    public static final String EVENT = "event";
    /**
     * Intent extra key for the zero-based photo index to open first; it defaults to 0, and an
     * index past the end of the list leaves the pager on its first page with the overlay text
     * unset.
     */
    public static final String POSITION = "starting_position";
    private static final String TAG = "GalleryActivity";
    /**
     * Countdown start of 5000 ms; hideComponentsIfNeeded subtracts 1000 per tick, so the overlay
     * hides on the fifth tick after a reset.
     */
    static final long HIDE_COMPONENTS = TimeUnit.SECONDS.toMillis(5);
    /**
     * Request code for the read-storage permission asked in sharePhoto; a grant calls sharePhoto
     * again.
     */
    private static final int REQUEST_READ_EXT_STORAGE_CODE_TO_SHARE_PHOTO = 2;
    /**
     * Request code for the write-storage permission asked in savePhoto; a grant re-runs
     * SavePhotoTask with the share flag kept in mPendingShare.
     */
    private static final int REQUEST_READ_EXT_STORAGE_CODE_TO_DOWNLOAD_PHOTO = 4;
    @Bind(R.id.view_place_photos_gallery_pager)
    ViewPager mPhotosPager;
    @Bind(R.id.scaling_image_container)
    LokoToolbar mToolbar;
    @Bind(R.id.activity_place_photos_gallery_owner)
    TextView mPhotoOwnerText;
    @Bind(R.id.activity_place_photos_gallery_time)
    TextView mPhotoTimeText;
    /**
     * Null only when the intent's id is not found in EventsNewHolder; onCreate then skips initView
     * while the activity finishes.
     */
    Event mEvent;
    /**
     * Created once in initHandler and reused; onPause and each restart remove its pending
     * callbacks.
     */
    Handler mHideComponentsHandler;
    /**
     * Milliseconds left before the overlay hides. It is reset to HIDE_COMPONENTS on taps and must
     * stay a multiple of 1000, or the countdown never lands exactly on zero.
     */
    long mHideComponentsRestTime;
    private GalleryPicturePagerAdapter mAdapter;
    private int mStartingPosition;
    /**
     * Kept from onCreateOptionsMenu so refreshButtonOnToolbarIfNeeded can change item visibility;
     * null until the menu is first created.
     */
    private Menu mMenu;
    /**
     * Target file of the last savePhoto run; sharePhoto sends its Uri.
     */
    private File mCurrentSharingFile;
    /**
     * Bitmap downloaded by the last savePhoto run; sharePhoto treats null as a failed download.
     */
    private Bitmap mCurrentSharingPhoto;
    /**
     * Share flag of the most recent SavePhotoTask, set in its constructor, so a permission grant
     * re-runs the task for the same purpose.
     */
    private boolean mPendingShare;
    /**
     * Set while savePhoto waits for permission; onPostExecute then shows no toast, because the
     * re-run task reports the outcome.
     */
    private boolean mAwaitingPermission;

    /**
     * Callbacks handed to the pager adapter through getPhotoClickListener for taps on a photo.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick();

        void onPhotoLongClick();
    }

    @NonNull
    private ViewPager.OnPageChangeListener createOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page is dragged or settling, so this
                // analytics event is logged many times per swipe.
                Logger.logFlurryEvent("Swiping_Photo");
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the overlay for the newly selected photo: counter title, owner name,
                // and the photo's age measured against the server-adjusted UTC time. Invalidating
                // the menu makes onCreateOptionsMenu recompute delete and report visibility.
                Photo photo = mEvent.getPhotos().get(mPhotosPager.getCurrentItem());
                mToolbar.setTitle(getTitleBarIcon());
                mPhotoOwnerText.setText(photo.getUser().getDisplayName());
                mPhotoTimeText.setText(Utils.getRelativeTimeSpanString(photo.getCreatedAt().getTime(), RestRequestHelper.doRequest().getTimeActualUTC().getTime(), 20, GalleryActivity.this));
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * Starts deletion of the photo under the pager; the result arrives later as a DeletePhotoEvent
     * in onEvent. With an empty list it only shows a toast.
     */
    private void deletePhoto() {
        if (mEvent.getPhotos().size() > 0) {
            new DeletePhotoTask(mEvent.getId(), mEvent.getPhotos().get(mPhotosPager.getCurrentItem()).getId()).execute();
        } else {
            Toast.makeText(LokoApplication.getInstance(), getString(R.string.photo_not_found_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onBackPressed finishes the activity but does not return, so the starting position is still
     * read; callers must check mEvent for null before using it.
     */
    private void getArgument() {
        mEvent = EventsNewHolder.getInstance().getEvent(getIntent().getLongExtra(EVENT, -1));
        if (mEvent == null) {
            Toast.makeText(LokoApplication.getInstance(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
        mStartingPosition = getIntent().getIntExtra(POSITION, 0);
    }

    /**
     * Both taps reset the countdown and show the overlay again; a long press also opens the save
     * dialog, tinted with the event subcategory's color.
     */
    private OnPhotoClickListener getPhotoClickListener() {
        return new OnPhotoClickListener() {
            @Override
            public void onPhotoClick() {
                mHideComponentsRestTime = HIDE_COMPONENTS;
                showHideComponentsOnMap(View.VISIBLE);
            }

            @Override
            public void onPhotoLongClick() {
                mHideComponentsRestTime = HIDE_COMPONENTS;
                showHideComponentsOnMap(View.VISIBLE);
                SavePictureDialog.newInstance(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor()).show(getSupportFragmentManager(), "dialog");
            }
        };
    }

    /**
     * Builds the counter title from the zero-based pager index, e.g. item 2 of 5 photos gives the
     * photos string followed by " 3/5".
     */
    final String getTitleBarIcon() {
        return getString(R.string.photos) + " " + (mPhotosPager.getCurrentItem() + 1) + "/" + mEvent.getPhotos().size();
    }

    /**
     * Runs once per handler tick. Only the tick that brings the count to exactly 0 hides the
     * overlay; later ticks go negative and do nothing until a tap resets the count.
     */
    final void hideComponentsIfNeeded() {
        mHideComponentsRestTime -= 1000;
        if (mHideComponentsRestTime == 0) {
            runOnUiThread(() -> showHideComponentsOnMap(View.INVISIBLE));
        }
    }

    /**
     * Called on every resume. Clearing pending callbacks first keeps a single ticking Runnable,
     * and the countdown restarts from HIDE_COMPONENTS; an overlay that was already hidden stays
     * hidden.
     */
    private void initHandler() {
        if (mHideComponentsHandler != null) {
            mHideComponentsHandler.removeCallbacksAndMessages(null);
        } else {
            mHideComponentsHandler = new Handler();
        }

        mHideComponentsRestTime = HIDE_COMPONENTS;
        // Ticks once a second, counting down until the overlay gets hidden
        mHideComponentsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideComponentsIfNeeded();
                // The Runnable reposts itself every second until onPause removes it.
                mHideComponentsHandler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
            }
        }, 0);
    }

    /**
     * Also runs after each successful delete, with mStartingPosition chosen by setStartIndex and a
     * fresh adapter over the current photo list.
     */
    private void initView() {
        mAdapter = new GalleryPicturePagerAdapter(this, mEvent.getPhotos(), getPhotoClickListener());
        mPhotosPager.setAdapter(mAdapter);
        mPhotosPager.addOnPageChangeListener(createOnPageChangeListener());
        // The createdAt check reads the photo at mStartingPosition, before the pager moves there.
        // If either check fails, the owner, time and title are left unset.
        if (mStartingPosition < mEvent.getPhotos().size() && mEvent.getPhotos().get(mStartingPosition).getCreatedAt() != null) {
            mPhotosPager.setCurrentItem(mStartingPosition);
            // Keeps up to three pages on each side of the current one alive, so nearby photos are
            // not rebuilt while swiping.
            mPhotosPager.setOffscreenPageLimit(3);
            mPhotoOwnerText.setText(mEvent.getPhotos().get(mPhotosPager.getCurrentItem()).getUser().getDisplayName());
            mPhotoTimeText.setText(Utils.getRelativeTimeSpanString(mEvent.getPhotos().get(mPhotosPager.getCurrentItem()).getCreatedAt().getTime(), RestRequestHelper.doRequest().getTimeActualUTC().getTime(), 20, this));
            mToolbar.setTitle(getTitleBarIcon());
            // Does nothing while mMenu is null; onCreateOptionsMenu calls it again once the menu
            // exists.
            refreshButtonOnToolbarIfNeeded();
        }
    }

    /**
     * Delete is shown when the user owns the photo or created the event, and report is shown in
     * exactly the opposite case, so only one of the two is visible.
     */
    private void refreshButtonOnToolbarIfNeeded() {
        if (mMenu != null) {
            mMenu.findItem(R.id.menu_item_delete_button).setVisible(mEvent.getPhotos().get(mPhotosPager.getCurrentItem()).isUserOwner() || mEvent.isCreatedByMe());
            mMenu.findItem(R.id.menu_item_report_photo).setVisible(!(mEvent.getPhotos().get(mPhotosPager.getCurrentItem()).isUserOwner() || mEvent.isCreatedByMe()));
        }
    }

    /**
     * Runs on the SavePhotoTask background thread. It writes the current photo to the public
     * Pictures directory, under a name built from the server-adjusted UTC time in milliseconds.
     * Returns true only when the storage permission is held and the file was written and announced
     * to the media scanner.
     */
    final boolean savePhoto() {
        boolean saved;
        // Cleared on each run, so a re-run after a permission grant reports its result normally.
        mAwaitingPermission = false;
        try {
            // Downloads the full-size image on the background thread; the bitmap is kept for
            // sharePhoto.
            mCurrentSharingPhoto = ImageUtils.getBitmapFromUri(mEvent.getPhotos().get(mPhotosPager.getCurrentItem()).getOriginalUrl().toString());
            String fileName = "Loko_" + RestRequestHelper.doRequest().getTimeActualUTC().getTime() + ".png";
            mCurrentSharingFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
            if (mCurrentSharingPhoto == null) {
                saved = false;
            } else if (Utils.requestPermissionIfNeeded(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.read_external_storage,
                    REQUEST_READ_EXT_STORAGE_CODE_TO_DOWNLOAD_PHOTO)) {
                // A true result is treated as "permission not yet granted". Nothing is written
                // then; the permission result re-runs the save task, which downloads and writes
                // the photo.
                mAwaitingPermission = true;
                saved = false;
            } else {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // PNG is lossless, so Bitmap.compress ignores the quality value 0 here.
                mCurrentSharingPhoto.compress(Bitmap.CompressFormat.PNG, 0, bytes);
                byte[] byteArray = bytes.toByteArray();

                // try-with-resources closes the file even when write throws; the IOException then
                // reaches the catch below and the save returns false.
                try (FileOutputStream stream = new FileOutputStream(mCurrentSharingFile)) {
                    stream.write(byteArray);
                }

                bytes.flush();
                bytes.close();

                // Announces the new file to the media scanner so gallery apps list it.
                sendBroadcastToGallery(mCurrentSharingFile);
                saved = true;
            }
        } catch (IOException e) {
            Logger.printStackTrace(e);
            Logger.sendCrashlyticsLog(e);
            saved = false;
        }
        return saved;
    }

    private void sendBroadcastToGallery(File imageFileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFileName);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * After a delete, picks the page to reopen: one before the current index, or the same index at
     * the start. E.g. current index 3 gives 2, and index 0 stays 0.
     */
    private void setStartIndex() {
        if (mEvent.getPhotos().size() == 0) {
            mStartingPosition = 0;
        } else {
            int currentItem = mPhotosPager.getCurrentItem();
            mStartingPosition = currentItem > 0 ? currentItem - 1 : currentItem;
        }
    }

    /**
     * Runs after a successful save or a share permission grant. It sends the saved file as
     * image/png through ACTION_SEND. With no downloaded bitmap, or while permission is still being
     * asked, it shows the error toast instead, and a later grant calls back here.
     */
    final void sharePhoto() {
        if (mCurrentSharingPhoto == null || Utils.requestPermissionIfNeeded(GalleryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.read_external_storage, REQUEST_READ_EXT_STORAGE_CODE_TO_SHARE_PHOTO)) {
            Toast.makeText(LokoApplication.getInstance(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        } else {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mCurrentSharingFile));
            sharingIntent.setType("image/png");
            startActivity(sharingIntent);
        }
    }

    /**
     * The null checks let this run even when the views are not bound.
     */
    final void showHideComponentsOnMap(int visibility) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visibility);
        }

        if (mPhotoOwnerText != null) {
            mPhotoOwnerText.setVisibility(visibility);
        }

        if (mPhotoTimeText != null) {
            mPhotoTimeText.setVisibility(visibility);
        }
    }

    /**
     * Returns RESULT_OK with an empty intent on every exit path, including the missing-event case
     * and the deletion of the last photo.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_photos_gallery);
        // Binding must come before setSupportActionBar and initView, which both use the bound
        // views.
        ButterKnife.bind(this);
        invalidateOptionsMenu();
        setSupportActionBar(mToolbar);

        getArgument();
        if (mEvent != null) {
            initView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Clearing drops items from an earlier inflation, since each invalidateOptionsMenu
        // rebuilds the menu.
        menu.clear();

        getMenuInflater().inflate(R.menu.menu_photos_gallery, menu);
        mToolbar.setToolbarColor(ContextCompat.getColor(this, android.R.color.transparent));
        // Stored before the refresh so refreshButtonOnToolbarIfNeeded can set visibility on the
        // new items.
        mMenu = menu;
        refreshButtonOnToolbarIfNeeded();

        Utils.setStatusBarColor(this, ContextCompat.getColor(LokoApplication.getInstance(), R.color.loko_main_color_dark));
        return true;
    }

    @Override
    public void onDeletePhoto() {
        deletePhoto();
    }

    /**
     * Only the OK state is handled; other states are ignored.
     */
    public void onEvent(@NonNull DeletePhotoEvent event) {
        switch (event.getDeletePhotoState()) {
            case OK:
                // The emptiness check and setStartIndex below read mEvent's list after this
                // removal has run.
                EventService.removePhotoInEventById(mEvent.getId(), event.getPhotoId());
                Toast.makeText(LokoApplication.getInstance(), getString(R.string.success_deleted_photo), Toast.LENGTH_SHORT).show();
                if (mEvent.getPhotos().isEmpty()) {
                    onBackPressed();
                } else {
                    setStartIndex();
                }
                // Still runs after finishing on an empty list; the size check in initView then
                // skips the overlay update.
                initView();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home and the skip dialog return true directly; the other items fall through to the
        // superclass result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (LokoPrefs.isSkiped() && (item.getItemId() != R.id.menu_item_download_button && item.getItemId() != R.id.menu_item_share_button && item.getItemId() != R.id.menu_item_save_photo_button)) {
            // When LokoPrefs.isSkiped() is true, only the download, share and save items work;
            // delete and report open this dialog instead.
            SkipInfoDialog.newInstance(getResources().getColor(R.color.category_photos_color)).show(getSupportFragmentManager(), "dialog");
        } else {
            switch (item.getItemId()) {

                case R.id.menu_item_delete_button:
                    // An empty adapter leads to the cannot-delete message rather than the
                    // confirmation dialog.
                    if (mAdapter.getCount() > 0) {
                        DeletePhotoDialog.newInstance(EventService.getSubcategoryFromEvent(mEvent).getCategory().getEventColor()).show(getSupportFragmentManager(), "dialog");
                    } else {
                        MessageDialogHelper.showCannotDeletePhotoDialog(this, EventService.getSubcategoryFromEvent(mEvent).getCategory().getEventColor());
                    }
                    break;

                case R.id.menu_item_share_button:
                    // Saves first; onPostExecute calls sharePhoto only when the save succeeded.
                    new SavePhotoTask(this, true).execute();
                    break;

                case R.id.menu_item_save_photo_button:
                    onSavePhoto();
                    break;

                case R.id.menu_item_report_photo:
                    if (!LokoPrefs.isSkiped()) {
                        ReportPhotoDialog.newInstance(mEvent, mEvent.getPhotos().get(mPhotosPager.getCurrentItem())).show(getSupportFragmentManager(), "dialog");
                    }
                    break;
            }
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPhotoReported(Event event, Photo photo, int reason) {
        RestRequestHelper.doRequest().reportPhoto(event, photo, reason, new Callback<ReportResponse>() {
            @Override
            public void success(ReportResponse reportResponse, Response response) {
                Toast.makeText(GalleryActivity.this, R.string.report_photo_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, a false token refresh asks the user to log in; otherwise a body
                // carrying a user error gets its own message, and all other cases get the generic
                // one.
                ReportResponse responseError = (ReportResponse) error.getBody();
                if (!Utils.refreshTokenAfterFailure(error)) {
                    Toast.makeText(LokoApplication.getInstance(), getString(R.string.need_login_exception), Toast.LENGTH_SHORT).show();
                } else if (responseError != null && responseError.getUserError() != null) {
                    Toast.makeText(GalleryActivity.this, R.string.report_user_server_error_message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GalleryActivity.this, R.string.report_generic_error_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_EXT_STORAGE_CODE_TO_SHARE_PHOTO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sharePhoto();
                } else {
                    Toast.makeText(this, getString(R.string.permission_denied_message), Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_READ_EXT_STORAGE_CODE_TO_DOWNLOAD_PHOTO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reuses mPendingShare so a save started for sharing still ends in sharePhoto.
                    new SavePhotoTask(this, mPendingShare).execute();
                } else {
                    Toast.makeText(this, getString(R.string.permission_denied_message), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Restarts the hide countdown on each resume; onPause stops it.
        initHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHideComponentsHandler != null) {
            mHideComponentsHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSavePhoto() {
        new SavePhotoTask(this, false).execute();
    }

    /**
     * Runs savePhoto on a background thread between a progress dialog shown in onPreExecute and
     * dismissed in onPostExecute; it holds the activity directly and writes its fields.
     */
    static class SavePhotoTask extends AsyncTask<Void, Void, Boolean> {

        private final GalleryActivity activity;
        private boolean mShare;

        public SavePhotoTask(GalleryActivity activity, boolean share) {
            this.activity = activity;
            this.mShare = share;
            // Recorded on the activity so the permission callback can re-run the task with the
            // same flag.
            activity.mPendingShare = share;
        }

        private void hideProgressDialog() {
            // Found by the same tag that showProgressDialog uses; the isAdded check skips a dialog
            // that is no longer attached.
            ProgressDialogFragment progressDialog = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("progress_dialog");
            if (progressDialog != null && progressDialog.isAdded()) {
                progressDialog.dismiss();
            }
        }

        private void showProgressDialog() {
            ProgressDialogFragment.newInstance(activity.getString(mShare ? R.string.sharing_photo : R.string.saving_photo)).show(activity.getSupportFragmentManager(), "progress_dialog");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return activity.savePhoto();
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            hideProgressDialog();

            // Trace of the cases: awaiting permission gives no toast; saved with share gives no
            // toast and shares; saved without share gives the success toast; not saved gives the
            // error toast.
            if (!activity.mAwaitingPermission && (!saved || !mShare)) {
                Toast.makeText(LokoApplication.getInstance(), saved ? activity.getString(R.string.success_save_photo) : activity.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
            }

            if (saved && mShare) {
                activity.sharePhoto();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

    }
}
