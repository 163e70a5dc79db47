/*
 * Builds the rows of the navigation drawer list and binds each row according to whether another
 * user's shared map is shown or the user's own. getItemViewType uses the adapter position as the
 * view type, so each of the seven rows maps to one FilterViewType and gets its own holder class.
 * The rows for places, events and categories are filled by three helper adapters. The radio-group
 * row and those helpers record what changed, getTypeForRefresh reports it, and clearTypeToRefresh
 * resets it. Map and card-view callbacks are attached and detached separately, so click handlers
 * null-check the map callback.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapters.CategoryAdapter;
import co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapters.EventsFilterAdapter;
import co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapters.PlacesFilterAdapter;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.enumeration.RefreshNavigationDrawerType;
import co.uk.raldania.loko.enumeration.TypeOfFilter;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.interfaces.loko.LokoNavigationDrawerInterface;
import co.uk.raldania.loko.gui.interfaces.map.CardViewInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapNavigationDrawerInterface;
import co.uk.raldania.loko.holder.places.MapPlacesOtherUserHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.notification.FilterViewType;
import co.uk.raldania.loko.util.Utils;

import com.crashlytics.android.Crashlytics;

/**
 * adapter for recyclerView in navigation drawer
 * attachable and detachable intefaces related with map
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "FilterType";
    /**
     * Null until attachInterface(MapNavigationDrawerInterface) and again after detachMapInterface,
     * so every use below checks it first.
     */
    private MapNavigationDrawerInterface mMapNavigationDrawerInterface;
    private LokoNavigationDrawerInterface mLokoNavigationDrawerInterface;
    private CardViewInterface mCardViewInterface;
    private LokoActivity mActivity;
    /**
     * Four header rows plus three filter rows give getItemCount a fixed total of 7, matching
     * positions 0 to 6 used as view types.
     */
    int mCountHeader = 4, mCountFilter = 3;
    private PlacesFilterAdapter mPlacesFilterAdapter;
    private CategoryAdapter mCategoryAdapter;
    private EventsFilterAdapter mEventsFilterAdapter;
    /**
     * Set by changeTypeOfFilter when the radio selection picks a new type, and cleared by
     * clearTypeToRefresh; getTypeForRefresh checks it before any helper-adapter flag.
     */
    private boolean isChnageMainFilter = false;

    /**
     * The events helper gets the drawer callback here, while the category helper only receives the
     * map callback later, through attachInterface.
     */
    public NavigationDrawerAdapter(LokoActivity activity, LokoNavigationDrawerInterface lokoNavigationDrawerInterface) {
        mActivity = activity;
        mLokoNavigationDrawerInterface = lokoNavigationDrawerInterface;
        mCategoryAdapter = new CategoryAdapter(mActivity);
        mEventsFilterAdapter = new EventsFilterAdapter(mActivity, mLokoNavigationDrawerInterface);
        mPlacesFilterAdapter=new PlacesFilterAdapter(mActivity);
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView never hands a
     * holder made for one row to another. notifyItemChanged calls below also rely on this, passing
     * a row's view type id as its position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Turns the int view type, which is the row position, back into the enum that selects the
        // layout and holder class.
        FilterViewType filterViewType = FilterViewType.getFilterViewTypeId(viewType);
        switch (filterViewType) {
            case MAIN_HEADER:
                viewHolder = new MainHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_navigation_header_layout, parent, false));
                break;
            case HEADER_FILTERS:
                // The shared-map check is made when the holder is created, so on another user's
                // map this row is a blank spacer and no branch in either bind method matches it.
                if (PlacesHolder.getInstance().isShared()) {
                    viewHolder = new EmptyRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_navigation_black_space_layout, parent, false));
                } else {
                    viewHolder = new Header(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_navigation_list_item_layout, parent, false), FilterViewType.HEADER_FILTERS);
                }
                break;
            case TYPE_OF_FILTERS:
                // On another user's map the radio group for choosing the filter type is replaced
                // by the same blank spacer, so the type cannot be switched there.
                if (PlacesHolder.getInstance().isShared()) {
                    viewHolder = new EmptyRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_navigation_black_space_layout, parent, false));
                } else {
                    viewHolder = new FilterByTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_navigation_radio_group, parent, false));
                }
                break;
            case HEADER_FILTERS_TYPE:
                viewHolder = new Header(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_navigation_list_item_layout, parent, false), FilterViewType.HEADER_FILTERS_TYPE);
                break;
            case FILTER_BY_TYPE:
                viewHolder = new FilterByEventsOrPlaces(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_navigation_list_view, parent, false));
                break;
            case HEADER_CATEGORY:
                viewHolder = new Header(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_navigation_list_item_layout, parent, false), FilterViewType.HEADER_CATEGORY);
                break;
            case FILTER_BY_CATEGORY:
                viewHolder = new FilterByCategory(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_navigation_list_layout, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chosen on every bind, so the same holders are filled in the other-user or own-map style
        // according to the current PlacesHolder state.
        if (PlacesHolder.getInstance().isShared()) {
            onBindViewHolderOtherUserFilter(holder, position);
        } else {
            onBindViewHolderMyFilter(holder, position);
        }
    }

    /**
     * attach CardViewInterface related with filters changes
     *
     * @param cardViewInterface
     */
    public void attachInterface(CardViewInterface cardViewInterface) {
        mCardViewInterface = cardViewInterface;
    }

    /**
     * attach MapNavigationDrawerInterface related with category and fillter changes
     *
     * @param mapNavigationDrawerInterface
     */
    public void attachInterface(MapNavigationDrawerInterface mapNavigationDrawerInterface) {
        mMapNavigationDrawerInterface = mapNavigationDrawerInterface;
        mCategoryAdapter.attachInterface(mapNavigationDrawerInterface);
    }

    /**
     * detach map interface
     */
    public void detachMapInterface() {
        mMapNavigationDrawerInterface = null;
        mCategoryAdapter.detachMapInterface();
    }

    /**
     * detach card view interface
     */
    public void detachCardViewInterface() {
        mCardViewInterface = null;
    }

    /**
     * count of header rows and filter rows
     * @return
     */
    @Override
    public int getItemCount() {
        return mCountHeader + mCountFilter;
    }

    /**
     * bind view holder for other user filter
     * @param holder
     * @param position
     */
    private void onBindViewHolderOtherUserFilter(RecyclerView.ViewHolder holder, int position) {
        // No FilterByTypeViewHolder branch is needed here, because in shared mode that row is
        // created as an EmptyRow and is left unbound.
        if (holder instanceof MainHeader) {
            onBindMainHeaderFilter((MainHeader) holder, true);
        } else if (holder instanceof Header) {
            // Passing true makes onBindHeaderFilter leave the HEADER_FILTERS title unset.
            onBindFilterHeaderMyFilter((Header) holder, true);
        } else if (holder instanceof FilterByEventsOrPlaces) {
            // On another user's map this row always shows the places filter, whatever type is
            // currently selected.
            onBindFilterByPlacesFilter((FilterByEventsOrPlaces) holder);
        } else if (holder instanceof FilterByCategory) {
            onBindFilterByCategoryFilter((FilterByCategory) holder, position);
        }
    }

    /**
     * bind viewholder for my filter
     * @param holder
     * @param position
     */
    private void onBindViewHolderMyFilter(RecyclerView.ViewHolder holder, int position) {
        // FilterByTypeViewHolder is tested before Header only for clarity, since the two classes
        // are unrelated and cannot match the same holder.
        if (holder instanceof MainHeader) {
            onBindMainHeaderFilter((MainHeader) holder, false);
        } else if (holder instanceof FilterByTypeViewHolder) {
            onBindFilterByType((FilterByTypeViewHolder) holder);
        } else if (holder instanceof Header) {
            onBindFilterHeaderMyFilter((Header) holder, false);
        } else if (holder instanceof FilterByEventsOrPlaces) {
            onBindFilterByEventOrPlacesMyFilter((FilterByEventsOrPlaces) holder);
        } else if (holder instanceof FilterByCategory) {
            onBindFilterByCategoryFilter((FilterByCategory) holder, position);
        }
    }

    /**
     * bind events filter or places filter, based on actual type of filter
     * @param filterByEventsOrPlaces
     */
    private void onBindFilterByEventOrPlacesMyFilter(FilterByEventsOrPlaces filterByEventsOrPlaces) {
        // Any type other than FILTER_EVENTS, for example saved or other users' places, falls
        // through to the places filter.
        if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_EVENTS) {
            mEventsFilterAdapter.onBindEventsViewHolder(filterByEventsOrPlaces);
        } else {
            onBindFilterByPlacesFilter(filterByEventsOrPlaces);
        }
    }

    /**
     * bind places filter
     * @param filterByEventsOrPlaces
     */
    private void onBindFilterByPlacesFilter(FilterByEventsOrPlaces filterByEventsOrPlaces) {
        mPlacesFilterAdapter.onBindPlacesViewHolder(filterByEventsOrPlaces);
    }

    /**
     * bind header based if is shared or not
     * @param filterByCategory
     * @param isOtherUserMap
     */
    private void onBindFilterHeaderMyFilter(Header filterByCategory, boolean isOtherUserMap) {
        // All three header rows share one class and layout, so the enum stored in the holder at
        // creation decides which text and action this row gets.
        switch (filterByCategory.mFilterViewType) {
            case HEADER_FILTERS:
                onBindHeaderFilter(filterByCategory, isOtherUserMap);
                break;
            case HEADER_FILTERS_TYPE:
                onBindHeaderFilterType(filterByCategory);
                break;
            case HEADER_CATEGORY:
                // The category header title follows the selected type, which is why
                // changeTypeOfFilter refreshes this row too.
                if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_EVENTS) {
                    filterByCategory.filterHeader.setText(LokoApplication.getInstance().getString(R.string.side_navigation_header_filter_category_events));
                } else {
                    filterByCategory.filterHeader.setText(LokoApplication.getInstance().getString(R.string.side_navigation_header_filter_category_places));
                }
                break;
            default:
                break;
        }
    }

    /**
     * set data to header filter, header for other filters
     * @param header
     */
    private void onBindHeaderFilter(Header header, boolean isOtherUser) {
        // On another user's map nothing is written, so the row keeps whatever text its layout or
        // an earlier bind left.
        if (!isOtherUser) {
            header.filterHeader.setText(LokoApplication.getInstance().getString(R.string.side_navigation_header_filter));
        }
    }

    /**
     * set title, icon and click action of filter type header
     * @param header
     */
    private void onBindHeaderFilterType(Header header) {
        // Each branch sets the title, the click action and the icon together, so a rebind after a
        // type change replaces all three. A type that matches no branch leaves the previous bind
        // in place.
        if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_EVENTS) {
            header.filterHeader.setText(LokoApplication.getInstance().getString(R.string.side_navigation_header_filter_type_myevents));
            header.view.setOnClickListener(null);
            header.mShareMapIcon.setVisibility(View.GONE);
        } else if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_PLACES){
            header.filterHeader.setText(LokoApplication.getInstance().getString(R.string.side_navigation_header_filter_type_my_places));
            // Only the own-places header is clickable for sharing; the events branch above clears
            // the listener so a recycled click action cannot stay active.
            header.view.setOnClickListener(this::onShareMyMapButtonClick);
            header.mShareMapIcon.setVisibility(View.VISIBLE);
            header.mShareMapIcon.setImageDrawable(ContextCompat.getDrawable(LokoApplication.getInstance(), R.mipmap.ic_share_white_24dp));
        } else if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_OTHER_USERS_PLACES) {
            header.filterHeader.setText(LokoApplication.getInstance().getString(R.string.side_navigation_header_filter_type_other_places));
            header.view.setOnClickListener(this::onSaveOtherMapButtonClick);
            header.mShareMapIcon.setVisibility(View.VISIBLE);
            header.mShareMapIcon.setImageDrawable(ContextCompat.getDrawable(LokoApplication.getInstance(), R.mipmap.ic_saved_white_24dp));
        } else if (TypeOfFilter.getActualTypeOfFilter() == TypeOfFilter.FILTER_SAVED_PLACES) {
            // Saved places reuse the other-places title but get no click action and no icon.
            header.filterHeader.setText(LokoApplication.getInstance().getString(R.string.side_navigation_header_filter_type_other_places));
            header.view.setOnClickListener(null);
            header.mShareMapIcon.setVisibility(View.GONE);
        }
    }

    /**
     * bind category filter
     * @param filterByCategory
     * @param position
     */
    private void onBindFilterByCategoryFilter(FilterByCategory filterByCategory, int position) {
        // The position is not used; the category helper fills the row on its own.
        mCategoryAdapter.onBindCategoryViewHolder(filterByCategory);
    }

    /**
     * create one radio button for each type of filter
     * @param myFilter
     */
    private void onBindFilterByType(FilterByTypeViewHolder myFilter) {
        // Rebinding the same holder would otherwise add a second full set of buttons to the group.
        myFilter.mRadioGroup.removeAllViews();
        // One LayoutParams instance is shared by every button: full width, 18dp start margin, 9dp
        // above and below.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) Utils.convertDpToPixel(18), (int) Utils.convertDpToPixel(9), 0, (int) Utils.convertDpToPixel(9));
        layoutParams.gravity = Gravity.START;
        RadioButton rb = null;
        // The order of the current type decides which button starts checked. For example, if the
        // current type has order 1, only the second button created in the loop is checked.
        int defaultSelectedType = TypeOfFilter.getActualTypeOfFilter().getActualOrder();
        for (int order = 0; order < TypeOfFilter.getCountOfType(); order++) {
            rb = new RadioButton(mActivity);
            // The context overload of setTextAppearance is used below API 23 (M), where the
            // single-argument form does not exist.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                rb.setTextAppearance(mActivity, R.style.font_00adda_universlabcol);
            } else {
                rb.setTextAppearance(R.style.font_00adda_universlabcol);
            }
            rb.setCompoundDrawablePadding((int) (Utils.convertDpToPixel(23)));
            // A transparent button drawable hides the standard radio circle; the left compound
            // drawable set below takes its place.
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setBackgroundDrawable(null);
            Drawable img = ContextCompat.getDrawable(mActivity, R.mipmap.ic_check_case_inactive);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first or the icon would not appear.
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            rb.setCompoundDrawables(img, null, null, null);
            rb.setLayoutParams(layoutParams);
            // The tag carries the TypeOfFilter that changeTypeOfFilter reads back from the checked
            // button.
            rb.setTag(TypeOfFilter.getTypeOfFilterByOrder(order));
            rb.setText(TypeOfFilter.getTypeOfFilterByOrder(order).getDisplayString());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, LokoApplication.getInstance().getResources().getDimension(R.dimen.text_size_16_standardized));
            rb.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            myFilter.mRadioGroup.addView(rb);
            // Checking happens after addView, inside the group. On a rebind the listener from the
            // earlier bind is still attached at this point, but changeTypeOfFilter sees the
            // unchanged current type and does nothing.
            rb.setChecked(defaultSelectedType == order);
        }
        // Installed after the loop so the first bind does not react to the initial checked state.
        myFilter.mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> changeTypeOfFilter(group, checkedId));
    }

    /**
     * change type of filter(Events, places, saved places...
     * @param radioGroup
     * @param checkedId
     */
    final void changeTypeOfFilter(RadioGroup radioGroup, @IdRes int checkedId) {
        try {
            // The id is the one the group reports for the checked child. If nothing is checked,
            // the lookup returns null and the tag read throws the NullPointerException that is
            // logged below.
            RadioButton checkedRadioButton = (RadioButton) radioGroup.findViewById(checkedId);
            TypeOfFilter typeOfFilter = (TypeOfFilter) checkedRadioButton.getTag();
            // Choosing the already-active type changes nothing and leaves the refresh flag
            // untouched.
            if (TypeOfFilter.getActualTypeOfFilter() != typeOfFilter) {
                TypeOfFilter.setActualTypeOfFilter(typeOfFilter);
                // Each call passes a row's view type id as its position: the events or places
                // list, the category list, and both headers whose text depends on the type.
                notifyItemChanged(FilterViewType.FILTER_BY_TYPE.getViewType());
                notifyItemChanged(FilterViewType.FILTER_BY_CATEGORY.getViewType());
                notifyItemChanged(FilterViewType.HEADER_CATEGORY.getViewType());
                notifyItemChanged(FilterViewType.HEADER_FILTERS_TYPE.getViewType());
                isChnageMainFilter = true;
            }
        } catch (NullPointerException npe) {
            Crashlytics.logException(npe);
        }
    }

    /**
     * set profile picture, icon and title in main header, on other user map with exit button and user name
     * @param header
     * @param mapPlaces
     */
    private void onBindMainHeaderFilter(MainHeader header, boolean mapPlaces) {
        // The picture comes from PlacesHolder in both modes; only the icon, its action and the
        // title differ below.
        onBindMainHeaderProfilePicture(header, PlacesHolder.getInstance().getProfilePictureUrlAsString());
        if (mapPlaces) {
            // On another user's map the corner icon exits that map and the title shows that user's
            // display name.
            header.mGeneralImageView.setImageDrawable(ContextCompat.getDrawable(LokoApplication.getInstance(), R.mipmap.ic_exit_other_map));
            header.mGeneralImageView.setOnClickListener(this::onExitFromOtherUserMapClick);
            header.filterHeader.setText(MapPlacesOtherUserHolder.getInstance().getDisplayUser());
        } else {
            // On the own map the corner icon opens map management and the title is the app name.
            header.mGeneralImageView.setImageDrawable(ContextCompat.getDrawable(LokoApplication.getInstance(), R.mipmap.ic_settings_white_24dp));
            header.mGeneralImageView.setOnClickListener(this::onManageMyMapClick);
            header.filterHeader.setText(LokoApplication.getInstance().getString(R.string.app_name));
        }
    }

    /**
     * exit from other user map
     * @param view
     */
    final void onExitFromOtherUserMapClick(View view) {
        mLokoNavigationDrawerInterface.exitFromOtherUserMap();
    }

    /**
     * start activity and transfer related view that will be open
     * @param view
     */
    final void onManageMyMapClick(View view) {
        // Restarts the current activity class and passes the fragment to show through the
        // "relatedFragment" extra.
        final Intent intent = new Intent(mActivity, mActivity.getClass());
        intent.putExtra("relatedFragment", NotificationRelatedFragment.MANAGE_MAPS);
        mActivity.startActivity(intent);
    }

    /**
     * save other user map to my collection
     * @param view
     */
    final void onSaveOtherMapButtonClick(View view) {
        if(mMapNavigationDrawerInterface!=null){
            mMapNavigationDrawerInterface.saveOtherMap();
        }
    }

    final void onShareMyMapButtonClick(View view) {
        // With zero followers, sharing is not requested and a short toast is shown instead. With
        // followers but no attached map callback, the click does nothing.
        if (LokoPrefs.getFollowersNumber() != 0) {
            if(mMapNavigationDrawerInterface!=null) {
                mMapNavigationDrawerInterface.shareMyMap(true);
            }

        } else {
            Toast.makeText(mActivity, LokoApplication.getInstance().getString(R.string.do_not_share_map), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * set profile picture on top of navigation drawer
     * @param header
     * @param profilePictureUrlAsString
     */
    private void onBindMainHeaderProfilePicture(MainHeader header, String profilePictureUrlAsString) {
        // Loads the picture through PhotoUserLoader, resized to the drawer's profile picture
        // dimension, into the header image.
        Matejko.with(LokoApplication.getInstance())
                .from(PhotoUserLoader.getInstance())
                .load(profilePictureUrlAsString)
                .resize(LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.navigation_drawer_size_38_standardized_size))
                .into(header.mProfilePicture)
                .brosse();
        // The user id is read from PlacesHolder when the header is clicked, not when it is bound,
        // so it follows whichever map is current at that time.
        header.view.setOnClickListener(view -> setOnUserClickListener(PlacesHolder.getInstance().getMapPlaces().getIdOfUser()));
    }

    /**
     * open profile of given user
     * @param userId
     */
    private void setOnUserClickListener(long userId) {
        // Opens the same activity class with the PROFILE fragment and the user id passed in the
        // "profileId" extra.
        final Intent intent = new Intent(mActivity, mActivity.getClass());
        intent.putExtra("relatedFragment", NotificationRelatedFragment.PROFILE);
        intent.putExtra("profileId", userId);
        mActivity.startActivity(intent);
    }

    /**
     * refresh only category row
     */
    public void notifyCategoryIcons() {
        // The view type id is used as the position, which matches because getItemViewType returns
        // the position.
        notifyItemChanged(FilterViewType.FILTER_BY_CATEGORY.getViewType());
    }

    /**
     * refresh only events or places filter row
     */
    public void notifyMapFilters() {
        // Refreshes only the events or places list row, through the same view type to position
        // mapping.
        notifyItemChanged(FilterViewType.FILTER_BY_TYPE.getViewType());
    }

    /**
     * clear all booleans related with map refresh
     */
    public void clearTypeToRefresh() {
        // Resets the main-filter flag and every helper-adapter flag that getTypeForRefresh reads.
        mPlacesFilterAdapter.setChangePlaces(false);
        mEventsFilterAdapter.setChangeEvents(false);
        mCategoryAdapter.setChangeCategories(false);
        mCategoryAdapter.setChangeCategoriesWithPlaces(false);
        isChnageMainFilter = false;
    }

    /**
     * get type for refresh
     * @return
     */
    public RefreshNavigationDrawerType getTypeForRefresh() {
        // Only the first raised flag is reported, in this order. For example, if the main filter
        // and the places both changed, MAIN_FILTERS is returned and the places change is not
        // reported separately.
        if (isChnageMainFilter) {
            return RefreshNavigationDrawerType.MAIN_FILTERS;
        } else if (mPlacesFilterAdapter.isChangePlaces()) {
            return RefreshNavigationDrawerType.PLACES;
        } else if (mEventsFilterAdapter.isChangeEvents()) {
            return RefreshNavigationDrawerType.EVENTS;
        } else if (mCategoryAdapter.isChangeCategoriesWithPlaces()) {
            return RefreshNavigationDrawerType.CATEGORIES_ON_PLACES;
        } else if (mCategoryAdapter.isChangeCategories()) {
            return RefreshNavigationDrawerType.CATEGORIES_ON_EVENTS;
        }
        return RefreshNavigationDrawerType.NONE;
    }

    /**
     * Holds the top row: profile picture, corner icon and title, all filled in by
     * onBindMainHeaderFilter.
     */
    public class MainHeader extends RecyclerView.ViewHolder {

        @Bind(R.id.filter_header_profile_picture_image_view)
        public ImageView mProfilePicture;

        @Bind(R.id.filter_header_settings_icon)
        public ImageView mGeneralImageView;

        @Bind(R.id.filter_header_name)
        public TextView filterHeader;

        public View view;

        public MainHeader(View itemView) {
            super(itemView);
            this.view = itemView;
            itemView.setTag(this);
            // Fields marked with @Bind are filled from the inflated row here; the holder is also
            // stored as the row view's tag.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the radio group that onBindFilterByType fills with one button per filter type.
     */
    public class FilterByTypeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.side_navigation_radio_group)
        public RadioGroup mRadioGroup;

        public View view;

        public FilterByTypeViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            itemView.setTag(this);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Shared by the HEADER_FILTERS, HEADER_FILTERS_TYPE and HEADER_CATEGORY rows; mFilterViewType
     * tells them apart when binding.
     */
    public class Header extends RecyclerView.ViewHolder {

        public FilterViewType mFilterViewType;

        public View view;

        @Bind(R.id.side_navigation_list_item_title)
        public TextView filterHeader;

        /**
         * Shown only for the own-places and other-users-places filter types, as the share or save
         * icon.
         */
        @Bind(R.id.side_navigation_list_item_icon)
        public ImageView mShareMapIcon;

        public Header(View itemView, FilterViewType viewType) {
            super(itemView);
            this.view = itemView;
            this.mFilterViewType = viewType;
            itemView.setTag(this);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holding the category list; the category helper fills mCategoryLayout.
     */
    public class FilterByCategory extends RecyclerView.ViewHolder {

        public View view;

        @Bind(R.id.side_navigation_list_view)
        public LinearLayout mCategoryLayout;

        public FilterByCategory(View itemView) {
            super(itemView);
            this.view = itemView;
            itemView.setTag(this);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holding the events or places list. It binds the same list id as FilterByCategory, but
     * from a different layout, plus a text view used by the helper adapters.
     */
    public class FilterByEventsOrPlaces extends RecyclerView.ViewHolder {

        public View view;

        @Bind(R.id.side_navigation_list_view)
        public LinearLayout mCategoryLayout;

        @Bind(R.id.side_navigation_list_item_text_value)
        public TextView mPlaceHolderNotMap;

        public FilterByEventsOrPlaces(View itemView) {
            super(itemView);
            this.view = itemView;
            itemView.setTag(this);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Blank spacer used on another user's map for the filter header and type rows; neither bind
     * method has a branch for it.
     */
    public class EmptyRow extends RecyclerView.ViewHolder {

        public EmptyRow(View itemView) {
            super(itemView);
        }
    }
}
