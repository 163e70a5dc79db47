package co.uk.raldania.loko.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps an EditText and shows its hint as a small label above it once text is entered, so the
 * field stays named after the hint disappears.
 */
public class FloatLabelLayout extends LinearLayout {

    private final TextView mLabel;

    public FloatLabelLayout(Context context) {
        this(context, null);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLabel = new TextView(context);
        mLabel.setVisibility(INVISIBLE);
        addView(mLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The first EditText added gives the label its text and drives its visibility.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            final EditText editText = (EditText) child;
            mLabel.setText(editText.getHint());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mLabel.setVisibility(TextUtils.isEmpty(s) ? INVISIBLE : VISIBLE);
                }
            });
        }
    }
}
