/*
 * A vertical LinearLayout that shows one place card: name, address, distance, arrows to
 * neighbouring places, coloured strips under the card, and an editable name field for places not
 * from Google. Each constructor inflates the card layout into itself, binds the child fields, and
 * switches to a software layer. Callers drive it through showPlaces, which recolours the
 * background, rebuilds the strips and moves the one shadow image within the child list, restyles
 * the arrows and text, then fills the labels through updateFirstPlaceLabels. Colours come from the
 * place's category, looked up by server id, except for manual places, which use white.
 */
package co.uk.raldania.loko.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.enumeration.BitmapForCategoryType;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

public class NewPinView extends LinearLayout {

    /*UI Widgets*/
    @Bind(R.id.event_description_layout)    LinearLayout mEventDescriptionLayout;
    @Bind(R.id.previous_place_button)       ImageButton mPreviousPlaceButton;
    @Bind(R.id.next_place_button)           ImageButton mNextPlaceButton;
    @Bind(R.id.first_strip_image)           ImageView mFirstStripImage;
    @Bind(R.id.second_strip_image)          ImageView mSecondStripImage;
    /**
     * The shadow is removed and re-added at different child indexes by the strip methods, so its
     * position in the child list depends on which strips are showing.
     */
    @Bind(R.id.shadow_image)                ImageView mShadowImage;
    @Bind(R.id.place_name_text)             TextView mPlaceNameText;
    @Bind(R.id.place_address_text)          TextView mPlaceAddressText;
    @Bind(R.id.place_distance_text)         TextView mPlaceDistanceText;
    @Bind(R.id.manual_place_container)      LinearLayout mManualPlaceContainer;
    @Bind(R.id.manual_place_name_text)      EditText mManualPlaceNameText;
    @Bind(R.id.dotted_line)                 ImageView mDottedLine;
    @Bind(R.id.manual_place_name_text_label) FloatLabelLayout mManualPlaceNameTextLabel;

    public NewPinView(@NonNull Context context) {
        this(context, null);
    }

