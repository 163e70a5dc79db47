/*
 * Fills an ImageView with a user's large avatar and keeps a local copy of any bitmap that had to
 * be downloaded. The request is a square at 90% of screen width with caching turned off, and an
 * optional progress bar is shown while it loads. On success the view gets the bitmap and the
 * adapter is refreshed. A freshly downloaded bitmap is written to a PNG through FileUtils, and its
 * file URI is saved back into the AvatarSettings record.
 */
package co.uk.raldania.loko.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoConstants;
import co.uk.raldania.loko.adapter.list.AvatarCategoryAdapter;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.MatejkoBitmapCallback;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.AvatarSettings;

public class AvatarUtils {
    public static void setAvatarIntoImageView(final AvatarSettings avatarSettings, final ImageView view, @Nullable final ProgressBar progressBar,
                                              final Activity mActivity, final AvatarCategoryAdapter adapter) {
        DisplayMetrics displayMetrics = LokoApplication.getInstance().getResources().getDisplayMetrics();
        // For example, a 1080 px wide screen gives a 972 x 972 request.
        final int size = (int) (displayMetrics.widthPixels * 0.9); // 90% of screen width

        Matejko.with(LokoApplication.getInstance()).from(PhotoUserLoader.getInstance()).load(avatarSettings.getPathUrlBig())
                .load(avatarSettings.getPathUriBig()).resize(size, size).into(view).setCache(false)
                .withProgressBar(progressBar, mActivity)
                .setMatejkoBitmapSuccess(new MatejkoBitmapCallback() {
                    @Override
                    public void onFailure(Bitmap placeHolder) {
                    }

                    @Override
                    public void onSuccess(Bitmap finalBitmap) {
                        view.setImageBitmap(finalBitmap);
                        // The view is updated directly, then the adapter is told its data changed
                        // so the list rows bind again.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccessDownloadBitmap(Bitmap resultBitmap) {
                        // A null download is ignored, so the stored URI stays as it was.
                        if (resultBitmap != null)
                            updateAvatarInDatabase(avatarSettings, resultBitmap);
                    }
                }).brosse();
    }

    /**
     * The huge-size marker sets the PNG name. If that file already exists it is not rewritten, but
     * its URI is still stored and the record saved.
     */
    public static void updateAvatarInDatabase(AvatarSettings avatarSettings, Bitmap resultBitmap) {
        avatarSettings.setPathUriBig(FileUtils.getUriForAvatarUrl(avatarSettings.getPathUrlBig(), resultBitmap, LokoConstants.STATIC_AVATAR_HUGE_SIZE));
        avatarSettings.save();
    }
}
