/*
 * Shows one place as a card with a category pin icon, its name, and a line joining distance and
 * address, and offers a popup menu of actions for that place. The owner first passes in callbacks
 * and a menu resource through one of the two setters, then calls setPlaceDetails. Tapping the more
 * icon opens the popup, and onMenuItemClick sends the chosen item to the place view or map
 * callbacks. The name captured when the popup opens is kept in mClickedPlaceName and later used in
 * the remove-from-map title.
 */
package co.uk.raldania.loko.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.enumeration.BitmapForCategoryType;
import co.uk.raldania.loko.gui.interfaces.map.PlaceViewInterface;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapPlaceInterface;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

public class PlaceViewCardView extends RelativeLayout implements PopupMenu.OnMenuItemClickListener {

    /**
     * Set in setPlaceDetails, which is also the only place the more-icon listener is attached, so
     * the popup normally cannot open before this is set.
     */
    private Place mPlace;
    private PlaceViewInterface mPlaceViewInterface;
    /**
     * Stays null when only setPlaceViewInterfaceInterface is used, and the remove-from-map item
     * then does nothing.
     */
    private MapPlaceInterface mMapPlaceInterface;
    private String mClickedPlaceName;
    private Context mContext;

    /**
     * Menu resource inflated by showPopup. It must contain action_save_place, because that item is
     * renamed without a null check.
     */
    private int mMenuId;

    @Bind(R.id.place_icon)
    ImageView mPlaceIcon;

    @Bind(R.id.place_name)
    TextView mPlaceName;

    @Bind(R.id.place_address)
    TextView mPlaceAddress;

    @Bind(R.id.place_more)
    ImageView mPlaceMore;

    public PlaceViewCardView(Context context) {
        this(context, null);
    }

    public PlaceViewCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the card layout into this view and binds the child views, which must both happen
     * before any setter touches the bound fields.
     */
    public PlaceViewCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflate(context, R.layout.place_view_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Does the same setup as the three-argument constructor, but for API 21 and up, where this
     * superclass constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlaceViewCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        inflate(context, R.layout.place_view_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Routes the item by id to the callbacks and returns false, so the click is not reported as
     * consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Users who skipped signing in only get through for this one item.
        if (!LokoPrefs.isSkiped() || menuItem.getItemId() == 2131690285) {
            switch (menuItem.getItemId()) {
                case R.id.action_add_event_to_calendar:
                    mPlaceViewInterface.addEvent(mPlace.getId());
                    break;
                case R.id.action_save_place:
                    // The save is marked as coming from online when PlaceService holds no
                    // information for this place id.
                    boolean isFromOnline = !PlaceService.isPlaceWithInformationInHolder(mPlace.getId());
                    mPlaceViewInterface.showSaveToMapDialog(mPlace.getId(), isFromOnline);
                    break;
                case R.id.action_find_directions_from_place:
                    // Find directions from the chosen place.
                    mPlaceViewInterface.findDirections(mPlace);
                    break;
                case R.id.action_remove_from_map:
                    if (mMapPlaceInterface != null) {
                        Context context = LokoApplication.getInstance();
                        String title = context.getString(R.string.action_remove_from_map_title, mClickedPlaceName);
                        // The title is built from the application context and the name captured
                        // when the popup opened, while the dialog itself gets the card's own
                        // context.
                        mMapPlaceInterface.showRemovePlaceFromMapConfirmationDialog(mContext, title, mPlace.getId());
                    }
                    break;
            }
        }
        return false;
    }

    public void setPlaceAndMapInterfaces(PlaceViewInterface placeViewInterface, MapPlaceInterface mapPlaceInterface, int menuId) {
        mPlaceViewInterface = placeViewInterface;
        mMapPlaceInterface = mapPlaceInterface;
        mMenuId = menuId;
    }

    public void setPlaceDetails(Place place) {
        mPlace = place;
        mPlaceName.setText(mPlace.getName());
        // Produces "<distance> - <address>". The distance from PlaceService is formatted in
        // kilometres or not according to LokoPrefs, using the device locale and the short distance
        // format.
        mPlaceAddress.setText(Utils.getFormattedDistance(
                mContext,
                PlaceService.getActualDistance(mPlace),
                LokoPrefs.isDistanceInKilometers(),
                mContext.getResources().getConfiguration().locale,
                mContext.getString(R.string.distance_short_format)
                ) + " - " + mPlace.getAddress());

        mPlaceName.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        mPlaceAddress.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        mPlaceIcon.setImageBitmap(ImageUtils.getBitmapForCategory(
                PlaceService.getCategoryFromPlace(mPlace),
                BitmapForCategoryType.TYPE_PIN)
        );

        // The name is read from the TextView at tap time, so it reflects the latest
        // setPlaceDetails call.
        mPlaceMore.setOnClickListener(view -> PlaceViewCardView.this.showPopup(view, mPlaceName.getText().toString()));
    }

    /**
     * Any map interface set earlier is left in place.
     */
    public void setPlaceViewInterfaceInterface(PlaceViewInterface placeViewInterface, int menuId) {
        mPlaceViewInterface = placeViewInterface;
        mMenuId = menuId;
    }

    public void showPopup(View view, String placeName) {
        PopupMenu popupMenu = new PopupMenu(mContext, view);
        MenuInflater inflater =  popupMenu.getMenuInflater();
        mClickedPlaceName = placeName;
        inflater.inflate(mMenuId, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(this);
        // The title from the menu resource is replaced with the update-place string.
        MenuItem savePlaceAction = popupMenu.getMenu().findItem(R.id.action_save_place);
        savePlaceAction.setTitle(mContext.getString(R.string.action_update_place));
        popupMenu.show();
    }
}
