/*
 * Drives a dialog listing maps with check states so the user can save the checked ones as
 * favourites. initView builds the list adapter from all maps in PlacesHolder, the checked ids and
 * the ids of already saved maps. A click turns the checked ids into Map objects and starts a
 * SaveMapsAsMyFavoriteTask, whose outcome arrives as a SaveMapAsMyFavoriteEvent through the event
 * bus. Checked ids survive recreation through saveState and readFromSaveState, which must run
 * before initView.
 */
package co.uk.raldania.loko.controller.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.MapListAdapter;
import co.uk.raldania.loko.communication.event.SaveMapAsMyFavoriteEvent;
import co.uk.raldania.loko.communication.rest.task.SaveMapsAsMyFavoriteTask;
import co.uk.raldania.loko.gui.dialog.SaveMapsAsMyFavoriteDialog;
import co.uk.raldania.loko.gui.interfaces.dialog.SaveMapAsMyFavoriteInterface;
import co.uk.raldania.loko.holder.places.MapPlacesOtherUserHolder;
import co.uk.raldania.loko.holder.places.MapPlacesSavedHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.maps.app.Map;

import java.util.HashSet;
import java.util.Set;

import org.parceler.Parcels;

public class SaveMapsAsMyFavoriteController {

  private static final String ARGUMENT_MAPS_CHECKED_LIST_SAVE_STATE = "mapCheckedIdsSaveState";
  private SaveMapsAsMyFavoriteDialog mSaveMapsAsMyFavoriteDialog;
  private SaveMapAsMyFavoriteInterface mSaveMapAsMyFavoriteInterface;
  private MapListAdapter mMapListAdapter;
  /**
   * Null until restored from saved state or first read through getCheckedMapsIds.
   */
  private Set<Long> mCheckedMapsIds = null;

  public SaveMapsAsMyFavoriteController(SaveMapsAsMyFavoriteDialog saveMapsAsMyFavoriteDialog,
      SaveMapAsMyFavoriteInterface saveMapAsMyFavoriteInterface) {
    mSaveMapsAsMyFavoriteDialog = saveMapsAsMyFavoriteDialog;
    mSaveMapAsMyFavoriteInterface = saveMapAsMyFavoriteInterface;
    // Registration lets onEvent receive task results until onDestroyController unregisters it.
    LokoApplication.getEventBus().register(this, 4);
  }

  /**
   * Each checked id is looked up in MapPlacesOtherUserHolder, and the set starts with capacity
   * equal to the number of checked ids, for example three ids give capacity three.
   */
  private Set<Map> getMapsThatCheckedState() {
    final Set<Map> mapsThatCheckedState = new HashSet<>(mMapListAdapter.getMapCheckedStateId().size());
    for (long mapId : mMapListAdapter.getMapCheckedStateId()) {
      mapsThatCheckedState.add(MapPlacesOtherUserHolder.getInstance().getMapById(mapId));
    }
    return mapsThatCheckedState;
  }

  private void onSaveMapAsMyFavoriteSuccessful() {
    if (mSaveMapAsMyFavoriteInterface != null) {
      mSaveMapAsMyFavoriteInterface.onSavedMapsSuccessful();
      mSaveMapsAsMyFavoriteDialog.dismiss();
    }
  }

  final void saveMapAsMyFavorite(View view) {
    // With nothing checked it shows a toast and starts no task; otherwise the progress dialog is
    // shown before the task starts, and onEvent hides it.
    if (getMapsThatCheckedState().isEmpty()) {
      mSaveMapsAsMyFavoriteDialog.showToast(LokoApplication.getInstance().getResources().getString(R.string.nie_wybrano_zadnej));
    } else {
      mSaveMapsAsMyFavoriteDialog.showProgressDialog();
      new SaveMapsAsMyFavoriteTask(getMapsThatCheckedState()).execute();
    }
  }

  private void setOnClickListeners() {
    mSaveMapsAsMyFavoriteDialog.setOnClickListeners(this::saveMapAsMyFavorite);
  }

  /**
   * Restored ids take precedence; without them, the ids of the current map places are read once
   * and then cached.
   */
  public Set<Long> getCheckedMapsIds() {
    if (mCheckedMapsIds == null) {
      mCheckedMapsIds = PlacesHolder.getInstance().getMapPlaces().getActualMapIds();
    }
    return mCheckedMapsIds;
  }

  public void initView() {
    setOnClickListeners();
    mMapListAdapter = new MapListAdapter(PlacesHolder.getInstance().getMapPlaces().getAllMaps(),
        getCheckedMapsIds(), MapPlacesSavedHolder.getInstance().getAllMapsIds());
    mSaveMapsAsMyFavoriteDialog.setAdapter(mMapListAdapter);
  }

  public void onDestroyController() {
    LokoApplication.getEventBus().unregister(this);
  }

  public void onEvent(@NonNull SaveMapAsMyFavoriteEvent event) {
    // Progress is closed for every task state, before the branch.
    mSaveMapsAsMyFavoriteDialog.dismissProgressDialog();
    switch (event.getTaskState()) {
      case OK:
        onSaveMapAsMyFavoriteSuccessful();
        // The quantity is the number of maps carried in the event, so two maps select the plural
        // form for two.
        mSaveMapsAsMyFavoriteDialog.showToast(LokoApplication.getInstance().getResources().getQuantityString(
            R.plurals.map_dodane_do_ulubionych, event.getMaps().size()));
        break;
      case ERROR:
        mSaveMapsAsMyFavoriteDialog.showToast(LokoApplication.getInstance().getString(R.string.blad_sprobuj_ponownie));
        break;
      default:
        break;
    }

  }

  public void readFromSaveState(Bundle savedInstanceState) {
    if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
      if (savedInstanceState.containsKey(ARGUMENT_MAPS_CHECKED_LIST_SAVE_STATE)) {
        mCheckedMapsIds = Parcels.unwrap(savedInstanceState.getParcelable(ARGUMENT_MAPS_CHECKED_LIST_SAVE_STATE));
      }
    }
  }

  public void saveState(Bundle outState) {
    // Stores the adapter's live checked ids, so initView must already have run.
    outState.putParcelable(ARGUMENT_MAPS_CHECKED_LIST_SAVE_STATE, Parcels.wrap(mMapListAdapter.getMapCheckedStateId()));
  }
}
