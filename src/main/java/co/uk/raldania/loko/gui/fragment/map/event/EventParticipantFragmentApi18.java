/*
 * Shows one event's participants and lets the user set their own attendance state. updateLayout
 * reads the event's participants through ParticipantService to fill three count tiles, a friends
 * section and an other-people section, and it re-styles four radio buttons. Their ids become 0–3
 * and index three parallel arrays. A radio click updates the local model at once and sends the new
 * state to the server. Failure reloads participants, and success posts a refresh event on the bus.
 * The host must call setInterface before the view is created and setEvent before the buttons are
 * used, since both paths dereference those fields.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.task.GetParticipantsTask;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.enumeration.TypeFragmentEvent;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.fragment.EventBusFragment;
import co.uk.raldania.loko.gui.interfaces.ParticipantListInviteInterface;
import co.uk.raldania.loko.gui.interfaces.map.event.EventFragmentCreatingApi18Interface;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.eventnew.app.Event;
import co.uk.raldania.loko.model.eventnew.app.Participant;
import co.uk.raldania.loko.service.EventService;
import co.uk.raldania.loko.service.ParticipantService;
import co.uk.raldania.loko.util.Utils;
import co.uk.raldania.loko.widget.ParticipantSection;

import java.util.Collection;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static co.uk.raldania.loko.communication.state.RefreshEventState.REFRESH_MY_PARTICIPATE_STATE;
import static co.uk.raldania.loko.enumeration.ParticipantState.CHECKED_IN;
import static co.uk.raldania.loko.enumeration.ParticipantState.GOING;
import static co.uk.raldania.loko.enumeration.ParticipantState.PENDING;

public class EventParticipantFragmentApi18 extends EventBusFragment {

    /**
     * Tag string kept under the name of the participants tab.
     */
    private static final String TAG = "EventParticipantsTab";

    /**
     * The friends section draws at most 3 avatars and the other-people section at most 5.
     */
    private static final int MAX_COUNT_FRIENDS = 3;
    private static final int MAX_COUNT_OTHER_PEOPLE = 5;

    /**
     * Indexes 0–3 are Going, MightGoing, NotGoing and CheckedIn, matching the ids that
     * generateRadioButtonDrawable assigns. These entries are the checked look, tinted later by
     * makeButton.
     */
    private static final int[] buttons_circle_enable = {R.drawable.button_circle_green, R.drawable.button_circle_violet, R.drawable.button_circle_red, R.drawable.button_circle_yellow};
    /**
     * Unchecked look for the same four buttons, in the same index order as buttons_circle_enable.
     */
    private static final int[] buttons_circle_disable = {R.drawable.button_circle_green_background, R.drawable.button_circle_violet_background, R.drawable.button_circle_red_background, R.drawable.button_circle_yellow_background};
    /**
     * Indexes 0–3 are the labels for the button ids. Index 4 is the label when no state applies,
     * and index 5 is the check-in prompt shown when the user is at an ongoing event.
     */
    private static final int[] label_buttons_state = {R.string.dashboard_checkInRB_GoingLabelTxt, R.string.dashboard_checkInRB_MightGoingLabelTxt, R.string.dashboard_checkInRB_NotGoingLabelTxt, R.string.dashboard_checkInRB_CheckedInLabelTxt, R.string.participate_state_label, R.string.dashboard_checkInRB_CheckInLabelTxt};

    @Bind(R.id.friends_section)
    ParticipantSection mFriendsSection;

    @Bind(R.id.other_people_section)
    ParticipantSection mOtherPeopleSection;

    /**
     * Last state given to setDefaultLabel, used to restore the label when a click on a past event
     * is refused.
     */
    private ParticipantState mMyState = null;

    @Bind(R.id.participant_label_state)
    TextView mParticipantLabelState;

    @Bind(R.id.participant_attendees_count_layout)
    LinearLayout mParticipantAttendeesCountLayout;

    @Bind(R.id.participant_going_count_layout)
    LinearLayout mParticipantGoingCountLayout;

    @Bind(R.id.participant_pending_count_layout)
    LinearLayout mParticipantPendingCountLayout;

    @Bind(R.id.radioGroup_ParticipantState)
    RadioGroup mRadioGroupParticipantState;

    @Bind(R.id.radioButton_CheckedIn)
    RadioButton mRadioButtonCheckedIn;

    @Bind(R.id.radioButton_Going)
    RadioButton mRadioButtonGoing;

    @Bind(R.id.radioButton_MightGoing)
    RadioButton mRadioButtonMightGoing;

    @Bind(R.id.radioButton_NotGoing)
    RadioButton mRadioButtonNotGoing;

    /**
     * The event whose participants are shown. It is set by setEvent and read by nearly every
     * method.
     */
    Event mEvent;
    private EventFragmentCreatingApi18Interface mEventFragmentCreatingApi18Interface;
    private ParticipantListInviteInterface mParticipantListInviteInterface;

    /**
     * Runs only when the user is within 300 distance units of the venue and the event is neither
     * past nor future, meaning it is ongoing. It then shows the check-in prompt and an unchecked
     * check-in button. For going=true the Going button is hidden and MightGoing shown, and for
     * false the reverse; NotGoing stays visible.
     */
    private void displayButtonsWhenUserIsNeatTheEvent(boolean going) {
        if (isUserNearTheEvent() && !mEvent.isPast() && !mEvent.isFuture()) {
            mParticipantLabelState.setText(getResources().getText(label_buttons_state[5]));
            mRadioButtonCheckedIn.setVisibility(View.VISIBLE);
            mRadioButtonCheckedIn.setChecked(false);
            mRadioButtonGoing.setVisibility(going ? View.GONE : View.VISIBLE);
            mRadioButtonMightGoing.setVisibility(going ? View.VISIBLE : View.GONE);
            mRadioButtonNotGoing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tile holds a text_count and a text_label child. Counts are zero-padded to two digits,
     * so 7 becomes "07", while 123 stays "123". The labels take the event category's colour, and
     * only the pending count is forced to azure blue.
     */
    private void generateCountLayouts() {
        TextView attendees_count_text_count = (TextView) mParticipantAttendeesCountLayout.findViewById(R.id.text_count);
        TextView attendees_count_text_label = (TextView) mParticipantAttendeesCountLayout.findViewById(R.id.text_label);
        attendees_count_text_count.setText(String.format("%02d", ParticipantService.getParticipantByState(mEvent, ParticipantState.CHECKED_IN).size()));
        attendees_count_text_count.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        attendees_count_text_label.setText(getResources().getString(R.string.participant_label_attendees));
        attendees_count_text_label.setTextColor(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor());
        attendees_count_text_label.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        TextView going_count_text_count = (TextView) mParticipantGoingCountLayout.findViewById(R.id.text_count);
        TextView going_count_text_label = (TextView) mParticipantGoingCountLayout.findViewById(R.id.text_label);
        going_count_text_count.setText(String.format("%02d", ParticipantService.getParticipantByState(mEvent, ParticipantState.GOING).size()));
        going_count_text_count.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        going_count_text_label.setText(getResources().getString(R.string.dashboard_myPlansGoingLabel));
        going_count_text_label.setTextColor(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor());
        going_count_text_label.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        TextView pending_count_text_count = (TextView) mParticipantPendingCountLayout.findViewById(R.id.text_count);
        TextView pending_count_text_label = (TextView) mParticipantPendingCountLayout.findViewById(R.id.text_label);
        pending_count_text_count.setText(String.format("%02d", ParticipantService.getParticipantByState(mEvent, ParticipantState.PENDING).size()));
        pending_count_text_count.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        pending_count_text_count.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.azure_blue));
        pending_count_text_label.setText(getResources().getString(R.string.participant_label_pending));
        pending_count_text_label.setTextColor(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor());
        pending_count_text_label.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
    }

    /**
     * Draws only while the section holds fewer than 3 avatars, and then draws at most 3. Given 5
     * friends, the first 3 in iteration order are passed to drawUser.
     */
    private void generateFriendParticipants(Collection<Participant> participants) {
        if (mFriendsSection.getDrawedParticipantCount() < MAX_COUNT_FRIENDS) {
            mFriendsSection.drawUser(participants, Math.min(participants.size(), MAX_COUNT_FRIENDS), LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.user_circle_diameter), LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.user_circle_padding));
        }
    }

    /**
     * When no friend is going or checked in, the section shows an add-people prompt. Otherwise it
     * shows two plural strings, for example 1 checked in and 2 going. The boolean passed to
     * updateLayoutsMoreFriends follows the same split.
     */
    private void generateFriendsSections(int going_counts, int checked_in_counts) {
        if (going_counts + checked_in_counts == 0) {
            mFriendsSection.generateSectionEmpty(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor(), getResources().getString(R.string.dashboard_addPeople_tilte), getResources().getString(R.string.dashboard_addPeople_text), View.VISIBLE);
            mFriendsSection.updateLayoutsMoreFriends(true);
        } else {
            mFriendsSection.generateSectionNotEmpty(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor(), getResources().getQuantityString(R.plurals.participant_checked_in_friends, checked_in_counts, checked_in_counts), getResources().getQuantityString(R.plurals.participant_going_friends, going_counts, going_counts));
            mFriendsSection.updateLayoutsMoreFriends(false);
        }
    }

    /**
     * Same cap logic as the friends section but with a limit of 5. Given 7 people, 5 are drawn.
     */
    private void generateOtherPeopleParticipants(Collection<Participant> participants) {
        if (mOtherPeopleSection.getDrawedParticipantCount() < MAX_COUNT_OTHER_PEOPLE) {
            mOtherPeopleSection.drawUser(participants, Math.min(participants.size(), MAX_COUNT_OTHER_PEOPLE), LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.user_circle_diameter), LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.user_circle_padding));
        }
    }

    /**
     * The empty case shows only the title with the message hidden. The non-empty case passes blank
     * texts, so the section shows just its avatars.
     */
    private void generateOtherPeopleSections(int members_count) {
        if (members_count == 0) {
            mOtherPeopleSection.generateSectionEmpty(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor(), getResources().getString(R.string.just_participants_tilte), "", View.GONE);
        } else {
            mOtherPeopleSection.generateSectionNotEmpty(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor(), "", "");
        }
    }

    /**
     * A StateListDrawable uses the first state set that matches, so the specific pairs come before
     * the final checked/unchecked pair, which catches every other case. Each pair gives the tinted
     * layer when checked and the background variant when unchecked. The button's id is then
     * replaced by the index, which is what onRadioButtonClickListener switches on and uses to pick
     * the label.
     */
    private void generateRadioButtonDrawable(RadioButton btn, int drawable) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_window_focused}, makeButton(drawable));
        states.addState(new int[]{-android.R.attr.state_checked, -android.R.attr.state_window_focused}, ContextCompat.getDrawable(LokoApplication.getInstance(), buttons_circle_disable[drawable]));

        states.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, makeButton(drawable));
        states.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, ContextCompat.getDrawable(LokoApplication.getInstance(), buttons_circle_disable[drawable]));

        states.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_focused}, makeButton(drawable));
        states.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_focused}, ContextCompat.getDrawable(LokoApplication.getInstance(), buttons_circle_disable[drawable]));

        states.addState(new int[]{android.R.attr.state_checked}, makeButton(drawable));
        states.addState(new int[]{-android.R.attr.state_checked}, ContextCompat.getDrawable(LokoApplication.getInstance(), buttons_circle_disable[drawable]));

        //noinspection deprecation
        btn.setBackgroundDrawable(states);
        btn.setId(drawable);
    }

    /**
     * The indexes passed here fix the mapping between buttons, drawables, labels and click cases,
     * so the four arrays and the switch must keep this order.
     */
    private void generateRadioGroupDrawable() {
        generateRadioButtonDrawable(mRadioButtonGoing, 0);
        generateRadioButtonDrawable(mRadioButtonMightGoing, 1);
        generateRadioButtonDrawable(mRadioButtonNotGoing, 2);
        generateRadioButtonDrawable(mRadioButtonCheckedIn, 3);
    }

    /**
     * Used for NotGoing: checking in is not offered, and the three plan buttons are shown again.
     */
    private void hideCheckedInButton() {
        mRadioButtonCheckedIn.setVisibility(View.GONE);
        mRadioButtonGoing.setVisibility(View.VISIBLE);
        mRadioButtonMightGoing.setVisibility(View.VISIBLE);
        mRadioButtonNotGoing.setVisibility(View.VISIBLE);
    }

    /**
     * After checking in, only the check-in button stays visible, so the state cannot be changed
     * back from this tab.
     */
    private void hideRestButtonsWithoutCheckedIn() {
        mRadioButtonCheckedIn.setVisibility(View.VISIBLE);
        mRadioButtonGoing.setVisibility(View.GONE);
        mRadioButtonMightGoing.setVisibility(View.GONE);
        mRadioButtonNotGoing.setVisibility(View.GONE);
    }

    /**
     * The user's position is the sticky Location last posted on the application event bus,
     * compared with the event place. Exactly 300 counts as near.
     */
    private boolean isUserNearTheEvent() {
        Location myCurrentPosition = LokoApplication.getEventBus().getStickyEvent(Location.class);

        return (Utils.getDistanceBetweenLocations(myCurrentPosition, mEvent.getPlace().getPosition()) <= 300);
    }

    /**
     * mutate() gives this drawable its own state, so tinting it does not change other drawables
     * loaded from the same resource. The layer with id shape_radiobutton_background is the one
     * coloured, and only once an event is set.
     */
    private Drawable makeButton(int drawable) {
        LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(LokoApplication.getInstance(), buttons_circle_enable[drawable]).mutate();
        GradientDrawable gradientDrawableShape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.shape_radiobutton_background);
        if (mEvent != null) {
            gradientDrawableShape.setColor(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor());
        }

        return layerDrawable;
    }

    /**
     * v.getId() is the 0–3 index set in generateRadioButtonDrawable. Skipped users get a dialog
     * and past events only get their previous label back with a notice. Otherwise the label is
     * set, the state is sent to the server, and the local model is updated without waiting for the
     * reply. generateCountLayouts runs last so the tiles reflect the new local state.
     */
    final void onRadioButtonClickListener(View v) {
        int id = v.getId();

        if (!LokoPrefs.isSkiped()) {
            if (!mEvent.isPast()) {
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[id]));
                switch (id) {
                    case 0:
                        updateState(ParticipantState.GOING);
                        ParticipantService.setMyStateToParticipant(mEvent, ParticipantState.GOING);
                        displayButtonsWhenUserIsNeatTheEvent(true);
                        mRadioButtonGoing.setChecked(true);
                        break;
                    case 1:
                        updateState(ParticipantState.MIGHT_GOING);
                        ParticipantService.setMyStateToParticipant(mEvent, ParticipantState.MIGHT_GOING);
                        displayButtonsWhenUserIsNeatTheEvent(false);
                        mRadioButtonMightGoing.setChecked(true);
                        break;
                    case 2:
                        updateState(ParticipantState.NOT_GOING);
                        ParticipantService.setMyStateToParticipant(mEvent, ParticipantState.NOT_GOING);
                        hideCheckedInButton();
                        mRadioButtonNotGoing.setChecked(true);
                        break;
                    case 3:
                        // Check-in uses its own POST request rather than updateState, but the
                        // local model is still set right away as in the other cases.
                        setCheckedIn();
                        ParticipantService.setMyStateToParticipant(mEvent, ParticipantState.CHECKED_IN);
                        hideRestButtonsWithoutCheckedIn();
                        mRadioButtonCheckedIn.setChecked(true);
                        break;
                }
                generateCountLayouts();
            } else {
                setDefaultLabel(mMyState);
                Toast.makeText(LokoApplication.getInstance(), R.string.dialog_skip_information_event_finished, Toast.LENGTH_SHORT).show();
            }
        } else {
            SkipInfoDialog.newInstance(ContextCompat.getColor(LokoApplication.getInstance(), R.color.grey_aaaaaa)).show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Called from setEvent, so a click cannot reach the handler before mEvent is set.
     */
    private void setRadioButtonClickListener() {
        mRadioButtonCheckedIn.setOnClickListener(view -> onRadioButtonClickListener(view));
        mRadioButtonGoing.setOnClickListener(view -> onRadioButtonClickListener(view));
        mRadioButtonMightGoing.setOnClickListener(view -> onRadioButtonClickListener(view));
        mRadioButtonNotGoing.setOnClickListener(view -> onRadioButtonClickListener(view));
    }

    /**
     * Logs which list was opened, "friends" when the flag is true and "other" otherwise, then asks
     * the host to show it. A null interface means only the log happens.
     */
    private void showParticipantFragment(ParticipantListInviteInterface participantListInviteInterface, boolean participated_friends_empty) {
        String flurryValue;
        if (participated_friends_empty) {
            flurryValue = "friends";
        } else {
            flurryValue = "other";
        }
        Logger.logFlurryEvent("Event_Participants_List", new String[][]{{"view", flurryValue}});
        if (null != participantListInviteInterface) {
            participantListInviteInterface.showParticipantFragment(participated_friends_empty, true);
        }
    }

    public void generateLayouts() {
        generateRadioGroupDrawable();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflater comes from the activity rather than the parameter. ButterKnife.bind must
        // run before the section fields below are used.
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View v = mInflater.inflate(R.layout.fragment_event_participants, container, false);
        ButterKnife.bind(this, v);
        // Setting a click listener, even a null one, makes the root clickable, so taps on empty
        // areas are consumed instead of reaching views behind this fragment.
        v.setOnClickListener(null);

        mFriendsSection.setFragmentActivity(getActivity());
        mOtherPeopleSection.setFragmentActivity(getActivity());

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // Tells the host that the participants view exists. This throws if setInterface has not
        // been called first.
        mEventFragmentCreatingApi18Interface.onViewCreated(TypeFragmentEvent.PARTICIPANTS);

        mFriendsSection.setTitle(getResources().getString(R.string.participants_tab_title_friends));
        mOtherPeopleSection.setTitle(getResources().getString(R.string.participants_tab_title_other_people));

        // The sections receive the same list interface that this fragment uses for its own list
        // navigation.
        mFriendsSection.setInterface(mParticipantListInviteInterface);
        mOtherPeopleSection.setInterface(mParticipantListInviteInterface);
    }

    /**
     * Sends the check-in to the server. On failure the participant list is reloaded from the
     * server to undo the optimistic local change, and an error toast is shown unless the token
     * refresh handles the error. On success the bus is told to refresh the user's participation
     * state.
     */
    public void setCheckedIn() {
        RestRequestHelper.doRequest().postParticipantStateCheckin(this.mEvent.getId(), LokoPrefs.getToken(),
                new Callback<Response>() {
                    @Override
                    public void failure(RetrofitError error) {
                        new GetParticipantsTask(mEvent).execute();
                        if (!Utils.refreshTokenAfterFailure(error)) {
                            Toast.makeText(LokoApplication.getInstance(), R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void success(Response response, Response response2) {
                        LokoApplication.getEventBus().post(REFRESH_MY_PARTICIPATE_STATE);
                    }
                });
    }

    /**
     * When friends are empty the "more" tap calls the interface directly, without logging or a
     * null check, and passes false as the second argument. Otherwise it goes through
     * showParticipantFragment, which logs and passes true. With no other people, the other section
     * gets no listener at all.
     */
    public void setClickListener(boolean participated_empty, boolean other_members_empty) {
        if (participated_empty) {
            mFriendsSection.setMoreClickListener(v -> mParticipantListInviteInterface.showParticipantFragment(true, false));
        } else {
            mFriendsSection.setMoreClickListener(v -> showParticipantFragment(mParticipantListInviteInterface, true));
        }

        if (other_members_empty) {
            mOtherPeopleSection.setMoreClickListener(null);
        } else {
            mOtherPeopleSection.setMoreClickListener(v -> showParticipantFragment(mParticipantListInviteInterface, false));
        }
    }

    /**
     * Records myState for later restores and shows the matching label, checked button and visible
     * set. Any state without its own case, such as pending, gets the generic label, and the three
     * plan buttons are unchecked; check-in is left as it was.
     */
    public void setDefaultLabel(ParticipantState myState) {
        mMyState = myState;
        switch (myState) {
            case CHECKED_IN:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[3]));
                mRadioButtonCheckedIn.setChecked(true);
                hideRestButtonsWithoutCheckedIn();
                break;

            case GOING:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[0]));
                mRadioButtonGoing.setChecked(true);
                displayButtonsWhenUserIsNeatTheEvent(true);
                break;

            case NOT_GOING:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[2]));
                mRadioButtonNotGoing.setChecked(true);
                hideCheckedInButton();
                break;

            case MIGHT_GOING:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[1]));
                mRadioButtonMightGoing.setChecked(true);
                displayButtonsWhenUserIsNeatTheEvent(false);
                break;

            default:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[4]));
                mRadioButtonGoing.setChecked(false);
                mRadioButtonMightGoing.setChecked(false);
                mRadioButtonNotGoing.setChecked(false);
        }
    }

    /**
     * Also attaches the radio handlers, which dereference mEvent, so no click can be handled
     * before an event is set.
     */
    public void setEvent(Event event) {
        mEvent = event;
        setRadioButtonClickListener();
    }

    /**
     * The first interface is annotated non-null because onViewCreated calls it unconditionally.
     * The second may be null, and the count-tile handlers check for that.
     */
    public void setInterface(@NonNull EventFragmentCreatingApi18Interface eventFragmentCreatingApi18Interface, ParticipantListInviteInterface participantListInviteInterface) {
        mEventFragmentCreatingApi18Interface = eventFragmentCreatingApi18Interface;
        mParticipantListInviteInterface = participantListInviteInterface;
    }

    /**
     * Opens the checked-in list only when an interface is set and ParticipantService allows that
     * state to be shown for this event.
     */
    @OnClick(R.id.participant_attendees_count_layout)
    void showAttendeesParticipants() {
        if (null != mParticipantListInviteInterface && ParticipantService.shouldShowParticipantState(mEvent, CHECKED_IN)) {
            mParticipantListInviteInterface.showParticipantFragment(CHECKED_IN);
        }
    }

    @OnClick(R.id.participant_going_count_layout)
    void showGoingParticipants() {
        if (null != mParticipantListInviteInterface && ParticipantService.shouldShowParticipantState(mEvent, GOING)) {
            mParticipantListInviteInterface.showParticipantFragment(GOING);
        }
    }

    @OnClick(R.id.participant_pending_count_layout)
    void showPendingParticipants() {
        if (null != mParticipantListInviteInterface && ParticipantService.shouldShowParticipantState(mEvent, PENDING)) {
            mParticipantListInviteInterface.showParticipantFragment(PENDING);
        }
    }

    /**
     * Both friend counts are passed to generateFriendsSections before the checked-in friends are
     * merged into the going collection, because that section needs separate numbers. For example,
     * 2 going and 1 checked in show both plural strings, and then all 3 avatars are drawn. The
     * merged sizes then choose the click listeners, and the friends-empty case applies only to
     * events that are not past.
     */
    public void updateLayout() {
        generateRadioGroupDrawable();
        generateCountLayouts();

        Collection<Participant> friendsGoing = ParticipantService.getParticipantByState(mEvent, GOING, true);
        Collection<Participant> friendCheckedIn = ParticipantService.getParticipantByState(mEvent, CHECKED_IN, true);

        generateFriendsSections(friendsGoing.size(), friendCheckedIn.size());

        friendsGoing.addAll(friendCheckedIn);
        generateFriendParticipants(friendsGoing);

        Collection<Participant> notFriendsPeopleGoing = ParticipantService.getParticipantByState(mEvent, GOING, false);
        // Non-friends going and checked in are combined, so 4 plus 3 makes 7 people, of whom 5 are
        // drawn.
        notFriendsPeopleGoing.addAll(ParticipantService.getParticipantByState(mEvent, CHECKED_IN, false));

        generateOtherPeopleSections(notFriendsPeopleGoing.size());
        generateOtherPeopleParticipants(notFriendsPeopleGoing);

        setClickListener(friendsGoing.isEmpty() && !mEvent.isPast(), notFriendsPeopleGoing.isEmpty());
    }

    /**
     * Sends the user's new state with a PUT. Failure and success handling mirror setCheckedIn: a
     * participant reload plus a possible toast, or a refresh event on the bus.
     */
    public void updateState(ParticipantState state) {
        RestRequestHelper.doRequest().putParticipantsMyStatus(this.mEvent.getId(), LokoPrefs.getToken(), state,
                new Callback<Response>() {
                    @Override
                    public void failure(RetrofitError error) {
                        new GetParticipantsTask(mEvent).execute();
                        if (!Utils.refreshTokenAfterFailure(error)) {
                            Toast.makeText(LokoApplication.getInstance(), R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void success(Response response, Response response2) {
                        LokoApplication.getEventBus().post(REFRESH_MY_PARTICIPATE_STATE);
                    }
                });
    }
}
