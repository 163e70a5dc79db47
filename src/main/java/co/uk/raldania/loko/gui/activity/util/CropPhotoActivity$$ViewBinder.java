/*
 * Looks up the crop image view, crop button and rotate button on a CropPhotoActivity, stores them
 * in its fields, and routes clicks on the two buttons to cropImage and rotateImage; unbind clears
 * the same three fields.
 */
package co.uk.raldania.loko.gui.activity.util;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.widget.CropImageView;
import co.uk.raldania.loko.widget.FloatingActionButton;

public class CropPhotoActivity$$ViewBinder<T extends co.uk.raldania.loko.gui.activity.util.CropPhotoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689648, "field 'mCropImageView'");
    target.mCropImageView = finder.<CropImageView>castView(view, 2131689648, "field 'mCropImageView'");
    // One view serves as both the mCropBtn field and the click source for cropImage, so the
    // listener is attached to the untyped view.
    view = finder.findRequiredView(source, 2131689646, "field 'mCropBtn' and method 'cropImage'");
    target.mCropBtn = finder.<RelativeLayout>castView(view, 2131689646, "field 'mCropBtn'");
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap does not
    // run cropImage twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.cropImage();
        }
      });
    view = finder.findRequiredView(source, 2131689647, "field 'mRotateBtn' and method 'rotateImage'");
    target.mRotateBtn = finder.<FloatingActionButton>castView(view, 2131689647, "field 'mRotateBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.rotateImage();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mCropImageView = null;
    target.mCropBtn = null;
    target.mRotateBtn = null;
  }
}
