/*
 * Connects the avatar screen's layout views to an AvatarFragment and clears them again. bind looks
 * up each required view by id in the source, casts it to the type its field expects, and stores it
 * on the target. For the two gender buttons it also attaches click listeners that call
 * genderFemale or genderMale. unbind sets the same twelve fields back to null, so the target keeps
 * no views after the layout is torn down. bind must run before the target reads any of these
 * fields.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.widget.LokoToolbar;

public class AvatarFragment$$ViewBinder<T extends AvatarFragment> implements ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which in ButterKnife throws if the id is absent
     * from the source. The quoted description names the field or method, so that error points at
     * the binding that failed. castView then reports a view whose class does not match the field's
     * type.
     */
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
        // The gender buttons are looked up once into a local view, because the same view serves
        // both as the field value and as the owner of the click listener.
        View view = (View) finder.findRequiredView(source, R.id.gender_female, "field 'mGenderFemale' and method 'genderFemale'");
        target.mGenderFemale = (ImageButton) finder.castView(view, R.id.gender_female, "field 'mGenderFemale'");
        // DebouncingOnClickListener filters repeated clicks that arrive in quick succession, so
        // one tap runs genderFemale once. The anonymous class captures target, which is why it is
        // declared final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.genderFemale();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.gender_male, "field 'mGenderMale' and method 'genderMale'");
        target.mGenderMale = (ImageButton) finder.castView(view, R.id.gender_male, "field 'mGenderMale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.genderMale();
            }
        });
        target.mAvatarShadow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_shadow, "field 'mAvatarShadow'"), R.id.avatar_shadow, "field 'mAvatarShadow'");
        target.mAvatarMain = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_main, "field 'mAvatarMain'"), R.id.avatar_main, "field 'mAvatarMain'");
        target.mAvatarColor = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_color, "field 'mAvatarColor'"), R.id.avatar_color, "field 'mAvatarColor'");
        target.mAvatarEyes = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_eyes, "field 'mAvatarEyes'"), R.id.avatar_eyes, "field 'mAvatarEyes'");
        target.mAvatarMouth = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_mouth, "field 'mAvatarMouth'"), R.id.avatar_mouth, "field 'mAvatarMouth'");
        target.mAvatarAccesories = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_acessories, "field 'mAvatarAccesories'"), R.id.avatar_acessories, "field 'mAvatarAccesories'");
        target.mAvatarHand = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_hand, "field 'mAvatarHand'"), R.id.avatar_hand, "field 'mAvatarHand'");
        target.mAvatarCategoryGridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.avatar_category_grid_view, "field 'mAvatarCategoryGridView'"), R.id.avatar_category_grid_view, "field 'mAvatarCategoryGridView'");
        target.mToolbar = (LokoToolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    }

    /**
     * Nulls every bound field, including the gender buttons whose listeners were set in bind. The
     * listeners themselves stay on the views, which are discarded with the layout.
     */
    @Override
    public void unbind(T target) {
        target.mProgressBar = null;
        target.mGenderFemale = null;
        target.mGenderMale = null;
        target.mAvatarShadow = null;
        target.mAvatarMain = null;
        target.mAvatarColor = null;
        target.mAvatarEyes = null;
        target.mAvatarMouth = null;
        target.mAvatarAccesories = null;
        target.mAvatarHand = null;
        target.mAvatarCategoryGridView = null;
        target.mToolbar = null;
    }
}
