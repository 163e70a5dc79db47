/*
 * Shows a user's photo, username, display name and an optional description, and opens that user's
 * profile when tapped. The layout is inflated and the child views are bound during construction.
 * displayUser then fills in the text, starts the photo load with a progress bar and sets the click
 * listener. setVisibilityNavigationButtons separately reveals the more-arrow and starts its
 * sliding animation.
 */
package co.uk.raldania.loko.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.user.app.UserDisplay;

public class UserPreviewView extends LinearLayout {

    @Bind(R.id.user_photo)
    ImageView mUserPhoto;

    @Bind(R.id.user_photo_progress)
    ProgressBar mProgressBar;

    @Bind(R.id.user_name)
    TextView mUserName;

    @Bind(R.id.user_description)
    TextView mUserDescription;

    @Bind(R.id.user_display_name)
    TextView mUserDisplayName;

    @Bind(R.id.user_more_arrow)
    ImageView mUserMoreArrow;

    @Bind(R.id.user_more_arrow_layout)
    LinearLayout mUserMoreArrowLayout;

    public UserPreviewView(Context context) {
        this(context, null);
    }

    public UserPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor reaches this, so the bound fields are set before any public method runs.
     */
    private void initView() {
        inflate(getContext(), R.layout.user_preview, this);
        ButterKnife.bind(this);
    }

    private void prepareAnimationsForArrows() {
        // The timing set here replaces the resource's: the animation starts after 500 ms and runs
        // for 3500 ms, so it ends 4000 ms after startAnimation. Fill-after keeps the arrow at its
        // end position.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_right_move);
        animation.setFillAfter(true);
        animation.setStartOffset(500);
        animation.setDuration(3500);
        mUserMoreArrow.startAnimation(animation);
    }

    public void displayUser(UserDisplay user, Activity activity) {
        // A null user leaves the view, and any listener from an earlier call, unchanged.
        if (user != null) {
            loadHeaderPicture(user, activity);
            mUserName.setText(user.getUsername());
            mUserDisplayName.setText(user.getDisplayName());
            // A null description hides the field and empties it, while an empty but non-null
            // description stays visible.
            mUserDescription.setVisibility(user.getDescription() != null ? View.VISIBLE : View.GONE);
            mUserDescription.setText(user.getDescription() != null ? user.getDescription() : "");
            // The listener captures this user, so each call replaces the profile opened on tap.
            setOnClickListener(view -> {
                Intent intent = new Intent(activity, LokoActivity.class);
                intent.putExtra("relatedFragment", NotificationRelatedFragment.PROFILE);
                intent.putExtra("profileId", user.getUserId());
                activity.startActivity(intent);
            });
        }
    }

    public void loadHeaderPicture(UserDisplay user, Activity activity) {
        // Loads the photo URL through PhotoUserLoader, resized to the medium photo dimension in
        // pixels, into mUserPhoto, with mProgressBar tied to the activity. The user must not be
        // null.
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoUserLoader.getInstance())
                .load(user.getPhotoURL())
                .resize(LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.user_photo_medium_detail_size))
                .withProgressBar(mProgressBar, activity)
                .into(mUserPhoto)
                .brosse();
    }

    public void setVisibilityNavigationButtons() {
        // Each call starts a new animation on the arrow.
        mUserMoreArrowLayout.setVisibility(VISIBLE);
        prepareAnimationsForArrows();
    }
}
