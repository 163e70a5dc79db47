/*
 * Drives a dialog that turns an address into a new place: the user types a name and picks a
 * category, and the controller checks both before passing a new PlaceNew built from the place to
 * the interface for posting. The result returns through the event bus to onEvent. On a successful
 * post it stores the new id and puts the place into PlacesHolder in place of the temporary entry.
 * It then notifies the interface and closes the dialog. Call readFromSaveState before initView so
 * the restored name and category reach the view, and call initView before any click or saveState,
 * since both use the category adapter.
 */
package co.uk.raldania.loko.controller.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.list.CategoryChoosePlaceAdapter;
import co.uk.raldania.loko.communication.event.PostPlaceEvent;
import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.enumeration.PostPlaceActionType;
import co.uk.raldania.loko.gui.dialog.CreatePlaceFromAddressDialog;
import co.uk.raldania.loko.gui.interfaces.dialog.CreatePlaceFromAddressInterface;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;

import org.parceler.Parcels;

public class CreatePlaceFromAddressController {

  private static final String ARGUMENT_PLACE_SAVE_STATE = "createPlaceFromAddressSaveState";
  private static final String ARGUMENT_POST_PLACE_ACTION_TYPE = "postPlaceActionType";
  private static final String ARGUMENT_PLACE_NAME_SAVE_STATE = "placeNameSaveState";
  private static final String ARGUMENT_CATEGORY_ID_SELECTED_SAVE_STATE = "categoryIdSelectedSaveState";

  private CreatePlaceFromAddressInterface mCreatePlaceFromAddressInterface;
  private PlaceNew mPlace;
  private CreatePlaceFromAddressDialog mCreatePlaceFromAddressDialog;
  private CategoryChoosePlaceAdapter mCategoryChooseAdapter;
  private PostPlaceActionType mPostPlaceActionType;
  private String mPlaceNameFromSaveState = null;
  /**
   * Category restored from saved state; it stays at the adapter's default id, which counts as no
   * choice, when nothing was saved.
   */
  private int mCategorySelectedFromSaveState = CategoryChoosePlaceAdapter.DEFAULT_CATEGORY_ID;

  public CreatePlaceFromAddressController(CreatePlaceFromAddressDialog createPlaceFromAddressDialog,
      CreatePlaceFromAddressInterface createPlaceFromAddressInterface) {
    mCreatePlaceFromAddressDialog = createPlaceFromAddressDialog;
    mCreatePlaceFromAddressInterface = createPlaceFromAddressInterface;
    // Registration lets onEvent receive PostPlaceEvent, and it lasts until onDestroyController
    // unregisters it.
    LokoApplication.getEventBus().register(this, 4);
  }

  public CreatePlaceFromAddressController(PlaceNew place, CreatePlaceFromAddressDialog createPlaceFromAddressDialog,
      CreatePlaceFromAddressInterface createPlaceFromAddressInterface, PostPlaceActionType postPlaceActionType) {
    this(createPlaceFromAddressDialog, createPlaceFromAddressInterface);
    mPlace = place;
    // mPlace must be set first because the helper reads it; the address becomes name, space,
    // address, so name "Cafe" and address "High St 5" give "Cafe High St 5", and a null address
    // gives "Cafe " with a trailing space.
    mPlace.setAddress(getConcatenateNameAndAddress());
    mPostPlaceActionType = postPlaceActionType;
  }

  /**
   * Click handler wired in setOnClickListeners; it needs initView to have built the adapter and
   * needs a non-null mPlace, and a failed check shows its own message and posts nothing.
   */
  final void createPlaceFromAddress(View view) {
    if (isUserFilledRequiredData()) {
      mPlace.setName(mCreatePlaceFromAddressDialog.getPlaceNameFromEditText());
      mPlace.setCategoryId(mCategoryChooseAdapter.getSelectedIdCategory());
      if (mCreatePlaceFromAddressInterface != null) {
        // The posted object is a new PlaceNew made from mPlace, while mPlace keeps the entered
        // name and category for createPlaceSuccessful.
        mCreatePlaceFromAddressInterface.postPlace(new PlaceNew(mPlace));
      }
    }
  }

  private void createPlaceSuccessful(PostPlaceEvent event) {
    mPlace.setId(event.getPlaceId());
    PlacesHolder.getInstance().addToPlaceMap(mPlace);
    // The temporary entry under PLACE_TEMP_ID is dropped once the real place, carrying its server
    // id, is in the map.
    PlacesHolder.getInstance().removePlaceFromMap(PlaceDisplay.PLACE_TEMP_ID);
    // Without an interface the place is still stored, but the dialog stays open.
    if (mCreatePlaceFromAddressInterface != null) {
      mCreatePlaceFromAddressInterface.onCreatePlaceSuccessful(mPlace.getId(), mPostPlaceActionType);
      mCreatePlaceFromAddressDialog.dismiss();
    }
  }

