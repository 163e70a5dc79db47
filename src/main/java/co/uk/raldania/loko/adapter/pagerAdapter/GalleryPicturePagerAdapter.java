/*
 * Shows Photo objects as full-screen image pages in a ViewPager, inflating one layout per page and
 * loading its image through Matejko. Photos can be prepended one at a time or in de-duplicated
 * batches. After adding, the caller must call notifyDataSetChanged. Because getItemPosition
 * returns POSITION_NONE, every page is then rebuilt, so pages whose positions shifted show the
 * right image.
 */
package co.uk.raldania.loko.adapter.pagerAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.util.GalleryActivity.OnPhotoClickListener;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoBigEventLoader;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.util.Utils;

import java.util.ArrayList;

public class GalleryPicturePagerAdapter extends PagerAdapter {

    private final Context mContext;
    private ArrayList<Photo> mPhotos;
    private ArrayList<Bitmap> mCurrentBitmap = null;
    private boolean isFromGallery;
    private OnPhotoClickListener mOnPhotoClickListener;

    public GalleryPicturePagerAdapter(@NonNull Context context) {
        mContext = context;
        mPhotos = new ArrayList<>();
        mCurrentBitmap = new ArrayList<>();
    }

    /**
     * Copies the given list, so the adapter's own additions do not reach the caller's list.
     */
    public GalleryPicturePagerAdapter(@NonNull Context context, @Nullable ArrayList<Photo> photos) {
        mContext = context;
        mPhotos = new ArrayList<>(photos);
        mCurrentBitmap = new ArrayList<>();
        isFromGallery = false;
    }

    /**
     * Keeps the caller's list itself, so addPhoto and addPhotos change it too; pages use original
     * URLs and report taps to the listener.
     */
    public GalleryPicturePagerAdapter(@NonNull Context context, @Nullable ArrayList<Photo> photos, OnPhotoClickListener onPhotoClickListener) {
        mContext = context;
        mPhotos = photos;
        mOnPhotoClickListener = onPhotoClickListener;
        mCurrentBitmap = new ArrayList<>();
        isFromGallery = true;
    }

    /**
     * Both URLs must be non-null and equal, so a photo without a URL never matches and is always
     * added.
     */
    private boolean isPhotoAlreadyAdded(Photo photoNew, Photo photoOld) {
        if (photoNew.getUrl() != null && photoOld.getUrl() != null && photoNew.getUrl().equals(photoOld.getUrl()))
            return true;

        return false;
    }

    public void addPhoto(Photo photo){
        mPhotos.add(0, photo);
    }

    // return numer of added photos
    public int addPhotos(ArrayList<Photo> photos){
        // Each candidate is checked against the list as it grows, so duplicates within the batch
        // are dropped too; accepted ones are pushed to the front one by one, so adding [B, C] to
        // [A] gives [C, B, A] and returns 2.
        int addedPhotos = 0;
        for (Photo photoNew: photos) {
            boolean isNewAdded = true;
            for (Photo photoOld: mPhotos) {
                if (isPhotoAlreadyAdded(photoNew, photoOld)) {
                    isNewAdded = false;
                    break;
                }
            }
            if (isNewAdded) {
                mPhotos.add(0, photoNew);
                ++addedPhotos;
            }
        }
        return addedPhotos;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.place_picture_pager, container, false);
        final ImageView imageViewMain = (ImageView) layout.findViewById(R.id.image_view_picture_of_the_place);

        if (mPhotos != null) {

            // A local file wins over any URL; otherwise gallery mode takes the original URL and
            // other modes the regular one.
            String adressUrl;
            if (mPhotos.get(position).getPhotoFile() != null) {
                adressUrl = Uri.fromFile(mPhotos.get(position).getPhotoFile()).toString();
            }
            else if (isFromGallery) {
                adressUrl = mPhotos.get(position).getOriginalUrl().toString();
            }
            else {
                adressUrl = mPhotos.get(position).getUrl().toString();
            }

            Matejko.with(LokoApplication.getInstance()).from(PhotoBigEventLoader.getInstance())
                    .load(adressUrl
                    ).into(imageViewMain).resize(Utils.getWidthOfScreen(), Utils.getHeightOfScreen()).brosse();

        }

        if (mOnPhotoClickListener != null) {
            // Returning false leaves the long press unconsumed, so onPhotoClick may still fire
            // when the finger lifts.
            imageViewMain.setOnLongClickListener(view -> {
                mOnPhotoClickListener.onPhotoLongClick();
                return false;
            });
            imageViewMain.setOnClickListener(view -> mOnPhotoClickListener.onPhotoClick());
        }
        container.addView(layout);

        return layout;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all pages on
        // notifyDataSetChanged, which keeps images matched after inserts at the front.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public Bitmap getCurrentBitmap(int position) {
        return mCurrentBitmap.get(position);
    }

}
