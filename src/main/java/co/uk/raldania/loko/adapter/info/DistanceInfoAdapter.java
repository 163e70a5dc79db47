/*
 * Feeds an icon attribute bar cell with the distance from the user to the event's place, formatted
 * in the user's preferred unit. The cell is read-only: it is never editable and supplies no click
 * listener. It goes inactive while the event is in the future.
 */
package co.uk.raldania.loko.adapter.info;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.model.eventnew.app.EventBasic;
import co.uk.raldania.loko.service.PlaceService;
import co.uk.raldania.loko.util.Utils;

import com.raldenix.widgets.IconAttributeView;

/**
 * Adapter for IconAttributesBar of an event in InfoTab , shows distance event from user position.
 */
public class DistanceInfoAdapter extends IconAttributeView.Adapter {
    private final Context mContext;
    private final EventBasic mEvent;

    public DistanceInfoAdapter(@NonNull Context context, @NonNull EventBasic event) {
        mContext = context;
        mEvent = event;
    }

    @Override
    public CharSequence getDescriptionText() {
        return mContext.getString(R.string.events_card_description_text_distance);
    }

    @Override
    public CharSequence getValueText() {
        // Utils formats the distance from PlaceService, choosing the unit from the stored
        // kilometres preference and using the configuration locale. A not-available abbreviation
        // is passed in as well.
        return Utils.getFormattedDistance(mContext,
                PlaceService.getActualDistance(mEvent.getPlace()),
                LokoPrefs.isDistanceInKilometers(),
                mContext.getResources().getConfiguration().locale,
                mContext.getString(R.string.not_available_abbr));
    }

    @Override
    @DrawableRes
    public int getIconResource() {
        return R.drawable.ic_distance_purple;
    }

    @Override
    public boolean isInactive() {
        return mEvent.isFuture();
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Nullable
    @Override
    public View.OnClickListener createViewOnClickListener() {
        return null;
    }
}
