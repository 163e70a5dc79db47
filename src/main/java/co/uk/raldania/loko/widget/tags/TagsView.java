/*
 * Shows a horizontally scrolling row of tag labels taken from an Adapter, followed by an add-tags
 * label that is visible only while the view is clickable. setAdapter and notifyDataSetChanged read
 * the clickable flag and the tag list from the adapter. setTags then rebuilds the labels inside a
 * single inner LinearLayout, keeping the add-tags label as its last child. A touch listener feeds
 * a gesture detector, so the click listener runs only on a single tap and only while clickable.
 */
package co.uk.raldania.loko.widget.tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagsView extends HorizontalScrollView {

    /**
     * Kept alongside the View's own clickable flag; the tap handler checks it, and
     * setOnClickListener restores it after the superclass call.
     */
    boolean mClickable = false;
    /**
     * Listener invoked by the gesture detector on a single tap; it is also handed to the
     * superclass.
     */
    OnClickListener mOnClickListener;
    private TextView mAddTagsText;
    @Nullable
    private GestureDetectorCompat mGestureDetector;
    private LinearLayout mLinearLayout;
    private TextView mPrivacyText;
    private Adapter mAdapter;
    /**
     * Own copy of the current tags; setTags replaces its contents instead of keeping the caller's
     * list.
     */
    private final List<Tag> mTags = new ArrayList<>();

    public TagsView(@NonNull Context context) {
        this(context, null);
    }

    public TagsView(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TagsView(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initTagsView();
    }

    private void addNoTagsText() {
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString((R.string.tag_add_tags_no)));
        textView.setTextColor(0xb3ffffff);
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // Inserting before the last child keeps the add-tags label at the end of the row.
        mLinearLayout.addView(textView, mLinearLayout.getChildCount() - 1);
    }

    private void addPrivacyText() {
        if (mAdapter.isPrivate()) {
            // Index 0 puts the privacy label ahead of every tag. createTagsViews reaches this only
            // when there is at least one tag.
            mLinearLayout.addView(mPrivacyText, 0);
        }
    }

    private void addTags() {
        for (Tag tag : mTags) {
            TextView textView = new TextView(getContext());
            // Two trailing spaces separate tags, so tags work and home appear as "#work  #home  ".
            textView.setText("#" + tag.getName() + "  ");
            textView.setTextColor(0xb3ffffff);
            textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            mLinearLayout.addView(textView, mLinearLayout.getChildCount() - 1);
        }
    }

    private void addTagsAndPrivacyText() {
        addPrivacyText();
        addTags();
    }

    private void adjustPadding() {
        if (mAddTagsText.getVisibility() == GONE) {
            // With the add-tags label hidden, the child just before it is the last visible one, so
            // it takes the right padding the add-tags label would otherwise provide.
            mLinearLayout.getChildAt(mLinearLayout.getChildCount() - 2).setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.distanceMedium), 0);
        }
    }

    private void createTagsViews() {
        // Removes every child except the last one, the add-tags label; with three tags plus the
        // label, removeViews(0, 3) leaves only the label.
        mLinearLayout.removeViews(0, mLinearLayout.getChildCount() - 1);
        // Tags a and b with a private adapter give privacy, #a, #b, add-tags; an empty list gives
        // the no-tags text, then add-tags.
        if (mTags.isEmpty()) {
            addNoTagsText();
        } else {
            addTagsAndPrivacyText();
        }
        adjustPadding();
    }

    private void initAddTagsText() {
        mAddTagsText = new TextView(getContext());
        mAddTagsText.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.distanceMedium), 0);
        mAddTagsText.setText(R.string.txt_add_tags);
        mAddTagsText.setTextColor(Color.WHITE);
        mAddTagsText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    private void initPrivacyText() {
        mPrivacyText = new TextView(getContext());
        mPrivacyText.setText(getResources().getString(R.string.txt_activity_privacy) + "  ");
        mPrivacyText.setTextColor(Color.WHITE);
        mPrivacyText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    private void initTagsLayout() {
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearLayout);
    }

    private void initTagsView() {
        initTagsLayout();
        initAddTagsText();
        initPrivacyText();
        // Added once here; each rebuild keeps it as the last child and inserts the other labels
        // before it.
        mLinearLayout.addView(mAddTagsText);
        setOnTouchListener();
        // Starting non-clickable also hides the add-tags label until an adapter says otherwise.
        setClickable(false);
    }

    private void setOnTouchListener() {
        mGestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnClickListener != null && mClickable) {
                    mOnClickListener.onClick(TagsView.this);
                }
                return false;
            }
        });
        setOnTouchListener((v, event) -> {
            // Returns false so the scroll view still receives every event and keeps scrolling; the
            // detector only observes.
            mGestureDetector.onTouchEvent(event);
            return false;
        });
    }

    public boolean isTagAdded() {
        return mTags.size() > 0;
    }

    public void notifyDataSetChanged() {
        // setClickable runs before setTags so the rebuild sees the new add-tags visibility when it
        // sets padding.
        setClickable(mAdapter.isClickable());
        // Requires an adapter; this runs with whatever mAdapter currently holds.
        setTags(mAdapter.getTags());
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAddTagsText.getVisibility() == VISIBLE) {
            // After each layout, scrolls to the right end so the add-tags label, the last child,
            // stays in view.
            fullScroll(FOCUS_RIGHT);
        }
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    @Override public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        mAddTagsText.setVisibility(clickable ? VISIBLE : GONE);
        mClickable = clickable;
    }

    @Override public void setOnClickListener(OnClickListener onClickListener) {
        // View.setOnClickListener makes the view clickable, so the previous state is saved here
        // and reapplied afterwards, keeping the add-tags label visibility and tap handling
        // unchanged.
        boolean clickable = mClickable;
        super.setOnClickListener(onClickListener);
        mOnClickListener = onClickListener;
        setClickable(clickable);
    }

    public void setPrivacyTextVisibility() {
        // Rebuilds from the adapter, so a change in isPrivate adds or removes the privacy label.
        setTags(mAdapter.getTags());
    }

    /**
     * With a non-empty list an adapter must already be set, because the rebuild asks it whether to
     * show the privacy label.
     */
    public void setTags(List<Tag> tags) {
        mTags.clear();
        mTags.addAll(tags);
        createTagsViews();
    }

    /**
     * Supplies the tags, the privacy flag and the clickable flag; all are read again on each
     * notifyDataSetChanged.
     */
    public abstract static class Adapter {
        public abstract List<Tag> getTags();
        public abstract boolean isPrivate();

        public abstract boolean isClickable();
    }
}
