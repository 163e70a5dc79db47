/*
 * Controls an event screen: it tracks a shared event state, manages two child fragments (a
 * category chooser and a participant list), keeps a list of resized photo URIs and uploads the
 * newest, and runs a one-minute refresh loop while browsing. The hosting fragment passes itself to
 * the constructor and forwards its lifecycle calls. readFromSaveState must run before any photo
 * method, because it creates the photo list. onResumeFragment and onPauseFragment register and
 * unregister this object on the application event bus, and onResumeHandlers and onPauseHandlers
 * start and stop the refresh. Server results arrive through the onEvent overloads and become
 * toasts, photo updates or calls back on the fragment interface.
 */
package co.uk.raldania.loko.controller.fragment.map.rest;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.interfaces.CategoryChooseAdapterInterface;
import co.uk.raldania.loko.communication.event.GetEventEvent;
import co.uk.raldania.loko.communication.event.PostEventPhotoEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.service.CreateEventService;
import co.uk.raldania.loko.communication.rest.service.EditEventService;
import co.uk.raldania.loko.communication.rest.task.GetCommentsTask;
import co.uk.raldania.loko.communication.rest.task.GetEventTask;
import co.uk.raldania.loko.communication.rest.task.GetParticipantsTask;
import co.uk.raldania.loko.communication.rest.task.MainTask.RerunTaskType;
import co.uk.raldania.loko.communication.rest.task.PostEventPhotoTask;
import co.uk.raldania.loko.controller.fragment.ChildFragmentTransactionController;
import co.uk.raldania.loko.enumeration.FragmentAnimationType;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.map.EventFragmentBasic;
import co.uk.raldania.loko.gui.fragment.map.event.CategoryChooseFragment;
import co.uk.raldania.loko.gui.fragment.map.event.ParticipantListFragment;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentBasicInterface;
import co.uk.raldania.loko.gui.interfaces.map.event.child.EventFragmentChildInterface;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.model.eventnew.json.EventJsonV4;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

/**
 * Acts both as the callback for category choice and as the parent of child fragments; the event
 * data itself comes through getCurrentEvent and getEditingEvent.
 */
public class EventFragmentControllerBasic implements CategoryChooseAdapterInterface, EventFragmentChildInterface {

    public static final String ARG_EVENT_FOR_SERVICE = "event_for_service";

    public static final String ARG_ORIGINAL_EVENT_FOR_SERVICE = "original_event";

    public static final String ARG_PLACE_ID_FOR_SERVICE = "placeOIfForEditEvent";

    public static final String ARG_FROM_INTENT = "from_intent";

    public static final String ARG_PLACE_ID = "place_id";

    public static final String ARG_EVENTS_ID = "events_id";

    public static final String ARG_CURRENT_TAB = "current_tab";

    /**
     * Bundle keys used when saving state; saveState writes EVENT_FROM_SAVE_STATE,
     * PLACE_FROM_SAVE_STATE and ACTUAL_STATE_FROM_SAVE_STATE, while EVENT_EDITING_FROM_SAVE_STATE
     * is not written by this class.
     */
    protected static final String EVENT_EDITING_FROM_SAVE_STATE = "event_editing_save_state";

    protected static final String EVENT_FROM_SAVE_STATE = "event_save_state";

    protected static final String PLACE_FROM_SAVE_STATE = "place_save_state";

    private static final String EVENT_PHOTOS_EXTERNAL_URI = "event_photos_external_uri";

    protected static final String ACTUAL_STATE_FROM_SAVE_STATE = "actual_state_save_state";

    /**
     * Static, so one state value is shared by every controller instance and by the static helpers
     * below; it is persisted by saveState.
     */
    public static StateEvent mActualState;

    /**
     * URIs of resized internal copies of the chosen photos, with the newest at index 0; created by
     * readFromSaveState.
     */
    private ArrayList<String> mPhotosExternalUriList;

    protected EventFragmentBasicInterface mEventFragmentBasicInterface;

