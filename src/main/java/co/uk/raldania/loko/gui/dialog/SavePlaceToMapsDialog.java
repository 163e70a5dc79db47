/*
 * Shows a dialog listing maps with check boxes for one place, and on Save sends the set of checked
 * map ids to the server, but only if it changed. onCreate takes the place id and map list from
 * saved state first, then from the arguments, and finally from the local map database.
 * createAlertDialog binds the views and builds the adapter. The adapter's starting checks come
 * from MapsHolder membership unless a saved set exists. Between onStart and onStop the dialog
 * listens on the event bus; assignment and map-creation results close the shared static progress
 * dialog and then dismiss, roll back the checks, or add the new map.
 */
package co.uk.raldania.loko.gui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.MapListAdapter;
import co.uk.raldania.loko.communication.event.AssignPlaceToMapsEvent;
import co.uk.raldania.loko.communication.event.PostCreateMapEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.state.TaskState;
import co.uk.raldania.loko.database.MapDatabase;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.interfaces.SavePlaceToMapsDialogInterface;
import co.uk.raldania.loko.holder.MapsHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.maps.app.Map;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.widget.dialog.AddMapLinearView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

public class SavePlaceToMapsDialog extends ColoredDialogFragment implements SavePlaceToMapsDialogInterface {

  private static final String ARGUMENT_MAPS = "maps";
  private static final String ARGUMENT_PLACE_ID = "place_id";
  private static final String ARGUMENT_PLACE_ID_SAVE_STATE = "place_id_save_state";
  private static final String ARGUMENT_MAPS_SAVE_STATE = "maps_id_save_state";
  private static final String ADAPTER_CHECK_STATE = "adapter_check_state";
  private static final String IS_ADDING_NEW_MAP = "is_adding_new_map";
  private static final String ADDING_NEW_MAP_PRIVACY = "is_adding_new_map_privacy";
  /**
   * Lists with more rows than this are capped at exactly this many rows of height; shorter lists
   * keep their layout height.
   */
  private final static int maxItemRecyclerViewCount = 4;
  public static ProgressDialog mProgressDialog;
  LinearLayoutManager mLayoutManager;
  List<Map> mMapList;
  @Bind(R.id.maps_save_recycleView)
  RecyclerView mSaveToMapRecycleView;
  @Bind(R.id.hint_layout_add_map)
  AddMapLinearView mAddMapWidget;
  private long mPlaceId;
  private boolean isCreateFromNewPlace;
  private AlertDialog mSaveToMapDialog;
  private MapListAdapter mAdapter;
  /**
   * Map ids the place already belongs to. Save compares the adapter's current set against this
   * baseline, and an ERROR result resets the adapter to it.
   */
  private Set<Long> mMapCheckedInitialState;
  /**
   * Check set restored from saved state. When non-null it replaces the baseline as the adapter's
   * starting selection, so edits made before recreation survive.
   */
  private Set<Long> mMapCheckedStateFromSaveStateState;
  /**
   * Restored add-map widget state, meaning whether its input was open and its privacy flag; it is
   * handed to setUpWidget when the view is rebuilt.
   */
  private boolean showAddingMap;
  private boolean addingMapPrivacy;

  public SavePlaceToMapsDialog() {
    // PLACE_TEMP_ID means no id yet. onCreate takes the argument id only while the field still
    // holds this value, so an id restored from saved state wins.
    mPlaceId = PlaceDisplay.PLACE_TEMP_ID;

  }

  /**
   * Clears the activity-wide flag even when no dialog exists, so the flag stays in step after
   * either event outcome.
   */
  private void dismissProgressDialog() {
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
    LokoActivity.isProgressBarDialogShowing = false;
  }

  private AlertDialog getAlertDialog(ViewGroup rootView) {

    return getProperTitle(getProperView(rootView));
  }