    public NewPinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * ButterKnife.bind has to follow inflate, because the bound ids exist only once the layout has
     * been added as children of this view.
     */
    public NewPinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.place_new_event_description_layout, this);

        ButterKnife.bind(this);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Same setup as the three-argument constructor; the four-argument super constructor needs
     * Lollipop or later.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public NewPinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.place_new_event_description_layout, this);

        ButterKnife.bind(this);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Manual places, meaning any place where isGooglePlace is false, always get white; other
     * places get their category's event colour.
     */
    private int getCurrentColor(boolean manualPlace, PlaceNew place) {
        return manualPlace ? Color.WHITE : getCategoryColor(place);
    }

    private int getCategoryColor(PlaceNew place) {
        return getCategory(place).getEventColor();
    }

    /**
     * Reads the category list from the LokoDatabase singleton on every call, so each colour or
     * arrow bitmap lookup repeats the search by server id.
     */
    private Category getCategory(PlaceNew place) {
        return Utils.getCategoryByServerId(place.getCategoryId(), LokoDatabase.getInstance().getCategories());
    }

    private void hideLastStripUnderView() {
        mSecondStripImage.setVisibility(INVISIBLE);

        // addView throws if the shadow still has a parent, so updateStripsUnderView removes it
        // first; index getChildCount() - 1 puts it just before the current last child.
        addView(mShadowImage, getChildCount() - 1);
    }

    /**
     * Besides colouring the first strip, this re-enables both arrows at full opacity, undoing the
     * 0.25 dimming set by hideAllStripsUnderView.
     */
    private void showFirstStripUnderView(PlaceNew place) {
        boolean manualPlace = !place.isGooglePlace();
        mFirstStripImage.setBackgroundColor(getCurrentColor(manualPlace, place));
        mFirstStripImage.setVisibility(VISIBLE);

        mNextPlaceButton.setEnabled(true);
        mNextPlaceButton.setAlpha(1.0f);

        mPreviousPlaceButton.setEnabled(true);
        mPreviousPlaceButton.setAlpha(1.0f);
    }

    private void showLastStripUnderView(PlaceNew place) {
        boolean manualPlace = !place.isGooglePlace();
        mSecondStripImage.setBackgroundColor(getCurrentColor(manualPlace, place));
        mSecondStripImage.setVisibility(VISIBLE);

        // Index getChildCount() appends the shadow as the last child, after both visible strips.
        addView(mShadowImage, getChildCount());
    }

    private void updateBackground(PlaceNew place) {
        mEventDescriptionLayout.setBackgroundColor(getCurrentColor(!place.isGooglePlace(), place));
    }

    /**
     * Manual places get arrow bitmaps built from the place's category; Google places use the fixed
     * previous and next drawables.
     */
    private void updateNavigationButtons(boolean manualPlace, @NonNull PlaceNew place) {
        //Update next button icon with new color
        Bitmap nextButtonBitmap = manualPlace ? ImageUtils.getBitmapForCategory(getCategory(place), BitmapForCategoryType.TYPE_ARROW_RIGHT) : ImageUtils.getBitmapForResources(R.drawable.places_events_next);
        mNextPlaceButton.setImageBitmap(nextButtonBitmap);

        //Update previous button with new color
        Bitmap previousButtonBitmap = manualPlace ? ImageUtils.getBitmapForCategory(getCategory(place), BitmapForCategoryType.TYPE_ARROW_LEFT) : ImageUtils.getBitmapForResources(R.drawable.places_events_prev);
        mPreviousPlaceButton.setImageBitmap(previousButtonBitmap);
    }

    /**
     * Cases: previous and next present, both strips show and the shadow goes last; previous only,
     * the second strip hides and the shadow goes before the last child; no previous, all strips
     * hide and both arrows are disabled, whatever nextPlace is.
     */
    private void updateStripsUnderView(PlaceNew previousPlace, PlaceNew nextPlace) {
        //First, remove shadow from view to add it later
        removeView(mShadowImage);

        if(previousPlace != null) {
            showFirstStripUnderView(previousPlace);

            if(nextPlace != null) {
                showLastStripUnderView(nextPlace);
            } else {
                hideLastStripUnderView();
            }
        } else {
            hideAllStripsUnderView();
        }
    }

    private void updateTextColors(boolean manualPlace) {
        //Update color of distance text
        mPlaceDistanceText.setTextColor(manualPlace ? getResources().getColor(R.color.gray_99) : Color.WHITE);
    }

    public String getAddress() {
        return mPlaceAddressText.getText().toString();
    }

    public EditText getEditText() {
        return mManualPlaceNameText;
    }

    public String getEditTextName() {
        // String.valueOf gives the text "null" rather than throwing if getText returns null.
        return String.valueOf(mManualPlaceNameText.getText());
    }

    /**
     * Adds the shadow without removing it first, so a caller outside updateStripsUnderView must
     * detach it, for example with removeShadowView, before calling this.
     */
    public void hideAllStripsUnderView() {
        mFirstStripImage.setVisibility(INVISIBLE);

        mSecondStripImage.setVisibility(INVISIBLE);

        mNextPlaceButton.setEnabled(false);
        mNextPlaceButton.setAlpha(0.25f);

        mPreviousPlaceButton.setEnabled(false);
        mPreviousPlaceButton.setAlpha(0.25f);

        // With five children, for example, the shadow is inserted at index 3, ahead of the last
        // two children.
        addView(mShadowImage, getChildCount() - 2);
    }

    public void removeShadowView() {
        removeView(mShadowImage);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // The listener goes to the inner description layout rather than this view, so only touches
        // that reach that layout trigger it.
        mEventDescriptionLayout.setOnTouchListener(listener);
    }

    public void showPlaces(Activity activity, Category category, @NonNull PlaceNew place, int distance, @Nullable PlaceNew previousPlace,
                           @Nullable PlaceNew nextPlace, boolean focus) {

        // Computed once and passed on, although updateBackground and the focus check below
        // re-derive the same value from the place.
        boolean manualPlace = !place.isGooglePlace();

        //Update background color
        updateBackground(place);

        //Update first, second strip
        updateStripsUnderView(previousPlace, nextPlace);

        //Update distance text color
        updateTextColors(manualPlace);

        //Update buttons color
        updateNavigationButtons(manualPlace, place);

        updateFirstPlaceLabels(activity, place, distance);

        // Both arrows are hidden only when the category yields no unique Google place types and
        // there is neither a previous nor a next place; otherwise they stay visible, though they
        // may be disabled.
        mPreviousPlaceButton.setVisibility(Utils.getUniqueGooglePlacesTypeForCategory(category).isEmpty() && previousPlace == null
                && nextPlace == null ? View.INVISIBLE : View.VISIBLE);
        mNextPlaceButton.setVisibility(Utils.getUniqueGooglePlacesTypeForCategory(category).isEmpty() && previousPlace == null &&
                nextPlace == null ? View.INVISIBLE : View.VISIBLE);

        // Manual places show the dotted line, the editable name field and its label, and hide the
        // manual place container; Google places get the reverse.
        mDottedLine.setVisibility(manualPlace ? View.VISIBLE : View.GONE);
        mManualPlaceContainer.setVisibility(manualPlace ? View.GONE : View.VISIBLE);
        mManualPlaceNameText.setVisibility(manualPlace ? View.VISIBLE : View.GONE);
        // Focus is requested only for a manual place and only when the caller asks for it.
        if (focus && !place.isGooglePlace()){
            mManualPlaceNameText.requestFocus();
        }
        mManualPlaceNameTextLabel.setVisibility(manualPlace ? View.VISIBLE : View.GONE);

    }

    /**
     * The distance shown is the caller's value, formatted in kilometres or otherwise according to
     * LokoPrefs, using the activity's locale and its metres abbreviation.
     */
    public void updateFirstPlaceLabels(Activity activity, @NonNull PlaceNew place, int distance) {
        mPlaceNameText.setText(place.getName());
        mPlaceAddressText.setText(place.getAddress());

        // Takes the sticky Location last posted on the app event bus; it is used only to decide on
        // the suffix below, not to compute the distance.
        Location userLocation = LokoApplication.getEventBus().getStickyEvent(Location.class);

        mPlaceDistanceText.setText(Utils.getFormattedDistance(activity,
                distance,
                LokoPrefs.isDistanceInKilometers(),
                activity.getResources().getConfiguration().locale,
                activity.getString(R.string.meters_abbreviation)));

        // Because && binds tighter than ||, the suffix is added when location is enabled and the
        // latitude is non-zero, or whenever the longitude is non-zero.
        if (Utils.isLocationEnable(activity) && userLocation.getLatitude() != 0 || userLocation.getLongitude() != 0) {
            mPlaceDistanceText.setText(mPlaceDistanceText.getText().toString() + getResources().getString(R.string.saved_location_shown));
        }
    }
}
