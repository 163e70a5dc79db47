/*
 * Feeds an IconLabelView with one event's name, place, author, avatar, category icon, privacy and
 * background colour. Both constructors store the event as an Event, and the place is cast to Place
 * for its name and address. The deleted-user state is worked out from the same name chosen by
 * getUsername.
 */
package co.uk.raldania.loko.adapter.event;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.enumeration.PrivacyEvent;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.model.placenew.app.Place;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.util.ImageUtils;
import co.uk.raldania.loko.util.Utils;

import com.raldenix.widgets.IconLabelView;

public class EventLabelAdapter extends IconLabelView.Adapter {

    private final Event mEvent;
	private final boolean mShowBackground;

	public EventLabelAdapter(@NonNull Event event, boolean showBackground) {
		mEvent = event;
		mShowBackground = showBackground;
	}

    public EventLabelAdapter(@NonNull EventBasic event, boolean showBackground) {
        // Throws ClassCastException unless the EventBasic passed in is actually an Event.
        mEvent = (Event) event;
        mShowBackground = showBackground;
    }

	@Override
	public String getEventName() {
		return mEvent.getName();
	}

	@Override
	public String getPlaceName() {
		return ((Place) mEvent.getPlace()).getName();
	}

	@Override
	public String getPlaceAddress() {
		return ((Place) mEvent.getPlace()).getAddress();
	}

	@Override
	public String getUsername() {
        // The owner string is used first, then the author's display name, and finally the
        // deleted-user placeholder.
        if (mEvent.getOwner() != null){
            return mEvent.getOwner();
        } else if (mEvent.getAuthor() != null){
            return mEvent.getAuthor().getDisplayName();
        } else {
            return Utils.getDeletedUsername(LokoApplication.getInstance());
        }

	}

	@Override
	public void loadAvatar(ImageView avatar) {
        // With no author, the default placeholder bitmap is shown and no photo is loaded.
        if(mEvent.getAuthor()!=null){
            // Loads the author's photo through PhotoUserLoader, resized to 50 dp, into the avatar
            // view.
            Matejko.with(LokoApplication.getInstance())
                    .from(PhotoUserLoader.getInstance())
                    .load(mEvent.getAuthor().getPhotoURL())
                    .resize((int) Utils.convertDpToPixel(50))
                    .into(avatar)
                    .brosse();
        } else {
            avatar.setImageBitmap(ImageUtils.getDefaultPlaceHolder().getBitmap());
        }
	}

    @Override
    public boolean isUserDeleted() {
        // Works by comparing text, so an owner or author whose name equals the placeholder also
        // counts as deleted.
        return getUsername().equals(Utils.getDeletedUsername(LokoApplication.getInstance()));
    }

    @Override
    public void setDeleteUserTextView(TextView textView) {
        Utils.setDeletedUserTextView(LokoApplication.getInstance(), textView);
        Utils.setDeletedUserItalicTextView(LokoApplication.getInstance(), textView);
    }

    @Override
	@DrawableRes
	public String getIconResourceId(boolean swoop) {

        // swoop selects the subcategory's swoop menu URI instead of its normal icon URI.
        if (swoop){
            return EventService.getSubcategoryFromEvent(mEvent).getSwoopMenuUri();
        } else {
            return EventService.getSubcategoryFromEvent(mEvent).getIconUri();
        }
	}

    @Override
    public boolean isEditable() {
        // Only a new event shown without a background can be edited.
        return mEvent.isNewEvent() && !mShowBackground;
    }

    @Override
    public boolean isPrivate() {
        return mEvent.getPrivacyEvent() == PrivacyEvent.PRIVATE;
    }

    @Override
    public int getPrivateResourceId() {
        return mEvent.getPrivacyEvent().getEventIconResourceId();
    }

    @Override
	public int getBackgroundColor() {
		if (mShowBackground) {
			// The mask keeps RGB and only the top bit of alpha. For example, 0xFF3366CC becomes
			// 0x803366CC, and any alpha below 0x80 becomes 0.
			return EventService.getSubcategoryFromEvent(mEvent).getCategory().getEventColor() & 0x80FFFFFF; // half transparent
		} else {
			// Zero is fully transparent, so no background tint is drawn.
			return 0;
		}
	}
}