  /**
   * Height of itemCount rows: each row's element height, a margin above and below each row, and
   * two more margins for the list edges. For 4 rows that is 4 element heights plus (4*2)+2 = 10
   * margins.
   */
  private int getMaxRecyclerViewHeight(int itemCount) {
    return itemCount * getResources().getDimensionPixelSize(R.dimen.dialog_element)
        + ((itemCount * 2) + 2) * getResources().getDimensionPixelSize(R.dimen.dialog_element_margin);
  }

  private AlertDialog getProperTitle(AlertDialog dialog) {
    dialog.setTitle(R.string.dialog_title_save_to_map);

    return dialog;
  }

  private AlertDialog getProperView(ViewGroup rootView) {
    // Both buttons get null listeners here. onStart replaces the positive button's click handling,
    // so Save can keep the dialog open; Cancel keeps AlertDialog's default dismissal.
    mSaveToMapDialog = new AlertDialog.Builder(getActivity())
      .setView(rootView)
      .setPositiveButton(getString(R.string.button_save), null)
      .setNegativeButton(getString(R.string.dialog_cancel), null)
      .create();

    return mSaveToMapDialog;
  }

  /**
   * Starts the request and returns true only when the checked set differs from the baseline. The
   * result arrives later as an AssignPlaceToMapsEvent, while the dialog and spinner stay open.
   */
  private boolean manageMaps() {
    boolean hasDataToSend = !mAdapter.getMapCheckedStateId().equals(mMapCheckedInitialState);
    if (hasDataToSend) {
      showProgressDialog();
      RestRequestHelper.doRequest().assignPlaceToMaps(mPlaceId, mAdapter.getMapCheckedStateId());
    }

    return hasDataToSend;
  }

  @NonNull
  public static SavePlaceToMapsDialog newInstance(long placeId, List<Map> mapList) {
    Bundle args = new Bundle();
    args.putParcelable(ARGUMENT_MAPS, Parcels.wrap(mapList));
    args.putLong(ARGUMENT_PLACE_ID, placeId);

    SavePlaceToMapsDialog fragment = new SavePlaceToMapsDialog();
    fragment.setArguments(args);
    return fragment;
  }

