/*
 * Drives an event screen's display, which can show an existing EventBasic or a new one: setting
 * initial values, updating comments and participants, switching tabs, and moving between editing
 * and browsing layouts.
 */
package co.uk.raldania.loko.gui.interfaces.map.event;

import co.uk.raldania.loko.model.eventnew.app.EventBasic;

public interface EventFragmentInterface {

    void updateFastActionsView();
    void updateComments(boolean force);
    void displayEvent(EventBasic event);
    void setViewForNewSubcategory();
    void initValuesToEvent();
    void initValuesToNewEvent();
    void initValuesToTimeFromSaveState();
    /**
     * setCurrentTab takes an int tab id, while onTabChanged names a tab by a String tag.
     */
    void setCurrentTab(int eventTabId);
    void onTabChanged(boolean isEvent, String tag, boolean broadcast );
    void setSecondStepNewEvent();
    /** Method called when Event is displaying and participants list can be shown/updated **/
    void updateParticipants();
    void setLayoutForEditingEvent();
    void setLayoutForBrowsingFromEditingEvent();
    void updateViewAfterDownload(int idDownloadingLocal);
}
