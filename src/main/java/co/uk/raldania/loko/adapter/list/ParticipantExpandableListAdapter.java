/*
 * Supplies group headers and participant rows to an animated expandable list. Headers show a title
 * in the adapter's colour and an expand or collapse icon; rows show a user's photo, names and one
 * action button. In browsing mode the button follows or unfollows the user through a REST request
 * and records the change on the event and on the row's UsersToInvite. Otherwise it toggles the
 * user's id in mCheckedUserId, which getCheckedFriendId exposes. Tapping a photo relaunches the
 * hosting activity's class on that user's profile. Until swapData runs, mItems is null and mCount
 * is zero, so the list reports no groups.
 */
package co.uk.raldania.loko.adapter.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.user.app.UsersToInvite;
import co.uk.raldania.loko.service.ParticipantService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter;
import co.uk.raldania.loko.widget.AnimatedExpandableListView.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class ParticipantExpandableListAdapter extends AnimatedExpandableListAdapter {

    private static final String TAG = ParticipantExpandableListAdapter.class.getSimpleName();
    private int mColor;
    /**
     * Groups in display order, held by reference; null until swapData.
     */
    private List<GroupItem> mItems;
    /**
     * Group count cached by swapData and returned by getGroupCount; it is not recomputed if the
     * list passed to swapData later changes size.
     */
    private int mCount = 0;
    /**
     * Ids of users picked for invitation. Each id appears at most once, because a tap adds it only
     * when absent and removes it otherwise. getCheckedFriendId returns this same list, not a copy.
     */
    private ArrayList<Long> mCheckedUserId;
    private LayoutInflater mInflater;
    Activity mContext;
    private Event mEvent;
    private boolean isBrowsing;

    /**
     * One header with its rows; participants starts as an empty list, so a new GroupItem has zero
     * rows rather than a null list.
     */
    public static class GroupItem {
        public String title;
        public List<UsersToInvite> participants = new ArrayList<>();
    }

    /**
     * color tints header titles and the action buttons; event is passed to ParticipantService
     * whenever a follow state changes.
     */
    public ParticipantExpandableListAdapter(Activity context, int color, boolean isBrowsing, Event event) {
        mInflater = LayoutInflater.from(context);
        this.mColor = color;
        mContext = context;
        this.isBrowsing = isBrowsing;
        mCheckedUserId = new ArrayList<>();
        mEvent = event;
    }

    /**
     * Stored in each row view's tag, so a recycled row reuses its bound views instead of binding
     * again.
     */
    class ChildHolder {

        @Bind(R.id.invite_participant)
        public TextView mUserInvite;
        @Bind(R.id.image_photo_user)
        public ImageView mPhotoUser;
        @Bind(R.id.user_name_participant)
        public TextView mDispalyName;
        @Bind(R.id.username)
        public TextView mUsername;
        @Bind(R.id.progress_photo)
        protected ProgressBar vProgressBar;

        public ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolder {
        @Bind(R.id.participants_title)
        public TextView mTitle;
        @Bind(R.id.participants_icon_expandable)
        public ImageView mIconExpandable;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ArrayList<Long> getCheckedFriendId() {
        return mCheckedUserId;
    }

    @Override
    public UsersToInvite getChild(int groupPosition, int childPosition) {
        return mItems.get(groupPosition).participants.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return mItems.get(groupPosition).participants.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Returns the cached mCount rather than mItems.size(), so only swapData changes the group
        // count.
        return mCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupItem item = getGroup(groupPosition);
        GroupInfo info = getGroupInfo(groupPosition);


        ViewHolder holder;
        // A header is inflated and bound only when there is no view to recycle; a recycled view
        // already carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_participant_header, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // While animating, the icon is swapped in the animation's start callback. When idle, the
        // icon is set here from the expanding state.
        if (info.animating) {
            setAnimation(holder, info.expanding);
        } else {
            if (info.expanding) {
                holder.mIconExpandable.setImageBitmap(
                        BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_expand_no));

            } else {
                holder.mIconExpandable.setImageBitmap(
                        BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_collapse_no));
            }
        }
        holder.mTitle.setTextColor(mColor);
        holder.mTitle.setText(item.title);


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        UsersToInvite child = getChild(groupPosition, childPosition);
        ChildHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_participant, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        holder.mUsername.setText(child.getUser().getUsername());
        holder.mDispalyName.setText(child.getUser().getDisplayName());
        ImageUtils.loadUserPhotoIntoImageView(holder.mPhotoUser, child.getUser(), holder.vProgressBar, mContext);
        // setListenerForCheckbox must come before generateTextView. It stores child in
        // mUserInvite's tag, and generateTextView reads the user from that tag, which on a
        // recycled row would otherwise still hold the previous user.
        setListenerForCheckbox(holder, child);
        setListenerForUser(holder, child);
        generateTextView(holder, isBrowsing);
        return convertView;

    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void generateTextView(ChildHolder holder, boolean isBrowsing) {
        // All state comes from the button's tag. Browsing rows reflect isFollowingBack. Invite
        // rows show as checked if the user's id is in mCheckedUserId, and otherwise fall back to
        // the isInvited flag.
        if (isBrowsing) {
            generateTextViewForFollower(holder.mUserInvite,
                    ((UsersToInvite) holder.mUserInvite.getTag()).isFollowingBack());
        } else {
            generateTextViewForInvite(holder.mUserInvite,
                    mCheckedUserId.contains(((UsersToInvite) holder.mUserInvite.getTag()).getUser().getUserId()),
                    ((UsersToInvite) holder.mUserInvite.getTag()).isInvited());
        }

    }

    /**
     * Following gives a filled mColor button with white text; not following gives a 1dp mColor
     * outline with mColor text.
     */
    private void generateTextViewForFollower(TextView button, boolean isFollower) {
        if (isFollower) {
            button.setText(LokoApplication.getInstance().getString(R.string.followed));
            button.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), android.R.color.white));
            setBackgroundColor(button, makeButton(true, mColor));

        } else {
            button.setText(LokoApplication.getInstance().getString(R.string.follow));
            button.setTextColor(mColor);
            setBackgroundColor(button, makeButton(false, mColor));
        }

    }

    /**
     * isCheck wins over isInvited. For example, a checked user shows the invited string on a
     * filled mColor button. An unchecked but already invited user shows the same string on a
     * filled middleGrey button. Anyone else gets the outlined invite button.
     */
    private void generateTextViewForInvite(TextView button, boolean isCheck, boolean isInvited) {
        if (isCheck) {
            button.setText(LokoApplication.getInstance().getString(R.string.invited));
            button.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), android.R.color.white));
            setBackgroundColor(button, makeButton(true, mColor));
        } else if (isInvited) {
            button.setText(LokoApplication.getInstance().getString(R.string.invited));
            button.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), android.R.color.white));
            setBackgroundColor(button, makeButton(true, ContextCompat.getColor(mContext, R.color.middleGrey)));
        } else {
            button.setText(LokoApplication.getInstance().getString(R.string.invite));
            button.setTextColor(mColor);
            setBackgroundColor(button, makeButton(false, mColor));
        }

    }

    // Filled buttons get a solid colour, outlined ones a 1dp border in that colour
    private Drawable makeButton(boolean isFill, int color) {

        Drawable initialBg;
        if (isFill) {
            // mutate gives this drawable its own state, so setColor below recolours only this
            // button and not others loaded from the same resource.
            initialBg = ContextCompat.getDrawable(mContext, R.drawable.round_button_full_thin_bg).mutate();
        } else {
            initialBg = ContextCompat.getDrawable(mContext, R.drawable.round_button_full_thin);
        }

        // The resource must be a LayerDrawable whose R.id.button_border layer is a
        // GradientDrawable; otherwise a cast throws, or sd is null and the next call throws.
        GradientDrawable sd = (GradientDrawable) ((LayerDrawable) initialBg)
                .findDrawableByLayerId(R.id.button_border);
        if (isFill) {
            sd.setColor(color);
        } else {
            sd.setStroke((int) Utils.convertDpToPixel(1), color);
        }

        return initialBg;
    }


    private void setAnimation(final ViewHolder holder, final boolean isExpanding) {
        int rid = isExpanding ? R.anim.rotate_clock : R.anim.rotate_unclock;
        Animation anim = AnimationUtils.loadAnimation(mContext, rid);
        // The listener is attached before start, so its onAnimationStart swaps the icon as the
        // rotation begins.
        setAnimationEnd(holder, anim, isExpanding);
        holder.mIconExpandable.setAnimation(anim);
        anim.start();
    }

    private void setAnimationEnd(final ViewHolder holder, Animation anim, final boolean isExpanding) {
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Sets the icon for the target state when the rotation starts, matching the idle
                // branch of getGroupView: ic_expand_no when expanding, ic_collapse_no otherwise.
                holder.mIconExpandable.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                        isExpanding ? R.drawable.ic_expand_no : R.drawable.ic_collapse_no));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundColor(TextView button, Drawable initialBg) {
        // View.setBackground exists only from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            button.setBackgroundDrawable(initialBg);
        } else {
            button.setBackground(initialBg);
        }
    }

    private void setListenerForCheckbox(ChildHolder holder, final UsersToInvite child) {
        // The click handlers read the user from this tag rather than from a captured variable, so
        // the tag must be reset on every bind of a recycled row.
        holder.mUserInvite.setTag(child);
        holder.mUserInvite.setOnClickListener(v -> {
            if (isBrowsing) {
                setClickListenerOnFallow(v);
            } else {
                setClickListenerOnInvite(v);
            }
        });
    }

    private void setListenerForUser(ChildHolder holder, final UsersToInvite child) {
        holder.mPhotoUser.setTag(child);
        // This lambda captures child and is replaced on each bind, so the photo opens the row's
        // current user.
        holder.mPhotoUser.setOnClickListener(v -> setOnUserClickListener(child.getUser().getUserId()));

    }

    public void setClickListenerOnInvite(View v) {
        UsersToInvite userToInvite = (UsersToInvite) v.getTag();
        // Taps on users who are already invited are ignored, so their grey button never changes.
        if(userToInvite.isInvited()){
            return;
        }
        // Toggle example: a first tap on user 42 adds 42 and fills the button; a second tap
        // removes it and restores the outline. remove is given a Long, so the element is removed
        // by value.
        if (!mCheckedUserId.contains(userToInvite.getUser().getUserId())) {
            mCheckedUserId.add(Long.valueOf(userToInvite.getUser().getUserId()));
            generateTextViewForInvite((TextView) v, true, false);
        } else {
            mCheckedUserId.remove(Long.valueOf(userToInvite.getUser().getUserId()));
            generateTextViewForInvite((TextView) v, false, false);

        }
    }

    public void setClickListenerOnFallow(View v) {
        UsersToInvite userToInvite = (UsersToInvite) v.getTag();
        // The button, the event's participant record and this object's flag all change in the same
        // call that issues the request; nothing here waits for or checks its result.
        if (userToInvite.isFollowingBack()) {
            RestRequestHelper.doRequest().deleteUnfollow(userToInvite.getUser().getUserId());
            generateTextViewForFollower((TextView) v, false);
            ParticipantService.setParticipantAsFollowing(mEvent, userToInvite.getUser().getUserId(), false);
            // Updating the tagged object keeps the next tap and later rebinds consistent with the
            // new state.
            userToInvite.setFollowingBack(false);
        } else {
            RestRequestHelper.doRequest().postFollow(userToInvite.getUser().getUserId());
            generateTextViewForFollower((TextView) v, true);
            ParticipantService.setParticipantAsFollowing(mEvent, userToInvite.getUser().getUserId(), true);
            userToInvite.setFollowingBack(true);
        }

    }

    private void setOnUserClickListener(long userId) {
        // Restarts the current activity's own class with extras naming the profile fragment and
        // the user id to show.
        Intent intent = new Intent(mContext, mContext.getClass());
        intent.putExtra("relatedFragment", NotificationRelatedFragment.PROFILE);
        intent.putExtra("profileId", userId);
        mContext.startActivity(intent);
    }

    public void swapData(List<GroupItem> participants) {
        // The list is kept by reference and its size is cached; notifyDataSetChanged then makes
        // the list view rebuild its rows. A null argument throws at size().
        mItems = participants;
        mCount = mItems.size();
        notifyDataSetChanged();
    }
}
