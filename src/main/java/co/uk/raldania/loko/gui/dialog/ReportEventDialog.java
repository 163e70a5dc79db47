/*
 * Asks the user to pick a reason for reporting an event, then passes the event and the chosen
 * reason index to a listener. newInstance wraps the event with Parceler and stores it as an
 * argument, and onCreate unwraps it, so it survives the fragment being recreated. The listener is
 * not the activity itself but the event fragment, reached through the LokoActivity's controller
 * chain. onAttach looks it up and onDetach clears it.
 */
package co.uk.raldania.loko.gui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.service.EventService;

import org.parceler.Parcels;

public class ReportEventDialog extends ColoredDialogFragment {
    private static final String ARG_EVENT = "ARG_EVENT";
    //region OBJECTS
    @Nullable
    private DialogActionListener mDialogActionListener;

    @NonNull
    private Event mEvent;
    //endregion


    public static ReportEventDialog newInstance(@NonNull Event event) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_EVENT, Parcels.wrap(event));

        ReportEventDialog fragment = new ReportEventDialog();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected AlertDialog createAlertDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.report_event_title)
                .setSingleChoiceItems(R.array.report_event_reasons, 0, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (mDialogActionListener != null)
                        mDialogActionListener.onReportedEvent(mEvent, ((AlertDialog) dialog).getListView().getCheckedItemPosition());
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        return alertDialog;
    }

    @Override
    protected int getDialogColor() {
        // Tints the dialog with the color of the event's category, found through its subcategory.
        return EventService.getSubcategoryFromEvent(mEvent).getCategory().getEventColor();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Casting an activity that is not a LokoActivity throws ClassCastException, which is
            // rethrown with the activity's class name.
            mDialogActionListener = ((LokoActivity) activity).lokoActivityController.mapFragment.getMapFragmentController().mEventFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getName() + " must implement DialogActionListener!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey(ARG_EVENT)) {
            mEvent = Parcels.unwrap(getArguments().getParcelable(ARG_EVENT));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mDialogActionListener = null;
    }
}
