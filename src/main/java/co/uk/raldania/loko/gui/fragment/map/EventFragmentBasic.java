/*
 * Abstract base for the event screens shown over the map, whose subclasses supply the controller,
 * toolbar and layout hooks. It gets the map controller and map-fragment controller from a
 * MapFragment in attachInterface, and uses them to set map padding, refresh markers and re-centre
 * the map when the view is created or destroyed. Saving runs through startService, with a blocking
 * progress dialog from showProgressDialog. The onEvent handlers for the created and edited results
 * close that dialog and either switch to browse mode or report the error. Deletion, reporting,
 * picture and participant actions are passed on to a task, a REST call or the controller.
 */
package co.uk.raldania.loko.gui.fragment.map;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.event.EventCreatedEvent;
import co.uk.raldania.loko.communication.event.EventEditedEvent;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.response.ReportResponse;
import co.uk.raldania.loko.communication.rest.task.DeleteEventTask;
import co.uk.raldania.loko.controller.fragment.map.google.GoogleMapInterface;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.enumeration.NotificationRelatedFragment;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.gui.MenuEvent;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.activity.util.GalleryActivity;
import co.uk.raldania.loko.gui.dialog.DeleteEventDialog;
import co.uk.raldania.loko.gui.dialog.DialogActionListener;
import co.uk.raldania.loko.gui.dialog.EventPictureDialog;
import co.uk.raldania.loko.gui.dialog.MessageDialogHelper;
import co.uk.raldania.loko.gui.fragment.MainFragment;
import co.uk.raldania.loko.gui.fragment.MapFragment;
import co.uk.raldania.loko.gui.interfaces.MenuEventFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.ParticipantListInviteInterface;
import co.uk.raldania.loko.gui.interfaces.map.MapEventFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentBasicInterface;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.PlaceDisplay;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class EventFragmentBasic extends MainFragment implements DialogActionListener, MenuEventFragmentInterface, ParticipantListInviteInterface, EventFragmentBasicInterface {

    /**
     * Screen height in pixels minus the minimum top space, worked out once when the class loads.
     * For example, 1920 - 400 gives 1520 as map padding while an event is shown.
     */
    public static final int EVENT_FRAGMENT_PADDING = LokoApplication.getInstance().getResources().getDisplayMetrics().heightPixels - LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.event_frag_min_top_vert_space);

    /**
     * Both map interfaces stay null until attachInterface receives a MapFragment; several methods
     * check them before use.
     */
    protected GoogleMapInterface mGoogleMapInterface;
    protected MapEventFragmentInterface mMapEventFragmentInterface;

    protected MenuEvent mMenuEvent;

    protected LokoActivity mLokoActivity;

    /**
     * Request code for the gallery; the activity starts it, so the result goes to the activity's
     * onActivityResult.
     */
    protected static final int GALLERY_ACTIVITY_CODE = 12;

    /**
     * Set again after recreation by setDialogFragments, or replaced when showEventPictureDialog
     * builds a new one.
     */
    protected EventPictureDialog mEventPictureDialog;
    protected ProgressDialog mProgressDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made here so that showProgressDialog and both onEvent handlers always find a dialog to
        // show or dismiss.
        mProgressDialog = new ProgressDialog(getActivity());

        // getController() is called during onCreate, so a subclass must have its controller ready
        // by then.
        mMenuEvent = new MenuEvent(getResources(), this, getActivity(), getController().isFromIntent);
        // Picks up an EventPictureDialog that the fragment manager restored, so later calls reach
        // the visible dialog.
        setDialogFragments();
    }

    /**
     * Not a lifecycle override; subclasses call it to cache the activity and push the map padding
     * while the event covers the screen. onDestroyView restores the default padding.
     */
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        if (mLokoActivity == null)
            mLokoActivity = ((LokoActivity) getActivity());
        if (mGoogleMapInterface != null)
            mGoogleMapInterface.setMapPadding(EVENT_FRAGMENT_PADDING, 0);
    }

    @Override
    public void onDeleteEvent() {
        // Deletes the current event in a background task that shows the deleting message.
        DeleteEventTask task = new DeleteEventTask(getActivity(), getCurrentEvent(), getActivity().getString(R.string.deleting_event));
        task.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapEventFragmentInterface != null) {
            // Tells the map controller about the event only when it was newly created or moved to
            // another place, so it can add or move its marker.
            if (getController().isCreatedNewEvent() || getController().isChangePlace())
                mMapEventFragmentInterface.onNewEventCreated(getController().getCurrentEvent());
        }
        if (mGoogleMapInterface != null) {
            mGoogleMapInterface.onRefreshMarkers();
            // Puts back the normal top margin in place of the event padding set in onCreateView.
            mGoogleMapInterface.setMapPadding(0, LokoApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.map_view_margin_top));
            centerMapOnNewEvent();
        }
    }

    public abstract void dismissWhenNotBrowsingEvent();

    /**
     * Has no effect unless there is an event and it is new or has a changed place; the caller has
     * already checked that the map interface is set.
     */
    protected void centerMapOnNewEvent() {
        if (getCurrentEvent() != null && (getController().isCreatedNewEvent() || getController().isChangePlace())) {
            mGoogleMapInterface.centerOnPlace(getCurrentEvent().getPlace(), true, null, true);
        }
    }

    public void onEvent(@NonNull EventCreatedEvent event) {
        // Dismissed first so the spinner closes whatever the outcome.
        mProgressDialog.dismiss();
        switch (event.getEventCreatedState()) {
            case OK:
                // The controller stores the created event before the browse switch is queued, so
                // the subclass sees the new event when it switches.
                getController().onCreateEventSuccessful(event.getEvent());
                getActivity().runOnUiThread(() -> setEventFromNewToBrowse());
                getActivity().runOnUiThread(() -> Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.event_created), Toast.LENGTH_SHORT).show());
                break;
            case ERROR_PLACE:
            // All four failure states show the same dialog, coloured by the current event's
            // category.
            case ERROR_EVENT:
            case ERROR_PHOTO:
            case OTHER_ERROR:
                MessageDialogHelper.showEventNotCreatedErrorDialog((AppCompatActivity) getActivity(), EventService.getSubcategoryFromEvent(getCurrentEvent()).getCategory().getEventColor());
                break;
        }
    }

    /**
     * Hook with no body; subclasses override it to leave create mode.
     */
    public void setEventFromNewToBrowse() {
    }

    public void onEvent(@NonNull EventEditedEvent event) {
        // Every outcome dismisses the spinner; states not named in the switch do nothing else.
        mProgressDialog.dismiss();
        switch (event.getEventCreatedState()) {
            case OK:
                // Called directly, before the queued UI steps, so the text watcher is reset before
                // the screen changes.
                setDefaultTextWatcher();
                // The old place id goes to the controller before the switch to browse mode, so the
                // move is known when browsing starts.
                getActivity().runOnUiThread(() -> getController().setChangePlace(event.getOldPlaceId(), event.getEvent()));
                getActivity().runOnUiThread(() -> getController().changeFromEditingToBrowseEvent());
                getActivity().runOnUiThread(() -> Toast.makeText(LokoApplication.getInstance(), mLokoActivity.getString(R.string.event_edited), Toast.LENGTH_SHORT).show());
                break;
            case ERROR_EVENT:
                showToast(mLokoActivity.getString(R.string.error_event_edited));
                break;
            case ERROR_OWNER:
                showToast(mLokoActivity.getString(R.string.error_event_access));
                break;
            case OTHER_ERROR:
                MessageDialogHelper.showEventNotCreatedErrorDialog((AppCompatActivity) getActivity(), EventService.getSubcategoryFromEvent(getCurrentEvent()).getCategory().getEventColor());
                break;
        }
    }

    @Override
    public void onReportedEvent(EventBasic event, int reason) {
        // Success toasts the event name. On failure, a false result from refreshTokenAfterFailure
        // gives the generic error toast. Otherwise the already-reported toast is shown when the
        // error body has a user error, and the general report error when it does not.
        RestRequestHelper.doRequest().reportEvent(event, reason, new Callback<ReportResponse>() {
            @Override
            public void success(ReportResponse reportResponse, Response response) {
                Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.report_event_success, event.getName()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                ReportResponse body = (ReportResponse) error.getBody();
                if (!Utils.refreshTokenAfterFailure(error)) {
                    Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.error_event_edited), Toast.LENGTH_SHORT).show();
                } else if (body != null && body.getUserError() != null) {
                    Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.report_event_error_already_reported, event.getName()), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LokoApplication.getInstance(), LokoApplication.getInstance().getString(R.string.report_event_error, event.getName()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public EventFragmentBasic getEventFragmentBasic() {
        return this;
    }

    public abstract EventFragmentControllerBasic getController();

    public abstract void setCustomToolbar(LokoToolbar toolbar);

    public abstract void setBackToEvent();

    public abstract void setNewSubcategoryForNewEvent(int subcategoryId);

    @Override
    public void setSecondStepNewEvent() {
    }

    public abstract LokoToolbar getToolbar();

    @Override
    public boolean isTextValid() {
        // The name must be non-null and at least 3 characters after trimming: "  ab " trims to
        // "ab" (2), which fails, while "abc" passes.
        return getController().getCurrentEvent().getName() != null && getController().getCurrentEvent().getName().trim().length() >= 3;
    }

    public abstract void moveCommentsTextViewUp(int offset);

    public abstract void moveCommentsTextViewDown();

    public void setDefaultTextWatcher() {
    }

    @Override
    public boolean superOnOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void saveEvent() {
    }

    /**
     * With more than one event at the place, only that marker is refreshed; with one or none, all
     * markers are redrawn. After that the back press leaves the event screen.
     */
    @Override
    public void deleteEvent(PlaceDisplay place) {
        if (mGoogleMapInterface != null) {
            if (place.getEventsList().size() > 1) {
                mGoogleMapInterface.onRefreshMarker(place);
            } else {
                mGoogleMapInterface.onRefreshMarkers();
            }
        }
        getActivity().onBackPressed();
    }

    @Override
    public void editEvent() {
        getController().editEvent();
    }

    public boolean isFromIntent() {
        return getController().isFromIntent;
    }

    @Override
    public void validateAfterAccept() {

    }

    /**
     * Only a MapFragment supplies the interfaces; any other fragment leaves both fields as they
     * were.
     */
    @Override
    public void attachInterface(MainFragment fragment) {
        if (fragment instanceof MapFragment) {
            mGoogleMapInterface = ((MapFragment) fragment).googleMapController;
            mMapEventFragmentInterface = ((MapFragment) fragment).mapFragmentController;
        }
    }

    @Override
    public void updateMenuAfterDownloadEvent(int eventSubscriptionState) {
        mMenuEvent.updateMenuAfterDownloadEvent(eventSubscriptionState);
    }

    @Override
    public void backFromEvent() {
        mLokoActivity.onBackPressed();
    }


    @Override
    public void makeMarkerTransparent(EventBasic currentEvent) {
        mGoogleMapInterface.onRefreshMarker(currentEvent.getPlace());
    }


    /**
     * The event always goes under "event_for_service". "original_event" is added only when an
     * event to update is given, and the place id only when it is not -1, so passing -1 leaves that
     * extra out.
     */
    @Override
    public void startService(Class<?> serviceClass, Parcelable event, Parcelable eventToUpdate, long placeOIfForEditEvent) {
        Intent intent = new Intent(getActivity(), serviceClass);
        intent.putExtra("event_for_service", event);
        if (eventToUpdate != null)
            intent.putExtra("original_event", eventToUpdate);
        if (placeOIfForEditEvent != -1)
            intent.putExtra("placeOIfForEditEvent", placeOIfForEditEvent);
        getActivity().startService(intent);
    }

    /**
     * The support manager may return null when no fragments exist. If there are several
     * EventPictureDialogs, the last one in the list is kept.
     */
    protected void setDialogFragments() {
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        if (fragmentList == null)
            return;
        for (Fragment fragment : fragmentList)
            if (fragment instanceof EventPictureDialog)
                mEventPictureDialog = (EventPictureDialog) fragment;
    }

    /**
     * Reconnects restored DeleteEventDialogs in the child manager to this fragment, so their
     * actions reach it again after recreation.
     */
    protected void setChildDialogFragments() {
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list == null)
            return;
        for (final Fragment f : list) {
            if (f instanceof DeleteEventDialog) {
                ((DeleteEventDialog) f).onAttachInterface(this);
            }
        }
    }

    /**
     * An indeterminate spinner that cannot be cancelled; it stays up until an onEvent handler
     * dismisses it.
     */
    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Reopens the same activity class with extras asking for the profile screen of the given user;
     * a null id does nothing.
     */
    public void setOnUserClickListener(Long userId) {
        if (userId != null) {
            Intent i = new Intent(mLokoActivity, mLokoActivity.getClass());
            i.putExtra("relatedFragment", NotificationRelatedFragment.PROFILE);
            i.putExtra("profileId", userId);
            mLokoActivity.startActivity(i);
        }
    }

    public EventPictureDialog getPictureDialog() {
        return mEventPictureDialog;
    }


    protected void showNewPlaceFragment(View view) {
        // Passes the event id and its place id to the map controller.
        if (getCurrentEvent() != null && getController() != null)
            mMapEventFragmentInterface.showNewPlaceFragment(getCurrentEvent().getId(), getCurrentEvent().getPlaceBasicId());
    }

    @Override
    public void showEventPictureDialog() {
        try {
            // Builds a new dialog in the event's category colour and makes this fragment its
            // target.
            mEventPictureDialog = EventPictureDialog.newInstance(EventService.getSubcategoryFromEvent(getCurrentEvent()).getCategory().getEventColor());
            mEventPictureDialog.setTargetFragment(this, 69);
            mEventPictureDialog.show(getFragmentManager(), "dialog");
        } catch (IllegalStateException e) {
            // the dialog cannot be shown once the fragment state is saved
        }
    }

    @Override
    public void showDialog(DialogFragment dialog, String label) {
        dialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void showToast(String text) {
        // Posted to the UI thread so that callers on other threads, such as the onEvent handlers,
        // can use it.
        getActivity().runOnUiThread(() -> Toast.makeText(LokoApplication.getInstance(), text, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showParticipantFragment(ParticipantState participantState) {
        getController().showParticipantListViewFragment(participantState, getCurrentEvent().getId());
    }

    @Override
    public void showParticipantFragment(boolean isParticipantView, boolean addParticipant) {
        // When only viewing, a private event not created by the user is refused first, then a past
        // event. Adding a participant skips both checks, so for example a past private event of
        // someone else opens only when addParticipant is true.
        if (!getController().getCurrentEvent().isPublic() && !getController().getCurrentEvent().isCreatedByMe() && !addParticipant) {
            Toast.makeText(LokoApplication.getInstance(), getResources().getString(R.string.error_not_allowed), Toast.LENGTH_SHORT).show();
        } else if (getController().getCurrentEvent().isPast() && !addParticipant) {
            Toast.makeText(LokoApplication.getInstance(), getResources().getString(R.string.error_not_allowed_past_event), Toast.LENGTH_SHORT).show();
        } else {
            getController().showParticipantListViewFragment(isParticipantView, getCurrentEvent().getId(), addParticipant);
        }
    }

    @Override
    public void addPicture() {
        // A false result lets the controller add the picture now; a true one means the permission
        // request (code 3) has started and the picture is not added.
        if (!Utils.requestPermissionIfNeeded(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, R.string.read_external_needed, 3)) {
            getController().addPicture();
        }
    }

    protected void startGalleryActivity(int startingPosition) {
        // The gallery receives the event id and the index of the picture to open first.
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        intent.putExtra("event", getCurrentEvent().getId());
        intent.putExtra("starting_position", startingPosition);
        getActivity().startActivityForResult(intent, GALLERY_ACTIVITY_CODE);
    }

}
