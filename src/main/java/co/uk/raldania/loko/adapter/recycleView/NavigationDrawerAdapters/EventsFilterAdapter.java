/*
 * Builds a vertical RadioGroup with one button per FilterTypeEvents order, checks the button of
 * the current filter, and puts the group after the first child of holder.mCategoryLayout. Choosing
 * a button stores its tagged FilterTypeEvents as the current events filter, sets the change flag
 * and toggles the drawer through the interface given to the constructor. Callers read and reset
 * the flag through isChangeEvents and setChangeEvents.
 */
package co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.adapter.recycleView.NavigationDrawerAdapter.FilterByEventsOrPlaces;
import co.uk.raldania.loko.enumeration.FilterTypeEvents;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.interfaces.loko.LokoNavigationDrawerInterface;
import co.uk.raldania.loko.util.Utils;

import com.crashlytics.android.Crashlytics;

public class EventsFilterAdapter {
    private LokoActivity mActivity;
    private boolean mIsChangeEvents = false;
    private LokoNavigationDrawerInterface mLokoNavigationDrawerInterface;

    public EventsFilterAdapter(LokoActivity activity, LokoNavigationDrawerInterface lokoNavigationDrawerInterface) {
        mActivity = activity;
        mLokoNavigationDrawerInterface = lokoNavigationDrawerInterface;
    }

    /**
     * A NullPointerException is logged to Crashlytics instead of propagating; for example,
     * selectedId -1 from a cleared group finds no view. In that case the flag and the drawer
     * toggle are skipped.
     */
    final void changeTypeOfFilter(RadioGroup radioGroup, int selectedId) {
        try {
            FilterTypeEvents.setActualEventsFilter((FilterTypeEvents) ((RadioButton) radioGroup.findViewById(selectedId)).getTag());
            mIsChangeEvents = true;
            mLokoNavigationDrawerInterface.toogleNavigationDrawer();
        } catch (NullPointerException exception) {
            Crashlytics.logException(exception);
        }
    }

    /**
     * Keeps the first child and removes all the children after it.
     */
    private void removeOldViews(FilterByEventsOrPlaces holder) {
        holder.mCategoryLayout.removeViews(1, holder.mCategoryLayout.getChildCount() - 1);
    }

    public Context getActivity() {
        return mActivity != null ? mActivity : LokoApplication.getInstance();
    }

    public boolean isChangeEvents() {
        return mIsChangeEvents;
    }

    public void onBindEventsViewHolder(FilterByEventsOrPlaces holder) {
        RadioButton radioButton;
        RadioGroup radioGroup = new RadioGroup(getActivity());
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; this one params object is
        // shared by every button.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-1, -2);
        params.setMargins((int) Utils.convertDpToPixel(18.0f), (int) Utils.convertDpToPixel(9.0f), 0, (int) Utils.convertDpToPixel(9.0f));
        params.gravity = GravityCompat.START;
        // The order index of the current filter, compared with the loop index to decide which
        // button starts checked.
        int actualFilterIndex = FilterTypeEvents.getActualEventsFilter().getActualOrder();
        for (int i = 0; i < FilterTypeEvents.getCountOfFilterEvents(); i++) {
            radioButton = new RadioButton(mActivity);
            // Below API 23 only the overload that takes a Context exists; from 23 on, the
            // single-argument form is used.
            if (VERSION.SDK_INT < 23) {
                radioButton.setTextAppearance(mActivity, R.style.radio_button_text);
            } else {
                radioButton.setTextAppearance(R.style.radio_button_text);
            }
            radioButton.setCompoundDrawablePadding((int) Utils.convertDpToPixel(23.0f));
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setBackgroundDrawable(null);
            // The radio indicator is drawn as a left compound drawable, since the default button
            // drawable was made transparent above.
            Drawable img = ContextCompat.getDrawable(mActivity, R.drawable.ic_radio_button);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            radioButton.setCompoundDrawables(img, null, null, null);
            radioButton.setLayoutParams(params);
            radioButton.setTag(FilterTypeEvents.getEventsFilterByOrder(i));
            radioButton.setText(FilterTypeEvents.getEventsFilterByOrder(i).getDisplayString());
            // Unit 0 is pixels, matching the pixel value that getDimension returns.
            radioButton.setTextSize(0, LokoApplication.getInstance().getResources().getDimension(R.dimen.radio_button_text_size));
            // Style 0 is Typeface.NORMAL.
            radioButton.setTypeface(Typeface.create("sans-serif", 0));
            radioGroup.addView(radioButton);
            // Checked before the listener is attached on the next statement, so setting the
            // initial state does not fire changeTypeOfFilter.
            radioButton.setChecked(actualFilterIndex == i);
        }
        radioGroup.setOnCheckedChangeListener((radioGroup2, selectedId) -> changeTypeOfFilter(radioGroup2, selectedId));
        // Clearing the previous group first keeps repeated binds from stacking several groups.
        removeOldViews(holder);
        holder.mPlaceHolderNotMap.setVisibility(View.GONE);
        holder.mCategoryLayout.addView(radioGroup);
    }

    public void setChangeEvents(boolean value) {
        mIsChangeEvents = value;
    }
}
