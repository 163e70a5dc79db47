/*
 * Lets the user pick a discount percent with a seek bar and reports it to the host activity when
 * OK is pressed. createAlertDialog inflates the layout, binds the views, wires the seek bar
 * listener and tints the bar with the color from newInstance. Each progress step is worth five
 * percent. The listener turns progress into mDiscount, and updateDiscountView shows either the
 * percent text or the no-discount label and moves the bar to match. The value is saved in
 * onSaveInstanceState and read back in onCreate; the host is notified only if it implements
 * DialogActionListener.
 */
package co.uk.raldania.loko.gui.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.logger.Logger;

import java.lang.reflect.Field;

public class DiscountDialog extends ColoredDialogFragment {

    private static final String ARGUMENT_COLOR = "color";
    /**
     * Bundle key under which mDiscount is saved and restored.
     */
    private static final String KEY_DISCOUNT = "KEY_DISCOUNT";

    @NonNull
    public static DiscountDialog newInstance(int color) {
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_COLOR, color);

        DiscountDialog dialog = new DiscountDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Bind(R.id.dialog_discount_message_percent_discount)
    TextView mMessagePercentDiscountText;

    @Bind(R.id.dialog_discount_message_no_discount)
    TextView mMessageNoDiscountText;

    @Bind(R.id.dialog_discount_seekbar)
    SeekBar mDiscountSeekBar;

    private int mEventColor;

    /**
     * Chosen discount in percent, where 0 means no discount; the seek bar listener sets it to
     * progress * 5.
     */
    private int mDiscount = 0;

    @Nullable
    private DialogActionListener mDialogActionListener;

    /**
     * Lollipop and later tint the progress and thumb through tint lists; older versions recolor
     * both drawables with a SRC_ATOP color filter instead.
     */
    private void changeSeekBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            changeSeekBarTint();
        } else {
            changeSeekBarProgressColor();
            changeSeekBarThumbColor();
        }
    }

    private void changeSeekBarProgressColor() {
        Drawable progressDrawable = mDiscountSeekBar.getProgressDrawable();
        // mutate gives this bar its own drawable state, so the color filter does not spread to
        // other views sharing the same drawable.
        progressDrawable.mutate();
        progressDrawable.setColorFilter(mEventColor, PorterDuff.Mode.SRC_ATOP);
    }

    private void changeSeekBarThumbColor() {
        try { // To change thumb color
            // Reads the thumb drawable from the private mThumb field declared on the SeekBar's
            // superclass. If that field is missing or inaccessible, the error is logged and the
            // thumb keeps its default color.
            Field field = mDiscountSeekBar.getClass().getSuperclass().getDeclaredField("mThumb");
            field.setAccessible(true);
            Drawable thumb = (Drawable) field.get(mDiscountSeekBar);
            thumb.mutate();
            thumb.setColorFilter(mEventColor, PorterDuff.Mode.SRC_ATOP);
        } catch (NoSuchFieldException | IllegalAccessException exception) {
            Logger.printStackTrace(exception);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void changeSeekBarTint() {
        mDiscountSeekBar.setProgressTintList(ColorStateList.valueOf(mEventColor));
        mDiscountSeekBar.setThumbTintList(ColorStateList.valueOf(mEventColor));
    }

    private SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 clears the discount; any other step is five percent, so progress 3
                // gives mDiscount = 15.
                if (progress == 0) {
                    setNoDiscount();
                    updateDiscountView();
                } else {
                    setDiscount(progress * 5);
                    updateDiscountView();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }
        };
    }

    /**
     * For zero, it shows the no-discount label and resets the bar; otherwise it shows for example
     * "15%" and sets progress to 15 / 5 = 3. Because the bar is set here as well, a value restored
     * in onCreate also moves the bar.
     */
    final void updateDiscountView() {
        if (mDiscount == 0) {
            mMessagePercentDiscountText.setVisibility(View.GONE);
            mMessageNoDiscountText.setVisibility(View.VISIBLE);

            mDiscountSeekBar.setProgress(0);
        } else {
            mMessagePercentDiscountText.setVisibility(View.VISIBLE);
            mMessageNoDiscountText.setVisibility(View.GONE);

            mMessagePercentDiscountText.setText(mDiscount + "%");

            mDiscountSeekBar.setProgress(mDiscount / 5);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected AlertDialog createAlertDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.dialog_discount, null);
        // Binding must come before the lines below, which use the fields from this freshly
        // inflated layout.
        ButterKnife.bind(this, view);

        mMessageNoDiscountText.setText(getString(R.string.no).toUpperCase());
        mMessagePercentDiscountText.setTextColor(mEventColor);

        mDiscountSeekBar.setOnSeekBarChangeListener(getSeekBarChangeListener());

        // Brings the labels and the bar in line with mDiscount, which may have been restored in
        // onCreate.
        updateDiscountView();

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.price)
                .setView(view)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (mDialogActionListener != null) {
                        // Passes the discount percent, not the raw seek bar progress.
                        mDialogActionListener.onPriceRangeChosen(mDiscount);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        changeSeekBar();

        return dialog;
    }

    @Override
    protected int getDialogColor() {
        return mEventColor;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host without the interface is accepted here, and the OK button then reports nothing.
        if (activity instanceof DialogActionListener) {
            mDialogActionListener = (DialogActionListener) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEventColor = getArguments().getInt(ARGUMENT_COLOR);

        if (savedInstanceState != null) {
            // Restores the value that onSaveInstanceState wrote under KEY_DISCOUNT; without saved
            // state the discount stays 0.
            mDiscount = savedInstanceState.getInt(KEY_DISCOUNT);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mDialogActionListener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_DISCOUNT, mDiscount);
    }

    public void setDiscount(int discount) {
        // Clamps to at least 5, so this setter never clears the discount; setDiscount(0) stores 5,
        // and setNoDiscount is what resets it to 0.
        this.mDiscount = Math.max(discount, 5);
    }

    public void setNoDiscount() {
        this.mDiscount = 0;
    }

}
