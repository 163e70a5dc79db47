/*
 * Builds lookup tables that turn an enum constant's ordinal into a small case number, one table
 * per enum, all filled once when the class is initialized. Code switching over one of these enums
 * can index the matching table with the constant's ordinal and switch on the number it gets back,
 * so the case numbers do not depend on the order the constants are declared in. Entries for
 * constants not listed here stay 0.
 */
package co.uk.raldania.loko.controller.fragment.map;

import co.uk.raldania.loko.communication.state.GetEventState;
import co.uk.raldania.loko.enumeration.DiscardDialogState;
import co.uk.raldania.loko.enumeration.FragmentEnum;
import co.uk.raldania.loko.enumeration.GetPlaceDetailsCallbackActionType;
import co.uk.raldania.loko.enumeration.StateEvent;
import co.uk.raldania.loko.enumeration.TypeOfFilter;

// Maps enum ordinals to switch case labels used by MapFragmentController.
class MapFragmentSwitchMaps {
    /**
     * Every table is sized by values().length, so any ordinal of its enum is a valid index; a
     * constant given no label reads as 0, which matches no case number here because all numbers
     * start at 1.
     */
    static final int[] $SwitchMap$co$uk$raldania$loko$enumeration$DiscardDialogState = new int[DiscardDialogState.values().length];
    /**
     * The other tables are allocated in the static block, each just before its entries are
     * written.
     */
    static final int[] $SwitchMap$co$uk$raldania$loko$communication$state$GetEventState;
    static final int[] $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum;
    static final int[] $SwitchMap$co$uk$raldania$loko$enumeration$TypeOfFilter;
    static final int[] $SwitchMap$co$uk$raldania$loko$enumeration$StateEvent;
    static final int[] $SwitchMap$co$uk$raldania$loko$enumeration$GetPlaceDetailsCallbackActionType;

    static {
        // Each assignment sits in its own try, so if a named constant no longer exists when this
        // runs, NoSuchFieldError is swallowed, that entry stays 0 and the rest of the table still
        // fills.
        try {
            // Example: if PLACE_CREATING had ordinal 2, entry 2 would become 1, and a lookup with
            // ordinal 2 would yield case 1.
            $SwitchMap$co$uk$raldania$loko$enumeration$DiscardDialogState[DiscardDialogState.PLACE_CREATING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$DiscardDialogState[DiscardDialogState.EVENT_EDITING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$DiscardDialogState[DiscardDialogState.EVENT_CREATING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Three GetEventState constants get labels 1 to 3; any other constant of that enum maps to
        // 0.
        $SwitchMap$co$uk$raldania$loko$communication$state$GetEventState = new int[GetEventState.values().length];
        try {
            $SwitchMap$co$uk$raldania$loko$communication$state$GetEventState[GetEventState.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$communication$state$GetEventState[GetEventState.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$communication$state$GetEventState[GetEventState.REMOVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // FragmentEnum takes eight labels, 1 to 8; fragments not listed read as 0.
        $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum = new int[FragmentEnum.values().length];
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum[FragmentEnum.FRAGMENT_CARD_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum[FragmentEnum.FRAGMENT_EVENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum[FragmentEnum.FRAGMENT_NEW_PLACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum[FragmentEnum.FRAGMENT_PLACE_PREVIEW_INFO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum[FragmentEnum.FRAGMENT_SEARCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum[FragmentEnum.FRAGMENT_USER_PREVIEW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum[FragmentEnum.FRAGMENT_SHARE_MY_MAPS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$FragmentEnum[FragmentEnum.FRAGMENT_SHARE_TO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        // TypeOfFilter labels run from 1 to 4 in the order assigned below, whatever order the
        // constants are declared in.
        $SwitchMap$co$uk$raldania$loko$enumeration$TypeOfFilter = new int[TypeOfFilter.values().length];
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$TypeOfFilter[TypeOfFilter.FILTER_EVENTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$TypeOfFilter[TypeOfFilter.FILTER_PLACES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$TypeOfFilter[TypeOfFilter.FILTER_OTHER_USERS_PLACES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$TypeOfFilter[TypeOfFilter.FILTER_SAVED_PLACES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Six StateEvent constants get labels 1 to 6; if StateEvent gains a constant, its slot
        // exists because the length comes from values(), and it reads 0.
        $SwitchMap$co$uk$raldania$loko$enumeration$StateEvent = new int[StateEvent.values().length];
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$StateEvent[StateEvent.TITLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$StateEvent[StateEvent.TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$StateEvent[StateEvent.EDITING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$StateEvent[StateEvent.BROWSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$StateEvent[StateEvent.DELETE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$StateEvent[StateEvent.PUSH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        // Last table; once the block completes, all six tables are filled and this class writes to
        // them no more.
        $SwitchMap$co$uk$raldania$loko$enumeration$GetPlaceDetailsCallbackActionType = new int[GetPlaceDetailsCallbackActionType.values().length];
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$GetPlaceDetailsCallbackActionType[GetPlaceDetailsCallbackActionType.OPEN_SAVE_PLACE_DIALOG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$GetPlaceDetailsCallbackActionType[GetPlaceDetailsCallbackActionType.STACKED_SWIPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$co$uk$raldania$loko$enumeration$GetPlaceDetailsCallbackActionType[GetPlaceDetailsCallbackActionType.SHOW_NEW_PLACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
