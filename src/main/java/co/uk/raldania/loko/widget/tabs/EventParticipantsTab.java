/*
 * A participants panel for one event: it shows counts of checked-in, going and pending people, a
 * friends section and an other-people section, and a four-way radio group in which the user sets
 * their own attendance. The owner must call setEvent first, which stores the event and attaches
 * the radio handlers, then generateLayouts or updateLayout, which restyle the radio buttons and
 * replace their ids with 0 to 3. Those ids index the drawable and label tables and select the case
 * in onRadioButtonClickListener. A click writes the new state into the local Event through
 * ParticipantService, sends it to the server asynchronously and redraws the counts.
 * setDefaultLabel records mMyState, which is restored when a click lands on a past event.
 */
package co.uk.raldania.loko.widget.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.interfaces.ParticipantListInviteInterface;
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

public class EventParticipantsTab extends LinearLayout {

    private static final String TAG = "EventParticipantsTab";

    /**
     * Caps on how many participant pictures each section draws; each section passes min(list size,
     * cap) to drawUser, so 7 friends draw 3 pictures.
     */
    private static final int MAX_COUNT_FRIENDS = 3;
    private static final int MAX_COUNT_OTHER_PEOPLE = 5;

    @Bind(R.id.participant_attendees_count_layout)
    LinearLayout mParticipantAttendeesCountLayout;

    @Bind(R.id.participant_going_count_layout)
    LinearLayout mParticipantGoingCountLayout;

    @Bind(R.id.participant_pending_count_layout)
    LinearLayout mParticipantPendingCountLayout;

    @Bind(R.id.friends_section)
    ParticipantSection mFriendsSection;

    @Bind(R.id.other_people_section)
    ParticipantSection mOtherPeopleSection;

    @Bind(R.id.radio_button_checked_in)
    RadioButton mRadioButtonCheckedIn;

    @Bind(R.id.radio_button_going)
    RadioButton mRadioButtonGoing;

    @Bind(R.id.radio_button_might_going)
    RadioButton mRadioButtonMightGoing;

    @Bind(R.id.radio_button_not_going)
    RadioButton mRadioButtonNotGoing;

    @Bind(R.id.participant_label_state)
    TextView mParticipantLabelState;

    /**
     * Set only by setEvent; almost every method dereferences it, so it must be assigned before
     * layouts are built or a button is clicked. makeButton is the one path that checks it for
     * null.
     */
    Event mEvent;

    /**
     * Indexed by the ids 0 to 3 that generateRadioButtonDrawable assigns: 0 going, 1 might going,
     * 2 not going, 3 attend/checked in. These are the checked-state images, tinted by makeButton;
     * the order must match buttons_circle_disable and the first four entries of
     * label_buttons_state.
     */
    private static final int[] buttons_circle_enable = new int[]{
            R.drawable.button_going,
            R.drawable.button_might_going,
            R.drawable.button_not_going,
            R.drawable.button_attend
    };

    /**
     * Unchecked-state images for the same four indices, used untinted.
     */
    private static final int[] buttons_circle_disable = new int[]{
            R.drawable.button_going_selected,
            R.drawable.button_might_going_selected,
            R.drawable.button_not_going_selected,
            R.drawable.button_attend_selected
    };

    /**
     * Entries 0 to 3 follow the radio button ids, so onRadioButtonClickListener can index with
     * view.getId() directly; entry 4 is the label when the user has no state yet
     * (setDefaultLabel's default branch), and entry 5 is shown while the user is near an event in
     * progress.
     */
    private static final int[] label_buttons_state = new int[]{
            R.string.label_going_selected,
            R.string.label_might_selected,
            R.string.label_not_going_selected,
            R.string.label_checked_in_selected,
            R.string.participant_label_button,
            R.string.participant_label_button_for_attendees
    };

    private ParticipantListInviteInterface mParticipantListInviteInterface;
    /**
     * Last state passed to setDefaultLabel; a click on a past event restores the label and check
     * from it instead of changing anything.
     */
    private ParticipantState mMyState = null;
    /**
     * Supplies the fragment manager that shows SkipInfoDialog; set through setFragmentActivity.
     */
    private FragmentActivity mContext;

