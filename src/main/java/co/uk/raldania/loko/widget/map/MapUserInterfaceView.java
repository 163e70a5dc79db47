/*
 * Overlay of four floating buttons over the map that passes clicks on three of them to an
 * OnMapInterfaceActionListener and manages the centre and overview buttons as a pair. Both start
 * hidden after inflation, and showCenterButton, hideCenterButton and hideCenterAndOverviewButton
 * each leave at most one of them visible. updateView reads the current layout params of the
 * overlay and its buttons, moves the buttons to the parent's right edge with a left margin on the
 * overlay, and then sets the params back.
 */
package co.uk.raldania.loko.widget.map;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.FloatingActionButton;

public class MapUserInterfaceView extends RelativeLayout {

    @Bind(R.id.centerMapButton)
    FloatingActionButton mCenterMapButton;
    @Bind(R.id.newPinButton)
    FloatingActionButton mNewPinButton;
    @Bind(R.id.overviewButton)
    FloatingActionButton mOverviewButton;
    @Bind(R.id.filters)
    FloatingActionButton mFiltersButton;


    /**
     * Filled by getLayoutParamsForViews at the start of each updateView; null before the first
     * call.
     */
    private MarginLayoutParams mMapInterfaceMarginLayoutParams;
    private LayoutParams mCenterMapButtonLayoutParams;
    private LayoutParams mOverviewButtonLayoutParams;
    private LayoutParams mAddPinButtonLayoutParams;
    private LayoutParams mFiltersButtonLayoutParams;

    /**
     * May be null; each click handler checks it before calling.
     */
    private OnMapInterfaceActionListener mOnMapInterfaceActionListener;

    public MapUserInterfaceView(@NonNull Context context) {
        this(context, null);
    }

