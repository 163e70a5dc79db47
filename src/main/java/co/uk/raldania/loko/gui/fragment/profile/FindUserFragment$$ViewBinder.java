/*
 * Wires the FindUserFragment layout into the fragment's fields and click handler. bind looks up
 * the label, list, Facebook button and toolbar by id and casts each one to its field type. It also
 * attaches the button's click to showFbFriends. unbind nulls the same four fields so the fragment
 * keeps no views after teardown.
 */
package co.uk.raldania.loko.gui.fragment.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;
import co.uk.raldania.loko.widget.LokoToolbar;

public class FindUserFragment$$ViewBinder<T extends FindUserFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.find_user_label, "field 'mLabel'"), R.id.find_user_label, "field 'mLabel'");
        target.mFindUserList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.find_user_recycler_view, "field 'mFindUserList'"), R.id.find_user_recycler_view, "field 'mFindUserList'");
        // This one lookup feeds both the field and the click listener. A missing view makes
        // findRequiredView throw, and the description string names both users in that error.
        View view = (View) finder.findRequiredView(source, R.id.fb_friends_btn, "field 'mFbFriendsBtn' and method 'showFbFriends'");
        target.mFbFriendsBtn = (Button) finder.castView(view, R.id.fb_friends_btn, "field 'mFbFriendsBtn'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid
        // double tap opens the contacts screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.showFbFriends();
            }
        });
        target.mToolbar = (LokoToolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    }

    /**
     * Only the four bound view fields are cleared; the fragment's other fields are left as they
     * are.
     */
    @Override
    public void unbind(T target) {
        target.mLabel = null;
        target.mFindUserList = null;
        target.mFbFriendsBtn = null;
        target.mToolbar = null;
    }
}
