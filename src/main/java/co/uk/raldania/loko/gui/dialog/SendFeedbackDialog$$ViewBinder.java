/*
 * Connects SendFeedbackDialog to its layout: a label and an input are found by id and cast into
 * the dialog's two fields, and the cancel and save buttons get listeners that call cancelDialog
 * and sendFeedback. DebouncingOnClickListener debounces repeated clicks, so a quick double tap on
 * save does not send twice. Unbind clears only the two view fields, and the listeners stay on the
 * buttons.
 */
package co.uk.raldania.loko.gui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class SendFeedbackDialog$$ViewBinder<T extends co.uk.raldania.loko.gui.dialog.SendFeedbackDialog>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_message_text_view, "field 'mFeedbackTextView'");
    target.mFeedbackTextView = finder.castView(view, R.id.feedback_message_text_view, "field 'mFeedbackTextView'");
    view = finder.findRequiredView(source, R.id.feedback_message_edit_text, "field 'mFeedbackEditText'");
    target.mFeedbackEditText = finder.castView(view, R.id.feedback_message_edit_text, "field 'mFeedbackEditText'");
    view = finder.findRequiredView(source, R.id.button_feedback_cancel, "method 'cancelDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.cancelDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.button_feedback_save, "method 'sendFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.sendFeedback();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mFeedbackTextView = null;
    target.mFeedbackEditText = null;
  }
}
