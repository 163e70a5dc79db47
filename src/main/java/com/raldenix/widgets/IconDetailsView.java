package com.raldenix.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Description field and price range of an event. While the adapter is editable, typed text goes
 * straight into the adapter.
 */
public class IconDetailsView extends LinearLayout {
    private Adapter mAdapter;
    private EditText mDescriptionEdit;
    private IconPriceRange mPriceRange;

    public IconDetailsView(Context context) {
        super(context);
        initEventDetails();
    }

    public IconDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEventDetails();
    }

    public IconDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEventDetails();
    }

    /**
     * Any layout given here must hold the same ids as widget_icon_details.
     */
    protected int getLayoutResource() {
        return R.layout.widget_icon_details;
    }

    private void initEventDetails() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(getLayoutResource(), this, true);
        mDescriptionEdit = (EditText) findViewById(R.id.edit_description);
        mPriceRange = (IconPriceRange) findViewById(R.id.price_range);
        mDescriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mAdapter != null && mAdapter.isEditable()) {
                    mAdapter.setDescription(s.toString());
                }
            }
        });
    }

    /**
     * Needs an adapter. The text is set only when it differs, so typing is not disturbed.
     */
    public void notifyDataSetChanged() {
        if (!TextUtils.equals(mDescriptionEdit.getText(), mAdapter.getDescription())) {
            mDescriptionEdit.setText(mAdapter.getDescription());
        }
        mDescriptionEdit.setEnabled(mAdapter.isEditable());
        mPriceRange.notifyDataSetChanged();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mPriceRange.setAdapter(adapter);
        notifyDataSetChanged();
    }

    /**
     * The price range part comes from IconPriceRange.Adapter, so the same adapter fills both.
     */
    public abstract static class Adapter extends IconPriceRange.Adapter {
        public abstract String getDescription();

        public abstract void setDescription(String description);
    }
}
