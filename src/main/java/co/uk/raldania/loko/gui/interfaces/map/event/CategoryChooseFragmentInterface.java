/*
 * Lets category-selection logic drive its screen: set the list adapter and header text, choose a
 * subcategory by index, call setVisibleLayoputChnageCategory, and reach the activity.
 */
package co.uk.raldania.loko.gui.interfaces.map.event;

import android.app.Activity;
import android.widget.BaseAdapter;

public interface CategoryChooseFragmentInterface {

    Activity getLokoActivity();
    void setAdapter(BaseAdapter adapter);
    void chooseSubcategory(int index);
    void setTextViewHeader(String typeOfChoosingEnum);
    void setVisibleLayoputChnageCategory(boolean visibleLayoputChnageCategory);
}
