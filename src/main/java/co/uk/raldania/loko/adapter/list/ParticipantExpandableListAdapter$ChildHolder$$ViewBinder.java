/*
 * Fills a participant row's ChildHolder with its five views. bind looks up each view by resource
 * id in the source, requires it to exist and casts it to the field's type. unbind sets the same
 * fields back to null. The string passed with each lookup names the field, and appears in the
 * error ButterKnife raises when the view is missing or has the wrong type.
 */
package co.uk.raldania.loko.adapter.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.R;

public class ParticipantExpandableListAdapter$ChildHolder$$ViewBinder<T extends ParticipantExpandableListAdapter.ChildHolder> implements
        ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.mPhotoUser = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_photo_user, "field 'mPhotoUser'"), R.id.image_photo_user, "field 'mPhotoUser'");
        target.mUserInvite = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_participant, "field 'mUserInvite'"), R.id.invite_participant, "field 'mUserInvite'");
        target.mDispalyName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name_participant, "field 'mDispalyName'"), R.id.user_name_participant, "field 'mDispalyName'");
        target.mUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'");
        target.vProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_photo, "field 'vProgressBar'"), R.id.progress_photo, "field 'vProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row's views, so they are not
        // kept alive after unbinding.
        target.mPhotoUser = null;
        target.mUserInvite = null;
        target.mDispalyName = null;
        target.mUsername = null;
        target.vProgressBar = null;
    }
}
