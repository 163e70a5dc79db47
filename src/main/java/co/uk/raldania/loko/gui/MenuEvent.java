/*
 * Drives the event screen's action bar: which items are visible for each tab and event state, what
 * each tapped item does, and the toolbar's title and colour. The hosting fragment supplies the
 * current event and the actions, and the editing state is read from the static
 * EventFragmentControllerBasic.getActualState. setMenu must run before onPrepareOptionsMenu,
 * updateTitle or resetSubtitle, because they use the stored menu and toolbar. The current event is
 * fetched again from the fragment on each getCurrentEvent call.
 */
package co.uk.raldania.loko.gui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.rest.EventFragmentControllerBasic;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.gui.interfaces.MenuEventFragmentInterface;
import co.uk.raldania.loko.gui.interfaces.ParticipantListInviteInterface;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.ShareService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.LokoToolbar;

public class MenuEvent {

    /**
     * Tab positions matched against selectedTabPosition; any other value changes no item
     * visibility.
     */
    public static final int TAB_INFO = 0;
    public static final int TAB_PARTICIPANTS = 1;
    public static final int TAB_COMMENTS = 2;
    private MenuEventFragmentInterface mMenuEventFragmentInterface;
    private ParticipantListInviteInterface mParticipantListInviteInterface;
    private Event mCurrentEvent;
    private LokoToolbar mToolbar;
    private FragmentActivity mActivity;
    private Menu mMenu;
    private boolean mFromIntent;
    private Resources mResources;

    /**
     * The same fragment is cast to both interfaces, so a fragment lacking either one throws
     * ClassCastException here.
     */
    public MenuEvent(Resources resources, Fragment fragment, FragmentActivity activity, boolean isFromIntent) {
        mResources = resources;
        mMenuEventFragmentInterface = (MenuEventFragmentInterface) fragment;
        mParticipantListInviteInterface = (ParticipantListInviteInterface) fragment;
        mActivity = activity;
        mFromIntent = isFromIntent;
    }

    /**
     * Checks that all the action bar items handled by this class are in the menu.
     */
    private boolean isMenuEnable() {
        // Returns false when any listed item is absent, which makes each show method a no-op for a
        // menu without these items.
        return mMenu.findItem(R.id.menu_add_photo) != null &&
                mMenu.findItem(R.id.menu_add_comment) != null &&
                mMenu.findItem(R.id.menu_add_comment) != null &&
                mMenu.findItem(R.id.menu_save_event) != null &&
                mMenu.findItem(R.id.menu_edit_event) != null &&
                mMenu.findItem(R.id.menu_add_photo) != null &&
                mMenu.findItem(R.id.menu_share) != null &&
                mMenu.findItem(R.id.menu_invite) != null &&
                mMenu.findItem(R.id.menu_leave_event) != null;
    }

    /**
     * Method to hide or show the different buttons at the action bar depending
     * on the state the event is showing.
     */
    private void showAddCommentButtonAndHideTheRest() {
        if (isMenuEnable()) {
            // A new event or one being edited shows the accept item in place of the viewing
            // actions.
            if (getCurrentEvent().isNewEvent() || EventFragmentControllerBasic.getActualState() == StateEvent.EDITING) {
                mMenu.findItem(R.id.menu_add_comment).setVisible(false);
                mMenu.findItem(R.id.menu_add_photo).setVisible(false);
                mMenu.findItem(R.id.action_new_event).setVisible(true);
                mMenu.findItem(R.id.menu_invite).setVisible(false);
            } else {
                // The viewing items are hidden only when add-comment is already hidden; if it is
                // visible, nothing changes in this branch.
                if (!mMenu.findItem(R.id.menu_add_comment).isVisible()) {
                    mMenu.findItem(R.id.menu_add_comment).setVisible(false);
                    mMenu.findItem(R.id.menu_save_event).setVisible(false);
                    mMenu.findItem(R.id.menu_edit_event).setVisible(false);
                    mMenu.findItem(R.id.menu_add_photo).setVisible(false);
                    mMenu.findItem(R.id.menu_share).setVisible(false);
                    mMenu.findItem(R.id.menu_invite).setVisible(false);
                }
            }
        }
    }

