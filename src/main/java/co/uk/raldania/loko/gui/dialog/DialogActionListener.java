/*
 * Callbacks a host activity implements to get results from dialogs. DiscountDialog calls
 * onPriceRangeChosen with the chosen discount percent.
 */
package co.uk.raldania.loko.gui.dialog;

import co.uk.raldania.loko.model.eventnew.app.EventBasic;

import java.util.Date;

public interface DialogActionListener {

    void onDeleteEvent();

    void onPriceRangeChosen(int priceRange);

    void onStartTimeChosen(Date date);

    void onEndTimeChosen(Date date);

    void onReportedEvent(EventBasic event, int flag);

}
