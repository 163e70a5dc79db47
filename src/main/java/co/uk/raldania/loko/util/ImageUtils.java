/*
 * Static bitmap helpers for the app's map markers, avatars and photos, backed by Universal Image
 * Loader, the app database and files under the app's internal files directory. Category icons come
 * from a bundled resource whose near-white pixels are recoloured, saved as PNGs, and read back
 * from the same file path on later calls. Profile and event photos are loaded synchronously,
 * rescaled to size limits and written out as JPEGs. Avatars are resolved from database keys to
 * stored URIs, with the default marker avatar as the fallback and a background download when no
 * stored copy exists. Both shared Paints are built once from the application instance when the
 * class is first loaded.
 */
package co.uk.raldania.loko.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.service.SynchronizationService;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.enumeration.BitmapForCategoryType;
import co.uk.raldania.loko.gui.MarkerOptionsFactory;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.AvatarSettings;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.avatar.AvatarWhole;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.service.TextService;
import co.uk.raldania.loko.util.downloader.BitmapAvatarDownload;
import co.uk.raldania.loko.util.downloader.BitmapDownloader;
import co.uk.raldania.loko.util.type.Pair;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getName();

    /**
     * Anti-aliased paint filled with the event marker background colour, built in the static
     * initializer.
     */
    private static final Paint mGroupedEventsCountPaint;
    /**
     * Public shared paint for marker labels: anti-aliased, opaque white, bold, horizontally
     * centred on the x passed to drawText, and sized from a dimension resource.
     */
    public static final Paint mTextPaint;

    static {
        // The initializer reads colours and dimensions through LokoApplication.getInstance(), so
        // the application instance must exist before any member of this class is first used.
        Context context = LokoApplication.getInstance();

        //noinspection ConstantConditions
        mGroupedEventsCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGroupedEventsCountPaint.setColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.event_marker_background));

        //noinspection ConstantConditions
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.event_marker_text_size));
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    // Suppress default constructor for noninstantiability
    private ImageUtils() {
    }

    /**
     * The result has the size and config of the input bitmap and any part of the colour layer
     * beyond it is clipped; an opaque colour hides the image entirely, so callers pass a colour
     * with partial alpha to get a tint.
     */
    public static Bitmap addColorLayerToBitmap(Bitmap bitmap, int color, int width, int height) {
        return mergeBitmaps(bitmap, createColorBitmap(color, width, height));
    }

    /**
     * The paint alpha (0 to 255) scales each pixel's own alpha, so 128 roughly halves the opacity
     * of every pixel; the source bitmap is left unchanged.
     */
    public static Bitmap changeBitmapAlpha(Bitmap bitmap, int alpha) {
        Bitmap alphaBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(alphaBitmap);

        // Keeps the new canvas fully transparent, so pixels the source leaves transparent stay
        // transparent.
        c.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        c.drawBitmap(bitmap, 0, 0, paint);

        return alphaBitmap;
    }

    /**
     * Replaces every pixel close to a pair's first colour with that pair's second colour, keeping
     * the pixel's own alpha, and returns a new ARGB_8888 bitmap of the same size.
     */
    private static Bitmap changeBitmapColor(Bitmap sourceBitmap, ArrayList<Pair<Integer, Integer>> colorPairs) {
        int[] allpixels = new int[sourceBitmap.getHeight() * sourceBitmap.getWidth()];
        sourceBitmap.getPixels(allpixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        for (int i = 0; i < (sourceBitmap.getHeight() * sourceBitmap.getWidth()); i++) {
            for (int c = 0; c < colorPairs.size(); c++) {
                // Pixels equal to 0 (fully transparent black) are never recoloured.
                if (allpixels[i] != 0) {
                    // Both colours go through toHexString, so an opaque colour gives eight digits
                    // in AARRGGBB order, which checkTheSameColor expects.
                    if (checkTheSameColor(Integer.toHexString(allpixels[i]).toUpperCase(), Integer.toHexString(colorPairs.get(c).getFirst()))) {
                        allpixels[i] = getColorWithAlpha(allpixels[i], Integer.toHexString(colorPairs.get(c).getSecond()));
                        // Setting the index past the end stops the inner loop, so only the first
                        // matching pair is applied to a pixel.
                        c = colorPairs.size() + 1;
                    }
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(allpixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        return bitmap;
    }

    /**
     * Returns false for a null URI and for any URI containing "missing.png", which is how
     * placeholder images are recognised.
     */
    public static boolean checkIfIsNotPlaceholder(String imageUri) {
        return imageUri != null && !imageUri.contains("missing.png");
    }

    /**
     * Compares the RGB parts of two eight-digit AARRGGBB hex strings and ignores alpha; they match
     * when the Euclidean RGB distance is below 10. For base FFFFFF, FAFAFA differs by 5 per
     * channel, giving sqrt(75) ≈ 8.7 (a match), while F9F9F9 gives sqrt(108) ≈ 10.4 (no match).
     */
    private static boolean checkTheSameColor(String baseColor, String currentColor) {
        try {
            int baseRed = Integer.parseInt(baseColor.substring(2, 4), 16);
            int baseGreen = Integer.parseInt(baseColor.substring(4, 6), 16);
            int baseBlue = Integer.parseInt(baseColor.substring(6, 8), 16);

            int currentRed = Integer.parseInt(currentColor.substring(2, 4), 16);
            int currentGreen = Integer.parseInt(currentColor.substring(4, 6), 16);
            int currentBlue = Integer.parseInt(currentColor.substring(6, 8), 16);

            return (Math.sqrt(((currentRed - baseRed) * (currentRed - baseRed)) + ((currentGreen - baseGreen) * (currentGreen - baseGreen)) + ((currentBlue - baseBlue) * (currentBlue - baseBlue))) < 10);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Upscales only when both sides are below OPTIMAL_IMAGE_WIDTH, and then by OPTIMAL_IMAGE_WIDTH
     * divided by the shorter side, so the shorter side reaches that width. An image whose sides
     * are a half and a third of the constant gets scale 3; if either side already reaches it, the
     * scale stays 1.
     */
    private static float countScale(int bitMapWidth, int bitMapHeight) {
        float scale = 1;
        if (bitMapWidth < LokoConstants.OPTIMAL_IMAGE_WIDTH && bitMapHeight < LokoConstants.OPTIMAL_IMAGE_WIDTH) {
            scale = (float) LokoConstants.OPTIMAL_IMAGE_WIDTH / Math.min(bitMapWidth, bitMapHeight);
        }
        return scale;
    }

    /**
     * The int -1 is 0xFFFFFFFF, opaque white, so the white areas of the resource bitmap (and
     * colours within the distance threshold of white) are painted colorTo.
     */
    private static Bitmap createBitmapForCategoryByType(int colorTo, BitmapForCategoryType bitmapType) {
        Bitmap helperBitmap = getBitmapForResources(bitmapType.getResourcesId());
        ArrayList<Pair<Integer, Integer>> colors = new ArrayList<>();
        colors.add(new Pair<>(-1, colorTo));

        return changeBitmapColor(helperBitmap, colors);
    }

    /**
     * The rectangle fills the whole new bitmap with the paint colour, including its alpha.
     */
    public static Bitmap createColorBitmap(int color, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(rect, paint);
        return bitmap;
    }

    @NonNull
    private static File createEventPhotoInInternal() {

        // The file name is the time from RestRequestHelper.doRequest().getTimeActualUTC()
        // formatted to the second, so two photos created in the same second share a path and the
        // second overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(RestRequestHelper.doRequest().getTimeActualUTC().getTime()));
        File picturePhoto = new File(LokoApplication.getInstance().getFilesDir(), "/loko/events/photos/" + "/" + timeStamp);
        return picturePhoto;
    }

    /**
     * Interprets the string as a URI and uses only its path; missing parent directories and an
     * empty file are created. An IOException is logged and the File is returned anyway, so callers
     * cannot tell from the return value whether the file exists.
     */
    @NonNull
    public static File createNewFile(String uri) {
        File file = new File(Uri.parse(uri).getPath());
        Logger.logDebug(TAG, "Photo file path: " + file.getAbsolutePath());
        try {
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }
        } catch (IOException e) {
            Logger.printStackTrace(e);

        }
        return file;
    }

    /**
     * Profile pictures live under the profile_picture folder of the internal files directory; the
     * same photoId always maps to the same file.
     */
    @NonNull
    public static File createPicturePhotoInInternal(String photoId) {
        File picturePhoto = new File(LokoApplication.getInstance().getFilesDir(), "/loko/profile_picture/" + photoId);
        return picturePhoto;
    }

    /**
     * The photo is loaded and upscaled by scaleAndLoadBitmap; if it is still narrower than
     * MINIMUM_IMAGE_EVENT_WIDTH it is stretched to the fixed minimum width and height without
     * keeping the aspect ratio. The bitmap is written as JPEG and recycled by writePictureToFile.
     */
    @NonNull
    public static File createResizedEventPhotoToInternal(String originalPhotoUri) throws IOException, NullPointerException {
        Bitmap bitmapToSave = scaleAndLoadBitmap(originalPhotoUri);

        if (bitmapToSave.getWidth() < LokoConstants.MINIMUM_IMAGE_EVENT_WIDTH) {
            bitmapToSave = Bitmap.createScaledBitmap(bitmapToSave, LokoConstants.MINIMUM_IMAGE_EVENT_WIDTH, LokoConstants.MINIMUM_IMAGE_EVENT_HEIGHT, false);
        }

        File fileToWrite = createEventPhotoInInternal();
        writePictureToFile(fileToWrite, bitmapToSave);
        return fileToWrite;
    }

    /**
     * A null result from loadImageSync leads to a NullPointerException on getWidth, which is
     * declared and caught by savePicturePathToInternalAndPrefs.
     */
    public static String createResizedProfilePhotoToInternal(String originalPhotoUri) throws IOException, NullPointerException {
        String scheme = originalPhotoUri.startsWith("file://") ? originalPhotoUri : "file://" + originalPhotoUri;
        Bitmap bitmapToSave = ImageLoader.getInstance().loadImageSync(scheme);


        // Both resizes produce a square of the given side regardless of the original aspect ratio,
        // so a non-square photo is distorted; an image already between the two limits is kept as
        // loaded.
        if (bitmapToSave.getWidth() < LokoConstants.MINIMUM_IMAGE_SIZE) {
            // Resize image to be at least the minimum size.
            bitmapToSave = Bitmap.createScaledBitmap(bitmapToSave, LokoConstants.MINIMUM_IMAGE_SIZE, LokoConstants.MINIMUM_IMAGE_SIZE, true);
        }

        if (bitmapToSave.getWidth() > LokoConstants.IMAGE_PROFILE_SIZE) {
            // Scale down to the profile picture size.
            bitmapToSave = Bitmap.createScaledBitmap(bitmapToSave, LokoConstants.IMAGE_PROFILE_SIZE, LokoConstants.IMAGE_PROFILE_SIZE, true);
        }

        // The stored file is named after the last path segment of the source, so choosing a photo
        // with the same name replaces the earlier profile picture at the same internal URI.
        String fileName = originalPhotoUri.substring(originalPhotoUri.lastIndexOf('/') + 1);
        File fileToWrite = createPicturePhotoInInternal(fileName);
        writePictureToFile(fileToWrite, bitmapToSave);

        // Because the internal URI can be reused, its entries in the loader's memory and disk
        // caches are removed so the next load reads the new file instead of a stale cached image.
        String uri = Uri.fromFile(fileToWrite).toString();
        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        deleteFromDiscCacheIfExists(uri);
        return uri;
    }

    private static String createUriFromCategoryByType(Category category, BitmapForCategoryType bitmapType) {
        String subdir = makeUriForBitmapCategoryCardView(category, bitmapType);
        return Uri.fromFile(new File(LokoApplication.getInstance().getFilesDir(), subdir)).toString();
    }

    private static void deleteFromDiscCacheIfExists(String uri) {
        // The disk cache returns the cached File for the URI, or null when nothing is cached.
        File discFile = ImageLoader.getInstance().getDiskCache().get(uri);

        if (discFile != null && discFile.exists()) {
            discFile.delete();
        }
    }

    /**
     * Appends the device density name from SynchronizationService.Density straight onto the URL
     * string and starts a BitmapAvatarDownload task for the key. Any exception, such as a
     * malformed URL, is only logged, and the caller is not told.
     */
    public static void downloadAvatarFromURL(URL avatarURL, String key) {
        try {
            String numberDensity = SynchronizationService.Density.getNameByDensity(LokoApplication.getInstance().getResources().getDisplayMetrics().densityDpi).getName();
            AvatarWhole aw = new AvatarWhole();
            aw.setKey(key);
            aw.setPathUrl(new URL(avatarURL + numberDensity));
            new BitmapAvatarDownload(aw).execute();
        } catch (Exception e) {
            Logger.logError(TAG, "downloadAvatarFromURL");
        }
    }

    /**
     * A null URL returns null without calling the downloader; exceptions from the download
     * propagate to the caller.
     */
    @Nullable
    public static Bitmap downloadBitmap(URL url, BitmapFactory.Options options) throws Exception {
        if (url == null) return null;
        return BitmapDownloader.downloadBitmapWithOptions(url, options);
    }

    /**
     * A BitmapDrawable with a bitmap returns that bitmap itself; any other drawable is drawn onto
     * a new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // Drawables without a positive intrinsic size (for example a plain colour) are
            // stretched over a single pixel.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Linear scan of the stored marker avatars; the first entry with an equal key wins and null
     * means no stored copy.
     */
    private static String findUriInInternalFromKey(String key) {
        LokoDatabase db = LokoDatabase.getInstance();
        for (AvatarWhole a : db.getAvatarsMarkers()) {
            if (a.getKey().equals(key)) {
                return a.getPathUriMarker();
            }
        }
        return null;
    }

    /**
     * Same lookup as findUriInInternalFromKey, but over the avatar settings list and returning the
     * URI used for choosing an avatar.
     */
    private static String findUriInInternalFromKeyAvatars(String key) {
        LokoDatabase db = LokoDatabase.getInstance();
        for (AvatarSettings a : db.getAvatars()) {
            if (a.getKey().equals(key)) {
                return a.getPathUriChoose();
            }
        }
        return null;
    }

    /**
     * The key is the last path segment of the URL, so ".../avatars/abc" gives "abc"; split drops
     * trailing empty strings, so a trailing slash still yields "abc". A null URL gives a null key.
     */
    private static String generateAvatarKeyFromURL(URL avatarURL) {
        String key = null;
        if (avatarURL != null) {
            String[] avatarArray = avatarURL.toString().split("/");
            key = avatarArray[avatarArray.length - 1];
        }
        return key;
    }

    /**
     * Passing -1 makes getColorBitmapForCategoryByType use the category's own event colour.
     */
    public static Bitmap getBitmapForCategory(Category category, BitmapForCategoryType bitmapForCategoryType) {
        return getColorBitmapForCategoryByType(category, bitmapForCategoryType, -1);
    }

    /**
     * A choosedColor of -1 is read as "use the category colour", so opaque white cannot be
     * requested explicitly.
     */
    public static Bitmap getBitmapForCategory(Category category, BitmapForCategoryType bitmapForCategoryType, int choosedColor) {
        return getColorBitmapForCategoryByType(category, bitmapForCategoryType, choosedColor);
    }

    public static Bitmap getBitmapForResources(int resourceId) {
        return BitmapFactory.decodeResource(LokoApplication.getInstance().getApplicationContext().getResources(), resourceId);
    }

    /**
     * Returns null both when the loader finds nothing and when it throws, so callers cannot tell
     * the two apart.
     */
    public static Bitmap getBitmapFromUri(String uri) {
        Bitmap bitmapFromUri = null;
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            bitmapFromUri = imageLoader.loadImageSync(uri);
        } catch (Exception ignored) {
        }

        return bitmapFromUri;
    }

    /**
     * First tries the cached PNG for this category and type; only if that load fails or gives null
     * is the icon recoloured, saved to the same path and returned.
     */
    public static Bitmap getColorBitmapForCategoryByType(Category category, BitmapForCategoryType bitmapType, int choosedColor) {
        File file;
        Bitmap bitmap = null;

        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The cache path depends only on the type and category name, not on the colour, so
            // once a file exists it is returned whatever choosedColor is passed.
            String uriCardView = createUriFromCategoryByType(category, bitmapType);
            bitmap = imageLoader.loadImageSync(uriCardView);
        } catch (Exception ex) {
            Logger.logInfo("getBitmapForCategoryCardView", ex.toString());
        }

        if (bitmap == null) {
            file = makeFileForBitmapCategoryByType(category, bitmapType);
            bitmap = createBitmapForCategoryByType((choosedColor != -1) ? choosedColor : category.getEventColor(), bitmapType);
            // A failed save is ignored; the freshly coloured bitmap is still returned and
            // generation is repeated on the next call.
            saveBitmapToPngFile(bitmap, file);
        }

        return bitmap;
    }

    /**
     * Builds ARGB from the alpha of colorTo and the RGB digits of the eight-digit hex string
     * colorFrom, one byte at a time. For pixel 0x80FFFFFF and colour string "ff2196f3" the result
     * is 0x802196F3; shifting the alpha into the top byte sets the sign bit, which is still the
     * intended ARGB int.
     */
    private static int getColorWithAlpha(int colorTo, String colorFrom) {
        String color = Integer.toHexString(colorTo).toUpperCase();

        int alpha = Integer.parseInt(color.substring(0, 2), 16);

        int red = Integer.parseInt(colorFrom.substring(2, 4), 16);
        alpha = (alpha << 8) + red;

        int green = Integer.parseInt(colorFrom.substring(4, 6), 16);
        alpha = (alpha << 8) + green;

        int blue = Integer.parseInt(colorFrom.substring(6, 8), 16);
        alpha = (alpha << 8) + blue;

        return alpha;
    }

    public static BitmapDrawable getDefaultPlaceHolder() {
        // Throws ClassCastException if the editcircle resource is not a BitmapDrawable.
        return (BitmapDrawable) ContextCompat.getDrawable(LokoApplication.getInstance(), R.drawable.editcircle);
    }

    public static Drawable getPlaceHolderIfError() {
        // Builds a solid grey square of the badge photo size, then crops it to the 60dp
        // rounded-corner thumbnail used for real photos.
        Bitmap bitmap = Bitmap.createBitmap((int) LokoApplication.getInstance().getResources().getDimension(R.dimen.event_basic_preview_badges_size_photo),
                (int) LokoApplication.getInstance().getResources().getDimension(R.dimen.event_basic_preview_badges_size_photo),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.grey_700));
        return setRoundedBitmapAndCrop(bitmap, LokoApplication.getInstance());
    }

    /**
     * Scales the bitmap by the factor, then sets the corner radius to half the longer side, so a
     * square image becomes a circle; 200x200 at scale 0.5 gives 100x100 with radius 50.
     */
    public static Drawable getRoundedBitmapCircle(Bitmap bm, double scale) {
        Bitmap bitmapToRound = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * scale), (int) (bm.getHeight() * scale), true);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(LokoApplication.getInstance().getResources(), bitmapToRound);
        roundedBitmapDrawable.setCornerRadius(Math.max(bitmapToRound.getWidth(), bitmapToRound.getHeight()) / 2.0f);
        roundedBitmapDrawable.setAntiAlias(true);
        return roundedBitmapDrawable;
    }

    public static Drawable getRoundedBitmapSquare(Bitmap bm, int cornerRadius) {
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(LokoApplication.getInstance().getResources(), bm);
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        roundedBitmapDrawable.setAntiAlias(true);
        return roundedBitmapDrawable;
    }

    /**
     * Draws the circular avatar inside a white ring on a canvas larger by the stroke width on each
     * side. With a 100x100 avatar and stroke s pixels, the canvas is 100+2s square, centred at
     * 50+s with radius 50.
     */
    public static Bitmap getRounderBitmapWithFrame(Bitmap bitmap, double scale) {
        Drawable drawable = getRoundedBitmapCircle(bitmap, scale);
        Bitmap roundedBitmap = drawableToBitmap(drawable);
        int targetWidth = roundedBitmap.getWidth();
        int targetHeight = roundedBitmap.getHeight();
        int strokeThickness = Utils.dpToPx(2, Utils.getDensity(LokoApplication.getInstance()));
        int radius = Math.min(targetHeight / 2, targetWidth / 2);
        Bitmap targetBitmap = Bitmap.createBitmap(strokeThickness * 2 + targetWidth, strokeThickness * 2 + targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(targetWidth / 2 + strokeThickness, targetHeight / 2 + strokeThickness, radius, paint);
        // SRC_IN keeps avatar pixels only where the filled circle was drawn, which clips the image
        // to the circle before the ring is added.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(roundedBitmap, strokeThickness, strokeThickness, paint);
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The stroke is centred on the circle edge, so half of the ring covers the outer edge of
        // the avatar and half sits in the margin.
        paint.setStrokeWidth(strokeThickness);
        canvas.drawCircle(targetWidth / 2 + strokeThickness, targetHeight / 2 + strokeThickness, radius, paint);
        return new BitmapDrawable(LokoApplication.getInstance().getResources(), targetBitmap).getBitmap();
    }

    /**
     * Same behaviour as getBitmapFromUri: load failures and exceptions both give null.
     */
    public static Bitmap getUserAvatarFromInternal(String uri) {
        Bitmap bitmapFromUri = null;
        ImageLoader imageLoader = ImageLoader.getInstance();
        try {
            bitmapFromUri = imageLoader.loadImageSync(uri);
        } catch (Exception ignored) {
        }
        return bitmapFromUri;
    }

    /**
     * Falls back to the default marker avatar for a null key, a key with no stored URI or a stored
     * URI that fails to load; unlike getUserAvatarFromInternalByURL it never starts a download.
     */
    public static Bitmap getUserAvatarFromInternalByKey(String key) {
        Bitmap bitmap;
        if (key != null) {
            String uri = findUriInInternalFromKeyAvatars(key);
            if (uri != null) {
                bitmap = getUserAvatarFromInternal(uri);
                if (bitmap != null) {
                    return bitmap;
                } else {
                    return MarkerOptionsFactory.mAvatarDefault.getBitmap();
                }
            } else {
                return MarkerOptionsFactory.mAvatarDefault.getBitmap();
            }
        } else {
            bitmap = MarkerOptionsFactory.mAvatarDefault.getBitmap();
        }
        return bitmap;
    }

    /**
     * When the URL's key has no stored URI, a download is started and the default avatar is
     * returned for this call; a stored URI that fails to load also returns the default but starts
     * no download.
     */
    public static Bitmap getUserAvatarFromInternalByURL(URL avatarURL) {
        Bitmap bitmap;
        String key = generateAvatarKeyFromURL(avatarURL);
        if (key != null) {
            String uri = findUriInInternalFromKey(key);
            if (uri != null) {
                bitmap = getUserAvatarFromInternal(uri);
                if (bitmap != null) {
                    return bitmap;
                } else {
                    return MarkerOptionsFactory.mAvatarDefault.getBitmap();
                }
            } else {
                downloadAvatarFromURL(avatarURL, key);
            }
        }
        bitmap = MarkerOptionsFactory.mAvatarDefault.getBitmap();
        return bitmap;
    }

    public static void loadUserPhotoIntoImageView(ImageView imageView, User user, @Nullable ProgressBar progressBar, Activity activity) {
        // The error bitmap is decoded from resources on every call, and the image is requested at
        // the avatar_medium pixel size.
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoUserLoader.getInstance())
                .load(user.getPhotoURL())
                .resize((int) LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.avatar_medium))
                .setErrorBitmap(BitmapFactory.decodeResource(LokoApplication.getInstance().getResources(), R.drawable.missing_medium))
                .into(imageView)
                        .withProgressBar(progressBar, activity)
                        .brosse();
    }

    private static File makeFileForBitmapCategoryByType(Category category, BitmapForCategoryType bitmapType) {
        String path = makeUriForBitmapCategoryCardView(category, bitmapType);
        return new File(LokoApplication.getInstance().getFilesDir(), path);
    }

    /**
     * Builds "/loko/categories/resources/<type suffix>_<normalised category name>.png", shared by
     * the URI used for loading and the File used for saving.
     */
    private static String makeUriForBitmapCategoryCardView(Category category, BitmapForCategoryType bitmapType) {
        return new StringBuilder()
                .append("/loko/categories/resources/")
                .append(bitmapType.getBitmapSuffix())
                .append("_")
                .append(Utils.normalizeAndRemoveNotValidCharacters(category.getName()))
                .append(".png")
                .toString();
    }

    /**
     * The result takes the size and config of the bottom image, and the overlay is drawn from the
     * top-left corner, so any part of it beyond those bounds is cut off.
     */
    public static Bitmap mergeBitmaps(Bitmap bottomImage, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(bottomImage.getWidth(), bottomImage.getHeight(), bottomImage.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bottomImage, new Matrix(), null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return result;
    }

    public static Bitmap mergeBitmapsInTheMiddle(Bitmap foreground, Bitmap topImage) {
        Bitmap result = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), foreground.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(foreground, new Matrix(), null);
        // Centring uses integer division, so a 101-pixel-wide background with a 50-pixel-wide top
        // image places it at x = 50 - 25 = 25.
        canvas.drawBitmap(topImage, foreground.getWidth() / 2 - topImage.getWidth() / 2, foreground.getHeight() / 2 - topImage.getHeight() / 2, null);
        return result;
    }

    /**
     * Quality 100 sets the highest JPEG quality; PNG is lossless and ignores it.
     */
    private static void saveBitmapToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(format, 100, out);
        out.close();
    }

    /**
     * Returns false on an IOException instead of throwing; the file may then be missing or partly
     * written.
     */
    public static boolean saveBitmapToJpegFile(Bitmap bitmap, File file) {
        try {
            saveBitmapToFile(bitmap, file, Bitmap.CompressFormat.JPEG);
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    public static boolean saveBitmapToPngFile(Bitmap bitmap, File file) {
        try {
            saveBitmapToFile(bitmap, file, Bitmap.CompressFormat.PNG);
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * The resized copy is written first, and only after it succeeds is the temporary external URI
     * cleared and the new internal URI stored, so a failure leaves both preferences unchanged and
     * shows a retry toast.
     */
    public static void savePicturePathToInternalAndPrefs(String rawPathToPicture) {
        Logger.logInfo("savePicturePathToInternalAndPrefs", "1 " + rawPathToPicture);
        String urlWithoutRegularExpresion = TextService.removeRegularExpresion(rawPathToPicture);
        Logger.logInfo("savePicturePathToInternalAndPrefs", "2 " + urlWithoutRegularExpresion);
        try {
            // get the resized profile picture so we're not loading a full-size file
            String internalPicturePath = ImageUtils.createResizedProfilePhotoToInternal(urlWithoutRegularExpresion);

            // Clear the temporary external picture uri
            LokoPrefs.clearProfilePictureTempExternalUri();

            // Store the new one
            LokoPrefs.setNewProfilePictureUri(internalPicturePath);
            Logger.logInfo(TAG, "New picture was saved successfully");
        } catch (IOException | NullPointerException e) {
            Logger.printStackTrace(e);

            Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.try_again_messages), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes to the public DCIM folder when external storage is mounted, otherwise to the internal
     * files directory. The save result is ignored, so the returned File may not exist.
     */
    public static File savePictureTemporary(Bitmap bitmap, String nameOfImage) {
        File file;
        File directory;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            file = new File(directory, nameOfImage);
        } else {
            directory = LokoApplication.getInstance().getFilesDir();
            file = new File(directory, nameOfImage);
        }
        saveBitmapToJpegFile(bitmap, file);
        return file;
    }

    private static Bitmap scaleAndLoadBitmap(String photoUri) throws NullPointerException {
        Logger.logError(TAG + "scaleAndLoadBitmap", photoUri);
        String imageUri = !photoUri.startsWith("file://") ? "file://" + photoUri : photoUri;
        Bitmap bitmapOriginal = ImageLoader.getInstance().loadImageSync(imageUri);

        Logger.logInfo(TAG, "Width before resize:" + bitmapOriginal.getWidth());
        Logger.logInfo(TAG, "Height before resize:" + bitmapOriginal.getHeight());

        Bitmap bitmapToReturn = bitmapOriginal;

        // minimum width threshold
        float scale = countScale(bitmapToReturn.getWidth(), bitmapToReturn.getHeight());

        int scaleWidth = (int) (bitmapToReturn.getWidth() * scale);
        int scaleHeigth = (int) (bitmapToReturn.getHeight() * scale);
        Logger.logInfo(TAG, "Width before resize:" + scaleWidth);
        Logger.logInfo(TAG, "Height before resize:" + scaleHeigth);

        bitmapToReturn = Bitmap.createScaledBitmap(bitmapToReturn, scaleWidth, scaleHeigth, true);

        return bitmapToReturn;
    }

    /**
     * Scales down so neither side exceeds marker_svg_max_size while keeping the aspect ratio; the
     * smaller of the two ratios is used. With a limit of 200, a 400x200 bitmap gets 0.5 and
     * becomes 200x100, while bitmaps within the limit are rescaled at factor 1.
     */
    public static Bitmap scaleBitmapToMaxSize(Bitmap bitmap) {
        if (bitmap == null)
            return null;

        final double MAX_SIZE = LokoApplication.getInstance().getResources().getInteger(R.integer.marker_svg_max_size);
        double scaleAsFloat = 1f;

        if (bitmap.getHeight() > MAX_SIZE)
            scaleAsFloat = MAX_SIZE / bitmap.getHeight();
        if (bitmap.getWidth() > MAX_SIZE) {
            // Keep the smaller of the height and width scales.
            if (scaleAsFloat > (MAX_SIZE / bitmap.getWidth()))
                scaleAsFloat = MAX_SIZE / bitmap.getWidth();
        }

        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleAsFloat), (int) (bitmap.getHeight() * scaleAsFloat), true);
    }

    /**
     * Centre-crops to a 60dp square thumbnail and rounds its corners by 10dp; density comes from
     * the application instance.
     */
    public static Drawable setRoundedBitmapAndCrop(Bitmap bitmap) {
        int pixels = Utils.dpToPx(60, Utils.getDensity(LokoApplication.getInstance()));
        Bitmap bitmapThumb = ThumbnailUtils.extractThumbnail(bitmap, pixels, pixels);
        return getRoundedBitmapSquare(bitmapThumb, (int) Utils.convertDpToPixel(10));
    }

    /**
     * Same as the one-argument version, but the 60dp size uses the density of the given context.
     */
    public static Drawable setRoundedBitmapAndCrop(Bitmap bitmap, Context context) {
        int pixels;
        pixels = Utils.dpToPx(60, Utils.getDensity(context));
        Bitmap bitmapThumb = ThumbnailUtils.extractThumbnail(bitmap, pixels, pixels);
        return getRoundedBitmapSquare(bitmapThumb, (int) Utils.convertDpToPixel(10));
    }

    /**
     * Centre-crops to the avatar_medium width and height and rounds the corners by only 1dp.
     */
    public static Drawable setRoundedBitmapAndCropForCardView(Bitmap bitmap) {
        int width = LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.avatar_medium_width);
        int height = LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.avatar_medium_height);
        Bitmap bitmapThumb = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        return getRoundedBitmapSquare(bitmapThumb, (int) Utils.convertDpToPixel(1));
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and then recycles it, so the caller must not use
     * target after this call.
     */
    public static void writePictureToFile(@NonNull File file, @NonNull Bitmap target) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);

        target.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        target.recycle();
    }
}