    public MapUserInterfaceView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapUserInterfaceView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMapInterfaceView();
    }

    private void getLayoutParamsForViews() {
        // The overlay must already have a parent that supplies margin-capable params, because the
        // cast and the later margin writes depend on it.
        mMapInterfaceMarginLayoutParams = (MarginLayoutParams) getLayoutParams();
        mCenterMapButtonLayoutParams = (LayoutParams) mCenterMapButton.getLayoutParams();
        mOverviewButtonLayoutParams = (LayoutParams) mOverviewButton.getLayoutParams();
        mAddPinButtonLayoutParams = (LayoutParams) mNewPinButton.getLayoutParams();
        mFiltersButtonLayoutParams = (LayoutParams) mFiltersButton.getLayoutParams();
    }

    private void initMapInterfaceView() {
        LayoutInflater.from(getContext()).inflate(R.layout.map_user_interface_layout, this);
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE keeps their space in the layout; switchCenterAndOverview or
        // the show methods reveal them later.
        mCenterMapButton.setVisibility(INVISIBLE);
        mOverviewButton.setVisibility(INVISIBLE);
    }

    @OnClick(R.id.centerMapButton)
    void centerMapButtonClick() {
        if (mOnMapInterfaceActionListener != null) {
            mOnMapInterfaceActionListener.onCenterMapButtonClick();
        }
    }

    @OnClick(R.id.newPinButton)
    void newPinButtonClick() {
        if (mOnMapInterfaceActionListener != null) {
            mOnMapInterfaceActionListener.onNewPinButtonClick();
        }
    }

    @OnClick(R.id.overviewButton)
    void overviewButtonClick() {
        // Unlike the other handlers, this one also changes visibility. It swaps the overview
        // button for the centre button before notifying, and only when a listener is set.
        if (mOnMapInterfaceActionListener != null) {
            showCenterButton();
            mOnMapInterfaceActionListener.onOverviewButtonClick();
        }
    }

    private void modifyMapInterfaceLayoutParamsForRightHanded() {
        mMapInterfaceMarginLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.map_user_interface_margin);
        mMapInterfaceMarginLayoutParams.rightMargin = 0;
    }

    private void modifyCenterMapButtonLayoutParamsForRightHanded() {
        // Passing 0 to addRule removes ALIGN_PARENT_LEFT, so the button is not anchored to both
        // parent edges once the right alignment is added.
        mCenterMapButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        mCenterMapButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    private void modifyOverviewButtonLayoutParamsForRightHanded() {
        mOverviewButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        mOverviewButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    private void modifyAddPinButtonLayoutParamsForRightHanded() {
        mAddPinButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        mAddPinButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    private void modifyShowRouteAloneButtonLayoutParamsRightHanded() {
        // The params are built here but not applied to any view
        LinearLayout.LayoutParams showRoutesModeButtonLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        showRoutesModeButtonLayoutParams.weight = 1;
        showRoutesModeButtonLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
    }

    private void modifyFiltersButtonLayoutParamsForRightHanded() {
        mFiltersButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        mFiltersButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Only changes the cached param objects; the views are re-laid out once updateLayoutParams
     * passes the objects back through setLayoutParams.
     */
    private void modifyLayoutForRightHanded() {
        modifyMapInterfaceLayoutParamsForRightHanded();
        modifyCenterMapButtonLayoutParamsForRightHanded();
        modifyOverviewButtonLayoutParamsForRightHanded();
        modifyAddPinButtonLayoutParamsForRightHanded();
        modifyShowRouteAloneButtonLayoutParamsRightHanded();
        modifyFiltersButtonLayoutParamsForRightHanded();
    }

    private void updateLayoutParams() {
        setLayoutParams(mMapInterfaceMarginLayoutParams);
        mCenterMapButton.setLayoutParams(mCenterMapButtonLayoutParams);
        mNewPinButton.setLayoutParams(mAddPinButtonLayoutParams);
        mOverviewButton.setLayoutParams(mOverviewButtonLayoutParams);
    }

    /**
     * Order matters: params must be read before they are modified, and modified before they are
     * set back.
     */
    public void updateView() {
        getLayoutParamsForViews();
        modifyLayoutForRightHanded();
        updateLayoutParams();
    }

    /**
     * Shows only the centre button of the pair; hideCenterButton does the reverse and shows the
     * overview button.
     */
    public void showCenterButton() {
        mOverviewButton.setVisibility(INVISIBLE);
        mCenterMapButton.setVisibility(VISIBLE);
    }

    public void hideCenterButton() {
        mOverviewButton.setVisibility(VISIBLE);
        mCenterMapButton.setVisibility(INVISIBLE);
    }

    public void hideCenterAndOverviewButton() {
        mOverviewButton.setVisibility(INVISIBLE);
        mCenterMapButton.setVisibility(INVISIBLE);
    }

    public void hideNewPinButton() {
        mNewPinButton.setVisibility(INVISIBLE);
    }

    public void showNewPinButton() {
        mNewPinButton.setVisibility(VISIBLE);
    }

    public void setOnMapInterfaceActionListener(OnMapInterfaceActionListener onMapInterfaceActionListener) {
        mOnMapInterfaceActionListener = onMapInterfaceActionListener;
    }

    /**
     * True when location is enabled and the sticky Location on the event bus is not at 0,0; for
     * example, latitude 0 with longitude 12.5 still counts. When location is off, the coordinates
     * are never read. Otherwise a sticky Location must already have been posted, because it is
     * dereferenced.
     */
    public boolean isCurrentLocationEnable() {
        Location currentLocation = LokoApplication.getEventBus().getStickyEvent(Location.class);
        return Utils.isLocationEnable(getContext()) && (currentLocation.getLatitude() != 0 || currentLocation.getLongitude() != 0);
    }

    /**
     * Leaves the centre button untouched, so unlike hideCenterButton it can leave both buttons
     * visible.
     */
    public void showOverviewButton() {
        if (isCurrentLocationEnable()) {
            mOverviewButton.setVisibility(VISIBLE);
        }
    }

    /**
     * With show true and location available, centered true shows the overview button and centered
     * false shows the centre button; every other case hides both.
     */
    public void switchCenterAndOverview(boolean show, boolean centered) {
        if (show && isCurrentLocationEnable()) {
            if (centered) {
                hideCenterButton();
            } else {
                showCenterButton();
            }
        } else {
            hideCenterAndOverviewButton();
        }
    }


    /**
     * Covers all four buttons, including filters, whose visibility this class never changes.
     */
    public void setButonsEnabled(boolean enabled){
        mCenterMapButton.setEnabled(enabled);
        mNewPinButton.setEnabled(enabled);
        mOverviewButton.setEnabled(enabled);
        mFiltersButton.setEnabled(enabled);
    }

    /**
     * Receives the three button clicks; by the time the overview callback runs, the view has
     * already switched to the centre button.
     */
    public interface OnMapInterfaceActionListener {
        void onCenterMapButtonClick();

        void onNewPinButtonClick();

        void onOverviewButtonClick();
    }
}