    /**
     * The one- and two-argument constructors delegate to the three-argument one, so inflation and
     * binding happen once whichever is used.
     */
    public EventParticipantsTab(Context context) {
        this(context, null, 0);
    }

    public EventParticipantsTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventParticipantsTab(Context context,
                                AttributeSet attrs,
                                int defStyle) {
        // The layout is inflated into this view before ButterKnife.bind, because bind looks up the
        // child views and fails on any that are absent; the section titles can only be set after
        // that.
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(
                R.layout.event_details_participants_tab, this);

        // Enable viewInjection with ButterKnife
        ButterKnife.bind(this);

        mFriendsSection.setTitle(getResources().getString(
                R.string.participant_friends_title
        ));
        mOtherPeopleSection.setTitle(getResources().getString(
                R.string.participant_otherPeople_title
        ));

        // Makes the tab clickable without a listener
        setOnClickListener(null);

    }

    /**
     * Acts only when isUserNearTheEvent holds and the event is neither past nor future, that is,
     * in progress. It then shows the nearby label and reveals the check-in button unchecked. With
     * going true it hides the going button and shows might-going, the reverse with going false.
     * Otherwise visibility is left as it was.
     */
    private void displayButtonsWhenUserIsNeatTheEvent(boolean going) {

        if (isUserNearTheEvent() && !mEvent.isPast() && !mEvent.isFuture()) {
            mParticipantLabelState.setText(getResources().getText(
                            label_buttons_state[5]
            ));
            mRadioButtonGoing.setVisibility(going ? View.GONE : View.VISIBLE);
            mRadioButtonMightGoing.setVisibility(going ? View.VISIBLE : View.GONE);
            mRadioButtonNotGoing.setVisibility(View.VISIBLE);
            mRadioButtonCheckedIn.setVisibility(View.VISIBLE);
            mRadioButtonCheckedIn.setChecked(false);
        }
    }

    /**
     *  Generate layout on the count
     */
    private void generateCountLayouts() {
        // Each count layout holds its own participant_count and participant_label children, so
        // these two locals are re-pointed at each of the three layouts in turn.
        TextView textViewCount;
        TextView textViewLabel;

        //ATTENDEES IS A CHECKED_IN

        // GET RELATIVE TEXT VIEW
        textViewCount = (TextView) mParticipantAttendeesCountLayout.findViewById(R.id.participant_count);
        textViewLabel = (TextView) mParticipantAttendeesCountLayout.findViewById(R.id.participant_label);

        // Counts come from the local mEvent and are formatted with %02d, so 7 becomes "07" and 123
        // stays "123". Because they are local, a click's state change shows here before the server
        // replies.
        textViewCount.setText(String.format("%02d", ParticipantService.getParticipantByState(mEvent, ParticipantState.CHECKED_IN).size()));
        textViewCount.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        // SET TEXT AND COLOR
        textViewLabel.setText(getResources().getString(R.string.participant_count_layout_label_attendees));
        // Labels take the color of the event's category, looked up through its subcategory.
        textViewLabel.setTextColor(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor());
        textViewLabel.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        // GOING IS A GOING

        // GET RELATIVE TEXT VIEW
        textViewCount = (TextView) mParticipantGoingCountLayout.findViewById(R.id.participant_count);
        textViewLabel = (TextView) mParticipantGoingCountLayout.findViewById(R.id.participant_label);

        textViewCount.setText(String.format("%02d", ParticipantService.getParticipantByState(mEvent, ParticipantState.GOING).size()));
        textViewCount.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        // SET TEXT AND COLOR
        textViewLabel.setText(getResources().getString(R.string.participant_count_layout_label_going));
        textViewLabel.setTextColor(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor());
        textViewLabel.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        // PENDING IS A PENDING

        // GET RELATIVE TEXT VIEW
        textViewCount = (TextView) mParticipantPendingCountLayout.findViewById(R.id.participant_count);
        textViewLabel = (TextView) mParticipantPendingCountLayout.findViewById(R.id.participant_label);

        textViewCount.setText(String.format("%02d", ParticipantService.getParticipantByState(mEvent, ParticipantState.PENDING).size()));
        textViewCount.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // Only the pending count gets this fixed color; the other two counts keep whatever color
        // the layout gives them.
        textViewCount.setTextColor(getResources().getColor(R.color.black_overlay));

        // SET TEXT AND COLOR
        textViewLabel.setText(getResources().getString(R.string.participant_count_layout_label_pending));
        textViewLabel.setTextColor(EventService.getSubcategoryFromEvent(mEvent).getCategoryColor());
        textViewLabel.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

    }

