/*
 * Copies the four shared user-row views onto a UserBasicHolderView and clears them again. bind
 * looks each view up by id in source and casts it to the field's type. unbind nulls the same
 * fields so the holder no longer refers to the views.
 */
package co.uk.raldania.loko.adapter.recycleView.holderView;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

public class UserBasicHolderView$$ViewBinder<T extends UserBasicHolderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The field description string is only used in the error message raised when the id is
        // missing from source, so every one of these ids must be present in the row layout.
        view = finder.findRequiredView(source, R.id.common_cell_username, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.common_cell_username, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.common_cell_display_name, "field 'mDisplayName'");
        target.mDisplayName = finder.castView(view, R.id.common_cell_display_name, "field 'mDisplayName'");
        view = finder.findRequiredView(source, R.id.common_cell_photo_img, "field 'mPhoto'");
        target.mPhoto = finder.castView(view, R.id.common_cell_photo_img, "field 'mPhoto'");
        view = finder.findRequiredView(source, R.id.common_cell_photo_progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.common_cell_photo_progress_bar, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        target.mUserName = null;
        target.mDisplayName = null;
        target.mPhoto = null;
        target.mProgressBar = null;
    }
}
