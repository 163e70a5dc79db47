/*
 * Shows a feedback dialog that posts a category and text, both supplied as arguments, together
 * with an e-mail address. The address is the stored profile e-mail, unless the dialog is in
 * skipped mode. In skipped mode a label and an input are shown, and the typed address is sent
 * instead. createAlertDialog binds the views, reads the arguments and then sets the visibility.
 * The buttons either dismiss the dialog or start PostFeedbackTask and dismiss.
 */
package co.uk.raldania.loko.gui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.communication.rest.task.PostFeedbackTask;

public class SendFeedbackDialog extends ColoredDialogFragment {

  private static final String IS_SKIPED = "isSkiped";
  private static final String FEEDBACK_CAETGORY = "feedbackCategory";
  private static final String FEEDBACK_TEXT = "feedbackText";
  @Bind(R.id.feedback_message_text_view)
  TextView mFeedbackTextView;
  @Bind(R.id.feedback_message_edit_text)
  EditText mFeedbackEditText;
  private boolean mIsSkiped = false;
  private String mFeedbackCategory;
  private String mFeedbackText;
  public SendFeedbackDialog() {

  }

  private AlertDialog getAlertDialog(ViewGroup rootView) {

    return getProperTitle(getProperView(rootView));
  }

  private AlertDialog getProperTitle(AlertDialog dialog) {
    dialog.setTitle(R.string.contact_developer);
    return dialog;
  }

  private AlertDialog getProperView(ViewGroup rootView) {

    return new AlertDialog.Builder(getActivity())
      .setView(rootView)
      .create();

  }

  @NonNull
  public static SendFeedbackDialog newInstance(boolean isSkiped, String feedbackCategory, String feedbackText) {
    Bundle args = new Bundle();
    args.putBoolean(IS_SKIPED, isSkiped);
    args.putString(FEEDBACK_CAETGORY, feedbackCategory);
    args.putString(FEEDBACK_TEXT, feedbackText);
    SendFeedbackDialog fragment = new SendFeedbackDialog();
    fragment.setArguments(args);
    return fragment;
  }

  private void sendFeedback(String email) {
    // The task is started and the dialog closes at once without waiting for the outcome. An empty
    // typed address is passed through as is.
    new PostFeedbackTask(mFeedbackCategory, mFeedbackText, email).execute();
    dismiss();
  }

  @OnClick(R.id.button_feedback_cancel)
  void cancelDialog() {
    dismiss();
  }

  @Override
  @SuppressLint("InflateParams")
  protected AlertDialog createAlertDialog() {
    ViewGroup rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_feedback, null);
    ButterKnife.bind(this, rootView);
    // The fields must be filled before prepareViewIfSkiped, which reads mIsSkiped to decide the
    // visibility.
    mIsSkiped = getArguments().getBoolean(IS_SKIPED);
    mFeedbackCategory = getArguments().getString(FEEDBACK_CAETGORY);
    mFeedbackText = getArguments().getString(FEEDBACK_TEXT);
    prepareViewIfSkiped();

    return getAlertDialog(rootView);
  }

  @Override
  protected int getDialogColor() {
    return getActivity().getResources().getColor(R.color.place);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back presses and outside touches do not close the dialog; only the two buttons dismiss it.
    setCancelable(false);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Label and input are shown together in skipped mode and removed from the layout otherwise.
   */
  public void prepareViewIfSkiped() {
    mFeedbackTextView.setVisibility(mIsSkiped ? View.VISIBLE : View.GONE);
    mFeedbackEditText.setVisibility(mIsSkiped ? View.VISIBLE : View.GONE);
  }

  @OnClick(R.id.button_feedback_save)
  void sendFeedback() {
    // In skipped mode the address comes from the visible input. Otherwise the stored profile
    // e-mail is used and the hidden input is ignored.
    String email = mIsSkiped ? mFeedbackEditText.getText().toString() : LokoPrefs.getProfileEmail();
    sendFeedback(email);
  }
}
