/*
 * Lets the user pick a day and a time for an event's start or end, or for a filter window. It uses
 * a day wheel and a platform time picker, both tinted with the event color through reflection.
 * newInstance packs the color, offset and flags into arguments that onCreate unpacks, and
 * createAlertDialog inflates and binds the views, fills the day labels through setTime and, where
 * the platform allows, cuts the minute wheel to ten-minute steps. onStart wires the Done button:
 * getTime turns the wheels into an absolute time, which is checked against the filter rules and
 * passed to the filter host or the event listener.
 */
package co.uk.raldania.loko.gui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.gui.activity.LokoActivity;
import co.uk.raldania.loko.gui.interfaces.FilterInterface;
import co.uk.raldania.loko.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeDialog extends ColoredDialogFragment {

    private static final String START_TIME = "startTime";
    private static final String START_TIME_VALUE = "startTimeValue";
    private static final String ARGUMENT_COLOR = "color";
    private static final String IS_FILTER = "isFilter";
    /**
     * Step of the reduced minute wheel: each index stands for this many minutes, so index 3 means
     * 30.
     */
    private static final int TIME_PICKER_INTERVAL = 10;
    /**
     * Event listener taken from the map fragment in onAttach and cleared in onDetach; Done uses it
     * when the filter path does not apply.
     */
    @Nullable
    DialogActionListener mDialogActionListener;
    /**
     * Set only when the host activity implements FilterInterface; it receives the filter start and
     * end times.
     */
    FilterInterface mFilterInterface;
    @Bind(R.id.start_end_time_picker)
    TimePicker mTimePicker;
    @Bind(R.id.date_picker)
    NumberPicker mDatePicker;
    public int mEventColor;
    /**
     * Moment first shown: set by setDate, restored from saved state, or defaulted to the current
     * user time in setTime.
     */
    private Date mDate;
    private long mDateLong;
    /**
     * Number of entries on the day wheel: 15 for a start time and 7 for an end time, fixed in
     * onCreate.
     */
    private int mMaxEventDays;
    private String[] mDisplayedValues;
    private AlertDialog mAlertDialog;
    boolean mStartTime;
    boolean mIsFilter;
    /**
     * Holds the negated START_TIME_VALUE argument; added to the current time, it gives the base
     * moment that day index 0 and getTime measure from.
     */
    private long mStartTimeValue;
    /**
     * Last hour seen by the time-changed listener, used to spot a wrap between 23 and 0.
     */
    private int mPreviousHour;
    /**
     * Stays 1 while the minute wheel holds plain minutes and becomes 10 once the wheel is cut to
     * six entries, so getTime scales the index back to minutes.
     */
    private int mMinuteInterval = 1;

    private void changeDatePickerDividersColor() {
        findNumberPickersAndChangeDividersColorRecursive(mDatePicker);
    }

    /**
     * Reaches the NumberPicker's private selection-divider drawable and tints it with the event
     * color; if the field is missing or cannot be accessed, the error is logged and the divider
     * keeps its look.
     */
    private void changeNumberPickerDividerColor(NumberPicker picker) {
        try {
            Field selectionDivider = picker.getClass().getDeclaredField("mSelectionDivider");
            selectionDivider.setAccessible(true);
            Drawable divider = (Drawable) selectionDivider.get(picker);
            divider.setColorFilter(new PorterDuffColorFilter(mEventColor, PorterDuff.Mode.SRC_ATOP));
        } catch (NoSuchFieldException e) {
            Logger.printStackTrace(e);
        } catch (IllegalAccessException e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Lollipop and later get title, header and clock-selector tinting; older versions set the
     * start or end title directly and tint every NumberPicker divider inside the time picker.
     */
    private void changeTimePicker(AlertDialog alertDialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            changeDialogTitleColorForLollipop(alertDialog);
            changeTimePickerHeaderColorAndAddHeaderTextsChangedListener();
            changeTimePickerSelectorColors();
        } else {
            if (mStartTime) {
                alertDialog.setTitle(R.string.start_time_label);
            } else {
                alertDialog.setTitle(R.string.end_time_label);
            }

            changeTimePickerDividersColor();
        }
    }

    private void changeTimePickerAmPmSelectors(View radialPickerView) {
        try {
            Field amPmSelectedColor = radialPickerView.getClass().getDeclaredField("mAmPmSelectedColor");
            amPmSelectedColor.setAccessible(true);
            amPmSelectedColor.set(radialPickerView, mEventColor);
        } catch (NoSuchFieldException e) {
            Logger.printStackTrace(e);
        } catch (IllegalAccessException e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Overwrites every entry of the radial picker's own color table in place, so the view's array
     * now holds only the event color.
     */
    private void changeTimePickerClockSelectors(View radialPickerView) {
        try {
            Field colorSelector = radialPickerView.getClass().getDeclaredField("mColorSelector");
            colorSelector.setAccessible(true);
            int[][] colorSelectors = (int[][]) colorSelector.get(radialPickerView);
            for (int i = 0; i < colorSelectors.length; i++) {
                for (int k = 0; k < colorSelectors[i].length; k++) {
                    colorSelectors[i][k] = mEventColor;
                }
            }
        } catch (NoSuchFieldException e) {
            Logger.printStackTrace(e);
        } catch (IllegalAccessException e) {
            Logger.printStackTrace(e);
        }
    }

    private void changeTimePickerDividersColor() {
        findNumberPickersAndChangeDividersColorRecursive(mTimePicker);
    }

    private void changeTimePickerHeaderColorAndAddHeaderTextsChangedListener() {
        // Looks up the framework's header id by name; 0 means there is no such id, and the step is
        // skipped.
        int timePickerHeaderId = getResources().getIdentifier("time_header", "id", "android");
        if (timePickerHeaderId > 0) {
            View timePickerHeader = mTimePicker.findViewById(timePickerHeaderId);
            if (timePickerHeader != null) {
                timePickerHeader.setBackgroundColor(mEventColor);
                findTextViewsAndAddTextChangedListenerRecursive(timePickerHeader);
            }
        }
    }

    private void changeTimePickerSelectorColors() {
        int timePickerSelectorId = getResources().getIdentifier("radial_picker", "id", "android");
        if (timePickerSelectorId > 0) {
            View timePickerSelector = mTimePicker.findViewById(timePickerSelectorId);
            if (timePickerSelector != null) {
                changeTimePickerAmPmSelectors(timePickerSelector);
                changeTimePickerClockSelectors(timePickerSelector);
                // Redraws so the changed color fields show.
                timePickerSelector.invalidate();
            }
        }
    }

    /**
     * Moves the picker one entry through its private method, up when increment is true; reflection
     * failures are printed and the wheel stays where it is.
     */
    private void changeValueByOne(NumberPicker numberPicker, boolean increment) {
        try {
            Method method = numberPicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(numberPicker, increment);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts whole calendar days by cutting both dates to midnight and stepping the earlier one
     * forward a day at a time. For 23:00 on one day and 01:00 two days later it returns 2, and it
     * returns 0 whenever past is not before future.
     */
    private long daysBetween(Date past, Date future) {
        Calendar pastTime = getDatePart(past);
        Calendar futureTime = getDatePart(future);
        long days = 0;
        while (pastTime.before(futureTime)) {
            pastTime.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    /**
     * Walks the view tree depth first and tints the divider of each NumberPicker it reaches,
     * without going inside a NumberPicker.
     */
    private void findNumberPickersAndChangeDividersColorRecursive(@NonNull View view) {
        if (view instanceof NumberPicker) {
            changeNumberPickerDividerColor((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findNumberPickersAndChangeDividersColorRecursive(viewGroup.getChildAt(i));
            }
        }
    }

    private void findTextViewsAndAddTextChangedListenerRecursive(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findTextViewsAndAddTextChangedListenerRecursive(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Keeps only the day in the default time zone, so 14:37:12.500 becomes 00:00:00.000 of the
     * same day.
     */
    public static Calendar getDatePart(Date date) {
        Calendar calendar = Calendar.getInstance();      // get calendar instance
        calendar.setTime(date);                          // set your date to the calendar
        calendar.set(Calendar.HOUR_OF_DAY, 0);           // set hour to midnight
        calendar.set(Calendar.MINUTE, 0);                // set minute in hour
        calendar.set(Calendar.SECOND, 0);                // set second in minute
        calendar.set(Calendar.MILLISECOND, 0);           // set millisecond in second
        return calendar;                                 // return the date part
    }

    /**
     * Measures the wheels against the base moment (user time plus mStartTimeValue). With a base of
     * 14:37, hour 16, minute index 3 with interval 10 and day index 1, the result is 1 day + 2 h +
     * (30 − 37) min. That is added to UTC now plus the offset, landing on 16:30 of the next day,
     * with the base's seconds carried over.
     */
    final Date getTime() {
        Calendar timeActualUser = Calendar.getInstance();

        timeActualUser.setTimeInMillis(RestRequestHelper.doRequest().getTimeActualUser().getTime() + mStartTimeValue);
        int numberOfHoursToAddTo = (mTimePicker.getCurrentHour() - timeActualUser.get(Calendar.HOUR_OF_DAY));
        int numberOfMinutesToAddTo = (mTimePicker.getCurrentMinute() * mMinuteInterval) - timeActualUser.get(Calendar.MINUTE);
        long selectedTimestamp = TimeUnit.DAYS.toMillis(mDatePicker.getValue()) +
                TimeUnit.HOURS.toMillis(numberOfHoursToAddTo) +
                TimeUnit.MINUTES.toMillis(numberOfMinutesToAddTo);

        return new Date(RestRequestHelper.doRequest().getTimeActualUTC().getTime() + mStartTimeValue +
                selectedTimestamp);
    }

    /**
     * The system 12/24 setting wins. When it is unset, the locale's long time pattern decides: a
     * pattern containing 'H', such as "HH:mm:ss z", counts as 24-hour, while a pattern using 'h',
     * or a format that is not a SimpleDateFormat, counts as 12-hour.
     */
    public static boolean is24HourFormat(@NonNull Context context) {
        String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if (value == null) {
            DateFormat defaultTimeFormat = DateFormat.getTimeInstance(DateFormat.LONG, context.getResources().getConfiguration().locale);
            if (defaultTimeFormat instanceof SimpleDateFormat) {
                SimpleDateFormat sdf = (SimpleDateFormat) defaultTimeFormat;
                String datePatern = sdf.toPattern();
                if (datePatern.indexOf('H') >= 0) {
                    value = "24";
                } else {
                    value = "12";
                }
            } else {
                value = "12";
            }
        }
        return value.equals("24");
    }

    @NonNull
    public static TimeDialog newInstance(int color, long startTimeValue, boolean startTime) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_COLOR, color);
        bundle.putLong(START_TIME_VALUE, startTimeValue);
        bundle.putBoolean(START_TIME, startTime);
        TimeDialog dateDialog = new TimeDialog();
        dateDialog.setArguments(bundle);
        return dateDialog;
    }

    @NonNull
    public static TimeDialog newInstance(int color, long startTimeValue, boolean startTime, boolean isFilter) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_COLOR, color);
        bundle.putLong(START_TIME_VALUE, startTimeValue);
        bundle.putBoolean(START_TIME, startTime);
        bundle.putBoolean(IS_FILTER, isFilter);
        TimeDialog dateDialog = new TimeDialog();
        dateDialog.setArguments(bundle);
        return dateDialog;
    }

    /**
     * Sets the wheels from mDate and builds the day labels, counting from the base moment of
     * current user time plus mStartTimeValue.
     */
    private void setTime() {
        if (mDate == null) {
            mDate = new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime());
        }

        Calendar calendar = Calendar.getInstance();
        Calendar chosenTime = Calendar.getInstance();
        chosenTime.clear(Calendar.SECOND);
        chosenTime.clear(Calendar.MILLISECOND);
        calendar.setTime(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() + mStartTimeValue));
        chosenTime.setTime(mDate);
        mTimePicker.setCurrentHour(chosenTime.get(Calendar.HOUR_OF_DAY));
        // Stores the minute as a ten-minute index, so 37 becomes 3; createAlertDialog scales it
        // back if the wheel is not reduced.
        mTimePicker.setCurrentMinute(chosenTime.get(Calendar.MINUTE) / TIME_PICKER_INTERVAL);

        // Days from the base to mDate give the first day index: 0 on the base's own day and 1 on
        // the next calendar day.
        int daysBetween = (int) daysBetween(new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() + mStartTimeValue),
                mDate);

        // Days from now to the base; when this is 0, an end-time wheel labels index 0 as today.
        int daysDiffEnd = (int) daysBetween(RestRequestHelper.doRequest().getTimeActualUser(),
                new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() + mStartTimeValue));

        for (int i = 0; i < mMaxEventDays; i++) {
            Logger.logInfo("daysDiffEnd", String.valueOf(daysDiffEnd));
            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT,
                    Locale.getDefault());
            String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT,
                    Locale.getDefault());

            // Index 0 reads today for every start-time wheel, but for an end-time wheel only when
            // the base is on the current day. Other entries show a short weekday, the day number
            // and a short month.
            if ((mStartTime && i == 0) || (!mStartTime && (daysDiffEnd == 0) && (i == 0))) {
                mDisplayedValues[i] = LokoApplication.getInstance().getString(R.string.today_label);
                Logger.logInfo("today", "DaysDiffEnd: " + String.valueOf(daysDiffEnd));
            } else {
                mDisplayedValues[i] = day + " " + calendar.get(Calendar.DAY_OF_MONTH) + " " + month;
            }

            // go to next day
            calendar.add(Calendar.DATE, 1);
            Logger.logInfo("TimePicker", mDisplayedValues[i]);
        }

        // The range 0 to mMaxEventDays − 1 matches the labels array, which setDisplayedValues
        // needs to be at least that long.
        mDatePicker.setMinValue(0);
        mDatePicker.setMaxValue(mMaxEventDays - 1);
        mDatePicker.setDisplayedValues(mDisplayedValues);

        Logger.logInfo("daysBetween", String.valueOf(daysBetween));

        mDatePicker.setValue(daysBetween);
    }

    @Override
    @SuppressLint("InflateParams")
    protected AlertDialog createAlertDialog() {
        // Inflated without a parent, because the dialog supplies the container through setView.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup datePickerContainer = (ViewGroup) inflater.inflate(R.layout.fragment_time_picker,
                null);
        ButterKnife.bind(this, datePickerContainer);

        mEventColor = getArguments().getInt(ARGUMENT_COLOR);

        // The 24-hour view is only ever switched on, never off, so a 12-hour setting keeps the
        // picker's default.
        if (is24HourFormat(getActivity())) {
            mTimePicker.setIs24HourView(is24HourFormat(getActivity()));
        }

        setTime();

        // Both buttons get null listeners here; onStart replaces the positive handler so the
        // dialog closes only when a choice passes its checks.
        mAlertDialog = new AlertDialog.Builder(getActivity())
                .setView(datePickerContainer)
                .setPositiveButton(R.string.date_dialog_done, null)
                .setNegativeButton(R.string.cancel, null).create();
        changeTimePicker(mAlertDialog);
        changeDatePickerDividersColor();

        try {
            // Any failure before the minute wheel is set up leaves the platform wheel of 0-59,
            // which then holds plain minutes and is read unscaled.
            Class<?> internalClass = Class.forName("com.android.internal.R$id");
            Field minuteField = internalClass.getField("minute");
            Field hourField = internalClass.getField("hour");
            Field amPmField = internalClass.getField("amPm");
            // throws when the platform picker has no such internal id
            internalClass.getField("timePicker");

            // Narrows the minute wheel to indices 0..5 labelled 00, 10, …, 50, matching the index
            // that setTime already placed there.
            final NumberPicker minute = (NumberPicker) mTimePicker.findViewById(minuteField.getInt(null));
            minute.setMinValue(0);
            minute.setMaxValue(5);
            List<String> displayedValues = new ArrayList<>();
            for (int i = 0; i < 60; i += 10) {
                displayedValues.add(String.format("%02d", i));
            }
            minute.setDisplayedValues(displayedValues.toArray(new String[0]));
            // Reached only when every lookup above succeeded, so from here on getTime multiplies
            // the minute index by 10.
            mMinuteInterval = TIME_PICKER_INTERVAL;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, the minute, hour and AM/PM wheels get their dividers
                // tinted one by one.
                changeNumberPickerDividerColor((NumberPicker) mTimePicker.findViewById(minuteField.getInt(null)));
                changeNumberPickerDividerColor((NumberPicker) mTimePicker.findViewById(hourField.getInt(null)));
                changeNumberPickerDividerColor((NumberPicker) mTimePicker.findViewById(amPmField.getInt(null)));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // If the wheel was not reduced, the index from setTime turns back into minutes, index
            // 3 becoming 30. A failure after the interval was set, during tinting, leaves the
            // reduced wheel as it is.
            if (mMinuteInterval == 1) {
                mTimePicker.setCurrentMinute(mTimePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
            }
        }

        // Seeded before the listener is attached, so the first change compares against the
        // starting hour.
        mPreviousHour = mTimePicker.getCurrentHour();
        mTimePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            // a jump of more than one hour means the hour wheel wrapped, so move the day
            if (TimeDialog.this.mPreviousHour + 1 != hourOfDay &&
                    TimeDialog.this.mPreviousHour - 1 != hourOfDay &&
                    Math.abs(TimeDialog.this.mPreviousHour - hourOfDay) != 12) {
                // From 23 to 0 the hours differ by 23, not 1 or 12, and the previous hour is
                // larger, so the day moves forward; 0 to 23 moves it back. An AM/PM toggle from 10
                // to 22 differs by 12 and leaves the day alone, and a minute-only change keeps the
                // hour equal, so neither branch runs.
                if (TimeDialog.this.mPreviousHour > hourOfDay) {
                    changeValueByOne(mDatePicker, true);
                } else if (TimeDialog.this.mPreviousHour < hourOfDay) {
                    changeValueByOne(mDatePicker, false);
                }
            }

            TimeDialog.this.mPreviousHour = hourOfDay;
        });

        // Blocking focus for child views keeps the wheels' inner text fields from taking keyboard
        // input, so values change only by scrolling.
        mDatePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mTimePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, the day wheel stops at its first and last day instead of cycling.
        mDatePicker.setWrapSelectorWheel(false);

        return mAlertDialog;
    }

    @Override
    protected int getDialogColor() {
        return mEventColor;
    }

    @Override
    protected String getDialogTilte() {
        // The title depends only on the start flag read in onCreate.
        return mStartTime ? getString(R.string.start_time_label) : getString(R.string.end_time_label);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The event listener is the map controller's event fragment, found only when the host is a
        // LokoActivity with a map fragment; otherwise it stays null.
        if (activity instanceof LokoActivity) {
            if (((LokoActivity) activity).getLokoActivityController().getFragmentMap() != null) {
                mDialogActionListener = ((LokoActivity) activity).getLokoActivityController()
                        .getFragmentMap().getMapFragmentController().mEventFragment;
            }
        }

        if (activity instanceof FilterInterface) {
            mFilterInterface = (FilterInterface)activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEventColor = getArguments().getInt(ARGUMENT_COLOR);
        // Negated here, while the argument keeps the sign the caller gave it.
        mStartTimeValue = -getArguments().getLong(START_TIME_VALUE);
        mStartTime = getArguments().getBoolean(START_TIME);
        mIsFilter = getArguments().getBoolean(IS_FILTER);

        if (savedInstanceState != null) {
            // Restores the moment saved in onSaveInstanceState, so setTime shows it again instead
            // of defaulting to now.
            mDate = (Date) savedInstanceState.getSerializable("date");
        }

        if (mStartTime) {
            mMaxEventDays = 15;
        } else {
            mMaxEventDays = 7;
        }
        mDisplayedValues = new String[mMaxEventDays];
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mDialogActionListener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("date", mDate);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener is set on the button itself, replacing the handler behind the null listener
        // from createAlertDialog, so the dialog stays open unless dismiss() runs below.
        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date finalDate = getTime();

                if (mFilterInterface != null && mIsFilter) {
                    if (mStartTime) {
                        //startDate < now
                        if ((finalDate.getTime() - RestRequestHelper.doRequest().getTimeActualUTC().getTime()) < 0) {
                            // A start less than 10 minutes in the past is pushed 10 minutes later,
                            // so a choice 5 minutes ago becomes 5 minutes from now. Anything
                            // earlier shows a toast and keeps the dialog open.
                            if (Math.abs(finalDate.getTime() - RestRequestHelper.doRequest().getTimeActualUTC().getTime()) <
                                    (TimeUnit.MINUTES.toMillis(1) * 10)) {
                                mFilterInterface.setFilterStartTime(finalDate.getTime() + (TimeUnit.MINUTES.toMillis(1) * 10));
                                dismiss();
                            } else {
                                Toast toast = Toast.makeText(LokoApplication.getInstance(),
                                        getString(R.string.too_early_time_filter), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            mFilterInterface.setFilterStartTime(finalDate.getTime());
                            dismiss();
                        }
                    } else {
                        //endDate < startDate
                        if (LokoPrefs.getFilterStartTimeTimestamp() > finalDate.getTime()) {
                            Toast toast = Toast.makeText(LokoApplication.getInstance(),
                                    getString(R.string.wrong_time), Toast.LENGTH_SHORT);
                            toast.show();
                        } else if ((LokoPrefs.getFilterStartTimeTimestamp() + TimeUnit.HOURS.toMillis(1)) > finalDate.getTime()) {
                            Toast toast = Toast.makeText(LokoApplication.getInstance(),
                                    getString(R.string.time_one_hour), Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            mFilterInterface.setFilterEndTime(finalDate.getTime());
                            dismiss();
                        }
                    }

                } else if (mDialogActionListener != null) {
                    if (mStartTime) {
                        mDialogActionListener.onStartTimeChosen(finalDate);
                    } else {
                        mDialogActionListener.onEndTimeChosen(finalDate);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * The offset's sign is dropped, so 2 h and −2 h both give now plus two hours. It has to run
     * before the dialog builds its views, because setTime falls back to now only when mDate is
     * null.
     */
    public void setDate(long startTime) {
        mDate = new Date(RestRequestHelper.doRequest().getTimeActualUser().getTime() + Math.abs(startTime));
        mDateLong = Math.abs(startTime);
    }
}
