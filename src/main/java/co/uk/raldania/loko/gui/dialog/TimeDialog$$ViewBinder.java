/*
 * Binds TimeDialog's two views with ButterKnife. It finds the time and day pickers by id in the
 * source and stores them in the target's fields, failing with the field name when a view is
 * missing.
 */
package co.uk.raldania.loko.gui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class TimeDialog$$ViewBinder <T extends TimeDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_end_time_picker, "field 'mTimePicker'");
    target.mTimePicker = finder.castView(view, R.id.start_end_time_picker, "field 'mTimePicker'");
    view = finder.findRequiredView(source, R.id.date_picker, "field 'mDatePicker'");
    target.mDatePicker = finder.castView(view, R.id.date_picker, "field 'mDatePicker'");
  }

  /**
   * Drops both view references so the dialog no longer holds the views.
   */
  @Override public void unbind(final T target) {
    target.mTimePicker = null;
    target.mDatePicker = null;
  }
}
