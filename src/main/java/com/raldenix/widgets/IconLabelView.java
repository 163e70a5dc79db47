package com.raldenix.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Label of an event with two faces: the event (icon, editable name, place, private mark) and its
 * author (avatar and name). toogle switches between them. It shows nothing until setAdapter.
 */
public class IconLabelView extends RelativeLayout {
    private Adapter mAdapter;
    private View mEventLayout;
    private View mAuthorLayout;
    private ImageView mEventIcon;
    private EditText mEventNameEdit;
    private TextView mPlaceNameText;
    private ImageView mPrivateImage;
    private ImageView mAvatarImage;
    private TextView mUsernameText;

    /**
     * Clears an error shown on the name as soon as it is edited.
     */
    private final TextWatcher mDefaultTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mEventNameEdit.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public IconLabelView(Context context) {
        super(context);
        initEventLabel();
    }

    public IconLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEventLabel();
    }

    public IconLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEventLabel();
    }

    /**
     * Any layout given here must hold the same ids as widget_icon_label.
     */
    protected int getLayoutResource() {
        return R.layout.widget_icon_label;
    }

    private void initEventLabel() {
        LayoutInflater.from(getContext()).inflate(getLayoutResource(), this, true);
        mEventLayout = findViewById(R.id.layout_event);
        mAuthorLayout = findViewById(R.id.layout_author);
        mEventIcon = (ImageView) findViewById(R.id.image_event_icon);
        mEventNameEdit = (EditText) findViewById(R.id.edit_event_name);
        mPlaceNameText = (TextView) findViewById(R.id.text_place_name);
        mPrivateImage = (ImageView) findViewById(R.id.image_private);
        mAvatarImage = (ImageView) findViewById(R.id.image_avatar);
        mUsernameText = (TextView) findViewById(R.id.text_username);
        setDefaultTextWatcher();
        resetVisibleEventLayout();
    }

    /**
     * An editable event with no name yet gets the keyboard; otherwise it is hidden.
     */
    public void checkIfShowKeyboard() {
        if (mAdapter != null && mAdapter.isEditable() && mEventNameEdit.getText().length() == 0) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
    }

    public EditText getEventNameEdit() {
        return mEventNameEdit;
    }

    public void hideKeyboard() {
        mEventNameEdit.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public boolean isAuthorViewVisible() {
        return mAuthorLayout.getVisibility() == VISIBLE;
    }

    /**
     * Needs an adapter. The name is set only when it differs, so typing is not disturbed.
     */
    public void notifyDataSetChanged() {
        setBackgroundColor(mAdapter.getBackgroundColor());
        ImageLoader.getInstance().displayImage(mAdapter.getIconResourceId(false), mEventIcon);
        if (!TextUtils.equals(mEventNameEdit.getText(), mAdapter.getEventName())) {
            mEventNameEdit.setText(mAdapter.getEventName());
        }
        mEventNameEdit.setEnabled(mAdapter.isEditable());
        mPlaceNameText.setText(mAdapter.getPlaceName());
        mPrivateImage.setVisibility(mAdapter.isPrivate() ? VISIBLE : GONE);
        if (mAdapter.isPrivate()) {
            mPrivateImage.setImageResource(mAdapter.getPrivateResourceId());
        }
        mUsernameText.setText(mAdapter.getUsername());
        if (mAdapter.isUserDeleted()) {
            mAdapter.setDeleteUserTextView(mUsernameText);
        }
        mAdapter.loadAvatar(mAvatarImage);
    }

    /**
     * Shows the event face and hides the author.
     */
    public void resetVisibleEventLayout() {
        mEventLayout.setVisibility(VISIBLE);
        mAuthorLayout.setVisibility(GONE);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * Puts the error-clearing watcher back on the name field, once.
     */
    public void setDefaultTextWatcher() {
        mEventNameEdit.removeTextChangedListener(mDefaultTextWatcher);
        mEventNameEdit.addTextChangedListener(mDefaultTextWatcher);
    }

    public void setOnClickListenerOnAvatarClick(OnClickListener listener) {
        mAvatarImage.setOnClickListener(listener);
    }

    /**
     * A null listener also makes the icon unclickable again.
     */
    public void setOnClickListenerOnEventIcon(OnClickListener listener) {
        mEventIcon.setOnClickListener(listener);
        mEventIcon.setClickable(listener != null);
    }

    public void showKeyboard() {
        mEventNameEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEventNameEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Switches between the event face and the author face.
     */
    public void toogle() {
        boolean showAuthor = !isAuthorViewVisible();
        mAuthorLayout.setVisibility(showAuthor ? VISIBLE : GONE);
        mEventLayout.setVisibility(showAuthor ? GONE : VISIBLE);
    }

    /**
     * The place name and address come from IconPlaceView.Adapter, so the same adapter can also
     * fill an IconPlaceView.
     */
    public abstract static class Adapter extends IconPlaceView.Adapter {
        public abstract int getBackgroundColor();

        public abstract String getEventName();

        /**
         * An image uri for the event icon; swoop asks for the menu variant.
         */
        public abstract String getIconResourceId(boolean swoop);

        public abstract int getPrivateResourceId();

        public abstract String getUsername();

        public abstract boolean isEditable();

        public abstract boolean isPrivate();

        public abstract boolean isUserDeleted();

        public abstract void loadAvatar(ImageView avatar);

        public abstract void setDeleteUserTextView(TextView textView);
    }
}
