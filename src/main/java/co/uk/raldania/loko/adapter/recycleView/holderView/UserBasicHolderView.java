/*
 * Base view holder for a user row: it keeps the shared name, display-name, photo and progress
 * views and remembers the user last shown. The constructor tags the item view and fills the
 * fields. onBindViewHolderUser sets both texts from the user and then hands the photo URL to
 * loadImage, which drives a Matejko load into mPhoto with mProgressBar and a fallback bitmap.
 */
package co.uk.raldania.loko.adapter.recycleView.holderView;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.model.user.app.UserContact;

import java.net.URL;

public abstract class UserBasicHolderView extends RecyclerView.ViewHolder {
    @Bind(R.id.common_cell_display_name)
    public TextView mDisplayName;
    @Bind(R.id.common_cell_username)
    public TextView mUserName;
    @Bind(R.id.common_cell_photo_img)
    public ImageView mPhoto;
    @Bind(R.id.common_cell_photo_progress_bar)
    public ProgressBar mProgressBar;
    /**
     * Set on every bind and otherwise untouched here; a subclass binding a UserContact leaves a
     * UserContact in it.
     */
    public User mUserContact;

    public UserBasicHolderView(View itemView) {
        super(itemView);
        // Tagging the item view with its holder lets code that has only the view get back to this
        // holder through getTag.
        itemView.setTag(this);
        // The @Bind fields stay null until this call, so no other method may run before the
        // constructor finishes.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The target views come from the holder argument, not this; onBindViewHolderUser passes this.
     * The error bitmap is decoded from resources again on every call.
     */
    public void loadImage(URL url, UserBasicHolderView holder, Activity active) {
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoUserLoader.getInstance())
                .load(url)
                .resize(LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.cell_common_photo_width))
                .setErrorBitmap(BitmapFactory.decodeResource(LokoApplication.getInstance().getResources(), R.drawable.empty_profile_art_men))
                .withProgressBar(holder.mProgressBar, active)
                .into(holder.mPhoto)
                .brosse();

    }

    /**
     * A UserContact shows its contact name in the username view, and any other user shows its
     * username. The display name and photo come from the user in both cases.
     */
    public void onBindViewHolderUser(User user, Activity active) {
        mUserContact = user;
        if (user instanceof UserContact) {
            mUserName.setText(((UserContact) user).getContactName());
        } else {
            mUserName.setText(user.getUsername());

        }
        mDisplayName.setText(user.getDisplayName());
        loadImage(user.getPhotoURL(), this, active);
    }
}