    protected CategoryChooseFragment mCategoryChooseFragment;

    protected ParticipantListFragment mParticipantListFragment;

    /**
     * 60000 ms, the delay between runs of the refresh runnable.
     */
    static final long REFRESH_EVENT_MILLIS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Null while refreshing is stopped; startRefreshEventHandler creates it and onPauseHandlers
     * clears it.
     */
    Handler mRefreshEventsHandler;

    public boolean isFromIntent;

    /**
     * Defaults to -1 and is returned unchanged by getTabToShow.
     */
    protected int mTabToShow = -1;

    /**
     * Set by onCreateEventSuccessful and cleared again when the event is deleted.
     */
    private boolean isCreatedNewEvent = false;

    private boolean isChangePlace = false;

    public EventFragmentControllerBasic(EventFragmentBasic eventFragmentBasic) {
        mEventFragmentBasicInterface = eventFragmentBasic;
    }

    /**
     * The resized file's URI is put at the head of the list, so getActualPhoto and
     * addPictureToEvent read the newest photo from index 0. On IOException or NullPointerException
     * the error is only logged and the list stays the same size, which the caller detects.
     */
    private void createResizedPhotoToInternal(String uri) {
        try {
            File eventPhotoAfterResizing = ImageUtils.createResizedEventPhotoToInternal(uri);
            mPhotosExternalUriList.add(0, Uri.fromFile(eventPhotoAfterResizing).toString());
        } catch (IOException | NullPointerException e) {
            Logger.printStackTrace(e);
        }
    }

    public static StateEvent getActualState() {
        return mActualState;
    }

    /**
     * TITLE and TIME count as changing along with EDITING; BROWSE and DELETE do not.
     */
    public static boolean isEventInChangingState() {
        return mActualState == StateEvent.EDITING || mActualState == StateEvent.TITLE || mActualState == StateEvent.TIME;
    }

    /**
     * Uploads for the current event's id; the result comes back as a PostEventPhotoEvent to the
     * matching onEvent overload.
     */
    private void postPhoto(final String photo) {
        new PostEventPhotoTask(getCurrentEvent().getId(), photo).execute();
    }

