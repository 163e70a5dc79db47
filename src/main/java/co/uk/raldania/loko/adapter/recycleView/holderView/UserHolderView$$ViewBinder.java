/*
 * Adds the mMoreImage view of a user row to the base binder. super.bind runs before the extra
 * lookup, and unbind clears the base fields before nulling mMoreImage.
 */
package co.uk.raldania.loko.adapter.recycleView.holderView;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

public class UserHolderView$$ViewBinder<T extends UserHolderView> extends UserBasicHolderView$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.item_friend_unfollow_common_img, "field 'mMoreImage'");
        target.mMoreImage = finder.castView(view, R.id.item_friend_unfollow_common_img, "field 'mMoreImage'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mMoreImage = null;
    }
}
