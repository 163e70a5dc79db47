package co.uk.raldania.loko.gui.activity.util;

import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.TypePicture;
import co.uk.raldania.loko.gui.activity.EventBusActivity;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.CropImageView;
import co.uk.raldania.loko.widget.FloatingActionButton;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropPhotoActivity extends EventBusActivity {

    public static final String RESULT_DATA = "resultPhoto";
    private static final String EXTRAS_BITMAP = "bitmap";
    public static final int RESULT_ERROR_BITMAP = 421;
    public static final int RESULT_ERROR_NOT_IMAGE = 422;
    public static final String EXTRAS_IMAGE_PATH = "imagePath";
    public static final String EXTRAS_TYPE_PICTURE = "typePicture";
    public static final String EXTRAS_SAVE_PATH = "savePath";
    private static final String TAG = CropPhotoActivity.class.getName();
    @Bind(R.id.ivCrop)
    CropImageView mCropImageView;
    @Bind(R.id.btnCrop)
    RelativeLayout mCropBtn;
    @Bind(R.id.fabChangeLayout)
    FloatingActionButton mRotateBtn;
    private TypePicture mTypePicture;
    private String mSaveToPath = "";
    private Bitmap mBitmap;

    /**
     * It will return the rotation in degrees the image needs, read from the media store or the EXIF data
     * @param data - the image uri or path
     * @private it's a private method
     */
    private float getRotateOrientation(String data) {
        // Zero is returned when neither the media store nor the EXIF data gives an orientation, so
        // the caller leaves the bitmap as it is.
        float rotate = 0;
        boolean takenFromCursor = false;
        try {
            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            // The string is parsed as a content URI. A plain file path finds no row or throws, and
            // either way the EXIF branch below takes over.
            CursorLoader loader = new CursorLoader(this, Uri.parse(data), orientationColumn, null, null, null);
            Cursor cur = loader.loadInBackground();
            if (cur.moveToFirst()) {
                rotate = cur.getInt(0);
                takenFromCursor = true;
            }
            try {
                cur.close();
            } catch (Exception ex) {
                // ignore
            }
        } catch (Exception e) {
            //nothing to catch
        }

        // EXIF is read only when the cursor gave no row, so a media store value of 0 wins over any
        // EXIF tag.
        if (!takenFromCursor) {
            try {
                ExifInterface exifInterface;
                exifInterface = new ExifInterface(data);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // Flipped or transposed orientations match no case and leave the rotation at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                }
            } catch (Exception e) {
                //nothing to catch
            }
        }
        return rotate;
    }

    /**
     * It will initialize the View and the functionality
     * @private it's a private method
     */
    private void initView() {
        if (mBitmap != null) {
            mCropImageView.setImageBitmap(mBitmap);

            mCropImageView.setGuidelines(1);
            // PROFILE locks a 1:1 crop. PLACE and EVENT keep a free aspect ratio with their own
            // minimum size. Other types get no aspect or size limits.
            switch (mTypePicture) {
                case PROFILE:
                    mCropImageView.setFixedAspectRatio(true);
                    mCropImageView.setAspectRatio(1, 1);
                    mCropImageView.setMinimumWidth(LokoConstants.MINIMUM_IMAGE_SIZE);
                    mCropImageView.setMinimumHeight(LokoConstants.MINIMUM_IMAGE_SIZE);
                    break;
                case PLACE:
                case EVENT:
                    mCropImageView.setMinimumWidth(LokoConstants.MINIMUM_IMAGE_EVENT_WIDTH);
                    mCropImageView.setMinimumHeight(LokoConstants.MINIMUM_IMAGE_EVENT_HEIGHT);
                    break;
            }
        }
    }

    /**
     * It will rotate the bitmap according to the orientation of the image
     * @private it's a private method
     */
    private void rotateBitmapIfNeeded(String imagePath) {
        float rotate = getRotateOrientation(imagePath);

        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // Rotating by 90 or 270 swaps width and height, so a 4000x3000 photo becomes
            // 3000x4000.
            Bitmap rotatedImage = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            // The source is recycled only after the rotated copy exists, and mBitmap is then
            // replaced so no reference to the recycled bitmap is kept.
            mBitmap.recycle();
            mBitmap = rotatedImage;
        }
    }

    /**
     * It will save the image to the save path
     * @param bitmapImage - the image to save
     * @private it's a private method
     */
    private void saveToInternalStorage(Bitmap bitmapImage) {
        File mypath = new File(mSaveToPath);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            boolean written = bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            if (!written) {
                throw new IOException("Image could not be written");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mypath.delete();
        }
    }

    /**
     * It will crop the image and store it in the save path
     * @private it's a private method
     */
    @OnClick(R.id.btnCrop)
    void cropImage() {
        // Both buttons are disabled first so a second tap cannot start another save or rotation
        // while the activity finishes.
        mCropBtn.setEnabled(false);
        mRotateBtn.setEnabled(false);
        saveToInternalStorage(mCropImageView.getCroppedImage());
        if (!new File(mSaveToPath).exists()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent returnIntent = new Intent();
        // The result carries the save path, not the image data, and the caller reads the file from
        // there.
        returnIntent.putExtra(RESULT_DATA, mSaveToPath);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Get activity arguments
     */
    public void getActivityArguments() {
        mTypePicture = (TypePicture) getIntent().getExtras().getSerializable(EXTRAS_TYPE_PICTURE);

        mSaveToPath = getIntent().getStringExtra(EXTRAS_SAVE_PATH);

        String imagePath = getIntent().getStringExtra(EXTRAS_IMAGE_PATH);

        // A bitmap passed as an encoded byte array takes precedence over the image path. Rotation
        // still reads imagePath in both cases.
        if (getIntent().hasExtra(EXTRAS_BITMAP)) {
            mBitmap = BitmapFactory.decodeByteArray(
                    getIntent().getByteArrayExtra(EXTRAS_BITMAP), 0, getIntent().getByteArrayExtra(EXTRAS_BITMAP).length);
        } else {
            try {
                InputStream stream = getContentResolver().openInputStream(Uri.parse(imagePath));
                try {
                    mBitmap = BitmapFactory.decodeStream(stream, null, new BitmapFactory.Options());
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }

                // Only the image decoded from the stream is scaled down to the maximum size.
                mBitmap = ImageUtils.scaleBitmapToMaxSize(mBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A null bitmap means decoding failed. The result code tells a path that is not an image
        // file apart from an image that could not be decoded.
        if (mBitmap == null) {
            if (!Utils.isFileImage(imagePath)) {
                setResult(RESULT_ERROR_NOT_IMAGE);
            } else {
                setResult(RESULT_ERROR_BITMAP);
            }

            Crashlytics.logException(new NullPointerException("Bitmap is null"));

            finish();
            return;
        }

        // Rotation runs only once the bitmap is known to be non-null, since it reads mBitmap's
        // size.
        rotateBitmapIfNeeded(imagePath);
    }

    /**
     * Cancel and close the activity when the go back button is touched
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Create the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Arguments are read after ButterKnife binds the views and before initView, which needs
        // mBitmap and mTypePicture.
        super.onCreate(savedInstanceState);

        //layout
        setContentView(R.layout.activity_crop_photo);

        //Bind the ButterKnife to the activity
        ButterKnife.bind(this);

        //set the color of the status bar
        Utils.setStatusBarColor(this, Utils.calculateStatusBarColor(getResources().getColor(R.color.cyan)));

        //get and process the arguments
        getActivityArguments();

        //set the FAB buttons to be in front
        mRotateBtn.bringToFront();

        //init the layout
        initView();
    }

    /**
     * It will rotate the image by 90 degrees
     * @private it's a private method
     */
    @OnClick(R.id.fabChangeLayout)
    void rotateImage() {
        // This rotates only the view. mBitmap stays as loaded, and the crop is taken from the
        // view.
        mCropImageView.rotateImage(90);
    }
}
