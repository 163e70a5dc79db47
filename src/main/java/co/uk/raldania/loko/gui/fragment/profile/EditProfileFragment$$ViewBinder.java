/*
 * Connects the edit-profile layout's views to the fragment's fields and click handlers. bind looks
 * up each required view in the source by id and casts it into the matching target field. For the
 * picture, avatar and delete-account views it also installs a click listener that calls the
 * target's method. unbind nulls the same seven fields again, so it only makes sense after bind.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found; the description string names the field and
    // method in that error message.
    view = finder.findRequiredView(source, R.id.profile_edit_image, "field 'mProfilePicture' and method 'changePicture'");
    target.mProfilePicture = finder.castView(view, R.id.profile_edit_image, "field 'mProfilePicture'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls changePicture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changePicture();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_edit_egg_image, "field 'mEggImage' and method 'changeAvatar'");
    target.mEggImage = finder.castView(view, R.id.profile_edit_egg_image, "field 'mEggImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeAvatar();
      }
    });
    // Views without click handlers are looked up and cast in a single expression because the view
    // local is not needed afterwards.
    target.mDisplayNameText = finder.castView(finder.findRequiredView(source, R.id.display_name, "field 'mDisplayNameText'"), R.id.display_name, "field 'mDisplayNameText'");
    target.mAboutText = finder.castView(finder.findRequiredView(source, R.id.about, "field 'mAboutText'"), R.id.about, "field 'mAboutText'");
    target.mTopLinear = finder.castView(finder.findRequiredView(source, R.id.profile_edit_top_linear, "field 'mTopLinear'"), R.id.profile_edit_top_linear, "field 'mTopLinear'");
    view = finder.findRequiredView(source, R.id.delete_account, "field 'mDeleteAccount' and method 'deleteAccount'");
    target.mDeleteAccount = finder.castView(view, R.id.delete_account, "field 'mDeleteAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.deleteAccount();
      }
    });
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.loko_toolbar, "field 'mToolbar'"), R.id.loko_toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mProfilePicture = null;
    target.mEggImage = null;
    target.mDisplayNameText = null;
    target.mAboutText = null;
    target.mTopLinear = null;
    target.mDeleteAccount = null;
    target.mToolbar = null;
  }
}