  private String getConcatenateNameAndAddress() {
    if (mPlace == null) {
      return "";
    }
    return (mPlace != null ? mPlace.getName() : "") + " " + (mPlace.getAddress() != null ? mPlace.getAddress() : "");
  }

  private boolean isUserFilledPlaceName() {
    // Names under three characters fail: "ab" puts an error on the field, while "abc" passes.
    if (mCreatePlaceFromAddressDialog.getPlaceNameFromEditText().length() < 3) {
      mCreatePlaceFromAddressDialog.setErrorOnPlaceNameEditText(LokoApplication.getInstance().getString(R.string.place_name_zbyt_krotka));
      return false;
    }
    return true;
  }

  private boolean isUserFilledRequiredData() {
    // Short-circuits, so the category check and its toast only run once the name passes.
    return isUserFilledPlaceName() && isUserSelectedCategory();
  }

  private boolean isUserSelectedCategory() {
    // The default id stands for no category picked.
    if (mCategoryChooseAdapter.getSelectedIdCategory() == CategoryChoosePlaceAdapter.DEFAULT_CATEGORY_ID) {
      mCreatePlaceFromAddressDialog.showToast(LokoApplication.getInstance().getString(R.string.wybierz_rodzaj));
      return false;
    }
    return true;
  }

  private void setOnClickListeners() {
    mCreatePlaceFromAddressDialog.setOnClickListeners(this::createPlaceFromAddress);
  }

  public void initView() {
    setOnClickListeners();
    mCategoryChooseAdapter = new CategoryChoosePlaceAdapter(LokoDatabase.getInstance().getCategories(), mCategorySelectedFromSaveState);
    mCreatePlaceFromAddressDialog.setAdapter(mCategoryChooseAdapter);
    if (mPlaceNameFromSaveState != null) {
      mCreatePlaceFromAddressDialog.setPlaceNameEditText(mPlaceNameFromSaveState);
    }
  }

  public void onDestroyController() {
    LokoApplication.getEventBus().unregister(this);
  }

  public void setPlace(PlaceNew place) {
    mPlace = place;
  }

  public void onEvent(@NonNull PostPlaceEvent event) {
    // Only OK is acted on; any other state is ignored and the dialog stays open.
    switch (event.getPostPlaceState()) {
      case OK:
        createPlaceSuccessful(event);
        break;
      default:
        break;
    }
  }

  public void readFromSaveState(Bundle savedInstanceState) {
    // Each key is read on its own, so a missing key leaves the current value, such as the default
    // category or a null name.
    if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
      if (savedInstanceState.containsKey(ARGUMENT_PLACE_SAVE_STATE)) {
        mPlace = Parcels.unwrap(savedInstanceState.getParcelable(ARGUMENT_PLACE_SAVE_STATE));
      }
      if (savedInstanceState.containsKey(ARGUMENT_POST_PLACE_ACTION_TYPE)) {
        mPostPlaceActionType = (PostPlaceActionType) savedInstanceState.getSerializable(ARGUMENT_POST_PLACE_ACTION_TYPE);
      }
      if (savedInstanceState.containsKey(ARGUMENT_CATEGORY_ID_SELECTED_SAVE_STATE)) {
        mCategorySelectedFromSaveState = savedInstanceState.getInt(ARGUMENT_CATEGORY_ID_SELECTED_SAVE_STATE);
      }
      if (savedInstanceState.containsKey(ARGUMENT_PLACE_NAME_SAVE_STATE)) {
        mPlaceNameFromSaveState = savedInstanceState.getString(ARGUMENT_PLACE_NAME_SAVE_STATE);
      }
    }
  }

  public void saveState(Bundle outState) {
    outState.putParcelable(ARGUMENT_PLACE_SAVE_STATE, Parcels.wrap(mPlace));
    outState.putSerializable(ARGUMENT_POST_PLACE_ACTION_TYPE, mPostPlaceActionType);
    // Taken from the live adapter and edit text rather than the restored fields, so the user's
    // current choice survives the next recreation.
    outState.putInt(ARGUMENT_CATEGORY_ID_SELECTED_SAVE_STATE, mCategoryChooseAdapter.getSelectedIdCategory());
    outState.putString(ARGUMENT_PLACE_NAME_SAVE_STATE, mCreatePlaceFromAddressDialog.getPlaceNameFromEditText());
  }
}
