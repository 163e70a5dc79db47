/*
 * Builds and refreshes the category rows of a navigation drawer filter section, and toggles a
 * category filter when a row is clicked. onBindCategoryViewHolder walks the categories copied from
 * LokoDatabase at construction. It reuses the existing children of holder.mCategoryLayout by
 * index, inflates the missing ones and removes any surplus. Each row view carries its
 * CategoryViewHolderRow as its tag, which the click handler reads back to get the categoryId
 * passed to NavigationDrawerService. The two change flags are only set to true here, so callers
 * read and reset them through the getters and setters.
 */
package co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapter.FilterByCategory;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.interfaces.map.MapNavigationDrawerInterface;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.service.NavigationDrawerService;
import co.uk.raldania.loko.util.ImageUtils;

import java.util.ArrayList;

public class CategoryAdapter {
    private LokoActivity mActivity;
    /**
     * Copied once in the constructor, so database changes made later are not reflected until a new
     * adapter is created.
     */
    private ArrayList<Category> mCategories;
    /**
     * Set to true on every category click, whether events or places filtering is active.
     */
    private boolean mIsChangeCategories = false;
    /**
     * Set to true only by clicks made while places filtering is active.
     */
    private boolean mIsChangeCategoriesWithPlaces = false;
    /**
     * Null until attachInterface and after detachMapInterface; while null, an event filter change
     * does not refresh the map markers.
     */
    private MapNavigationDrawerInterface mMapNavigationDrawerInterface;

    public CategoryAdapter(LokoActivity activity) {
        mCategories = new ArrayList<>(LokoDatabase.getInstance().getCategories());
        mActivity = activity;
    }

    /**
     * Returns null once i reaches the child count, which tells the caller to inflate a new row;
     * e.g. with 2 children, i = 2 gives null.
     */
    private View getNextChildView(FilterByCategory holder, int i) {
        return holder.mCategoryLayout.getChildCount() > i ? holder.mCategoryLayout.getChildAt(i) : null;
    }

    /**
     * A null eventView gets a freshly inflated row, whose holder constructor stores itself in the
     * view's tag. Otherwise the holder is read from the tag, so a reused view must have been
     * created by this method. The click listener is replaced on every bind.
     */
    private View onBindEventView(ArrayList<Category> categories, int position, View eventView) {
        CategoryViewHolderRow viewHolder;
        if (eventView == null) {
            eventView = LayoutInflater.from(getActivity()).inflate(R.layout.list_filter_item, null);
            viewHolder = new CategoryViewHolderRow(eventView);
        } else {
            viewHolder = (CategoryViewHolderRow) eventView.getTag();
        }
        Category category = categories.get(position);
        viewHolder.categoryId = category.getServerId();
        viewHolder.filterName.setText(category.getName());
        // The icon is looked up by category id; onCategoryChange repeats the same lookup after
        // toggling, so the icon is reloaded once the filter state changes.
        viewHolder.filterIcon.setImageBitmap(ImageUtils.getBitmapFromUri(NavigationDrawerService.getUriForCategoryId(viewHolder.categoryId)));
        viewHolder.view.setOnClickListener(v -> onCategoryChange(v));
        return eventView;
    }

    final void onCategoryChange(View view) {
        CategoryViewHolderRow item = (CategoryViewHolderRow) view.getTag();
        // TypeOfFilter decides whether the click edits the event filters or the place filters.
        if (TypeOfFilter.isFilterIsEvents()) {
            onCategoryEventChange(item);
        } else {
            onCategoryPlaceChange(item);
        }
        // Set after either branch, so any category click marks the categories as changed.
        mIsChangeCategories = true;
        item.filterIcon.setImageBitmap(ImageUtils.getBitmapFromUri(NavigationDrawerService.getUriForCategoryId(item.categoryId)));
    }

    private void onCategoryEventChange(CategoryViewHolderRow viewHolderRow) {
        // The true flag selects event filtering; markers are refreshed immediately when a map
        // interface is attached.
        NavigationDrawerService.addOrRemoveFilter(viewHolderRow.categoryId, true);
        if (mMapNavigationDrawerInterface != null) {
            mMapNavigationDrawerInterface.refreshMarkersOnMap(true);
        }
    }

    private void onCategoryPlaceChange(CategoryViewHolderRow viewHolderRow) {
        NavigationDrawerService.addOrRemoveFilter(viewHolderRow.categoryId, false);
        // Place changes do not refresh the map here; the flag records the change for the caller to
        // act on.
        mIsChangeCategoriesWithPlaces = true;
    }

    /**
     * Removes every child from childStart to the end; e.g. with 7 children and childStart 5, two
     * views are removed.
     */
    private void removeOldViews(FilterByCategory holder, int childStart) {
        holder.mCategoryLayout.removeViews(childStart, holder.mCategoryLayout.getChildCount() - childStart);
    }

    public void attachInterface(MapNavigationDrawerInterface mapInterface) {
        mMapNavigationDrawerInterface = mapInterface;
    }

    public void detachMapInterface() {
        mMapNavigationDrawerInterface = null;
    }

    public Context getActivity() {
        // Falls back to the application context when no activity was given.
        return mActivity != null ? mActivity : LokoApplication.getInstance();
    }

    public boolean isChangeCategories() {
        return mIsChangeCategories;
    }

    public boolean isChangeCategoriesWithPlaces() {
        return mIsChangeCategoriesWithPlaces;
    }

    /**
     * Example: with 3 categories and 5 existing rows, rows 0–2 are rebound and rows 3–4 removed.
     * With no categories, every child is removed.
     */
    public void onBindCategoryViewHolder(FilterByCategory holder) {
        // Reuse existing child rows where possible, add missing ones, drop the surplus
        for (int i = 0; i < mCategories.size(); i++) {
            View childView = getNextChildView(holder, i);
            if (childView == null) {
                holder.mCategoryLayout.addView(onBindEventView(mCategories, i, null));
            } else {
                onBindEventView(mCategories, i, childView);
            }
        }
        if (holder.mCategoryLayout.getChildCount() > mCategories.size()) {
            removeOldViews(holder, mCategories.size());
        }
    }

    public void setChangeCategories(boolean value) {
        mIsChangeCategories = value;
    }

    public void setChangeCategoriesWithPlaces(boolean value) {
        mIsChangeCategoriesWithPlaces = value;
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. Its constructor sets the tag
     * before ButterKnife binds the fields.
     */
    public class CategoryViewHolderRow extends RecyclerView.ViewHolder {
        public int categoryId;
        @Bind(R.id.category_icon)
        public ImageView filterIcon;
        @Bind(R.id.category_name)
        public TextView filterName;
        public View view;

        public CategoryViewHolderRow(View eventView) {
            super(eventView);
            view = eventView;
            // The tag is how onBindEventView and onCategoryChange get the holder back from a bare
            // view.
            view.setTag(this);
            ButterKnife.bind(this, view);
        }
    }
}
