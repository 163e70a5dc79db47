/*
 * Connects each view field of a feed row holder to the matching view inside an inflated row, and
 * later drops those references again. The library calls bind once per holder, with the row view as
 * the source, and calls unbind when the references must be released. Both methods walk the same
 * fields in the same order. Every lookup is optional, so a layout that lacks an id leaves that
 * field null instead of failing. That is what lets one holder class serve every feed row layout as
 * well as the profile header.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

/**
 * Typed on the holder so it can assign the holder's fields directly. Those fields must therefore
 * stay visible to this class.
 */
public class FeedAdapter$FeedHolderView$$ViewBinder<T extends FeedAdapter.FeedHolderView> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is set in two steps. First findOptionalView looks the id up under source and
     * yields null when it is absent. Then castView turns the result into the field's widget type,
     * with a label naming the field so that a wrong widget type can be reported against it. A
     * missing view ends up stored as null, which is why FeedAdapter null-checks views such as
     * mUserFollowBtn or mLinearLikeLayout before using them.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. It only carries the latest result from
        // the lookup to the cast that follows it.
        View view;
        view = (View) finder.findOptionalView(source, R.id.following, null);
        target.mFollowing = (LinearLayout) finder.castView(view, R.id.following, "field 'mFollowing'");
        view = (View) finder.findOptionalView(source, R.id.followers, null);
        target.mFollowers = (LinearLayout) finder.castView(view, R.id.followers, "field 'mFollowers'");
        view = (View) finder.findOptionalView(source, R.id.edit_profile, null);
        target.mEditProfile = (TextView) finder.castView(view, R.id.edit_profile, "field 'mEditProfile'");
        view = (View) finder.findOptionalView(source, R.id.profile_photo, null);
        target.mProfilePicture = (ImageView) finder.castView(view, R.id.profile_photo, "field 'mProfilePicture'");
        // These header views (author image, title and time) are filled for every feed item through
        // setHeaderTitle without a null check. Each row layout is therefore expected to contain
        // them, while the profile header layout does not need them.
        view = (View) finder.findOptionalView(source, R.id.top_linear, null);
        target.mTopLinear = (LinearLayout) finder.castView(view, R.id.top_linear, "field 'mTopLinear'");
        view = (View) finder.findOptionalView(source, R.id.header_feed_image, null);
        target.mHeaderImage = (ImageView) finder.castView(view, R.id.header_feed_image, "field 'mHeaderImage'");
        view = (View) finder.findOptionalView(source, R.id.header_feed_title, null);
        target.mHeaderTitle = (TextView) finder.castView(view, R.id.header_feed_title, "field 'mHeaderTitle'");
        view = (View) finder.findOptionalView(source, R.id.header_feed_time, null);
        target.mHeaderTime = (TextView) finder.castView(view, R.id.header_feed_time, "field 'mHeaderTime'");
        // The progress bar is handed to the image loader while the author picture is fetched. It
        // is shown or hidden together with mHeaderImage.
        view = (View) finder.findOptionalView(source, R.id.progress_bar, null);
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        // Views of a user-follows row: picture, display name, username and the follow toggle. They
        // exist only in that row's layout, so they stay null in every other row.
        view = (View) finder.findOptionalView(source, R.id.round_image, null);
        target.mUserImage = (ImageView) finder.castView(view, R.id.round_image, "field 'mUserImage'");
        view = (View) finder.findOptionalView(source, 2131689852, null);
        target.mUserDisplayName = (TextView) finder.castView(view, 2131689852, "field 'mUserDisplayName'");
        view = (View) finder.findOptionalView(source, R.id.line3, null);
        target.mUserUsername = (TextView) finder.castView(view, R.id.line3, "field 'mUserUsername'");
        view = (View) finder.findOptionalView(source, R.id.follow_events, null);
        target.mUserFollowBtn = (TextView) finder.castView(view, R.id.follow_events, "field 'mUserFollowBtn'");
        view = (View) finder.findOptionalView(source, 2131689789, null);
        target.mPlaceName = (TextView) finder.castView(view, 2131689789, "field 'mPlaceName'");
        view = (View) finder.findOptionalView(source, 2131689790, null);
        target.mPlaceAddress = (TextView) finder.castView(view, 2131689790, "field 'mPlaceAddress'");
        // Place row views: the distance text, the pin and distance icons, and the containers whose
        // click and visibility FeedAdapter sets per item.
        view = (View) finder.findOptionalView(source, R.id.distance, null);
        target.mPlaceDistance = (TextView) finder.castView(view, R.id.distance, "field 'mPlaceDistance'");
        view = (View) finder.findOptionalView(source, R.id.pin_image, null);
        target.mPinImage = (ImageView) finder.castView(view, R.id.pin_image, "field 'mPinImage'");
        view = (View) finder.findOptionalView(source, R.id.dist_image, null);
        target.mDistImage = (ImageView) finder.castView(view, R.id.dist_image, "field 'mDistImage'");
        view = (View) finder.findOptionalView(source, R.id.layout_place, null);
        target.mPlaceLinear = (LinearLayout) finder.castView(view, R.id.layout_place, "field 'mPlaceLinear'");
        view = (View) finder.findOptionalView(source, R.id.distance_layout, null);
        target.mDistanceLayout = (LinearLayout) finder.castView(view, R.id.distance_layout, "field 'mDistanceLayout'");
        // Map row views. The save layout and its icon switch between a saved and an unsaved look,
        // depending on whether the map is already stored locally.
        view = (View) finder.findOptionalView(source, R.id.ic_map, null);
        target.mMapLayout = (LinearLayout) finder.castView(view, R.id.ic_map, "field 'mMapLayout'");
        view = (View) finder.findOptionalView(source, R.id.image_save_layout, null);
        target.mMapSaveLayout = (LinearLayout) finder.castView(view, R.id.image_save_layout, "field 'mMapSaveLayout'");
        view = (View) finder.findOptionalView(source, 2131689847, null);
        target.mMapName = (TextView) finder.castView(view, 2131689847, "field 'mMapName'");
        view = (View) finder.findOptionalView(source, 2131689848, null);
        target.mMapPlacesCount = (TextView) finder.castView(view, 2131689848, "field 'mMapPlacesCount'");
        view = (View) finder.findOptionalView(source, R.id.map_save_icon, null);
        target.mMapSaveIcon = (ImageView) finder.castView(view, R.id.map_save_icon, "field 'mMapSaveIcon'");
        // Comment row views. The text holds the comment itself, and the container opens the
        // commented event when tapped.
        view = (View) finder.findOptionalView(source, R.id.comment, null);
        target.mComment = (TextView) finder.castView(view, R.id.comment, "field 'mComment'");
        view = (View) finder.findOptionalView(source, R.id.linear_comment, null);
        target.mCommentLinear = (LinearLayout) finder.castView(view, R.id.linear_comment, "field 'mCommentLinear'");
        // Event row views. finish_date fills mEvenTime, which shows either a finished message, a
        // start time or an end time.
        view = (View) finder.findOptionalView(source, R.id.photo_nearby, null);
        target.mEventImage = (ImageView) finder.castView(view, R.id.photo_nearby, "field 'mEventImage'");
        view = (View) finder.findOptionalView(source, R.id.image, null);
        target.mEventCategoryIcon = (ImageView) finder.castView(view, R.id.image, "field 'mEventCategoryIcon'");
        view = (View) finder.findOptionalView(source, R.id.image_time, null);
        target.mEventTimeIcon = (ImageView) finder.castView(view, R.id.image_time, "field 'mEventTimeIcon'");
        view = (View) finder.findOptionalView(source, 2131689808, null);
        target.mEventName = (TextView) finder.castView(view, 2131689808, "field 'mEventName'");
        view = (View) finder.findOptionalView(source, R.id.created_by, null);
        target.mEventCreatedBy = (TextView) finder.castView(view, R.id.created_by, "field 'mEventCreatedBy'");
        view = (View) finder.findOptionalView(source, R.id.finish_date, null);
        target.mEvenTime = (TextView) finder.castView(view, R.id.finish_date, "field 'mEvenTime'");
        view = (View) finder.findOptionalView(source, R.id.relative, null);
        target.mEventRelative = (RelativeLayout) finder.castView(view, R.id.relative, "field 'mEventRelative'");
        view = (View) finder.findOptionalView(source, R.id.event_layout, null);
        target.mEventLayout = (FrameLayout) finder.castView(view, R.id.event_layout, "field 'mEventLayout'");
        view = (View) finder.findOptionalView(source, R.id.event_time_label, null);
        target.mEventTimeLabel = (TextView) finder.castView(view, R.id.event_time_label, "field 'mEventTimeLabel'");
        // Like row views: the clickable container, the photo, the subcategory icon, the place text
        // and the like count with its icon.
        view = (View) finder.findOptionalView(source, R.id.linear_like_layout, null);
        target.mLinearLikeLayout = (LinearLayout) finder.castView(view, R.id.linear_like_layout, "field 'mLinearLikeLayout'");
        view = (View) finder.findOptionalView(source, R.id.rated_photo, null);
        target.mRatedPhoto = (ImageView) finder.castView(view, R.id.rated_photo, "field 'mRatedPhoto'");
        view = (View) finder.findOptionalView(source, R.id.like_image, null);
        target.mLikeSubcategoryIcon = (ImageView) finder.castView(view, R.id.like_image, "field 'mLikeSubcategoryIcon'");
        view = (View) finder.findOptionalView(source, R.id.like_at, null);
        target.mLikeAt = (TextView) finder.castView(view, R.id.like_at, "field 'mLikeAt'");
        view = (View) finder.findOptionalView(source, R.id.like_label, null);
        target.mTextLikeLabel = (TextView) finder.castView(view, R.id.like_label, "field 'mTextLikeLabel'");
        view = (View) finder.findOptionalView(source, R.id.likes_circle, null);
        target.mLikeImageView = (ImageView) finder.castView(view, R.id.likes_circle, "field 'mLikeImageView'");
    }

    /**
     * Clears exactly the fields that bind set, in the same order, so the holder keeps no reference
     * to the old view tree. The holder's mFeed and any listeners already set on the views are not
     * touched.
     */
    @Override
    public void unbind(T target) {
        target.mFollowing = null;
        target.mFollowers = null;
        target.mEditProfile = null;
        target.mProfilePicture = null;
        target.mTopLinear = null;
        target.mHeaderImage = null;
        target.mHeaderTitle = null;
        target.mHeaderTime = null;
        target.mProgressBar = null;
        target.mUserImage = null;
        target.mUserDisplayName = null;
        target.mUserUsername = null;
        target.mUserFollowBtn = null;
        target.mPlaceName = null;
        target.mPlaceAddress = null;
        target.mPlaceDistance = null;
        target.mPinImage = null;
        target.mDistImage = null;
        target.mPlaceLinear = null;
        target.mDistanceLayout = null;
        target.mMapLayout = null;
        target.mMapSaveLayout = null;
        target.mMapName = null;
        target.mMapPlacesCount = null;
        target.mMapSaveIcon = null;
        target.mComment = null;
        target.mCommentLinear = null;
        target.mEventImage = null;
        target.mEventCategoryIcon = null;
        target.mEventTimeIcon = null;
        target.mEventName = null;
        target.mEventCreatedBy = null;
        target.mEvenTime = null;
        target.mEventRelative = null;
        target.mEventLayout = null;
        target.mEventTimeLabel = null;
        target.mLinearLikeLayout = null;
        target.mRatedPhoto = null;
        target.mLikeSubcategoryIcon = null;
        target.mLikeAt = null;
        target.mTextLikeLabel = null;
        target.mLikeImageView = null;
    }
}
