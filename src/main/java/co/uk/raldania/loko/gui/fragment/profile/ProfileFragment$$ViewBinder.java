/*
 * Binds the five view fields of a ProfileFragment from its inflated layout and clears them again.
 * bind finds each id with findRequiredView, which fails with the given field description when the
 * view is missing, then casts it to the field's type. unbind nulls the same five fields so the
 * fragment keeps no reference to those views.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find and cast pair must name the same id so
    // the cast applies to the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rvProfileActivities, "field 'mActivitiesListView'");
    target.mActivitiesListView = finder.castView(view, R.id.rvProfileActivities, "field 'mActivitiesListView'");
    view = finder.findRequiredView(source, R.id.list_placeholder, "field 'mListPlaceHolder'");
    target.mListPlaceHolder = finder.castView(view, R.id.list_placeholder, "field 'mListPlaceHolder'");
    view = finder.findRequiredView(source, R.id.big_photo_layout, "field 'mBigPhotoLayout'");
    target.mBigPhotoLayout = finder.castView(view, R.id.big_photo_layout, "field 'mBigPhotoLayout'");
    view = finder.findRequiredView(source, R.id.big_photo, "field 'mBigPhoto'");
    target.mBigPhoto = finder.castView(view, R.id.big_photo, "field 'mBigPhoto'");
  }

  @Override
  public void unbind(final T target) {
    target.mToolbar = null;
    target.mActivitiesListView = null;
    target.mListPlaceHolder = null;
    target.mBigPhotoLayout = null;
    target.mBigPhoto = null;
  }
}
