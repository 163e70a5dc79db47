/*
 * Drives LokoActivity under Robolectric to create, edit and open events, then reads the results
 * back from the server through Backend. Each test first creates people, places and events on the
 * server through MapScreen and opens the activity at a location fix. It then walks the screen by
 * clicks, menu items and dialog wheels. The private helpers each end by polling with run until the
 * next fragment or dialog has its view, so a test can use it straight away. The activity is static
 * in MapScreen and LokoPrefs persists across tests, so close must destroy the activity after each
 * test.
 */
package co.uk.raldania.loko.gui.fragment.map;

import static co.uk.raldania.loko.gui.fragment.map.MapScreen.map;
import static co.uk.raldania.loko.gui.fragment.map.MapScreen.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.controller.fragment.map.MapFragmentController;
import co.uk.raldania.loko.gui.activity.LokoActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * NAME_ASCENDING orders by method name as plain character codes, so upper case sorts before lower
 * case: aEventName…, aFoundEvent…, aNewEvent…, then anEvent…, because 'E' < 'F' < 'N' < 'n'.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class EventFragmentTest {

    /** Finds the place and starts a new event there with the new pin button. */
    private static MapFragmentController newEvent(LokoActivity activity, String place) throws Exception {
        // The controller is fetched once; its fragment fields are re-read inside each wait,
        // because they change as fragments open.
        MapFragmentController controller = map(activity).getMapFragmentController();
        MapScreen.search(activity, place);
        // The new pin button opens an event at the place only while that place's preview is up;
        // without a preview it opens NewPlaceFragment, as NewPlaceFragmentTest shows.
        run(() -> controller.mPlacePreviewFragment != null && controller.mPlacePreviewFragment.getView() != null);
        activity.findViewById(R.id.newPinButton).performClick();
        // Callers cast mEventFragment from the returned controller, so it must be set and laid out
        // before the method returns.
        run(() -> controller.mEventFragment != null && controller.mEventFragment.getView() != null);
        return controller;
    }

    // Pausing, stopping and destroying the activity here means the next test's launch builds a
    // fresh one instead of finding the last test's screens.
    @After
    public void close() {
        MapScreen.close();
    }

    @Test
    public void anEventIsCreatedAtAPlaceWithItsCategoryPrivacyAndPrice() throws Exception {
        // The place belongs to a different person from the one who opens the app, so the event is
        // made at someone else's place.
        String host = MapScreen.token("+447700900371");
        MapScreen.place(host, "Music Hall", 50.0755, 14.4378);
        // The fix is a few metres from the place, so the search started from the map finds it
        // nearby.
        LokoActivity activity = MapScreen.open("+447700900372", 50.0754, 14.4377);
        EventFragment event = (EventFragment) newEvent(activity, "music hall").mEventFragment;
        View card = event.getView().findViewById(R.id.upper_tab_main);
        EditText name = (EditText) card.findViewById(R.id.edit_event_name);
        // Too short a name is refused where it is typed.
        name.setText("ab");
        // The name check runs as the save item is tapped, so the error can be asserted at once,
        // without waiting.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_new_event);
        assertNotNull(name.getError());
        // This overwrites the refused "ab" with a valid name and picks the category, so the second
        // save gets past the name check.
        nameAndCategory(event, "Jazz jam");
        // Public, and the second price level.
        card.findViewById(R.id.info_third).performClick();
        ((ViewGroup) card.findViewById(R.id.layout_price)).getChildAt(2).performClick();
        // Tomorrow from 9:30 to 11:40, on the time dialogs' wheels.
        View times = card.findViewById(R.id.icon_attributes_bar_editing);
        // Index 1 on the start dialog's day wheel is tomorrow. The assertions below expect index 0
        // on the end dialog to land on that same day.
        chooseTime(activity, times.findViewById(R.id.info_first), "start_time_dialog", 1, 9, "30");
        chooseTime(activity, times.findViewById(R.id.info_second), "end_time_dialog", 0, 11, "40");
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_new_event);
        // The id stays 0 until the server's reply is stored, so a non-zero id shows that the save
        // has gone through.
        run(() -> event.getController().getCurrentEvent().getId() != 0);

        // The event is fetched with the host's token, not the creator's. The host can read it
        // because it was made public.
        JsonObject made = Backend.call("GET", "/v4/events/" + event.getController().getCurrentEvent().getId(), host, null).getAsJsonObject("event");
        assertEquals("Jazz jam", made.get("name").getAsString());
        assertEquals(12, made.get("subcategoryId").getAsInt());
        assertEquals("public_event", made.get("privacy").getAsString());
        assertEquals(1, made.get("price").getAsInt());
        // Tomorrow is now plus 86,400,000 ms, which is 24 hours, formatted in the local time zone
        // as the date part the server is expected to use.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // The first 16 characters are the date, a space, hours, a colon and minutes, so any
        // seconds the server adds are ignored.
        assertEquals(tomorrow + " 09:30", made.get("startsAt").getAsString().substring(0, 16));
        assertEquals(tomorrow + " 11:40", made.get("endsAt").getAsString().substring(0, 16));
    }

    /** Types the name and picks the second category. */
    private static void nameAndCategory(EventFragment event, String text) throws Exception {
        // The card is looked up from the fragment's current view, so the helper works on whichever
        // card the event screen shows.
        View card = event.getView().findViewById(R.id.upper_tab_main);
        ((EditText) card.findViewById(R.id.edit_event_name)).setText(text);
        // The icon gets its click listener only some time after the screen opens; a click before
        // that would do nothing.
        run(() -> card.findViewById(R.id.image_event_icon).hasOnClickListeners());
        card.findViewById(R.id.image_event_icon).performClick();
        // The category chooser is a child fragment of the event screen, found by its tag and not
        // in the activity's manager.
        run(() -> event.getChildFragmentManager().findFragmentByTag("categoryChoose") != null);
        GridView categories = (GridView) event.getChildFragmentManager().findFragmentByTag("categoryChoose").getView().findViewById(R.id.grdViewCategories);
        // The grid fills its children asynchronously, so index 1 exists only once at least two
        // cells are laid out.
        run(() -> categories.getChildCount() > 1);
        categories.getChildAt(1).performClick();
        // The chooser removes itself once a category is tapped; waiting for that keeps later taps
        // off the grid.
        run(() -> event.getChildFragmentManager().findFragmentByTag("categoryChoose") == null);
    }

    @Test
    public void aNewEventWithOnlyItsStartMovedLaterKeepsTheEndTheScreenShowed() throws Exception {
        String host = MapScreen.token("+447700900376");
        MapScreen.place(host, "Tea House", 48.2082, 16.3738);
        LokoActivity activity = MapScreen.open("+447700900377", 48.2081, 16.3737);
        EventFragment event = (EventFragment) newEvent(activity, "tea house").mEventFragment;
        nameAndCategory(event, "Tea tasting");
        // The start two hours on at minute 30; the end is left as the screen shows it.
        Calendar start = Calendar.getInstance();
        // Only the hour is taken from this calendar; the minute is set to 30 on the wheel.
        start.add(Calendar.HOUR_OF_DAY, 2);
        // Example: at 23:10 the start becomes 01:10 the next day, so the day of year differs and
        // the day wheel goes to 1. Before 22:00 it stays 0. The year-end roll from 31 December to
        // 1 January also gives 1.
        int day = start.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) ? 0 : 1;
        View times = event.getView().findViewById(R.id.upper_tab_main).findViewById(R.id.icon_attributes_bar_editing);
        chooseTime(activity, times.findViewById(R.id.info_first), "start_time_dialog", day, start.get(Calendar.HOUR_OF_DAY), "30");
        // The end is read as text after the start is moved and before saving, so it is the value
        // the person saw.
        String end = ((TextView) times.findViewById(R.id.info_second).findViewById(R.id.text_value)).getText().toString();
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_new_event);
        run(() -> event.getController().getCurrentEvent().getId() != 0);

        // LokoPrefs holds the creator's token after open, so the event is read back as its own
        // author.
        JsonObject made = Backend.call("GET", "/v4/events/" + event.getController().getCurrentEvent().getId(), LokoPrefs.getToken(), null).getAsJsonObject("event");
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The expected start takes the calendar's date and hour with ":30", the minute the wheel
        // was set to.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH").format(start.getTime()) + ":30", made.get("startsAt").getAsString().substring(0, 16));
        // Parsing with "yyyy-MM-dd HH:mm" ignores any trailing seconds. Re-formatting as "HH:mm
        // EEE" makes the server's end comparable with the screen's text.
        assertEquals(end, new SimpleDateFormat("HH:mm EEE").format(server.parse(made.get("endsAt").getAsString())));
    }

    /** Taps the time in the bar, turns the dialog's hour, minute and day wheels and taps Done. */
    private static void chooseTime(LokoActivity activity, View time, String tag, int day, int hour, String minute) throws Exception {
        // Tapping the time opens a DialogFragment under the given tag in the activity's fragment
        // manager.
        time.performClick();
        run(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.start_end_time_picker);
        picker.setHour(hour);
        // The minute wheel is the TimePicker's own NumberPicker, found through the platform's
        // "minute" id and not through an app resource.
        NumberPicker minutes = (NumberPicker) picker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        // The wheel's value is an index into its displayed strings, so the index of the wanted
        // text, such as "30", is set.
        minutes.setValue(Arrays.asList(minutes.getDisplayedValues()).indexOf(minute));
        ((NumberPicker) dialog.findViewById(R.id.date_picker)).setValue(day);
        // The positive button saves the chosen time. The dialog fragment is then removed, which
        // the wait below detects before the next dialog opens.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    /** Taps the pin of the place and then the event in its preview. */
    private static EventFragmentBasic openEvent(LokoActivity activity, double lat, double lon) throws Exception {
        MapFragmentController controller = map(activity).getMapFragmentController();
        // The map must hold at least one place before the tap, or there is no pin under the point
        // yet.
        run(() -> MapScreen.shown().size() > 0);
        MapScreen.tap(activity, lat, lon);
        run(() -> controller.mPlacePreviewFragment != null && controller.mPlacePreviewFragment.getView() != null);
        ListView events = (ListView) controller.mPlacePreviewFragment.getView().findViewById(R.id.listview_event);
        run(() -> events.getAdapter().getCount() > 0);
        // The first row is built straight from the adapter and clicked, without waiting for the
        // ListView to lay it out.
        events.getAdapter().getView(0, null, events).performClick();
        run(() -> controller.mEventFragment != null && controller.mEventFragment.getView() != null);
        return controller.mEventFragment;
    }

    @Test
    public void aEventNameIsEditedByTheOwner() throws Exception {
        // The same person logs in and owns the event, so the edit menu applies. The event runs
        // from one hour to three hours from now.
        String me = MapScreen.login("+447700900373");
        long id = MapScreen.event(me, MapScreen.place(me, "River Stage", 47.4979, 19.0402), "Blues night", 11, 1, 3);
        // launch is used without a new login, so the app opens as the person who just logged in.
        LokoActivity activity = MapScreen.launch(47.4978, 19.0401);
        EventFragment event = (EventFragment) openEvent(activity, 47.4979, 19.0402);

        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_edit_event);
        EditText name = (EditText) event.getView().findViewById(R.id.upper_tab_main).findViewById(R.id.edit_event_name);
        name.setText("Blues and soul night");
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_new_event);
        // Saving reaches the server asynchronously, so the server is polled until it returns the
        // new name.
        run(() -> Backend.call("GET", "/v4/events/" + id, me, null).getAsJsonObject("event").get("name").getAsString().equals("Blues and soul night"));
    }

    /** Finds the event by its name with the search and taps it. */
    private static EventFragmentBasic searchEvent(LokoActivity activity, String name) throws Exception {
        MapFragmentController controller = map(activity).getMapFragmentController();
        // The search opens from the map's menu icon; nothing here checks whether it is already
        // open, unlike MapScreen.typeInSearch.
        Shadows.shadowOf(activity).clickMenuItem(R.id.fragment_map_search_menu_icon);
        run(() -> controller.mSearchFragment != null && controller.mSearchFragment.getView() != null);
        ((SearchView) controller.mSearchFragment.getView().findViewById(R.id.loko_search_view)).setQuery(name, false);
        ListView found = (ListView) controller.mSearchFragment.getView().findViewById(R.id.search_events_list_view);
        run(() -> found.getAdapter().getCount() > 0);
        // A null view with position 0 is enough for the events list's item listener to open the
        // first result.
        found.performItemClick(null, 0, 0);
        run(() -> controller.mEventFragment != null && controller.mEventFragment.getView() != null);
        return controller.mEventFragment;
    }

    @Test
    public void aFoundEventIsDownloadedAndShownOnTheLiteOrTheFullScreen() throws Exception {
        String host = MapScreen.token("+447700900374");
        // The event started an hour ago and ends in two hours, so it is running when searched.
        MapScreen.event(host, MapScreen.place(host, "Old Mill", 59.3293, 18.0686), "Harbour swing", 21, -1, 2);
        MapScreen.login("+447700900375");
        // The lite screen, as the settings choose it.
        LokoPrefs.setLiteMode(true);
        // Lite mode is set before the activity is built, so the search opens the lite event
        // screen.
        LokoActivity activity = MapScreen.launch(59.3290, 18.0680);
        EventFragmentBasic lite = searchEvent(activity, "harbour");
        assertTrue(lite instanceof EventFragmentApi18);
        assertEquals("Harbour swing", lite.getController().getCurrentEvent().getName());
        // Its comments tab opens beside the info and participants, and the pages come to rest.
        boolean[] settled = {false};
        ((ViewPager) lite.getView().findViewById(R.id.android_scroll_adapt_tabs_event_pager)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The flag is true only while the pager is idle, so a later scroll resets it.
                settled[0] = state == ViewPager.SCROLL_STATE_IDLE;
            }
        });
        ((TabLayout) lite.getView().findViewById(R.id.android_scroll_adapt_tabs_event)).getTabAt(2).select();
        // Both conditions are needed: the tab is selected before the page scroll ends, and the
        // message bar counts as shown only once its page is in place.
        run(() -> settled[0] && lite.getView().findViewById(R.id.edit_text_message_bar).isShown());

        // The setting is switched back before leaving, so the next search opens the full screen in
        // the same activity.
        LokoPrefs.setLiteMode(false);
        activity.onBackPressed();
        // Back closes the event screen. Waiting for the field to clear lets the next search open a
        // new fragment instead of returning the old one.
        run(() -> map(activity).getMapFragmentController().mEventFragment == null);
        EventFragmentBasic full = searchEvent(activity, "swing");
        assertTrue(full instanceof EventFragment);
        // The full screen shows the name in its editable card field, where the lite screen showed
        // it through the controller.
        assertEquals("Harbour swing", ((EditText) full.getView().findViewById(R.id.upper_tab_main).findViewById(R.id.edit_event_name)).getText().toString());
    }
}
