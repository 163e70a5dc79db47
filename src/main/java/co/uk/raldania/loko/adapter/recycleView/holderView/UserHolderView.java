/*
 * Plain user-row holder that adds one extra image view, mMoreImage, to the shared row views.
 */
package co.uk.raldania.loko.adapter.recycleView.holderView;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import co.uk.raldania.loko.R;

public class UserHolderView extends UserBasicHolderView {
    @Bind(R.id.item_friend_unfollow_common_img)
    public ImageView mMoreImage;

    public UserHolderView(View itemView) {
        super(itemView);
    }
}
