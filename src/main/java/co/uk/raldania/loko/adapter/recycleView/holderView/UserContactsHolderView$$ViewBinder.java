/*
 * Adds the follow check box of a contacts row to the base binder. super.bind runs first, so the
 * shared views are set before mFollowCheck. unbind clears the base fields and then mFollowCheck.
 */
package co.uk.raldania.loko.adapter.recycleView.holderView;

import android.view.View;

import butterknife.ButterKnife;

import co.uk.raldania.loko.R;

public class UserContactsHolderView$$ViewBinder<T extends UserContactsHolderView> extends UserBasicHolderView$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.item_friend_follow_common_check, "field 'mFollowCheck'");
        target.mFollowCheck = finder.castView(view, R.id.item_friend_follow_common_check, "field 'mFollowCheck'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mFollowCheck = null;
    }
}