    /**
     * Method to hide or show the different buttons at the action bar depending
     * on the state the event is showing.
     */
    private void showAddFriendsButtonAndHideTheRest() {
        if (isMenuEnable()) {
            // On the participants tab, a new or edited event hides photo and comment but shows
            // accept.
            if (getCurrentEvent().isNewEvent() || EventFragmentControllerBasic.getActualState() == StateEvent.EDITING) {
                mMenu.findItem(R.id.menu_add_photo).setVisible(false);
                mMenu.findItem(R.id.action_new_event).setVisible(true);
                mMenu.findItem(R.id.menu_add_comment).setVisible(false);
            } else {
                mMenu.findItem(R.id.menu_add_comment).setVisible(false);
                mMenu.findItem(R.id.menu_edit_event).setVisible(false);
                mMenu.findItem(R.id.menu_add_photo).setVisible(false);
                mMenu.findItem(R.id.menu_save_event).setVisible(false);
                mMenu.findItem(R.id.menu_share).setVisible(false);
            }
            // Invite is shown in both branches, so the participants tab always offers it when the
            // menu is complete.
            mMenu.findItem(R.id.menu_invite).setVisible(true);
        }
    }

    /**
     * Method called to configure the Action Bar buttons.
     */
    private void showDefaultButtonsAndHideTheRest() {
        if (isMenuEnable()) {
            // The info tab never shows invite.
            mMenu.findItem(R.id.menu_invite).setVisible(false);
            if (getCurrentEvent().isNewEvent() || EventFragmentControllerBasic.getActualState() == StateEvent.EDITING) {
                mMenu.findItem(R.id.menu_add_comment).setVisible(false);
                mMenu.findItem(R.id.menu_add_photo).setVisible(true);
                mMenu.findItem(R.id.action_new_event).setVisible(true);
            } else {
                // Future, not past: edit and add-photo only for the creator, leave only for
                // others. Otherwise add-photo is shown to anyone; a past event created by someone
                // else shows leave, add-photo and share but not edit.
                if (!getCurrentEvent().isPast() && getCurrentEvent().isFuture()) {
                    mMenu.findItem(R.id.menu_add_comment).setVisible(false);

                    mMenu.findItem(R.id.menu_edit_event).setVisible(getCurrentEvent().isCreatedByMe());
                    mMenu.findItem(R.id.menu_leave_event).setVisible(!getCurrentEvent().isCreatedByMe());
                    mMenu.findItem(R.id.menu_add_photo).setVisible(getCurrentEvent().isCreatedByMe());
                    mMenu.findItem(R.id.menu_share).setVisible(true);
                } else {
                    mMenu.findItem(R.id.menu_add_comment).setVisible(false);

                    mMenu.findItem(R.id.menu_edit_event).setVisible(getCurrentEvent().isCreatedByMe());
                    mMenu.findItem(R.id.menu_leave_event).setVisible(!getCurrentEvent().isCreatedByMe());
                    mMenu.findItem(R.id.menu_add_photo).setVisible(true);
                    mMenu.findItem(R.id.menu_share).setVisible(true);
                }
            }
        }
    }

    public Event getCurrentEvent() {
        // Overwrites the cached field with the fragment's event on each call.
        mCurrentEvent = mMenuEventFragmentInterface.getCurrentEvent();
        return mCurrentEvent;
    }

    public Menu getMenu() {
        return mMenu;
    }

