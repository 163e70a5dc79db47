/*
 * Shows avatar images for one gender and highlights the avatar that the parent
 * AvatarFragmentController holds as current. The full list is kept, and a filtered copy backs
 * every count, id and view; it is rebuilt on construction and by swapGender. Highlight state is
 * shared with the controller: getView reads its mCurrentAvatar and stores the highlighted holder
 * in its mCurrentView, so a later rebind can clear it.
 */
package co.uk.raldania.loko.adapter.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.profile.childfragments.AvatarFragmentController;
import co.uk.raldania.loko.model.AvatarSettings;

import com.google.common.collect.Collections2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AvatarCategoryAdapter extends BaseAdapter {

    private ArrayList<AvatarSettings> mAvatarsToDisplay;
    private ArrayList<AvatarSettings> mAvatarsWhole;
    private Context mContext = null;
    public boolean genderMen;
    AvatarFragmentController mParent;

    public AvatarCategoryAdapter(@Nullable Context mContext, @Nullable List<? extends AvatarSettings> mItems, AvatarFragmentController avatarFragmentController) {
        this.mContext = mContext;
        // Copied, so later changes to the caller's list do not reach the adapter.
        this.mAvatarsWhole = new ArrayList<>(mItems);
        // Any stored value other than "male" selects the female avatars.
        genderMen = LokoPrefs.getNewProfileEggGender().equals("male");
        filterAvatarByGender();
        mParent = avatarFragmentController;
    }

    private Bitmap createAvatarFromUri(String bitmapPath) {
        // loadImageSync blocks the calling thread until the image is loaded, so each getView call
        // waits for its avatar.
        return ImageLoader.getInstance().loadImageSync(bitmapPath);
    }

    private void filterAvatarByGender(){
        // Collections2.filter returns a live view, and copying it into an ArrayList fixes the
        // filtered list until the next filter call.
        mAvatarsToDisplay = new ArrayList<>(Collections2.filter(mAvatarsWhole,avatarSettings -> avatarSettings.getGender().equals(genderMen ? "male" : "female")));
    }

    public ArrayList<AvatarSettings> getActualAvatars(){
        return mAvatarsToDisplay;
    }

    @Override
    public int getCount() {
        return mAvatarsToDisplay.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the avatar rather than the position, so an avatar keeps its id when the
        // gender filter changes.
        return mAvatarsToDisplay.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are the FrameLayouts built below, so the cast and the tag lookup hold.
        FrameLayout fl = (FrameLayout) convertView;
        ViewHolder viewHolder;

        if (fl == null) {
            fl = new FrameLayout(mContext);
            viewHolder = new ViewHolder();
            viewHolder.imageView = new ImageView(mContext);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.imageView.setPadding(5,5,5,5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)mContext.getResources().getDimension(R.dimen.avatar_image_size), (int)mContext.getResources().getDimension(R.dimen.avatar_image_size));
            viewHolder.imageView.setLayoutParams(layoutParams);

            fl.addView(viewHolder.imageView);
            fl.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) fl.getTag();
        }

        // The holder still carries the key of the avatar it showed before. If this recycled cell
        // held the highlighted avatar, both backgrounds are cleared here, and the key is updated
        // only below, after this check.
        if(mParent.mCurrentView != null && mParent.mCurrentView.key.equals(viewHolder.key)){
            mParent.mCurrentView.imageView.setBackgroundDrawable(null);
            viewHolder.imageView.setBackgroundDrawable(null);
        }

        viewHolder.imageView.setImageBitmap(createAvatarFromUri(mAvatarsToDisplay.get(position).getPathUriChoose()));
        viewHolder.key = mAvatarsToDisplay.get(position).getKey();

        // With no current avatar nothing is highlighted. The matching cell is highlighted and
        // becomes the parent's current view.
        if(mParent.mCurrentAvatar != null && mParent.mCurrentAvatar.getKey().equals(viewHolder.key)){
            viewHolder.imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sp_avatar_choosed));
            mParent.mCurrentView = viewHolder;
        }

        return fl;
    }

    /**
     * Refilters the full list for the given gender and redraws the view.
     */
    public void swapGender(boolean genderMen){
        this.genderMen = genderMen;
        filterAvatarByGender();
        notifyDataSetChanged();
    }

    public static class ViewHolder  {
        public ImageView imageView;
        public String key;
    }
}
