package co.uk.raldania.loko.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with their children sliding and fading in
 * or out. It needs an AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The adapter must be an AnimatedExpandableListAdapter, or this cast throws.
     */
    @Override
    public void setAdapter(android.widget.ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = (AnimatedExpandableListAdapter) adapter;
    }

    /**
     * Children fade out first; the group collapses when their animation ends.
     */
    public boolean collapseGroupWithAnimation(final int groupPosition) {
        final GroupInfo info = mAdapter.getGroupInfo(groupPosition);
        info.animating = true;
        info.expanding = false;
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < getChildCount(); i++) {
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPosition) {
                getChildAt(i).startAnimation(createAnimation(false));
            }
        }
        postDelayed(() -> {
            info.animating = false;
            collapseGroup(groupPosition);
        }, ANIMATION_DURATION);
        return true;
    }

    /**
     * The group opens at once; its children slide and fade in as they are laid out.
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        final GroupInfo info = mAdapter.getGroupInfo(groupPosition);
        info.animating = true;
        info.expanding = true;
        boolean expanded = expandGroup(groupPosition);
        postDelayed(() -> {
            info.animating = false;
            mAdapter.notifyDataSetChanged();
        }, ANIMATION_DURATION);
        return expanded;
    }

    static Animation createAnimation(boolean in) {
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
        animation.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, in ? -1f : 0f, Animation.RELATIVE_TO_SELF, in ? 0f : -1f));
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(!in);
        return animation;
    }

    /**
     * Animation state of one group, read by adapters to draw the group row.
     */
    public static class GroupInfo {
        public boolean animating;
        public boolean expanding;
    }

    /**
     * Subclasses give their children through getRealChildView and getRealChildrenCount; this class
     * adds the animation while a group opens.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private final SparseArray<GroupInfo> mGroupInfos = new SparseArray<>();

        protected GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = mGroupInfos.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                mGroupInfos.put(groupPosition, info);
            }
            return info;
        }

        /**
         * Marks the group as open, e.g. after rows were added to an open group, and redraws.
         */
        public void notifyGroupExpanded(int groupPosition) {
            getGroupInfo(groupPosition).expanding = true;
            notifyDataSetChanged();
        }

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            GroupInfo info = getGroupInfo(groupPosition);
            if (info.animating && info.expanding && view.getAnimation() == null) {
                view.startAnimation(createAnimation(true));
            } else if (!info.animating) {
                // Drops a kept fade-out from a collapse, so a recycled row shows again.
                view.clearAnimation();
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