    /**
     * Generate friends participant into widget
     * @param participantList List of participant
     */
    private void generateFriendParticipants(Collection<Participant> participantList) {

        // IMPORTANT CHECK IF THERE ARE ALREADY DRAWED FRIENDS
        if (mFriendsSection.getDrawedParticipantCount() < MAX_COUNT_FRIENDS) {
            // Draws at most MAX_COUNT_FRIENDS pictures from the merged going and checked-in list.
            // The guard above skips drawing once the section already reports the cap, so repeated
            // updateLayout calls add nothing then. Sizes are read from the application's
            // resources.
            mFriendsSection.drawUser(participantList, Math.min(participantList.size(), MAX_COUNT_FRIENDS),
                    LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.profile_picture_size_less_imageborder),
                    LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.participant_list_size));
        }

    }

    /**
     * Generate friends section layout, empty or filled
     */
    private void generateFriendsSections(int going_size, int checkedIn_size) {

        // Empty state only when no friend is going or checked in. For example, going 2 and checked
        // in 0 still takes the filled branch, with the checked-in title using the plural for 0.
        if (going_size + checkedIn_size == 0) {
            mFriendsSection.generateSectionEmpty(
                    EventService.getSubcategoryFromEvent(mEvent).getCategoryColor(),
                    getResources().getString(R.string.participant_no_friend_empty_bold),
                    getResources().getString(R.string.participant_no_friend_empty_thin), 0);

            mFriendsSection.updateLayoutsMoreFriends(true);
        } else {
            // Each plural receives the count twice: once to pick the quantity form and once as the
            // format argument, so a count of 1 selects the singular text with 1 filled in.
            mFriendsSection.generateSectionNotEmpty(
                    EventService.getSubcategoryFromEvent(mEvent).getCategoryColor(),
                    getResources().getQuantityString(R.plurals.participant_friends_checked_section_title, checkedIn_size, checkedIn_size),
                    getResources().getQuantityString(R.plurals.participant_friends_going_section_title, going_size, going_size));
            mFriendsSection.updateLayoutsMoreFriends(false);
        }

    }

    /**
     * Generate other people participant into widget
     * @param participantList List of participant
     */
    private void generateOtherPeopleParticipants(Collection<Participant> participantList) {

        // IMPORTANT CHECK IF THERE ARE ALREADY DRAWED PEOPLE
        if (mOtherPeopleSection.getDrawedParticipantCount() < MAX_COUNT_OTHER_PEOPLE) {
            // Same capped drawing as the friends section, limited to MAX_COUNT_OTHER_PEOPLE: 2
            // people draw 2 and 9 people draw 5.
            mOtherPeopleSection.drawUser(participantList, Math.min(participantList.size(), MAX_COUNT_OTHER_PEOPLE),
                    LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.profile_picture_size_less_imageborder),
                    LokoApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.participant_list_size));
        }

    }

    /**
     * Generate other people section layout, empty or filled
     */
    private void generateOtherPeopleSections(int others_people_size) {

        // Unlike the friends section, the empty state passes no thin text and View.GONE as the
        // last argument, and the filled state passes empty titles.
        if (others_people_size == 0) {
            mOtherPeopleSection.generateSectionEmpty(
                    EventService.getSubcategoryFromEvent(mEvent).getCategoryColor(),
                    getResources().getString(R.string.participant_no_otherPeople_empty_bold),
                    "",
                    View.GONE);
        } else {
            mOtherPeopleSection.generateSectionNotEmpty(
                    EventService.getSubcategoryFromEvent(mEvent).getCategoryColor(),
                    "",
                    "");
        }

    }

    /**
     * Builds a StateListDrawable for one button and sets the button's id to the table index, which
     * later click handling relies on. StateListDrawable picks the first entry whose states all
     * match, so the specific combinations come first and the bare checked and unchecked pair comes
     * last as the fallback. Each checked entry calls makeButton again and so gets its own mutated
     * drawable.
     */
    private void generateRadioButtonDrawable(RadioButton radioButton, int id) {

        StateListDrawable states = new StateListDrawable();

        states.addState(
                new int[]{
                        android.R.attr.state_checked,
                        -android.R.attr.state_window_focused
                },
                makeButton(id)
        );
        states.addState(
                new int[]{
                        -android.R.attr.state_checked,
                        -android.R.attr.state_window_focused
                },
                getResources().getDrawable(buttons_circle_disable[id])
        );
        states.addState(
                new int[]{
                        android.R.attr.state_checked,
                        android.R.attr.state_pressed
                },
                makeButton(id)
        );
        states.addState(
                new int[]{
                        -android.R.attr.state_checked,
                        android.R.attr.state_pressed
                },
                getResources().getDrawable(buttons_circle_disable[id])
        );
        states.addState(
                new int[]{
                        android.R.attr.state_checked,
                        android.R.attr.state_focused
                },
                makeButton(id)
        );
        states.addState(
                new int[]{
                        -android.R.attr.state_checked,
                        android.R.attr.state_focused
                },
                getResources().getDrawable(buttons_circle_disable[id])
        );
        states.addState(
                new int[]{android.R.attr.state_checked},
                makeButton(id)
        );
        states.addState(
                new int[]{-android.R.attr.state_checked},
                getResources().getDrawable(buttons_circle_disable[id])
        );

        radioButton.setBackgroundDrawable(states);
        // Replacing the id means R.id.radio_button_* lookups no longer find these buttons
        // afterwards; the bound fields still refer to them.
        radioButton.setId(id);

    }



    /**
     * Generate all drawable in items in RadioGroup
     */
    private void generateRadioGroupDrawable() {
        // SOME BUTTONS DOESN'T HAVE BG COLOR WHEN IT'S AN MAIN COLOR
        // SO TAKE BG COLOR AND SET IT
        generateRadioButtonDrawable(mRadioButtonGoing, 0);
        // These indices must match the order of buttons_circle_enable, buttons_circle_disable and
        // label_buttons_state.
        generateRadioButtonDrawable(mRadioButtonMightGoing, 1);
        generateRadioButtonDrawable(mRadioButtonNotGoing, 2);
        generateRadioButtonDrawable(mRadioButtonCheckedIn, 3);
    }

    /**
     * Used for not going: the three intent choices stay available and check-in is hidden.
     */
    private void hideCheckedInButton() {
        mRadioButtonGoing.setVisibility(View.VISIBLE);
        mRadioButtonMightGoing.setVisibility(View.VISIBLE);
        mRadioButtonNotGoing.setVisibility(View.VISIBLE);
        mRadioButtonCheckedIn.setVisibility(View.GONE);
    }

    /**
     * Once checked in, only the check-in button stays visible, so no other state can be picked
     * from here.
     */
    private void hideRestButtonsWithoutCheckedIn() {
        mRadioButtonGoing.setVisibility(View.GONE);
        mRadioButtonMightGoing.setVisibility(View.GONE);
        mRadioButtonNotGoing.setVisibility(View.GONE);
        mRadioButtonCheckedIn.setVisibility(View.VISIBLE);
    }

    private boolean isUserNearTheEvent() {
        // Reads the latest Location posted as a sticky event on the application's event bus; no
        // location request is made here.
        Location actualPosition = LokoApplication.getEventBus().getStickyEvent(Location.class);
        float distance = Utils.getDistanceBetweenLocations(actualPosition, mEvent.getPlace().getPosition());
        // Near means a distance of at most 300 as returned by Utils.getDistanceBetweenLocations.
        return (distance <= 300);
    }

    /**
     * Builds the checked drawable of a button, tinted with the event's category color
     */
    private Drawable makeButton(int id) {

        // mutate gives this drawable its own state, so setting the color below does not change
        // other drawables loaded from the same resource. The casts require the resource to be a
        // layer list with a GradientDrawable layer whose id is main_color_dynamic.
        Drawable drawable = getResources().getDrawable(buttons_circle_enable[id]).mutate();

        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.main_color_dynamic);
        // Without an event the layer keeps the resource's own color.
        if (mEvent != null) {
            gradientDrawable.setColor(
                    EventService
                    .getSubcategoryFromEvent(mEvent)
                    .getCategoryColor()
            );
        }

        return drawable;
    }

    final void onRadioButtonClickListener(View view) {

        // The id is 0 to 3 only after generateRadioGroupDrawable has run; it indexes
        // label_buttons_state and selects the case below.
        int buttonID = view.getId();
        // When LokoPrefs.isSkiped() is true nothing changes and SkipInfoDialog is shown instead;
        // that dialog needs mContext from setFragmentActivity.
        if (!LokoPrefs.isSkiped()) {
            if (!mEvent.isPast()) {

                // INITIALIZE LABEL AND BUTTON
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[buttonID]));

                // Each case sends the state to the server, writes it into the local event, adjusts
                // button visibility, then checks the clicked button. Check-in goes through its own
                // endpoint via setCheckedIn instead of updateState.
                switch (buttonID) {
                    case 0:
                        // User going
                        updateState(ParticipantState.GOING);
                        ParticipantService.setMyStateToParticipant(mEvent, ParticipantState.GOING);
                        // Going hides the going button when the user is near an event in progress,
                        // offering might-going and check-in instead.
                        displayButtonsWhenUserIsNeatTheEvent(true);
                        mRadioButtonGoing.setChecked(true);
                        break;
                    case 1:
                        // User might going
                        updateState(ParticipantState.MIGHT_GOING);
                        ParticipantService.setMyStateToParticipant(mEvent, ParticipantState.MIGHT_GOING);
                        displayButtonsWhenUserIsNeatTheEvent(false);
                        mRadioButtonMightGoing.setChecked(true);
                        break;
                    case 2:
                        // User not going
                        updateState(ParticipantState.NOT_GOING);
                        ParticipantService.setMyStateToParticipant(mEvent, ParticipantState.NOT_GOING);
                        hideCheckedInButton();
                        mRadioButtonNotGoing.setChecked(true);
                        break;
                    case 3:
                        // User checked In
                        setCheckedIn();
                        ParticipantService.setMyStateToParticipant(mEvent, ParticipantState.CHECKED_IN);
                        hideRestButtonsWithoutCheckedIn();
                        mRadioButtonCheckedIn.setChecked(true);
                        break;
                }

                // GENERATE NEW COUNT LAYOUT
                generateCountLayouts();

            } else {
                // A past event accepts no change: the label and check revert to mMyState, and a
                // toast explains.
                setDefaultLabel(mMyState);
                Toast.makeText(LokoApplication.getInstance(), R.string.toast_action_over, Toast.LENGTH_SHORT).show();
            }
        } else {
            SkipInfoDialog.newInstance(getResources().getColor(R.color.light_green)).show(mContext.getSupportFragmentManager(), "dialog");
        }
    }

    private void setRadioButtonClickListener() {
        // Called from setEvent, so each handler runs with an event already set; setOnClickListener
        // replaces any earlier listener rather than adding one.
        mRadioButtonCheckedIn.setOnClickListener(view -> onRadioButtonClickListener(view));
        mRadioButtonGoing.setOnClickListener(view -> onRadioButtonClickListener(view));
        mRadioButtonMightGoing.setOnClickListener(view -> onRadioButtonClickListener(view));
        mRadioButtonNotGoing.setOnClickListener(view -> onRadioButtonClickListener(view));
    }

    private void showParticipantFragment(ParticipantListInviteInterface pli, boolean isFriend) {
        // Records which list was opened as an analytics event; the log happens even when pli is
        // null.
        Logger.logFlurryEvent("Event_Participants_List", new String[][]{{"view", isFriend ? "friends" : "other"}});

        if (pli != null) {
            pli.showParticipantFragment(isFriend, true);
        }
    }

    // --------------------- PUBLIC METHODS --------------------------

    public void generateLayouts() {
        generateRadioGroupDrawable();
    }

    public void setCheckedIn() {
        // success is empty because the click handler already updated the local event. On failure
        // the participants are fetched again with GetParticipantsTask so that server data can
        // replace the local state. The toast appears only when Utils.refreshTokenAfterFailure
        // returns false.
        Callback<Response> checkedInCallback = new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
            }

            @Override
            public void failure(RetrofitError error) {
                new GetParticipantsTask(mEvent).execute();
                if (!Utils.refreshTokenAfterFailure(error)) {
                    Toast.makeText(LokoApplication.getInstance(), R.string.toast_no_internet_error, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The request is asynchronous; this method returns before the server answers.
        RestRequestHelper.doRequest().postParticipantStateCheckin(mEvent.getId(), LokoPrefs.getToken(), checkedInCallback);
    }

    /**
     * Action on click
     *
     * @param friendsEmpty is friend section empty
     * @param othersEmpty is others section empty
     */
    public void setClickListener(boolean friendsEmpty, boolean othersEmpty) {
        // A non-empty friends section opens the list through showParticipantFragment, which logs
        // and checks for null. An empty one calls the interface directly with false as the second
        // argument and no logging.
        if (!friendsEmpty) {
            mFriendsSection.setMoreClickListener(view -> {
                showParticipantFragment(mParticipantListInviteInterface, true);

            });
        } else {
            mFriendsSection.setMoreClickListener(view -> mParticipantListInviteInterface.showParticipantFragment(true, false));
        }

        if (!othersEmpty) {
            mOtherPeopleSection.setMoreClickListener(view -> {
                showParticipantFragment(mParticipantListInviteInterface, false);
            });
        } else {
            // No listener when there are no other people to list.
            mOtherPeopleSection.setMoreClickListener(null);
        }
    }

    public void setDefaultLabel(ParticipantState myState) {
        mMyState = myState;
        // Stores the state for later past-event clicks, then sets label, check and visibility to
        // match, mirroring the click cases without any server call.
        switch (myState) {
            case GOING:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[0]));
                mRadioButtonGoing.setChecked(true);
                displayButtonsWhenUserIsNeatTheEvent(true);
                break;
            case MIGHT_GOING:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[1]));
                mRadioButtonMightGoing.setChecked(true);
                displayButtonsWhenUserIsNeatTheEvent(false);
                break;
            case NOT_GOING:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[2]));
                mRadioButtonNotGoing.setChecked(true);
                hideCheckedInButton();
                break;
            case CHECKED_IN:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[3]));
                mRadioButtonCheckedIn.setChecked(true);
                hideRestButtonsWithoutCheckedIn();
                break;
            default:
                mParticipantLabelState.setText(getResources().getText(label_buttons_state[4]));
                // Just clear check on radio button, it can be only check after user click
                mRadioButtonGoing.setChecked(false);
                mRadioButtonMightGoing.setChecked(false);
                mRadioButtonNotGoing.setChecked(false);
                break;
        }
    }

    public void setEvent(Event event) {
        this.mEvent = event;
        setRadioButtonClickListener();
    }

    public void setFragmentActivity(FragmentActivity context) {
        mContext = context;
        // Both sections receive the same activity as this tab.
        mFriendsSection.setFragmentActivity(context);
        mOtherPeopleSection.setFragmentActivity(context);
    }

    public void setInterface(ParticipantListInviteInterface participantListInviteInterface) {
        mParticipantListInviteInterface = participantListInviteInterface;
        // Both sections share the interface used by this tab's own click handlers.
        mFriendsSection.setInterface(mParticipantListInviteInterface);
        mOtherPeopleSection.setInterface(mParticipantListInviteInterface);
    }

    @OnClick(R.id.participant_attendees_count_layout)
    void showAttendeesParticipants() {
        // Does nothing until setInterface has been called, or when
        // ParticipantService.shouldShowParticipantState declines the checked-in list.
        if (mParticipantListInviteInterface != null) {
            if (ParticipantService.shouldShowParticipantState(mEvent, ParticipantState.CHECKED_IN)) {
                mParticipantListInviteInterface.showParticipantFragment(ParticipantState.CHECKED_IN);
            }
        }
    }

    @OnClick(R.id.participant_going_count_layout)
    void showGoingParticipants() {
        if (mParticipantListInviteInterface != null) {
            if (ParticipantService.shouldShowParticipantState(mEvent, ParticipantState.GOING)) {
                mParticipantListInviteInterface.showParticipantFragment(ParticipantState.GOING);
            }
        }
    }

    @OnClick(R.id.participant_pending_count_layout)
    void showPendingParticipants() {
        if (mParticipantListInviteInterface != null) {
            if (ParticipantService.shouldShowParticipantState(mEvent, ParticipantState.PENDING)) {
                mParticipantListInviteInterface.showParticipantFragment(ParticipantState.PENDING);
            }
        }
    }

    /**
     * Full redraw from mEvent: radio drawables (which also reassign button ids), then counts, then
     * both sections and their click actions.
     */
    public void updateLayout() {

        // GENERATE RADIO BUTTON DRAWABLES
        generateRadioGroupDrawable();

        // GENERATE COUNT LAYOUT
        generateCountLayouts();

        // GENERATE SECTION FRIENDS AND OTHER PEOPLE
        // GET GOING FRIENDS BUT THEY HAVENT CHECKED IN YET
        Collection<Participant> goingCollection = ParticipantService.getParticipantByState(mEvent, ParticipantState.GOING, true);
        Collection<Participant> checkedIn = ParticipantService.getParticipantByState(mEvent, ParticipantState.CHECKED_IN, true);
        // Header counts are taken before goingCollection is extended with checkedIn below, so the
        // two are reported separately: 2 going and 1 checked in give titles for 1 and 2. The
        // pictures and the emptiness test further down use the merged collection.
        generateFriendsSections(goingCollection.size(), checkedIn.size());

        // ADD CHECKED IN FRIENDS
        goingCollection.addAll(checkedIn);

        // GENERATE PARTICIPANTS IN FRIENDS SECTION
        generateFriendParticipants(goingCollection);


        // GET NOT FRIENDS
        Collection<Participant> otherParticipants = ParticipantService.getParticipantByState(mEvent,
                                                                                             ParticipantState.GOING,
                                                                                             false);

        // ADD CHECKEDIN
        otherParticipants.addAll(ParticipantService.getParticipantByState(mEvent, ParticipantState.CHECKED_IN, false));

        // This section is only marked empty or filled; its size is non-friends going plus
        // non-friends checked in.
        generateOtherPeopleSections(otherParticipants.size());

        // GENERATE PARTICIPANTS IN OTHER PEOPLE SECTION
        generateOtherPeopleParticipants(otherParticipants);

        // SET ACTION TO EXECUTE IF CLICKS ON ACTION
        setClickListener(goingCollection.isEmpty() && !mEvent.isPast(), otherParticipants.isEmpty());
    }

    public void updateState(final ParticipantState state) {
        // As in setCheckedIn, only failure has an effect: participants are fetched again and,
        // unless the token refresh handled the error, a connectivity toast appears.
        Callback<Response> updateStatusCallback = new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
            }

            @Override
            public void failure(RetrofitError error) {
                new GetParticipantsTask(mEvent).execute();
                if (!Utils.refreshTokenAfterFailure(error)) {
                    String toastWarningText = getResources().getString(R.string.toast_no_internet_error);
                    Toast.makeText(LokoApplication.getInstance(), toastWarningText, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Sends the chosen state for this event with the stored token; the call returns before the
        // server answers.
        RestRequestHelper.doRequest().putParticipantsMyStatus(mEvent.getId(), LokoPrefs.getToken(), state, updateStatusCallback);
    }
}