  private void prepareRecycleViewAdapter(RecyclerView.Adapter adapter) {
    // The layout manager comes from the org.solovyev library but is stored in a field typed as the
    // support LinearLayoutManager.
    mLayoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity());
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mSaveToMapRecycleView.setLayoutManager(mLayoutManager);
    mSaveToMapRecycleView.setAdapter(adapter);
    // Runs after setAdapter because the height check reads the adapter's item count.
    setRecyclerViewHeight();
  }

  /**
   * Asks MapsHolder, for each map in mMapList, whether the place is in it. With an empty list the
   * set stays empty, so any checked map later counts as a change.
   */
  private void prepopulateCheckedMapId() {
    mMapCheckedInitialState = new HashSet<>();

    for (Map map : mMapList) {
      boolean isPlaceInMap = MapsHolder.getInstance().isPlaceInMap(mPlaceId, map.getMapId());
      if (isPlaceInMap) {
        mMapCheckedInitialState.add(map.getMapId());
      }
    }
  }

  private void setRecyclerViewHeight() {
    // The cast requires the RecyclerView's parent to be a LinearLayout. Example: with 6 maps the
    // height becomes getMaxRecyclerViewHeight(4).
    if (mSaveToMapRecycleView.getAdapter().getItemCount() > maxItemRecyclerViewCount) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSaveToMapRecycleView.getLayoutParams();
      layoutParams.height = getMaxRecyclerViewHeight(maxItemRecyclerViewCount);
      mSaveToMapRecycleView.setLayoutParams(layoutParams);
    }

  }

  private void setSavePlaceToMapAdapter(List<Map> mapList) {
    // Must run before the adapter is built, because the baseline is both the default selection and
    // the reference for change detection.
    prepopulateCheckedMapId();
    // Copies are passed, so toggling checks in the adapter cannot alter the baseline or the
    // restored set.
    mAdapter = new MapListAdapter(mapList, mMapCheckedStateFromSaveStateState != null ? new HashSet<>(
      mMapCheckedStateFromSaveStateState) : new HashSet<>(
      mMapCheckedInitialState));
    prepareRecycleViewAdapter(mAdapter);
  }

  @Override
  @SuppressLint("InflateParams")
  protected AlertDialog createAlertDialog() {
    ViewGroup rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_save_places_to_maps, null);
    // Binding has to come first, because the widget and adapter setup below use the bound fields.
    ButterKnife.bind(this, rootView);

    // Gives the widget this dialog as its SavePlaceToMapsDialogInterface. setUpWidget then reopens
    // the add-map input with its privacy flag if saved state recorded it as open.
    mAddMapWidget.attachInterface(this);
    mAddMapWidget.setUpWidget(showAddingMap, addingMapPrivacy);

    setSavePlaceToMapAdapter(mMapList);

    return getAlertDialog(rootView);

  }

  @Override
  protected int getDialogColor() {
    return getActivity().getResources().getColor(R.color.place);
  }

  @Override
  public void hideKeyboard() {
    LokoApplication.hideKeyboard(getActivity());
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state is read first, so the argument checks below only fill values it left unset.
    readFromSaveState(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.DefaultDialogLightNoPadding);

    if (mPlaceId == PlaceDisplay.PLACE_TEMP_ID && getArguments().containsKey(ARGUMENT_PLACE_ID)) {
      mPlaceId = getArguments().getLong(ARGUMENT_PLACE_ID);
    }

    if (mMapList == null && getArguments().containsKey(ARGUMENT_MAPS)) {
      mMapList = Parcels.unwrap(getArguments().getParcelable(ARGUMENT_MAPS));
    }

    // Last fallback when neither saved state nor the arguments supplied a list: the current
    // profile's maps from the local database.
    if (mMapList == null) {
      mMapList = MapDatabase.getInstance().getUserMaps(LokoPrefs.getProfileId());
    }
    setCancelable(true);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  public void onEvent(AssignPlaceToMapsEvent event) {
    if (event.getState() == TaskState.OK) {
      // When the dialog was opened for a freshly created place, success also turns it into a
      // normal place and triggers the activity's back action before the toast and dismissal.
      if (isCreateFromNewPlace) {
        PlacesHolder.getInstance().changePlaceNewToPlace(mPlaceId);
        getActivity().onBackPressed();
      }
      String message = getString(R.string.toast_assign_maps_success);
      Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
      dismissProgressDialog();
      dismiss();
    } else if (event.getState() == TaskState.ERROR) {
      // On failure the checks return to the baseline and the dialog stays open, so the user can
      // retry. States other than OK and ERROR are ignored, which leaves the spinner up.
      mAdapter.refreshCheckedState(mMapCheckedInitialState);
      Toast.makeText(LokoApplication.getInstance(), R.string.toast_assign_maps_error, Toast.LENGTH_SHORT).show();
      dismissProgressDialog();
    }
  }

  public void onEvent(PostCreateMapEvent event) {
    if (event.getPostPlaceState() == TaskState.OK) {
      mAddMapWidget.closeAddingMapView();
      // Reloads the list from the database so the new map appears, then reapplies the height cap,
      // because the row count may now exceed it.
      mAdapter.swapList(MapDatabase.getInstance().getUserMaps(LokoPrefs.getProfileId()));
      setRecyclerViewHeight();
      // The new map is checked but is not in the baseline, so the next Save includes it in the
      // request.
      mAdapter.addMapCheckState(event.getMapId());
      dismissProgressDialog();
      int positionOfItem = mAdapter.getPositionOfItem(event.getMapId());
      if (positionOfItem >= 0) {
        mSaveToMapRecycleView.smoothScrollToPosition(positionOfItem);
      }

      String message = getString(R.string.toast_on_add_map_success);
      Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    } else if (event.getPostPlaceState() == TaskState.ERROR) {
      Toast.makeText(LokoApplication.getInstance(), R.string.toast_add_map_error, Toast.LENGTH_SHORT).show();
      dismissProgressDialog();
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong(ARGUMENT_PLACE_ID_SAVE_STATE, mPlaceId);
    outState.putParcelable(ARGUMENT_MAPS_SAVE_STATE, Parcels.wrap(mMapList));
    // Saves the current checks rather than the baseline. The baseline is recomputed from
    // MapsHolder each time the adapter is built.
    outState.putParcelable(ADAPTER_CHECK_STATE, Parcels.wrap(mAdapter.getMapCheckedStateId()));
    outState.putBoolean(IS_ADDING_NEW_MAP, mAddMapWidget.isAddMapEditTextVisible());
    outState.putBoolean(ADDING_NEW_MAP_PRIVACY, mAddMapWidget.getPrivacy());

  }

  @Override
  public void onStart() {
    super.onStart();
    // super.onStart has already shown the dialog, so getButton below can return the real button.
    // Events reach this dialog only until onStop unregisters it.
    LokoApplication.getEventBus().register(this, 3);
    if (mSaveToMapDialog != null) {
      // A listener set straight on the button replaces AlertDialog's auto-dismiss. The dialog
      // therefore stays open during the request and when nothing changed, and only the event
      // handlers close it.
      mSaveToMapDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
        if (!manageMaps()) {
          Toast.makeText(getActivity(), getString(R.string.toast_save_to_map_no_data), Toast.LENGTH_SHORT).show();
        }
      });
    }

  }

  @Override
  public void onStop() {
    super.onStop();
    LokoApplication.getEventBus().unregister(this);
  }

  public void readFromSaveState(Bundle savedInstanceState) {
    // An empty Bundle is treated like no Bundle, leaving every field at its default.
    if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
      mPlaceId = savedInstanceState.getLong(ARGUMENT_PLACE_ID_SAVE_STATE, PlaceDisplay.PLACE_TEMP_ID);
      mMapList = Parcels.unwrap(savedInstanceState.getParcelable(ARGUMENT_MAPS_SAVE_STATE));
      mMapCheckedStateFromSaveStateState = Parcels.unwrap(savedInstanceState.getParcelable(ADAPTER_CHECK_STATE));
      showAddingMap = savedInstanceState.getBoolean(IS_ADDING_NEW_MAP, false);
      addingMapPrivacy = savedInstanceState.getBoolean(ADDING_NEW_MAP_PRIVACY, false);

    }

  }

  @Override
  public void setActionButtonActive(boolean isActive) {
    // Requires the dialog built in createAlertDialog; Save and Cancel are enabled or disabled
    // together.
    this.mSaveToMapDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isActive);
    this.mSaveToMapDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(isActive);
  }

  /**
   * Must be set before the assignment succeeds. When true, success also converts the place in
   * PlacesHolder and presses back.
   */
  public void setCreateFromNewPlace(boolean createFromNewPlace) {
    this.isCreateFromNewPlace = createFromNewPlace;
  }

  /**
   * The progress dialog is static and is created again after each dismissal. It is set up and shown only when not already
   * showing. It cannot be cancelled, so only the event handlers close it.
   */
  @Override
  public void showProgressDialog() {
    if (mProgressDialog == null) {
      mProgressDialog = new ProgressDialog(getActivity());
    }
    if (!mProgressDialog.isShowing()) {
      LokoActivity.isProgressBarDialogShowing = true;
      mProgressDialog.setMessage(getString(R.string.dialog_progress_bar_message));
      mProgressDialog.setIndeterminate(true);
      mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      mProgressDialog.setCancelable(false);
      mProgressDialog.show();
    }
  }
}
