/*
 * Connects the splash screen's fields to the views in its inflated layout, and connects them back
 * again on teardown. In bind, every view is looked up as required and cast to its field's type.
 * The progress text view is looked up once because it is both a field and the target of the
 * skip-click handler. unbind only resets the six fields to null.
 */
package co.uk.raldania.loko.gui.activity.login;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T activity, Object source) {
        View view;
        // The description names both the field and the click method, so a missing view reports
        // every use that depends on it.
        view = (View) finder.findRequiredView(source, R.id.progress_bar_splash_text, "field 'mProgressBarText' and method 'onSkipClick'");
        activity.mProgressBarText = (TextView) finder.castView(view, R.id.progress_bar_splash_text, "field 'mProgressBarText'");
        // Clicks go through the library's debouncing listener, which drops repeat taps that arrive
        // in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onSkipClick();
            }
        });
        // If a view has the wrong type, castView fails the bind with the quoted field name.
        activity.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar_splash_container, "field 'mProgressBar'"), R.id.progress_bar_splash_container, "field 'mProgressBar'");
        activity.mProgressBarIndetermine = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar_splash_container_indetermine, "field 'mProgressBarIndetermine'"), R.id.progress_bar_splash_container_indetermine, "field 'mProgressBarIndetermine'");
        activity.mSurfaceView = (SurfaceView) finder.castView((View) finder.findRequiredView(source, R.id.splash_video, "field 'mSurfaceView'"), R.id.splash_video, "field 'mSurfaceView'");
        activity.mLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.splash_logo, "field 'mLogo'"), R.id.splash_logo, "field 'mLogo'");
        activity.mLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.splash_layout, "field 'mLayout'"), R.id.splash_layout, "field 'mLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the activity's references to the views.
        target.mProgressBarText = null;
        target.mProgressBar = null;
        target.mProgressBarIndetermine = null;
        target.mSurfaceView = null;
        target.mLogo = null;
        target.mLayout = null;
    }

}