    /**
     * Method called when the user press a button at the Action Bar.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items return true; share and unknown items return the fragment's superclass
        // result instead.
        switch (item.getItemId()) {

            case R.id.action_new_event:
                // With valid text, the TITLE state advances to the second step and any other state
                // saves; invalid text is passed to validateAfterAccept.
                if (mMenuEventFragmentInterface.isTextValid()) {
                    if (EventFragmentControllerBasic.getActualState() == StateEvent.TITLE) {
                        mMenuEventFragmentInterface.setSecondStepNewEvent();
                    } else {
                        mMenuEventFragmentInterface.saveEvent();
                    }
                } else {
                    mMenuEventFragmentInterface.validateAfterAccept();
                }

                break;
            case R.id.menu_invite:
                // Past events refuse invites with a short toast rather than opening the
                // participant list.
                if (getCurrentEvent().isPast()) {
                    Toast.makeText(LokoApplication.getInstance(), mActivity.getString(R.string.old_event_members_editable_error), Toast.LENGTH_SHORT).show();
                } else {
                    mParticipantListInviteInterface.showParticipantFragment(true, false);
                }
                break;
            case R.id.menu_add_comment:
                // Outside BROWSE and PUSH an error toast is shown; in those two states this branch
                // does nothing but return true.
                if (EventFragmentControllerBasic.getActualState() != StateEvent.BROWSE && EventFragmentControllerBasic.getActualState() != StateEvent.PUSH) {
                    Toast.makeText(LokoApplication.getInstance(), mActivity.getString(R.string.comment_not_saved_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_add_photo:
                // The picture is added only when the location check returns true.
                if (Utils.checkLocationEnableAndShowPopUp(mActivity)) {
                    mMenuEventFragmentInterface.addPicture();
                }
                break;
            case R.id.menu_edit_event:
                mMenuEventFragmentInterface.editEvent();
                break;
            case R.id.menu_share:
                ShareService.shareEvent(getCurrentEvent(), mActivity);
                // Falls through so the fragment also handles the item.
            default:
                return mMenuEventFragmentInterface.superOnOptionsItemSelected(item);
        }

        return true;
    }

    public void onPrepareOptionsMenu(int selectedTabPosition) {
        // Visibility is left alone while editing or before the menu has its items; the add-photo
        // lookup returning null covers the latter.
        if (EventFragmentControllerBasic.getActualState() != StateEvent.EDITING
                && mMenu.findItem(R.id.menu_add_photo) != null) {
            if (selectedTabPosition == TAB_PARTICIPANTS) {
                showAddFriendsButtonAndHideTheRest();
            } else if (selectedTabPosition == TAB_COMMENTS) {
                showAddCommentButtonAndHideTheRest();
            } else if (selectedTabPosition == TAB_INFO) {
                showDefaultButtonsAndHideTheRest();
            }

            // TITLE and TIME hide add-photo after the tab logic, overriding the default tab's
            // visible setting.
            if (EventFragmentControllerBasic.getActualState() == StateEvent.TITLE || EventFragmentControllerBasic.getActualState() == StateEvent.TIME) {
                mMenu.findItem(R.id.menu_add_photo).setVisible(false);
            }
        }

        // Set back icon.
        mToolbar.setNavigationIcon(R.drawable.ic_back_white);

        // Title and colour are refreshed even when the visibility step was skipped.
        updateTitle();
        // The colour comes from the category of the event's subcategory.
        mToolbar.setToolbarColor(
                EventService.getSubcategoryFromEvent(
                        getCurrentEvent()).getCategory().getEventColor());
    }

    /**
     * Method to remove subtitle message.
     */
    public void resetSubtitle() {
        mToolbar.setSubtitle(null);
    }

    /**
     * Must be called before the methods that touch mMenu or mToolbar, which are otherwise null.
     */
    public void setMenu(Menu menu, LokoToolbar toolbar) {
        this.mMenu = menu;
        this.mToolbar = toolbar;
    }

    public void updateMenuAfterDownloadEvent(int selectedTabPosition) {
        // After a download only the info tab's items are recomputed; other tabs keep their current
        // visibility.
        if (selectedTabPosition == TAB_INFO) {
            showDefaultButtonsAndHideTheRest();
        }
    }

    public void updateSubtitle() {
    }

    /**
     * Method called to update the title of the fragment according to the event used.
     */
    public void updateTitle() {
        // Resets the toolbar's appearance before choosing the title, so a logo, background or
        // subtitle left from elsewhere is cleared.
        mToolbar.setTitleTextColor(Color.WHITE);
        // setElevation exists only from Lollipop (API 21), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(0);
        }
        mToolbar.setBackgroundDrawable(null);
        mToolbar.setLogo(null);
        mToolbar.setSubtitle(null);
        // TITLE and TIME show the new-event title, EDITING the editing title, and any other state
        // the plain event title.
        if (EventFragmentControllerBasic.getActualState() == StateEvent.TITLE || EventFragmentControllerBasic.getActualState() == StateEvent.TIME) {
            mToolbar.setTitle(mActivity.getString(R.string.new_event_title));
            updateSubtitle();
        } else if (EventFragmentControllerBasic.getActualState() == StateEvent.EDITING) {
            mToolbar.setTitle(mActivity.getString(R.string.editing_your_plans_title));
            updateSubtitle();
        } else {
            mToolbar.setTitle(mActivity.getString(R.string.your_event));
        }
    }
}
