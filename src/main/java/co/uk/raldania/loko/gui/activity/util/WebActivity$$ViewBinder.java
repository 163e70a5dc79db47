/*
 * Connects the four WebActivity view fields to views looked up by numeric id in the given source,
 * and clears them again on unbind.
 */
package co.uk.raldania.loko.gui.activity.util;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the source has no view with the id, so binding needs all four
   * views to be present; the quoted text names the field for that error, and castView converts
   * each view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689672, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131689672, "field 'mWebView'");
    view = finder.findRequiredView(source, 2131689675, "field 'mRetryLabel'");
    target.mRetryLabel = finder.castView(view, 2131689675, "field 'mRetryLabel'");
    view = finder.findRequiredView(source, 2131689676, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131689676, "field 'mProgressBar'");
    view = finder.findRequiredView(source, 2131689673, "field 'mHoldersContainer'");
    target.mHoldersContainer = finder.castView(view, 2131689673, "field 'mHoldersContainer'");
  }

  /**
   * Nulls every bound field, so the activity stops holding its views once unbound.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mRetryLabel = null;
    target.mProgressBar = null;
    target.mHoldersContainer = null;
  }
}
