/*
 * Vertical compound layout showing a title, a row of participant photos, two labels, an
 * add-friends image and a more button. Construction inflates participation_section into itself and
 * binds its views. After that, callers fill it with drawUser and one of the generateSection
 * methods, and can re-anchor the labels with updateLayoutsMoreFriends. Taps on add-friends go to
 * addFriendsToEvent, which depends on the activity and the invite interface that callers pass in
 * through the two setters.
 */
package co.uk.raldania.loko.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.gui.dialog.SkipInfoDialog;
import co.uk.raldania.loko.gui.interfaces.ParticipantListInviteInterface;
import co.uk.raldania.loko.matejko.Matejko;
import co.uk.raldania.loko.matejko.PhotoUserLoader;
import co.uk.raldania.loko.model.eventnew.app.Participant;
import co.uk.raldania.loko.model.user.app.User;
import co.uk.raldania.loko.util.UserBitmapUtils;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

public class ParticipantSection extends LinearLayout {
    /**
     * Activity whose fragment manager hosts the skip dialog; it is null until setFragmentActivity
     * runs.
     */
    private FragmentActivity mContext;
    /**
     * Receives add-friends taps while the user has not skipped; while it is null, those taps do
     * nothing.
     */
    private ParticipantListInviteInterface mParticipantListInviteInterface;

    @Bind(R.id.participation_section_title)
    TextView mTitle;

    @Bind(R.id.participation_section_layout_in)
    RelativeLayout mLayoutMain;

    @Bind(R.id.participation_section_horizontal_layout)
    HorizontalScrollView mHorizontalScrollView;

    @Bind(R.id.participation_section_attending)
    LinearLayout mAttendingLayout;

    @Bind(R.id.participation_section_add_friends)
    ImageView mAddFriendsImage;

    @Bind(R.id.participation_section_layout_labels)
    LinearLayout mLayoutLabels;

    @Bind(R.id.participation_section_void_first_label)
    TextView mFirstLabel;

    @Bind(R.id.participation_section_void_second_label)
    TextView mSecondLabel;

    @Bind(R.id.participation_section_more)
    ImageButton mMore;

    public ParticipantSection(Context context) {
        this(context, null);
    }

    public ParticipantSection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here. Inflation must come before
     * ButterKnife.bind, because bind finds the views among the children that were just added.
     */
    public ParticipantSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.participation_section, this);
        ButterKnife.bind(this);

        mFirstLabel.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        mSecondLabel.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

    }

    /**
     * Uses the same inflate-then-bind order as the three-argument constructor, but leaves the
     * label typefaces as the layout defines them.
     */
    @TargetApi(21)
    public ParticipantSection(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.participation_section, this);
        ButterKnife.bind(this);


    }

    @OnClick(R.id.participation_section_add_friends)
    void addFriendsToEvent(){


        // If the user has not skipped, the participant fragment is opened through the interface
        // with the flags true and false. If the user has skipped, a skip-info dialog is built with
        // the green colour; setFragmentActivity must have run first, because the dialog is shown
        // on mContext.
        if(!LokoPrefs.isSkiped()){

            if(mParticipantListInviteInterface!=null){
                mParticipantListInviteInterface.showParticipantFragment(true,false);

            }

        }else{
            SkipInfoDialog skipInfoDialog = SkipInfoDialog.newInstance(getResources().getColor(R.color.green));
            skipInfoDialog.show(mContext.getSupportFragmentManager(), "dialog");

        }

    }

    /**
     * Rebuilds the photo row from scratch. It clears the row, then takes the first
     * currentNrOfAttendings participants in the collection's iteration order and adds one photo
     * view for each. currentNrOfAttendings must not exceed the collection's size, because
     * iterator.next() throws once the collection runs out; a value of zero leaves the row empty.
     * size sets both the photo view size and the load size.
     */
    public void drawUser(Collection<Participant> collection, int currentNrOfAttendings,  int size,  int rounded) {

        mAttendingLayout.removeAllViews();

        Iterator<Participant> iterator = collection.iterator();

        Context context = getContext();

        for (int i = 0 ; i < currentNrOfAttendings ; ++i) {
            Participant participant = iterator.next();

            User mMyUser = participant.getUser();
            // The cast below and the later getChildAt(0) rely on insertPhoto returning a
            // LinearLayout that carries LinearLayout.LayoutParams and has an ImageView as its
            // first child.
            View layout = UserBitmapUtils.insertPhoto(context,  rounded, size);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            layout.setLayoutParams(layoutParams);

            mAttendingLayout.addView(layout);
            LokoApplication instance = LokoApplication.getInstance();
            URL photoURL = mMyUser.getPhotoURL();


            // Loads the user's photo URL at size into the photo's ImageView, falling back to the
            // placeholder user picture on error; the placeholder is decoded again on every pass of
            // the loop.
            Matejko.with(instance)
                    .from(PhotoUserLoader.getInstance())
                    .load(photoURL)
                    .resize(size)
                    .setErrorBitmap(BitmapFactory.decodeResource(instance.getResources(), R.drawable.ic_userpic_placeholder))
                    .into(((ImageView) ((LinearLayout) layout).getChildAt(0)))
                    .brosse();
        }

        invalidate();
    }


    /**
     * Sets up the empty state: colours the title, fills both labels, shows or hides add-friends
     * according to the given View visibility constant, and always hides the more button.
     */
    public void generateSectionEmpty(int color, String mylabel, String mysecondLabel, int visibility){

        mTitle.setTextColor(color);
        mFirstLabel.setText(mylabel);
        mSecondLabel.setText(mysecondLabel);
        mAddFriendsImage.setVisibility(visibility);
        mMore.setVisibility(View.GONE);
    }


    /**
     * Sets up the non-empty state, which reverses the empty one: the more button is always shown
     * and add-friends is always hidden.
     */
    public void generateSectionNotEmpty(int color, String mylabel, String mysecondLabel){

        mTitle.setTextColor(color);
        mMore.setVisibility(VISIBLE);   
        mAddFriendsImage.setVisibility(GONE);
        mFirstLabel.setText(mylabel);
        mSecondLabel.setText(mysecondLabel);

    }


    /**
     * Counts the photo views in the row; because drawUser clears the row first, this equals the
     * currentNrOfAttendings of its last call.
     */
    public int getDrawedParticipantCount(){
        return mAttendingLayout.getChildCount();
    }

    public void setFragmentActivity(FragmentActivity context){
        mContext = context;
    }

    public void setInterface(ParticipantListInviteInterface participantListInviteInterface){
        mParticipantListInviteInterface = participantListInviteInterface;
    }

    /**
     * One listener handles taps on both the whole main layout and the more button.
     */
    public void setMoreClickListener(OnClickListener onClickListener){
        mLayoutMain.setOnClickListener(onClickListener);
        mMore.setOnClickListener(onClickListener);

    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Anchors the labels to the right of the add-friends image when isMoreFriends is true, and to
     * the right of the scroll view otherwise. addRule replaces any earlier RIGHT_OF anchor, so
     * repeated calls switch cleanly between the two.
     */
    public void updateLayoutsMoreFriends(boolean isMoreFriends) {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLayoutLabels.getLayoutParams();
        int layoutId =0;
        if(isMoreFriends){
            layoutId = mAddFriendsImage.getId();
        }else{
            layoutId = mHorizontalScrollView.getId();

        }
        layoutParams1.addRule(RelativeLayout.RIGHT_OF, layoutId);
        mLayoutLabels.setLayoutParams(layoutParams1);
    }


}
