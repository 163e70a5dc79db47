/*
 * Connects a ShareMapToUserAdapter row holder to its views. bind looks up each of six required
 * views in the row by resource id, casts it to the field's declared type and stores it on the
 * holder. unbind clears the same six fields. ButterKnife.bind in the holder's constructor reaches
 * bind, so the fields are set before onBindViewHolder uses them.
 */
package co.uk.raldania.loko.adapter.recycleView;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import co.uk.raldania.loko.R;

public class ShareMapToUserAdapter$ShareMapsToUserViewHolder$$ViewBinder<T extends ShareMapToUserAdapter.ShareMapsToUserViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails if an id is absent from the inflated row, and castView fails if a
     * view does not match the field's type; the quoted field descriptions appear only in those
     * failure messages.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.share_map_to_user_checkbox, "field 'mShareMapToUserCheckbox'");
        target.mShareMapToUserCheckbox = finder.castView(view, R.id.share_map_to_user_checkbox, "field 'mShareMapToUserCheckbox'");
        view = finder.findRequiredView(source, R.id.user_username_text, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.user_username_text, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.user_displayname_text, "field 'mDisplayName'");
        target.mDisplayName = finder.castView(view, R.id.user_displayname_text, "field 'mDisplayName'");
        view = finder.findRequiredView(source, R.id.user_avatar_image, "field 'mPhoto'");
        target.mPhoto = finder.castView(view, R.id.user_avatar_image, "field 'mPhoto'");
        view = finder.findRequiredView(source, R.id.image_progress, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.image_progress, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.text_linearlayout, "field 'mTextLinearLayout'");
        target.mTextLinearLayout = finder.castView(view, R.id.text_linearlayout, "field 'mTextLinearLayout'");
    }

    /**
     * Nulls each of the six fields set in bind, which drops the holder's references to the row's
     * views.
     */
    @Override public void unbind(T target) {
        target.mShareMapToUserCheckbox = null;
        target.mUserName = null;
        target.mDisplayName = null;
        target.mPhoto = null;
        target.mProgressBar = null;
        target.mTextLinearLayout = null;
    }
}
