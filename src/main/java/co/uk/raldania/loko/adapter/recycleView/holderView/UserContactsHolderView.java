/*
 * Holder for a contact row that adds a follow check box to the base user row. Binding fills the
 * shared views through the base class, then shows the contact's follow state. The box is hidden
 * when the contact's user id equals the stored profile id.
 */
package co.uk.raldania.loko.adapter.recycleView.holderView;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;

import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.model.user.app.UserContact;

public class UserContactsHolderView extends UserBasicHolderView {
    @Bind(R.id.item_friend_follow_common_check)
    public CheckBox mFollowCheck;

    public UserContactsHolderView(View itemView) {
        super(itemView);
    }

    /**
     * Overloads rather than overrides the base method, so only calls whose argument is typed
     * UserContact reach this version.
     */
    public void onBindViewHolderUser(UserContact contact, Activity active) {
        super.onBindViewHolderUser(contact, active);
        // Removing the listener first stops setChecked from firing a listener left over from an
        // earlier binding of this recycled row.
        mFollowCheck.setOnCheckedChangeListener(null);
        mFollowCheck.setChecked(contact.isFollowing());
        // Visibility is set in both branches because a recycled row keeps whatever the previous
        // binding chose.
        if (contact.getUserId() == LokoPrefs.getProfileId()) {
            mFollowCheck.setVisibility(View.GONE);
        } else {
            mFollowCheck.setVisibility(View.VISIBLE);
        }

    }
}
