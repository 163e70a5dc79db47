/*
 * Frame layout that shows one place's name, address, distance and category icons, with a popup
 * menu of actions. setPlaceDetails stores the place and fills the views. setMapInterface stores
 * the callback and makes the more icon open the popup, whose item clicks return to onMenuItemClick
 * and are passed to that callback together with the stored place. setVisibilityNavigationButtons
 * reveals the arrow row and animates the arrow.
 */
package co.uk.raldania.loko.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.BitmapForCategoryType;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import java.util.Locale;

public class PlaceView extends FrameLayout implements PopupMenu.OnMenuItemClickListener {

    @Bind(R.id.flNavigationArrows)
    protected LinearLayout vArrows;

    @Bind(R.id.ivRightPointArrow)
    protected ImageView vArrow;

    @Bind(R.id.tvPlaceName)
    protected TextView vPlaceName;

    @Bind(R.id.tvPlaceAddress)
    protected TextView vPlaceAddress;

    @Bind(R.id.tvDistanceFormat)
    protected TextView vPlaceDistance;

    @Bind(R.id.textViewPreviewKm)
    protected TextView vPlaceDistanceLabel;

    @Bind(R.id.ivDistanceCategory)
    protected ImageView vPlaceDistanceIcon;

    @Bind(R.id.ivCategory)
    protected ImageView vPlacePinIcon;

    @Bind(R.id.place_more_menu)
    protected ImageView vPlaceMore;

    @Bind(R.id.place_divider)
    protected View vDivider;

    /**
     * Used for resources, strings and the arrow animation; it is the same context that was passed
     * to super.
     */
    private Context mContext;
    /**
     * Set by setPlaceDetails and read by the menu handler, so setPlaceDetails must run before any
     * menu item is chosen.
     */
    private Place mPlace;
    private PlaceViewInterface mPlaceViewInterface;



    public PlaceView(Context context) {
        this(context, null);
    }

    public PlaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before bind, because bind finds the views among the children that were
     * just inflated.
     */
    public PlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.place_view, this);
        ButterKnife.bind(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.place_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Plays grow_right on the arrow after a 500 ms delay over 3500 ms, and fill-after keeps the
     * final frame once it ends.
     */
    private void prepareAnimationsForArrows() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.grow_right);
        animation.setFillAfter(true);
        animation.setStartOffset(500);
        animation.setDuration(3500);
        vArrow.startAnimation(animation);
    }



    /**
     * Always returns false, so the click is reported as not consumed, and items other than the
     * three listed ids do nothing.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // While the user has skipped signing in, only the skip item is handled
        if(LokoPrefs.isSkiped() && item.getItemId() != R.id.skip) {
           return false;
        }

        switch (item.getItemId()){
            case R.id.showDirections:

                mPlaceViewInterface.findDirections(mPlace);

                break;
            case R.id.saveMap:

                // The second argument is true when PlaceService reports that this place has no
                // information in its holder.
                mPlaceViewInterface.showSaveToMapDialog(mPlace.getId(), !PlaceService.isPlaceWithInformationInHolder(mPlace.getId()));

                break;
            case R.id.addEvent:

                mPlaceViewInterface.addEvent(mPlace.getId());

                break;



        }

        return false;
    }

    public void preparePlacePreview() {
        vPlaceMore.setVisibility(GONE);
    }

    /**
     * The lambda keeps activity so that each tap builds the popup in that activity, anchored to
     * the tapped icon; calling this again replaces the listener.
     */
    public void setMapInterface(PlaceViewInterface mapInterface, final Activity activity) {
        mPlaceViewInterface = mapInterface;

        vPlaceMore.setOnClickListener(view -> showPopup(view,activity));

    }

    /**
     * The distance comes from PlaceService for this place and is formatted in kilometres or not
     * according to LokoPrefs, using the device locale and the default unit string.
     */
    public void setPlaceDetails(Place place, boolean showDivider) {
        mPlace = place;



        final Locale locale = this.mContext.getResources().getConfiguration().locale;
        final String measurementUnit = this.mContext.getString(R.string.default_measurement_unit);

        vPlaceName.setText(mPlace.getName());
        vPlaceAddress.setText(mPlace.getAddress());
        // On API 21 and above, the name typeface set here is replaced below by sans-serif-medium.
        vPlaceName.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        vPlaceDistanceLabel.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        vPlaceDistance.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vPlaceName.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }

        vPlaceDistance.setText(Utils.getFormattedDistance(this.mContext, PlaceService.getActualDistance(mPlace),  LokoPrefs.isDistanceInKilometers(), locale, measurementUnit));

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);

        // A null distance bitmap leaves the previous distance icon in place, whereas a null pin
        // bitmap below clears the pin icon.
        Bitmap bitmap = ImageUtils.getBitmapForCategory(PlaceService.getCategoryFromPlace(mPlace), BitmapForCategoryType.TYPE_DISTANCE);

        if (bitmap != null) {
            vPlaceDistanceIcon.setImageBitmap(bitmap);
        }

        vPlacePinIcon.setImageBitmap(ImageUtils.getBitmapForCategory(PlaceService.getCategoryFromPlace(mPlace), BitmapForCategoryType.TYPE_PIN));
        // GONE makes a hidden divider take no layout space.
        vDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    public void setVisibilityNavigationButtons() {
        vArrows.setVisibility(VISIBLE);
        prepareAnimationsForArrows();
    }

    /**
     * Builds a fresh popup on every call, inflating item_place_selection_menu and sending clicks
     * to this view's onMenuItemClick. The save item's title is overwritten with saveToMapLabel, so
     * the menu must contain saveMap or item would be null.
     */
    public void showPopup(View v, Activity activity){

            PopupMenu popup = new PopupMenu(activity, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.item_place_selection_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(this);
            MenuItem item = popup.getMenu().findItem(R.id.saveMap);
            item.setTitle(mContext.getString(R.string.saveToMapLabel));
            popup.show();
        }
}
