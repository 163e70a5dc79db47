/*
 * Shows feed items, the actions of followed users such as check-ins, follows, likes, comments,
 * places and maps, in a RecyclerView, optionally preceded by one profile header row. Each item's
 * action type chooses the row layout in onCreateViewHolder and the FeedHolderView fill-in method
 * in onBindViewHolder. The holder keeps the bound Feed in mFeed, and click listeners and title
 * links read it when tapped. Taps navigate by starting the current Activity class again, with
 * extras that name the target screen. Follow, save-map and delete actions call the REST layer,
 * then update feedList or local holders and redraw. With a header, every list position is one more
 * than its feedList index.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.SaveMapsAsMyFavoriteTask;
import co.uk.raldania.loko.enumeration.ActionType;
import co.uk.raldania.loko.enumeration.BitmapForCategoryType;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.holder.OwnActivitiesHolder;
import co.uk.raldania.loko.holder.places.MapPlacesSavedHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoBigEventLoader;
import co.uk.raldania.loko.matejko.PhotoEventLoader;
import co.uk.raldania.loko.matejko.PhotoLoader;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.model.feed.Feed;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.notification.NotificationType;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedHolderView> {
	/**
	 * Log prefix used here and by the holder's getTimeAgo.
	 */
	static final String TAG = FeedAdapter.class.getName();
	/**
	 * Kept between long presses so that a press while the dialog is still showing does not build a
	 * second one.
	 */
	AlertDialog confirmDialog;
	/**
	 * Holds feed items only, never the header. The constructors keep the caller's list object
	 * itself, while swapList installs a copy.
	 */
	List<Feed> feedList;
	private Activity mActivity;
	/**
	 * Profile whose activities are listed. It stays 0 with the first constructor, which turns off
	 * both the same-profile check in goToProfile and the long-press delete.
	 */
	private long mCurrentProfileId;
	/**
	 * Marks the header row in getItemViewType and onCreateViewHolder.
	 */
	private static final int ITEM_VIEW_TYPE_HEADER = -1;
	/**
	 * Non-null means the adapter shows a header at position 0. onCreateViewHolder overwrites it
	 * with a freshly inflated header layout, so the view passed to the constructor only switches
	 * the header on.
	 */
	public View mHeader = null;

	public FeedAdapter(List<Feed> feedList, Activity activity) {
		this.feedList = feedList;
		mActivity = activity;
	}

	public FeedAdapter(List<Feed> feedList, Activity activity, View header,
			long currentProfileId) {
		// A null header is refused because mHeader doubles as the "has header" flag in
		// getItemCount, getItemViewType and isHeader.
		if (header == null) {
			throw new IllegalArgumentException("mHeader may not be null");
		}
		mHeader = header;
		mCurrentProfileId = currentProfileId;
		this.feedList = feedList;
		mActivity = activity;
	}

	/**
	 * Sets the follow flag on every USER_FOLLOWS item about userId, so all rows about that user
	 * show the same button state after one tap. notifyDataSetChanged then rebinds the whole list.
	 */
	private void changeFollowingStatusInAllInstances(boolean isFollowing,
			long userId) {
		for (Feed feed : feedList) {
			if (feed.getActionType() == ActionType.USER_FOLLOWS
					&& feed.getReletedUser().getUser().getUserId() == userId) {
				feed.getReletedUser().setFollowing(isFollowing);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds the row title as a Spannable with up to two clickable parts: the author name and the
	 * object name.
	 */
	private Spanned createTitle(final Feed feed, final FeedHolderView view) {
		String userName = feed.getUserProfile().getDisplayName();
		String objectName = "";
		String action = "";
		// Chooses the action text and the object name per action type.
		// FOLLOWING_ADDED_TO_FAVOURITES, FOLLOWING_CREATE_MAP, FOLLOWING_ADDED_MAP_TO_FAVOURITE
		// and any type without a case keep objectName empty, so their title gets no second link.
		switch (feed.getActionType()) {
		case FOLLOWING_CHECKED_IN: {
			action = mActivity.getString(R.string.checked_in);
			objectName = feed.getReletedEvent().getName();
			break;
		}
		case FOLLOWING_GOING_TO_EVENT: {
			action = mActivity.getString(R.string.is_going_to);
			objectName = feed.getReletedEvent().getName();
			break;
		}
		case USER_FOLLOWS: {
			action = mActivity.getString(R.string.now_follows);
			objectName = feed.getReletedUser().getUser().getDisplayName();
			break;
		}
		case FOLLOW_LIKE: {
			action = mActivity.getString(R.string.marked_as_good);
			objectName = feed.getReletedEvent().getName();
			break;
		}
		case FOLLOWING_ADDED_PHOTO_NEARBY: {
			action = mActivity.getString(R.string.added_photo);
			objectName = feed.getReletedEvent().getName();
			break;
		}
		case FOLLOWING_COMMENTED: {
			action = mActivity.getString(R.string.commented_on);
			objectName = feed.getReletedEvent().getName();
			break;
		}
		case FOLLOWING_ADDED_TO_FAVOURITES: {
			action = mActivity.getString(R.string.added_place_to_favourites);
			break;
		}
		case FOLLOWING_CREATED_EVENT: {
			action = mActivity.getString(R.string.created_new_event);
			objectName = feed.getReletedEvent().getName();
			break;
		}
		case FOLLOWING_CREATE_MAP: {
			action = mActivity.getString(R.string.created_new_map);
			break;
		}
		case FOLLOWING_ADDED_PLACE_TO_MAP: {
			action = mActivity.getString(R.string.added_new_place_to_map);
			objectName = feed.getReletedMap().getMapName();
			break;
		}
		case FOLLOWING_ADDED_MAP_TO_FAVOURITE: {
			action = mActivity.getString(R.string.added_map_to_favourites);
			break;
		}
		}
		// Names are HTML-escaped before being wrapped in bold tags, so characters such as < or &
		// show as typed. Html.fromHtml turns the escapes back into those characters and drops the
		// tags. The result is the plain text "user action object", and the span offsets below
		// depend on it.
		String text = "<b>" + TextUtils.htmlEncode(userName) + "</b> " + action + " <b>"
				+ TextUtils.htmlEncode(objectName) + "</b>";
		Spanned html = Html.fromHtml(text);
		Spannable spannedString = Spannable.Factory.getInstance()
				.newSpannable(html);

		// Tapping the author name opens that profile only when there is no header. On the profile
		// screen the tap does nothing.
		ClickableSpan clickableSpanUsername = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (mHeader == null) {
					goToProfile(view.mFeed.getUserProfile().getUserId());
				}
			}

			// Keeps the link text black and without an underline, so the names look like the rest
			// of the bold title while still reacting to taps.
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(Color.BLACK);
			}
		};

		// The author span runs from 0 to the name's length. This matches the decoded text because
		// the title starts with the name.
		spannedString.setSpan(clickableSpanUsername, 0, userName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (!objectName.equals("")) {
			// The object span starts after the name, a space, the action and a second space, and
			// runs to the end. For "Ann" and "commented on" it starts at 3 + 12 + 2 = 17, which is
			// the first letter of the object name.
			ClickableSpan clickableSpanObject = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (view != null && view.mFeed != null) {
						// Reads the holder's current mFeed at tap time. Action types without a
						// case here, such as FOLLOWING_ADDED_PLACE_TO_MAP, ignore the tap.
						switch (view.mFeed.getActionType()) {
						case FOLLOWING_CHECKED_IN:
						case FOLLOWING_GOING_TO_EVENT:
						case FOLLOW_LIKE:
						case FOLLOWING_ADDED_PHOTO_NEARBY:
						case FOLLOWING_CREATED_EVENT:
							goToEvent(view.mFeed,
									NotificationType.EVENT_INVITE);
							break;
						case USER_FOLLOWS:
							goToProfile(view.mFeed.getReletedUser().getUser()
									.getUserId());
							break;
						case FOLLOWING_COMMENTED:
							goToEvent(view.mFeed, NotificationType.COMMENT);
							break;
						}
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					ds.setColor(Color.BLACK);
				}
			};
			// the object name follows the user name and the action text
			spannedString.setSpan(
					clickableSpanObject,
					userName.length() + action.length() + 2,
					spannedString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannedString;
	}

	/**
	 * Opens the event screen for the feed's event. An event id of -1 marks deleted content: a
	 * centred toast is shown and nothing is started. Only COMMENT and EVENT_INVITE start the
	 * screen, with card_id 2 for comments and 0 otherwise. The receiving screen decides what those
	 * card ids select.
	 */
	final void goToEvent(final Feed feed, NotificationType notificationType) {
		// Targets the current Activity's own class. The receiving side reads relatedFragment to
		// choose which screen to show.
		Intent intent = new Intent(mActivity, mActivity.getClass());
		intent.putExtra("relatedFragment",
				NotificationRelatedFragment.EVENT);
		if (feed.getReletedEvent().getId() == -1) {
			Utils.prepareToast(mActivity, mActivity.getString(R.string.deleted_content), Gravity.CENTER | Gravity.CENTER_HORIZONTAL,
                    (int)mActivity.getResources().getDimension(R.dimen.margin_2x));
			return;
		}
		switch (notificationType) {
		case COMMENT:
		case EVENT_INVITE:
			intent.putExtra("event_id", feed
					.getReletedEvent().getId());
			intent.putExtra(
					"card_id",
					(notificationType == NotificationType.COMMENT) ? 2
							: 0);
			mActivity.startActivity(intent);
			break;
		}
	}

	/**
	 * Opens the map screen of the map's owner, with the map id passed as a string in
	 * preselectedMapsIds.
	 */
	private void goToMap(final Feed feed) {
		Intent intent = new Intent(mActivity, mActivity.getClass());
		intent.putExtra("relatedFragment",
				NotificationRelatedFragment.MAP);
		intent.putExtra("profileId", feed.getReletedMap()
				.getUserId());
		intent.putExtra("preselectedMapsIds",
				String.valueOf(feed.getReletedMap().getMapId()));
		mActivity.startActivity(intent);
	}

	private void goToPlace(final Feed feed) {
		Intent intent = new Intent(mActivity, mActivity.getClass());
		intent.putExtra("relatedFragment",
				NotificationRelatedFragment.PLACE);
		// The place screen finds the place by id. So the feed's place is first copied into
		// PlacesHolder if the holder does not have it yet; an existing entry is left as it is.
		if (PlacesHolder.getInstance()
				.getPlaceById(feed.getReletedPlace().getId()) == null) {
			Place place = new Place(feed.getReletedPlace());
			PlacesHolder.getInstance().addToPlaceMap(place);
		}

		intent.putExtra("place_id", feed.getReletedPlace()
				.getId());
		mActivity.startActivity(intent);
	}

	/**
	 * Does nothing for the profile already shown (mCurrentProfileId set and equal to userId) or
	 * when offline. With mCurrentProfileId 0, every id passes the first check.
	 */
	final void goToProfile(long userId) {
		if ((mCurrentProfileId != 0 && mCurrentProfileId == userId)
				|| !Utils.isInternetConnection()) {
			return;
		}
		Intent intent = new Intent(mActivity, mActivity.getClass());
		intent.putExtra("relatedFragment",
				NotificationRelatedFragment.PROFILE);
		intent.putExtra("profileId", userId);
		mActivity.startActivity(intent);
	}

	/**
	 * Like the other listeners, it reads view.mFeed when tapped rather than at bind time, so a
	 * recycled holder opens the item it currently shows. mCommentLinear is used without a null
	 * check, so comment layouts must contain linear_comment.
	 */
	private void initCommentListener(final FeedHolderView view) {
		view.mCommentLinear
				.setOnClickListener(v -> goToEvent(view.mFeed,
                        NotificationType.COMMENT));
	}

	/**
	 * Used for event and nearby-photo rows. It has no null check, so those layouts must contain
	 * event_layout.
	 */
	private void initEventListener(final FeedHolderView view) {
		view.mEventLayout.setOnClickListener(v -> goToEvent(view.mFeed,
                NotificationType.EVENT_INVITE));
	}

	private void initLikeListener(final FeedHolderView view) {
		if (view.mLinearLikeLayout == null) {
			return;
		}
		view.mLinearLikeLayout.setOnClickListener(v -> goToEvent(view.mFeed,
                NotificationType.EVENT_INVITE)
        );
	}

	/**
	 * Runs for every bound item. Each listener is attached only when the row layout has that view.
	 */
	private void initListeners(final FeedHolderView view) {
		if (view.mUserFollowBtn != null) {
			view.mUserFollowBtn.setOnClickListener(v -> {
                if (Utils.isInternetConnection()) {
                    // Chooses follow or unfollow from the current flag. Local state changes right
                    // after the request is sent, without waiting for the reply. Taps while offline
                    // are ignored.
                    if (!view.mFeed.getReletedUser().isFollowing()) {
                        RestRequestHelper.doRequest().postFollow(
                                view.mFeed.getReletedUser().getUser().getUserId());
                        changeFollowingStatusInAllInstances(true, view.mFeed
                                .getReletedUser().getUser().getUserId());
                    } else {
                        RestRequestHelper.doRequest().deleteUnfollow(
                                view.mFeed.getReletedUser().getUser()
                                        .getUserId());
                        changeFollowingStatusInAllInstances(false, view.mFeed
                                .getReletedUser().getUser().getUserId());
                    }
                }
            });
		}
		// In a user row, the picture opens the followed user's profile. The header image opens the
		// author's profile.
		if (view.mUserImage != null) {
			view.mUserImage
					.setOnClickListener(v -> goToProfile(view.mFeed
                            .getReletedUser().getUser().getUserId())
                    );
		}
		if (view.mHeaderImage != null) {
			view.mHeaderImage
					.setOnClickListener(v -> goToProfile(view.mFeed
                            .getUserProfile().getUserId())
                    );
		}
	}

	/**
	 * Save-map taps are switched off when the map is already saved locally or belongs to the
	 * logged-in user. The listener is cleared explicitly because the holder may be recycled from a
	 * row that had one.
	 */
	private void initMapListener(final FeedHolderView view) {
		if (view.mMapSaveLayout != null) {
			if (MapPlacesSavedHolder.getInstance().getMapById(
					view.mFeed.getReletedMap().getMapId()) != null
					|| view.mFeed.getReletedMap().getUserId() == LokoPrefs
							.getProfileId()) {
				view.mMapSaveLayout.setOnClickListener(null);
			} else {
				view.mMapSaveLayout.setOnClickListener(v
						-> saveMapAsMyFavorite(
                                view.mFeed, view.mMapSaveIcon)
                );
			}
		}
		// Own maps are not opened from the feed. Other maps open through goToMap.
		if (view.mMapLayout != null) {
			if (view.mFeed.getReletedMap().getUserId() == LokoPrefs
					.getProfileId()) {
				view.mMapLayout.setOnClickListener(null);
			} else {
				view.mMapLayout.setOnClickListener(v
						-> goToMap(view.mFeed));
			}
		}
	}

	/**
	 * Place rows open the place screen through goToPlace. Layouts without layout_place get no
	 * listener.
	 */
	private void initPlaceListener(final FeedHolderView view) {
		if (view.mPlaceLinear == null) {
			return;
		}

		view.mPlaceLinear.setOnClickListener(v
				-> goToPlace(view.mFeed));
	}

	/**
	 * Header only. When offline, the edit button is hidden and no listeners are attached.
	 * bringToFront raises the followers view above its siblings in drawing order.
	 */
	private void initProfileHeaderListener(final FeedHolderView view) {
		if (!Utils.isInternetConnection()) {
			if (view.mEditProfile != null) {
				view.mEditProfile.setVisibility(View.GONE);
			}
			return;
		}
		if (view.mFollowers != null) {
			view.mFollowers.bringToFront();
			view.mFollowers.setOnClickListener(view1 -> showFollowers());
		}
		if (view.mFollowing != null) {
			view.mFollowing.setOnClickListener(view1 -> showFollowing());
		}
		if (view.mEditProfile != null) {
			view.mEditProfile.setOnClickListener(v -> editProfile());
		}
		// On the user's own profile the picture opens profile editing. On other profiles it
		// enlarges the photo.
		if (view.mProfilePicture != null) {
			view.mProfilePicture.setOnClickListener(view1 -> {
                if (isOwnProfile()) {
                    editProfile();
                } else {
                    animateBigPhoto();
                }
            });
		}
	}

	/**
	 * True only when the profile fragment is on screen and its controller reports the own profile.
	 * mActivity is cast to LokoActivity, so the header paths need the adapter to be hosted by one.
	 */
	private boolean isOwnProfile() {
		return ((LokoActivity) mActivity).getLokoActivityController()
				.isProfileFragmentDisplayed()
				&& ((LokoActivity) mActivity).getLokoActivityController().mProfileFragment
						.mProfileFragmentController.isOwnProfile();
	}

	/**
	 * Starts a save task only when the map is not saved locally, passing a copy of the feed's map
	 * in a one-element set. The icon turns green straight away, before the task finishes, and also
	 * when the map was already saved.
	 */
	private void saveMapAsMyFavorite(final Feed feed, ImageView icon) {
		if (MapPlacesSavedHolder.getInstance().getMapById(
				feed.getReletedMap().getMapId()) == null) {
			HashSet<Map> set = new HashSet<Map>() {
				{
					add(new Map(feed.getReletedMap()));
				}
			};
			SaveMapsAsMyFavoriteTask task = new SaveMapsAsMyFavoriteTask(set);
			task.execute();
		}
		icon.setImageDrawable(ContextCompat.getDrawable(LokoApplication
				.getInstance(), R.drawable.green_map));
	}

	/**
	 * animateBigPhoto, editProfile, showFollowers and showFollowing share one guard. They do
	 * nothing while LokoPrefs.isSkiped() is true or when offline, and they delegate only when the
	 * profile fragment is displayed.
	 */
	void animateBigPhoto() {
		if (LokoPrefs.isSkiped() || !Utils.isInternetConnection()) {
			return;
		}
		if (((LokoActivity) mActivity).getLokoActivityController()
				.isProfileFragmentDisplayed()) {
			((LokoActivity) mActivity).getLokoActivityController().mProfileFragment
					.animateBigPhoto();
		}
	}

	void editProfile() {
		if (LokoPrefs.isSkiped() || !Utils.isInternetConnection()) {
			return;
		}
		if (((LokoActivity) mActivity).getLokoActivityController()
				.isProfileFragmentDisplayed()) {
			((LokoActivity) mActivity).getLokoActivityController().mProfileFragment
					.editProfile();
		}
	}

	@Override
	public int getItemCount() {
		// For example, 3 items with a header give 4 rows, and 3 items without a header give 3.
		return (mHeader != null) ? feedList.size() + 1 : feedList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Without a header, the type is the item's action id. With a header, position 0 gives
		// ITEM_VIEW_TYPE_HEADER and position n gives the action id of feedList.get(n - 1). For
		// example, position 2 reads the second item.
		return mHeader == null ? feedList.get(position).getActionType()
				.getActionId() : isHeader(position) ? ITEM_VIEW_TYPE_HEADER
				: feedList.get(position - 1).getActionType().getActionId();
	}

	public boolean isHeader(int position) {
		return position == 0 && mHeader != null;
	}

	@Override
	public void onBindViewHolder(FeedHolderView customViewHolder, int i) {
		// The header row gets only its listeners; none of its content comes from feedList.
		if (isHeader(i)) {
			initProfileHeaderListener(customViewHolder);
			return;
		}

		// Moves back by one past the header so that feedList indexes start at 0.
		Feed feedItem = feedList.get(mHeader != null ? i - 1 : i);

		// Each setViewWith* call stores feedItem in the holder's mFeed. It must run before
		// setHeaderTitle, which loads the author picture from mFeed, and before initListeners,
		// which reads it.
		switch (feedItem.getActionType()) {
		case FOLLOWING_CHECKED_IN:
		case FOLLOWING_GOING_TO_EVENT:
		case FOLLOWING_CREATED_EVENT:
			// false fills the event name, creator, time and place. The nearby-photo case below
			// passes true, which hides those details.
			customViewHolder.setViewWithEvent(feedItem, mActivity, false);
			initEventListener(customViewHolder);
			break;

		case USER_FOLLOWS:
			customViewHolder.setViewWithUser(feedItem, mActivity);
			break;

		case FOLLOW_LIKE:
			customViewHolder.setViewWithLike(feedItem, mActivity);
			initLikeListener(customViewHolder);
			break;

		case FOLLOWING_ADDED_PHOTO_NEARBY:
			customViewHolder.setViewWithEvent(feedItem, mActivity, true);
			initEventListener(customViewHolder);
			break;

		case FOLLOWING_COMMENTED:
			customViewHolder.setViewWithComment(feedItem);
			initCommentListener(customViewHolder);
			break;

		case FOLLOWING_ADDED_TO_FAVOURITES:
			customViewHolder.setViewWithPlace(feedItem, false, mActivity);
			initPlaceListener(customViewHolder);
			break;

		case FOLLOWING_CREATE_MAP:
			customViewHolder.setViewWithMap(feedItem);
			initMapListener(customViewHolder);
			break;

		case FOLLOWING_ADDED_PLACE_TO_MAP:
			customViewHolder.setViewWithPlace(feedItem, false, mActivity);
			initPlaceListener(customViewHolder);
			break;

		case FOLLOWING_ADDED_MAP_TO_FAVOURITE:
			customViewHolder.setViewWithMap(feedItem);
			initMapListener(customViewHolder);
			break;
		}

		// Every item type gets the clickable title and the relative time.
		customViewHolder.setHeaderTitle(
				createTitle(feedItem, customViewHolder), feedItem.getDate(),
				mActivity);
		initListeners(customViewHolder);
	}

	@Override
	public FeedHolderView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		FeedHolderView customViewHolder;
		// The header view type inflates the profile header layout and stores it in mHeader.
		if (viewType == ITEM_VIEW_TYPE_HEADER) {
			mHeader = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.header_profile_screen, viewGroup, false);
			customViewHolder = new FeedHolderView(mHeader);
		} else {
			// Non-header view types are action ids from getItemViewType, and each one maps back to
			// its ActionType's row layout.
			int layoutId = ActionType.getActionTypeById(viewType)
					.getLayoutResId();
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					layoutId, viewGroup, false);
			customViewHolder = new FeedHolderView(view);
			// Long press offers deletion only when the listed profile is the logged-in user's and
			// a connection exists. Returning true consumes the press either way.
			view.setOnLongClickListener(v -> {
                if (mCurrentProfileId != 0
                        && mCurrentProfileId == LokoPrefs.getProfileId()
                        && Utils.isInternetConnection()) {
                    showConfirmationDialog(customViewHolder);
                }
                return true;
            });
		}
		return customViewHolder;
	}

	/**
	 * pop up deleting action
	 * 
	 */
	public void showConfirmationDialog(final FeedHolderView customViewHolder) {
		// A new dialog is built only when none is showing, so repeated long presses do not stack
		// dialogs. A closed dialog is rebuilt to capture the new holder.
		if (confirmDialog == null || !confirmDialog.isShowing()) {
			// The positive button gets a null listener here and its real listener once the dialog
			// is shown. Set up that way, tapping it does not close the dialog, which stays up
			// until the delete request answers.
			confirmDialog = new AlertDialog.Builder(mActivity)
					.setMessage(mActivity.getString(R.string.delete_activity_message))
					.setTitle(mActivity.getString(R.string.delete_activity_title))
					.setPositiveButton(mActivity.getString(R.string.ok), null)
					.setNegativeButton(mActivity.getString(R.string.cancel), (dialog, which) -> {
                    })
					.setCancelable(false)
					.create();

			// getButton returns the button only once the dialog has been shown, hence the show
			// listener.
			confirmDialog.setOnShowListener(dialog -> {
                Button positive = confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positive.setOnClickListener(view -> RestRequestHelper
                        .doRequest().deleteAction(
                                customViewHolder.mFeed.getId(),
                                new Callback<Response>() {
                                    @Override
                                    public void failure(RetrofitError error) {
                                        // On failure the dialog closes and the error is logged;
                                        // the item stays in the list.
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                        Logger.logError(TAG
                                                        + " deleteAction "
                                                        + customViewHolder.mFeed.getId(),
                                                "failure " + error.getMessage()
                                        );
                                    }

                                    @Override
                                    public void success(Response object,
                                                        Response response) {
                                        Logger.logInfo(TAG
                                                        + " deleteAction "
                                                        + customViewHolder.mFeed.getId(),
                                                "success "
                                        );
                                        // On success the item is removed from OwnActivitiesHolder
                                        // and from feedList (by object equality), the list
                                        // redraws, and then the dialog closes.
                                        OwnActivitiesHolder.getInstance()
                                                .removeFromHolder(
                                                        customViewHolder.mFeed
                                                                .getId());
                                        feedList.remove(customViewHolder.mFeed);
                                        notifyDataSetChanged();
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                    }
                                }));
            });
			confirmDialog.show();
		}
	}

	void showFollowers() {
		if (LokoPrefs.isSkiped() || !Utils.isInternetConnection()) {
			return;
		}
		if (((LokoActivity) mActivity).getLokoActivityController()
				.isProfileFragmentDisplayed()) {
			((LokoActivity) mActivity).getLokoActivityController().mProfileFragment
					.showFollowers();
		}
	}

	void showFollowing() {
		if (LokoPrefs.isSkiped() || !Utils.isInternetConnection()) {
			return;
		}
		if (((LokoActivity) mActivity).getLokoActivityController()
				.isProfileFragmentDisplayed()) {
			((LokoActivity) mActivity).getLokoActivityController().mProfileFragment
					.showFollowing();
		}
	}

	/**
	 * Installs a copy of the given list, or an empty list for null, then redraws every row.
	 */
	public void swapList(@Nullable List<Feed> feedList) {
		if (feedList != null) {
			this.feedList = new ArrayList<>(feedList);
		} else {
			this.feedList = new ArrayList<>();
		}
		notifyDataSetChanged();
	}

	/**
	 * One holder type serves all row layouts and the header.
	 */
	public static class FeedHolderView extends RecyclerView.ViewHolder {

		@Nullable
		@Bind(R.id.comment)
		public TextView mComment;
		@Nullable
		@Bind(R.id.linear_comment)
		public LinearLayout mCommentLinear;
		@Nullable
		@Bind(R.id.dist_image)
		public ImageView mDistImage;
		@Nullable
		@Bind(R.id.distance_layout)
		public LinearLayout mDistanceLayout;
		@Nullable
		@Bind(R.id.following)
		public LinearLayout mFollowing;
		@Nullable
		@Bind(R.id.followers)
		public LinearLayout mFollowers;

		@Nullable
		@Bind(R.id.edit_profile)
		public TextView mEditProfile;

		@Nullable
		@Bind(R.id.profile_photo)
		public ImageView mProfilePicture;
		@Nullable
		@Bind(R.id.top_linear)
		public LinearLayout mTopLinear;

		@Nullable
		@Bind(R.id.header_feed_image)
		public ImageView mHeaderImage;

		@Nullable
		@Bind(R.id.finish_date)
		public TextView mEvenTime;

		@Nullable
		@Bind(R.id.header_feed_title)
		public TextView mHeaderTitle;

		@Nullable
		@Bind(R.id.header_feed_time)
		public TextView mHeaderTime;
		@Nullable
		@Bind(R.id.progress_bar)
		public ProgressBar mProgressBar;
		@Nullable
		@Bind(R.id.round_image)
		public ImageView mUserImage;

		@Nullable
		@Bind(R.id.follow_events)
		public TextView mUserFollowBtn;
		@Nullable
		@Bind(R.id.line3)
		public TextView mUserUsername;
		@Nullable
		@Bind(R.id.user_display_name)
		public TextView mUserDisplayName;

		@Nullable
		@Bind(R.id.pin_image)
		public ImageView mPinImage;
		@Nullable
		@Bind(R.id.layout_place)
		public LinearLayout mPlaceLinear;
		@Nullable
		@Bind(R.id.place_name)
		public TextView mPlaceName;
		@Nullable
		@Bind(R.id.place_address)
		public TextView mPlaceAddress;
		@Nullable
		@Bind(R.id.distance)
		public TextView mPlaceDistance;

		@Nullable
		@Bind(R.id.ic_map)
		public LinearLayout mMapLayout;
		@Nullable
		@Bind(R.id.image_save_layout)
		public LinearLayout mMapSaveLayout;
		@Nullable
		@Bind(R.id.map_name)
		public TextView mMapName;
		@Nullable
		@Bind(R.id.map_places_count)
		public TextView mMapPlacesCount;
		@Nullable
		@Bind(R.id.map_save_icon)
		public ImageView mMapSaveIcon;
		@Nullable
		@Bind(R.id.fragment_placePageMap_cardView_planEvent_eventName)
		public TextView mEventName;
		@Nullable
		@Bind(R.id.created_by)
		public TextView mEventCreatedBy;
		@Nullable
		@Bind(R.id.event_time_label)
		public TextView mEventTimeLabel;
		@Nullable
		@Bind(R.id.relative)
		public RelativeLayout mEventRelative;
		@Nullable
		@Bind(R.id.event_layout)
		public FrameLayout mEventLayout;
		@Nullable
		@Bind(R.id.photo_nearby)
		public ImageView mEventImage;
		@Nullable
		@Bind(R.id.image)
		public ImageView mEventCategoryIcon;
		@Nullable
		@Bind(R.id.image_time)
		public ImageView mEventTimeIcon;
		@Nullable
		@Bind(R.id.linear_like_layout)
		public LinearLayout mLinearLikeLayout;
		@Nullable
		@Bind(R.id.rated_photo)
		public ImageView mRatedPhoto;
		@Nullable
		@Bind(R.id.like_image)
		public ImageView mLikeSubcategoryIcon;
		@Nullable
		@Bind(R.id.like_at)
		public TextView mLikeAt;
		@Nullable
		@Bind(R.id.like_label)
		public TextView mTextLikeLabel;

		@Nullable
		@Bind(R.id.likes_circle)
		public ImageView mLikeImageView;

		/**
		 * The item last bound through a setViewWith* method. Listeners and title links read it
		 * when tapped.
		 */
		Feed mFeed;

		/**
		 * setTag lets code that holds the row view reach its holder. ButterKnife.bind then fills
		 * the view fields through the matching ViewBinder.
		 */
		public FeedHolderView(View view) {
			super(view);
			view.setTag(this);
			ButterKnife.bind(this, view);
		}

		/**
		 * Turns a "yyyy-MM-dd HH:mm:ss" string into relative text. The current time comes from
		 * RestRequestHelper's getTimeActualUTC, not the device clock. An unparsable date is logged
		 * and gives an empty string.
		 */
		private CharSequence getTimeAgo(String date, Activity ctx) {
			CharSequence relativeDate = "";
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d = sdf.parse(date);
				long dateMillis = d.getTime();
				long nowMillis = RestRequestHelper.doRequest().getTimeActualUTC()
						.getTime();
				relativeDate = Utils.getRelativeTimeSpanString(dateMillis,
						nowMillis, 20, ctx);
			} catch (ParseException e) {
				Logger.logError(FeedAdapter.TAG + "setHeaderTitle ParseException",
						e.getMessage());
				e.printStackTrace();
			}
			return relativeDate;
		}
		
		/**
		 * When not following, the button shows the following_btn background with white text. When
		 * following, it shows btn_bg with main_1 text.
		 */
		private void setFollowBtn(Activity ctx, boolean isFollowing) {
			mUserFollowBtn.setText(isFollowing ? ctx.getString(R.string.following)
					: ctx.getString(R.string.follow));
			mUserFollowBtn
					.setBackgroundDrawable(!isFollowing ? ctx.getResources()
							.getDrawable(R.drawable.following_btn) : ctx
							.getResources().getDrawable(R.drawable.btn_bg));
			mUserFollowBtn.setTextColor(!isFollowing ? ctx.getResources()
					.getColor(R.color.white) : ctx.getResources().getColor(
					R.color.main_1));
		}

		/**
		 * Skipped when there is no feed or profile. The author photo is resized to the feed image
		 * width, the progress bar shows while loading, and a default user photo is used on error.
		 */
		public void loadHeaderPicture(Feed mFeed, Activity context) {
			if (mFeed != null && mFeed.getUserProfile() != null) {
				Matejko
						.with(LokoApplication.getInstance())
						.from(PhotoUserLoader.getInstance())
						.load(mFeed.getUserProfile().getPhotoUrl())
						.resize(
								LokoApplication.getInstance().getResources()
										.getDimensionPixelOffset(
												R.dimen.image_width_in_feed))
						.setErrorBitmap(
								BitmapFactory.decodeResource(LokoApplication
										.getInstance().getResources(),
										R.drawable.default_user_photo))
						.withProgressBar(mProgressBar, context).into(mHeaderImage)
						.brosse();
			}
		}

		/**
		 * Loads url into target through the given loader, falling back to the default user photo
		 * on error.
		 */
		public void loadPicture(URL url, ImageView target, PhotoLoader loader,
				Activity ctx) {
			Matejko
					.with(LokoApplication.getInstance())
					.from(loader)
					.load(url)
					.setErrorBitmap(
							BitmapFactory.decodeResource(LokoApplication
									.getInstance().getResources(),
									R.drawable.default_user_photo)).into(target)
					.setActivity(ctx).brosse();
		}

		/**
		 * LinkMovementMethod is needed for the ClickableSpans from createTitle to react to taps.
		 */
		public void setHeaderTitle(Spanned title, String time, Activity ctx) {
			mHeaderTitle.setText(title);
			mHeaderTitle.setMovementMethod(LinkMovementMethod.getInstance());
			loadHeaderPicture(mFeed, ctx);
			mHeaderTime.setText(getTimeAgo(time, ctx));
		}

		public void setViewWithComment(Feed feed) { 
			mFeed = feed;
			// For comment items, the extra data carries the comment text.
			mComment.setText(feed.getExtraData());
		}

		public void setViewWithEvent(Feed feed, Activity ctx, boolean addPhoto) {
			mFeed = feed;
			Subcategory subcat = EventService.getSubcategoryFromSubcategoryId(mFeed
					.getReletedEvent().getSubcategoryId());
			// Nearby-photo rows hide the whole detail block and show only the photo.
			if (addPhoto) {
				mEventRelative.setVisibility(View.GONE);
			} else {
				mEventName.setText(mFeed.getReletedEvent().getName());
				mEventCreatedBy.setText(ctx.getString(R.string.created_by,
						feed.getEventOwnerDisplayName()));
				// When the owner name equals the deleted-user placeholder, the plain text is
				// replaced by the spanned deleted-user form.
				if (mEventCreatedBy.getText().equals(
						ctx.getString(R.string.created_by, Utils
								.getDeletedUsername(ctx)))) {
					mEventCreatedBy.setText(Utils.getDeletedSpannedUsername(ctx));
				}
				// A past event shows the finished message, a future one shows its start time, and
				// a running one shows its end time. A running event also gets the red icon and the
				// "ends in" label.
				mEvenTime
						.setText(mFeed.getReletedEvent().isPast() ? ctx
								.getString(R.string.this_event_is_finished) : mFeed
								.getReletedEvent().isFuture() ? Utils
								.getTime(mFeed.getReletedEvent().getStarts())
								: Utils.getTime(mFeed.getReletedEvent().getEnds()));

				mEventTimeIcon.setImageResource(mFeed.getReletedEvent().isFuture() ? R.drawable.yellow_time_icon
						: R.drawable.red_time_icon);
				mEventTimeLabel.setText(mFeed.getReletedEvent().isFuture() ? ctx
						.getString(R.string.starts) : ctx
						.getString(R.string.ends_in));
				// The category icon loads synchronously on the calling thread.
				mEventCategoryIcon.setImageBitmap(ImageLoader.getInstance()
						.loadImageSync(subcat.getIconUri()));
				// Reuses the place fill-in with skipPinIcons true, so event rows show place name,
				// address and distance without pin icons.
				this.setViewWithPlace(mFeed, true, ctx);
			}
			// Without a photo, the subcategory's default photo is shown. Errors in the URL photo
			// load are only printed.
			if (mFeed.getPhoto() == null) {
				mEventImage.setImageDrawable(new BitmapDrawable(ctx.getResources(),
						ImageLoader.getInstance().loadImageSync(
								subcat.getDefaultPhotoUri())));
			} else {
				try {
					loadPicture(mFeed.getPhoto(), mEventImage,
							PhotoBigEventLoader.getInstance(), ctx);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void setViewWithLike(Feed feed, Activity ctx) {
			mFeed = feed;

			mLikeSubcategoryIcon.setImageDrawable(Utils
					.changeSubcategoryIconFromSubId(mFeed.getReletedEvent()
							.getSubcategoryId(), ctx));
			Subcategory subcat = EventService.getSubcategoryFromSubcategoryId(mFeed
					.getReletedEvent().getSubcategoryId());

			mEventName.setText(mFeed.getReletedEvent().getName());
			mLikeAt.setText(ctx.getString(R.string.like_at) + " "
					+ mFeed.getReletedPlace().getName());

			mLikeImageView
					.setImageDrawable(new BitmapDrawable(
							ctx.getResources(),
							ImageUtils.getBitmapForCategory(
									subcat.getCategory(),
									BitmapForCategoryType.TYPE_LIKE_30)));
			// The like count picks the plural form and fills the number, e.g. 1 versus 5 likes.
			mTextLikeLabel.setText(ctx.getResources().getQuantityString(
					R.plurals.likes, mFeed.getReletedEvent().getLikes(),
					mFeed.getReletedEvent().getLikes()));
			// Loads the thumbnail and falls back to the subcategory's default thumbnail on error.
			Matejko
					.with(LokoApplication.getInstance())
					.from(PhotoEventLoader.getInstance())
					.load(mFeed.getThumbnail())
					.setErrorBitmapUri(
							EventService.getSubcategoryFromSubcategoryId(mFeed
									.getReletedEvent().getSubcategoryId())
									.getDefaultThumbnailUri()).into(mRatedPhoto)
					.brosse();
		}

		public void setViewWithMap(Feed feed) {
			mFeed = feed;
			mMapName.setText(mFeed.getReletedMap().getMapName());
			mMapPlacesCount.setText(LokoApplication
					.getInstance()
					.getResources()
					.getQuantityString(R.plurals.places_number,
							mFeed.getReletedMap().getNumberOfPlaces(),
							mFeed.getReletedMap().getNumberOfPlaces()));
			// Own maps hide the save control. Other maps show a green icon when already saved
			// locally and a grey one otherwise.
			if (feed.getReletedMap().getUserId() == LokoPrefs.getProfileId()) {
				mMapSaveLayout.setVisibility(View.GONE);
			} else {
				mMapSaveLayout.setVisibility(View.VISIBLE);
				Map map = MapPlacesSavedHolder.getInstance().getMapById(
						mFeed.getReletedMap().getMapId());
				if (map != null) {
					mMapSaveIcon.setImageDrawable(ContextCompat.getDrawable(
							LokoApplication.getInstance(),
							R.drawable.green_map));
				} else {
					mMapSaveIcon.setImageDrawable(ContextCompat.getDrawable(
							LokoApplication.getInstance(),
							R.drawable.ic_map_grey));
				}
			}
		}

		public void setViewWithPlace(Feed feed, boolean skipPinIcons, Activity ctx) {
			mFeed = feed;
			mPlaceName.setText(mFeed.getReletedPlace().getName());
			mPlaceAddress.setText(mFeed.getReletedPlace().getAddress());
			Category category;
			if (!skipPinIcons) {
				// The category id is a string parsed as an int; a non-numeric id throws
				// NumberFormatException.
				category = PlaceService.getCategoryFromCategoryId(Integer
						.parseInt(mFeed.getReletedPlace().getCategoryId()));
				mPinImage.setImageBitmap(ImageUtils.getBitmapForCategory(category,
						BitmapForCategoryType.TYPE_PIN, -1));
				mDistImage.setImageBitmap(ImageUtils.getBitmapForCategory(category,
						BitmapForCategoryType.TYPE_DISTANCE, -1));
			}
			// Uses the last Location posted as a sticky event. Latitude and longitude both 0 count
			// as unknown, and the distance row becomes INVISIBLE, which keeps its space in the
			// layout.
			Location lastLocation = LokoApplication.getEventBus()
					.getStickyEvent(Location.class);
			if (!(lastLocation.getLatitude() == 0 && lastLocation.getLongitude() == 0)) {
				mDistanceLayout.setVisibility(View.VISIBLE);
				int distance = Utils.getDistanceBetweenLocations(new LatLng(
						lastLocation.getLatitude(), lastLocation.getLongitude()),
						new LatLng(mFeed.getReletedPlace().getLatitude(), mFeed
								.getReletedPlace().getLongitude()));
				// Utils.getFormattedDistance formats the distance with the kilometre preference
				// and the locale.
				String distanceUnit = ctx.getString(R.string.metric_distance);
				String distances = Utils.getFormattedDistance(ctx, distance,
						LokoPrefs.isDistanceInKilometers(), ctx.getResources()
								.getConfiguration().locale, distanceUnit);
				mPlaceDistance.setText(distances);
			} else {
				mDistanceLayout.setVisibility(View.INVISIBLE);
			}
		}

		public void setViewWithUser(Feed feed, Activity ctx) {
			mFeed = feed;
			loadPicture(mFeed.getReletedUser().getUser().getPhotoUrl(), mUserImage,
					PhotoUserLoader.getInstance(), ctx);
			mUserUsername.setText(mFeed.getReletedUser().getUser().getUsername());
			mUserDisplayName.setText(mFeed.getReletedUser().getUser()
					.getDisplayName());
			// The logged-in user's own row hides the follow button with INVISIBLE, which keeps its
			// space in the layout.
			if (mFeed.getReletedUser().getUser().getUserId() == LokoPrefs
					.getProfileId()) {
				mUserFollowBtn.setVisibility(View.INVISIBLE);
			} else {
				mUserFollowBtn.setVisibility(View.VISIBLE);
				mUserFollowBtn
						.setText(mFeed.getReletedUser().isFollowing() ? ctx
								.getString(R.string.following) : ctx
								.getString(R.string.follow));
			}
			// Runs even when the button is hidden, so its text and style always match the follow
			// flag.
			setFollowBtn(ctx, mFeed.getReletedUser().isFollowing());

		}

	}
}
