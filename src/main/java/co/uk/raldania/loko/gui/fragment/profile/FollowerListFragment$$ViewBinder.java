/*
 * Binds the follower list fragment's RecyclerView and toolbar fields to views found by id in the
 * given source, and sets both fields back to null on unbind.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.widget.LokoToolbar;

public class FollowerListFragment$$ViewBinder<T extends FollowerListFragment>
        implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // With ButterKnife, findRequiredView throws when the id is missing from source, so binding
        // stops instead of leaving a field null.
        view = finder.findRequiredView(source, 2131689914, "field 'mFollowersList'");
        target.mFollowersList = finder.castView(view, 2131689914, "field 'mFollowersList'");
        view = finder.findRequiredView(source, 2131689650, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, 2131689650, "field 'mToolbar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the fragment's references to the views that bind looked up.
        target.mFollowersList = null;
        target.mToolbar = null;
    }
}
