/*
 * Lets the user report a photo of an event by choosing a reason, then hands the event, the photo
 * and the reason index to the hosting activity through OnPhotoReportedListener. newInstance stores
 * both objects as Parceler-wrapped arguments, and onCreate unwraps them only when both keys are
 * present. onAttach casts the activity to the listener and onDetach releases it. If no listener is
 * attached, OK reports nothing.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.Photo;
import co.uk.raldania.loko.service.EventService;

import org.parceler.Parcels;

public class ReportPhotoDialog extends ColoredDialogFragment {
    private static final String ARG_EVENT = "ARG_EVENT";
    private static final String ARG_PHOTO = "ARG_PHOTO";
    //region OBJECTS
    @Nullable
    private OnPhotoReportedListener mOnPhotoReportedListener;

    @NonNull
    private Event mEvent;

    @NonNull
    private Photo mPhoto;
    //endregion


    public interface OnPhotoReportedListener {
        void onPhotoReported(Event event, Photo photo, int reportType);
    }


    /**
     * Both the event and the photo go into the arguments bundle, so they are restored with the
     * fragment.
     */
    public static ReportPhotoDialog newInstance(@NonNull Event event, @NonNull Photo photo) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_EVENT, Parcels.wrap(event));
        arguments.putParcelable(ARG_PHOTO, Parcels.wrap(photo));

        ReportPhotoDialog fragment = new ReportPhotoDialog();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected AlertDialog createAlertDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.report_event_title)
                .setSingleChoiceItems(R.array.report_photo_reasons, 0, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (mOnPhotoReportedListener != null)
                        mOnPhotoReportedListener.onPhotoReported(
                                mEvent, mPhoto,
                                ((AlertDialog) dialog).getListView().getCheckedItemPosition());
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        return alertDialog;
    }

    @Override
    protected int getDialogColor() {
        return EventService.getSubcategoryFromEvent(mEvent).getCategory().getEventColor();
    }

    /**
     * Returns null for the base class's title hook; the visible title comes from setTitle in
     * createAlertDialog.
     */
    @Override
    protected String getDialogTilte() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails at attach time with ClassCastException if the activity does not implement
            // OnPhotoReportedListener.
            mOnPhotoReportedListener = (OnPhotoReportedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getName() + " must implement DialogActionListener!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Both objects are read together, so a bundle missing either key leaves both unset.
        if (args != null && args.containsKey(ARG_EVENT) && args.containsKey(ARG_PHOTO)) {
            mEvent = Parcels.unwrap(args.getParcelable(ARG_EVENT));
            mPhoto = Parcels.unwrap(args.getParcelable(ARG_PHOTO));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mOnPhotoReportedListener = null;
    }
}