    private void setEditTextFocusChange(final EditText editText) {
        // Clears any validation error once the field loses focus, so an old error does not stay on
        // a field the user has left.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                editText.setError(null);
            }
        });
    }

    /**
     * Stores a restored fragment in the matching field and returns true only for the two known
     * child types, which lets readChildFragmentsFromSaveState stop at the first match.
     */
    private boolean setFragment(Fragment fragment) {
        boolean success = true;
        if (fragment instanceof ParticipantListFragment) {
            mParticipantListFragment = (ParticipantListFragment) fragment;
        } else if (fragment instanceof CategoryChooseFragment) {
            mCategoryChooseFragment = (CategoryChooseFragment) fragment;
        } else {
            success = false;
        }
        return success;
    }

    /**
     * The checks run in order. A user farther than 300 (as measured by
     * Utils.getDistanceBetweenLocations from the sticky Location) who did not create the event is
     * refused first. Skipped login then shows a dialog in the category colour, and a past event is
     * refused. Only when all three checks pass does the picture dialog open.
     */
    public void addPicture() {
        if (Utils.getDistanceBetweenLocations(LokoApplication.getEventBus().getStickyEvent(Location.class), getCurrentEvent().getPlace().getPosition()) > 300 && !getCurrentEvent().isCreatedByMe()) {
            mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.far_from_event));
        } else if (LokoPrefs.isSkiped()) {
            mEventFragmentBasicInterface.showDialog(SkipInfoDialog.newInstance(EventService.getSubcategoryFromEvent(getCurrentEvent()).getCategory().getEventColor()), "dialog");
        } else if (getCurrentEvent().isPast()) {
            mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.event_is_passed_add_photo));
        } else {
            mEventFragmentBasicInterface.showEventPictureDialog();
        }
    }

    /**
     * Returns true only when the photo was resized, added and its upload started.
     */
    public boolean addPictureToEvent(Activity activity, String uri) {
        if (null != uri) {
            // Drops any cached bitmaps for this URI so the image loader does not show a stale
            // image if the same URI now points at a new picture.
            MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        }
        // Work goes on only when requestPermissionIfNeeded returns false, with request code 3;
        // otherwise the method returns false at once.
        if (!Utils.requestPermissionIfNeeded(activity, Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_access_storage, 3)) {
            int photoCountBefore = mPhotosExternalUriList.size();
            createResizedPhotoToInternal(uri);
            // Posts the head of the list only when this photo was resized and added to it.
            if (mPhotosExternalUriList.size() > photoCountBefore) {
                postPhoto(mPhotosExternalUriList.get(0));
                return true;
            }
        }
        return false;
    }

    /**
     * True only when neither child fragment is held.
     */
    public boolean areChildFragmentsNull() {
        return isParticipantFragmentNull() && isChooseCategoryFragmentNull();
    }

    /**
     * Handles back while a child is shown. The category chooser takes precedence and is popped.
     * For the participant list, pending invitations are sent instead of popping. Returns false
     * when no child is held, so the caller handles back itself.
     */
    public boolean backFromParticipantFragment() {
        boolean answer = true;
        if (null != mCategoryChooseFragment) {
            mCategoryChooseFragment.setHasOptionsMenu(false);
            ChildFragmentTransactionController.popBackStackInclusive(mEventFragmentBasicInterface.getEventFragmentBasic(), FragmentEnum.FRAGMENT_CATEGORY_CHOOSE);
        } else if (null != mParticipantListFragment) {
            if (mParticipantListFragment.isCanSendInvitation()) {
                mParticipantListFragment.sendInvitationToFriends();
            } else {
                ChildFragmentTransactionController.popBackStackInclusive(mEventFragmentBasicInterface.getEventFragmentBasic(), FragmentEnum.FRAGMENT_PARTICIPANT_INVITEE);
            }
        } else {
            answer = false;
        }
        return answer;
    }

    /**
     * method for change state of all views for browse state
     */
    public void changeFromEditingToBrowseEvent() {
    }

    /**
     * callback when some subcategory is choose (used in {@link #mCategoryChooseFragment})
     */
    @Override
    public void chooseSubcategory(final int categoryId) {
        // Sets the subcategory first, then reuses the back handling to pop the chooser.
        mEventFragmentBasicInterface.getEventFragmentBasic().setNewSubcategoryForNewEvent(categoryId);
        backFromParticipantFragment();
    }

    public void editEvent() {
        // Stops pending refreshes so the periodic refresh does not run while the event is being
        // edited.
        if (null != mRefreshEventsHandler) {
            mRefreshEventsHandler.removeCallbacksAndMessages(null);
        }
        mActualState = StateEvent.EDITING;
        getCurrentEvent().setNewEvent(true);
        Logger.logFlurryEvent("Event_Edit");
    }

    public Photo getActualPhoto() {
        // Builds a Photo from the file path of the newest URI, or returns null when no photo has
        // been added.
        return mPhotosExternalUriList.isEmpty() ? null : new Photo(new File(Uri.parse(mPhotosExternalUriList.get(0)).getPath()));
    }

    public Event getCurrentEvent() {
        return null;
    }

    public Event getEditingEvent() {
        return null;
    }

    /**
     * call {@link GetEventTask}, {@link GetParticipantsTask} and {@link GetCommentsTask} for the {@link Event}
     *
     * @param event {@link Event}, which details should be downloaded
     */
    public void getEventsDetails(final Event event) {
        // A null event starts none of the three requests; otherwise event, participants and
        // comments are each fetched by their own task.
        if (null != event) {
            new GetEventTask(event.getId()).execute();
            new GetParticipantsTask(event).execute();
            new GetCommentsTask(event.getId()).execute();
        }
    }

    public int getTabToShow() {
        return mTabToShow;
    }

    public boolean isChangePlace() {
        return isChangePlace;
    }

    public boolean isChooseCategoryFragmentNull() {
        return null == mCategoryChooseFragment;
    }

    public boolean isCreatedNewEvent() {
        return isCreatedNewEvent;
    }

    public boolean isParticipantFragmentNull() {
        return null == mParticipantListFragment;
    }

    @Override
    public void onChildFragmentCreated(final MainFragment mainFragment, final FragmentEnum fragmentEnum) {
        // Types other than the two child fragments are ignored.
        switch (fragmentEnum) {
            case FRAGMENT_PARTICIPANT_INVITEE:
                onFragmentParticipantListCreated(mainFragment);
                break;
            case FRAGMENT_CATEGORY_CHOOSE:
                onFragmentCategoryChooseCreated(mainFragment);
                break;
        }
    }

    @Override
    public void onChildFragmentDestroyed(final FragmentEnum fragmentEnum) {
        // Types other than the two child fragments are ignored.
        switch (fragmentEnum) {
            case FRAGMENT_PARTICIPANT_INVITEE:
                onFragmentParticipantListDestroyed();
                break;
            case FRAGMENT_CATEGORY_CHOOSE:
                onFragmentCategoryChooseDestroyed();
                break;
        }
    }

    /**
     * this method is called when is {@link Event} successfully created
     *
     * @param event created {@link Event}
     */
    public void onCreateEventSuccessful(Event event) {
        // Records that the event was created by this screen, then logs analytics with privacy,
        // category and subcategory, and whether the user skipped login.
        isCreatedNewEvent = true;
        Logger.logFlurryEvent("Event_Created", new String[] {
                "privacy", event.isPublic() ? "public" : "private"
        }, new String[] {
                "category", EventService.getSubcategoryFromEvent(event).getCategory().getName()
        }, new String[] {
                "subcategory", EventService.getSubcategoryFromEvent(event).getName()
        });
        Logger.logFlurryEvent("Event_Creation_Way", new String[][] {
                {
                        "is_logged_in", LokoPrefs.isSkiped() ? "skiped" : "loggedIn"
                }
        });
        // The current event takes the created event's basic data, then the place and event holders
        // and filters are updated in this order with the new event and its place id.
        getCurrentEvent().setEventBasicAfterCreating(event);
        event.setUserAfterCreating();
        PlacesHolder.getInstance().changePlaceNewToPlace(event.getPlaceBasicId());
        PlacesHolder.getInstance().addEventToPlace(event);
        EventService.setFilterTypeEventForNewEvent(event);
        EventsNewHolder.getInstance().addEvent(event);
        PlaceService.addPlacesToFilterAfterCreating(event.getPlaceBasicId());
    }

    /**
     * @param getEventEvent {@link GetEventEvent}
     */
    public void onEvent(@NonNull final GetEventEvent getEventEvent) {
        // OK passes the event and its JSON to onGetEventTaskSuccessful; REMOVED also leaves the
        // event screen; any other state is ignored.
        switch (getEventEvent.getGetEventState()) {
            case OK:
                onGetEventTaskSuccessful(getEventEvent.getEvent(), getEventEvent.getEventJson());
                break;
            case ERROR:
                mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.server_error));
                break;
            case REMOVED:
                mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.event_not_found));
                mEventFragmentBasicInterface.backFromEvent();
                break;
        }
    }

    public void onEvent(@NonNull final PostEventPhotoEvent postEventPhotoEvent) {
        switch (postEventPhotoEvent.getPostEventPhotoState()) {
            case OK:
                // Updates the first photo of the current event with the server's URL, original URL
                // and id, so it relies on the uploaded photo being at the head of that event's
                // photo list. States other than OK are ignored.
                getCurrentEvent().getPhotos().get(0).updateFromDatabase(postEventPhotoEvent.getPostPhotoEventResponse().getUrl(), postEventPhotoEvent.getPostPhotoEventResponse().getOriginalUrl(), postEventPhotoEvent.getPostPhotoEventResponse().getId());
                mEventFragmentBasicInterface.showToast(LokoApplication.getInstance().getString(R.string.upload_complete));
                break;
        }
    }

    /**
     * @param rerunTaskType task which request for rerun {@link RerunTaskType}
     */
    public void onEvent(@NonNull final RerunTaskType rerunTaskType) {
        // Only DELETE_EVENT is handled: it clears the created flag, moves the shared state to
        // DELETE, deletes the event by id and then lets the fragment react using the event's
        // place.
        switch (rerunTaskType) {
            case DELETE_EVENT:
                isCreatedNewEvent = false;
                mActualState = StateEvent.DELETE;
                EventService.deleteEvent(getCurrentEvent().getId());
                mEventFragmentBasicInterface.deleteEvent(getCurrentEvent().getPlace());
                break;
        }
    }

    /**
     * set {@link #mCategoryChooseFragment} to current {@link MainFragment}
     *
     * @param mainFragment {@link MainFragment}
     */
    public void onFragmentCategoryChooseCreated(final MainFragment mainFragment) {
        // The cast throws ClassCastException if the fragment is not a CategoryChooseFragment.
        mCategoryChooseFragment = (CategoryChooseFragment) mainFragment;
    }

    /**
     * set {@link #mCategoryChooseFragment} to {@code null}
     */
    public void onFragmentCategoryChooseDestroyed() {
        // Expects the chooser to be held; the field is dereferenced before it is cleared.
        mCategoryChooseFragment.setHasOptionsMenu(false);
        mCategoryChooseFragment = null;
    }

    /**
     * set {@link #mParticipantListFragment} to current {@link MainFragment}
     *
     * @param mainFragment {@link MainFragment}
     */
    public void onFragmentParticipantListCreated(final MainFragment mainFragment) {
        mParticipantListFragment = (ParticipantListFragment) mainFragment;
    }

    /**
     * set {@link #mParticipantListFragment} to {@code null} and restore the toolbar and options menu of the event fragment
     */
    public void onFragmentParticipantListDestroyed() {
        // Expects the list fragment to be held. The parent's toolbar and options menu are restored
        // because showParticipantListViewFragment turned the parent's menu off.
        mParticipantListFragment.setHasOptionsMenu(false);
        setCustomToolbar(mEventFragmentBasicInterface.getEventFragmentBasic().getToolbar());
        mEventFragmentBasicInterface.getEventFragmentBasic().setHasOptionsMenu(true);
        mParticipantListFragment = null;
    }

    public void onGetEventTaskSuccessful(Event event, EventJsonV4 eventJson) {
    }

    public void onPauseFragment() {
        // Pairs with onResumeFragment so this controller gets bus events only while the fragment
        // is resumed.
        LokoApplication.getEventBus().unregister(this);
    }

    public void onPauseHandlers() {
        // Removes every pending refresh before dropping the handler, so the running loop cannot
        // post itself again.
        if (null != mRefreshEventsHandler) {
            mRefreshEventsHandler.removeCallbacksAndMessages(null);
        }
        mRefreshEventsHandler = null;
    }

    public void onResumeFragment() {
        // Registers this controller with the extra argument 5 so its onEvent overloads receive
        // posts until onPauseFragment unregisters it.
        LokoApplication.getEventBus().register(this, 5);
    }

    /**
     * start periodic refreshing of {@link Event} in {@link StateEvent#BROWSE}
     */
    public void onResumeHandlers() {
        // Refreshing runs only in BROWSE; in any other shared state nothing is started.
        if (getActualState() == StateEvent.BROWSE) {
            startRefreshEventHandler();
        }
    }

    public void readChildFragmentsFromSaveState(final MainFragment mainFragment, final List<Fragment> fragmentList) {
        if (null != fragmentList) {
            // Every restored MainFragment is reattached to the given parent first, whatever its
            // type.
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof MainFragment) {
                    ((MainFragment) fragment).attachInterface(mainFragment);
                }
            }
            // Scans from the last fragment backwards and stops at the first child type setFragment
            // recognises. For example, for [A, ParticipantListFragment, CategoryChooseFragment]
            // only the chooser is stored and the participant field stays as it was.
            int i = fragmentList.size() - 1;
            while (i >= 0 && !setFragment(fragmentList.get(i))) {
                i--;
            }
        }
    }

    /**
     * read important information from {@link Bundle}
     */
    public void readFromSaveState(final Bundle savedInstanceState) {
        // A null or empty bundle starts a new empty list; otherwise the saved list is restored.
        if (null != savedInstanceState && !savedInstanceState.isEmpty()) {
            mPhotosExternalUriList = savedInstanceState.getStringArrayList(EVENT_PHOTOS_EXTERNAL_URI);
        } else {
            mPhotosExternalUriList = new ArrayList<>();
        }
    }

    public void refreshEvents() {
    }

    /**
     * call edit {@link Event} or post {@link Event} to server
     *
     * @param event {@link Event} that will be edit
     */
    public void saveEvent(Event event) {
        // A missing end time is set to the one the screen shows: the server's current UTC time plus
        // ends. For example, 1000000 + 10800000 gives 11800000.
        if (getCurrentEvent().isEndTimeNull()) {
            getCurrentEvent().setEnds(RestRequestHelper.doRequest().getTimeActualUTC().getTime() + getCurrentEvent().getEnds());
        }
        // TIME means a new event: the state switches to BROWSE before the create service starts.
        // EDITING clears the new-event flag and sends an edit only if the current event differs
        // from the given one. Any other state saves nothing.
        if (mActualState == StateEvent.TIME) {
            mEventFragmentBasicInterface.showProgressDialog(LokoApplication.getInstance().getString(R.string.creating_event));
            mActualState = StateEvent.BROWSE;
            startPostEventService();
        } else if (mActualState == StateEvent.EDITING) {
            getCurrentEvent().setNewEvent(false);
            if (!EventService.ifTwoEventIsTheSame(getCurrentEvent(), event)) {
                mEventFragmentBasicInterface.showProgressDialog(LokoApplication.getInstance().getString(R.string.creating_event));
                startPostEventEditService();
            } else {
                changeFromEditingToBrowseEvent();
            }
        }
    }

    /**
     * save all important information in {@link Bundle}
     *
     * @param outState {@link Bundle}
     */
    public void saveState(final Bundle outState) {
        // Reads getCurrentEvent twice, once for the event and once for its place, and also stores
        // the shared state and the intent flag.
        outState.putStringArrayList(EVENT_PHOTOS_EXTERNAL_URI, mPhotosExternalUriList);
        outState.putParcelable(EVENT_FROM_SAVE_STATE, Parcels.wrap(getCurrentEvent()));
        outState.putParcelable(PLACE_FROM_SAVE_STATE, Parcels.wrap(getCurrentEvent().getPlace()));
        outState.putSerializable(ACTUAL_STATE_FROM_SAVE_STATE, mActualState);
        outState.putBoolean(ARG_FROM_INTENT, isFromIntent);
    }

    public void setChangePlace(long placeId, long eventId) {
        try {
            // True when the given place id differs from the stored event's place id. Any
            // exception, such as an unknown event id, leaves the previous value.
            isChangePlace = placeId != EventsNewHolder.getInstance().getEvent(eventId).getPlaceBasicId();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void setCustomToolbar(LokoToolbar toolbar) {
        mEventFragmentBasicInterface.getEventFragmentBasic().setCustomToolbar(toolbar);
    }

    public void setTextListenerForNameAndPlace(final EditText editText) {
        setEditTextFocusChange(editText);
        setTextWatchers(editText);
    }

    public void setTextWatchers(EditText editText) {
    }

    public void showCategoryChooseFragment() {
        // Opens the chooser on the current event's subcategory id and keeps a reference so back
        // handling can pop it.
        mCategoryChooseFragment = CategoryChooseFragment.newInstance(getCurrentEvent().getSubcategoryId());
        ChildFragmentTransactionController.showReplaceFragmentInFragment(mEventFragmentBasicInterface.getEventFragmentBasic(), mCategoryChooseFragment, FragmentAnimationType.FADE, FragmentEnum.FRAGMENT_CATEGORY_CHOOSE);
    }

    /**
     * show {@link ParticipantListFragment} for event
     *
     * @param state value of {@link ParticipantState}
     */
    public void showParticipantListViewFragment(final ParticipantState state, final long userPictureRadius) {
        // Turns the parent's options menu off so only the list's menu shows;
        // onFragmentParticipantListDestroyed turns it back on.
        mParticipantListFragment = ParticipantListFragment.newInstance(userPictureRadius, state);
        mEventFragmentBasicInterface.getEventFragmentBasic().setHasOptionsMenu(false);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(mEventFragmentBasicInterface.getEventFragmentBasic(), mParticipantListFragment, FragmentAnimationType.SLIDE_IN_RIGHT, FragmentEnum.FRAGMENT_PARTICIPANT_INVITEE);
    }

    /**
     * show {@link ParticipantListFragment} for event
     */
    public void showParticipantListViewFragment(final boolean locked, final long userPictureRadius, boolean participantIds) {
        // Same flow as the other overload, but the list is built from the locked flag and the
        // participantIds flag instead of a ParticipantState.
        mParticipantListFragment = ParticipantListFragment.newInstance(userPictureRadius, locked, participantIds);
        mEventFragmentBasicInterface.getEventFragmentBasic().setHasOptionsMenu(false);
        ChildFragmentTransactionController.showReplaceFragmentInFragment(mEventFragmentBasicInterface.getEventFragmentBasic(), mParticipantListFragment, FragmentAnimationType.SLIDE_IN_RIGHT, FragmentEnum.FRAGMENT_PARTICIPANT_INVITEE);
    }

    /**
     * start {@link EditEventService} via {@link #mEventFragmentBasicInterface}
     */
    protected void startPostEventEditService() {
        // Sends the current event, the editing event and the editing event's place id, which the
        // service reads under the ARG_*_FOR_SERVICE keys.
        mEventFragmentBasicInterface.startService(EditEventService.class, Parcels.wrap(getCurrentEvent()), Parcels.wrap(getEditingEvent()), getEditingEvent().getPlaceBasicId());
    }

    /**
     * start {@link CreateEventService} via {@link #mEventFragmentBasicInterface}
     */
    protected void startPostEventService() {
        // Creation needs no original event and no place id, so null and -1 are passed.
        mEventFragmentBasicInterface.startService(CreateEventService.class, Parcels.wrap(getCurrentEvent()), null, -1L);
    }

    /**
     * start {@link #mRefreshEventsHandler} with {@link #refreshEvents()}
     */
    public void startRefreshEventHandler() {
        // Reusing the handler and clearing its callbacks keeps a single refresh loop; a new
        // Handler is bound to the calling thread's Looper.
        if (mRefreshEventsHandler != null) {
            mRefreshEventsHandler.removeCallbacksAndMessages(null);
        } else {
            mRefreshEventsHandler = new Handler();
        }
        // Each run refreshes and then posts itself again after one minute, looking the handler up
        // through the field at each run.
        Runnable refreshEventRunnable = new Runnable() {
            @Override
            public void run() {
                refreshEvents();
                mRefreshEventsHandler.postDelayed(this, REFRESH_EVENT_MILLIS);
            }
        };
        // Zero delay makes the first refresh run on the next loop pass instead of after a minute.
        mRefreshEventsHandler.postDelayed(refreshEventRunnable, 0L);
    }

    /**
     * refresh menu
     */
    protected void updateMenuAfterDownloadEvent(final int eventCreationState) {
        // Passes the creation state to the fragment interface, which updates the menu.
        mEventFragmentBasicInterface.updateMenuAfterDownloadEvent(eventCreationState);
    }
}
