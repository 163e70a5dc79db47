/*
 * Drives a fast-action widget that toggles the user's like on one event. A click is refused while
 * the event screen is editing and ignored while this adapter's previous like request is pending.
 * Otherwise it sends a delete or a post, depending on the current like, and then flips the like at
 * once through EventService and redraws. A failed request flips the like back and shows a toast,
 * and both outcomes clear the pending flag. Before every flip, the adapter makes sure it holds the
 * same Event instance as EventsNewHolder.
 */
package co.uk.raldania.loko.adapter.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.enumeration.BitmapForCategoryType;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.holder.EventsNewHolder;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import com.raldenix.widgets.rating.IconAttributeFastAction;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventFastActionLikeAdapter extends IconAttributeFastAction.Adapter {

    private Event event;
    final Context mContext;
    /**
     * Starts true. It is false while a request sent from this adapter is in flight and is reset in
     * both callbacks.
     */
    boolean isEndPreviousRequest;

    public EventFastActionLikeAdapter(@NonNull Context context, @NonNull long eventId) {
        this.mContext = context;
        setEventFromHolder(eventId);
        isEndPreviousRequest = true;

    }

    /**
     * Shared by the flip in onClick and the revert in failure; it resyncs with the holder first so
     * the toggle and the redraw use the current instance.
     */
    final void changeLikeStatusOfEvent(IconAttributeFastAction iconAttributeFastAction){
        changeLikeStatusOfEventIfNotTheSameEvent();

        EventService.changeLikeStatusOfEvent(event.getId());
        iconAttributeFastAction.notifyDataSetChanged();
    }

    private void changeLikeStatusOfEventIfNotTheSameEvent(){
        // compares with the event from holder and if not the same, the event from holder will be used
        if (event != EventsNewHolder.getInstance().getEvent(event.getId())){
            Exception e = new NoSuchFieldException("Problem with like, event in adapter is not the same as in holder, try to fix");
            Logger.sendCrashlyticsLog(e);
            // The stale instance is toggled and then replaced by the holder's instance, or by an
            // empty Event if the id is gone.
            EventService.changeLikeStatusOfEvent(event);
            setEventFromHolder(event.getId());
        }
    }

    private void setEventFromHolder(long eventId){
        event = EventsNewHolder.getInstance().getEvent(eventId);
        if (event == null) {
            event = new Event();
        }
    }

    @Override
    public View.OnClickListener createViewOnClickListener(final IconAttributeFastAction iconAttributeFastAction) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EventFragmentControllerBasic.getActualState() == StateEvent.EDITING) {
                    Toast.makeText(mContext, R.string.text_cannot_change_like_of_editing_event, Toast.LENGTH_SHORT).show();
                } else if (isEndPreviousRequest) { // only one request can be started in the same time

                    isEndPreviousRequest = false;
                    // Syncing before reading isUserLikeEvent makes the request direction match the
                    // instance that is then flipped.
                    changeLikeStatusOfEventIfNotTheSameEvent();
                    if (event.isUserLikeEvent()) { // event is liked, need to unlike it

                        RestRequestHelper.doRequest().deleteLikeEvent(event.getId(), new Callback<Response>() {
                            @Override
                            public void failure(RetrofitError error) {
                                isEndPreviousRequest = true;
                                // A failure flips the like a second time, which undoes the change
                                // made right after the request was sent.
                                changeLikeStatusOfEvent(iconAttributeFastAction);
                                Toast.makeText(mContext, R.string.fail_change_like_status, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void success(Response response, Response response2) {
                                isEndPreviousRequest = true;
                            }
                        });
                    } else {
                        RestRequestHelper.doRequest().postLikeEvent(event.getId(), new Callback<Response>() {

                            @Override
                            public void failure(RetrofitError error) {
                                isEndPreviousRequest = true;
                                changeLikeStatusOfEvent(iconAttributeFastAction);
                                Toast.makeText(mContext, R.string.fail_change_like_status, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void success(Response response, Response response2) {
                                isEndPreviousRequest = true;
                            }
                        });
                    }
                    // Retrofit delivers the callbacks asynchronously, so this flip runs before
                    // either of them.
                    changeLikeStatusOfEvent(iconAttributeFastAction);
                }

            }
        };
    }

    @Override
    public boolean isSetOnClickListener() {
        return true;
    }

    @Override
    public boolean isChecked() {
        return event.isUserLikeEvent();
    }

    @Override
    public int getStroke() {
        return (int) Utils.convertDpToPixel(1);
    }

    @Override
    public int getColor() {
        return EventService.getSubcategoryFromEvent(event).getCategoryColor();
    }

    @Override
    public CharSequence getImageLabelText() {
        // The label follows the already-flipped local state, not the server reply.
        return (isChecked()) ? mContext.getString(R.string.button_liked) : mContext.getString(R.string.button_like);
    }

    @Override
    public CharSequence getCounterLabelText() {
        // The like count chooses the plural form and also fills it.
        return mContext.getResources().getQuantityString(R.plurals.plural_people_like,
                event.getLikeCount(), event.getLikeCount());
    }

    @Override
    public Drawable getIconDrawable() {
        Bitmap bitmap = ImageUtils.getBitmapForCategory(
                EventService.getSubcategoryFromEvent(event).getCategory(), BitmapForCategoryType.TYPE_LIKE);
        Drawable storedDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
        return storedDrawable;
    }

}
