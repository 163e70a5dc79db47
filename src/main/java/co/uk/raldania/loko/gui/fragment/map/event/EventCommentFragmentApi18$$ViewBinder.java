/*
 * Connects an EventCommentFragmentApi18 to its inflated layout: bind looks up seven views by id in
 * the source, casts each to its field's type and stores it on the target, and wires the send
 * button's clicks to sendMessage, while unbind clears those same fields. bind must run before the
 * target touches any of them.
 */
package co.uk.raldania.loko.gui.fragment.map.event;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import co.uk.raldania.loko.R;

public class EventCommentFragmentApi18$$ViewBinder<T extends EventCommentFragmentApi18>  implements ButterKnife.ViewBinder<T > {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when an id is missing from the
        // layout, so binding stops instead of leaving a null field.
        target.mListView = finder.castView((View)        finder.findRequiredView(source, R.id.listview_comments         ,"field 'mListView'"            ), R.id.listview_comments ,"field 'mListView'");
        target.mNoCommentsLayout = finder.castView((View)finder.findRequiredView(source, R.id.no_comments_window_layout ,"field 'mNoCommentsLayout'"     ), R.id.no_comments_window_layout ,"field 'mNoCommentsLayout'");
        target.mBarEditTextLayout = finder.castView((View)finder.findRequiredView(source, R.id.edit_text_message_bar    ,"field 'mBarEditTextLayout'"       ), R.id.edit_text_message_bar ,"field 'mBarEditTextLayout'");
        target.mSwipeToRefreshComments = finder.castView((View)finder.findRequiredView(source,R.id.swipe_to_refresh_comments ,"field 'mSwipeToRefreshComments'"), R.id.swipe_to_refresh_comments ,"field 'mSwipeToRefreshComments'");


        // The send button is looked up once and reused for both the field and the click listener;
        // the debouncing listener suppresses rapid repeat clicks, so one tap triggers one
        // sendMessage.
        View view = (View) finder.findRequiredView(source,R.id.send_message_button         ,"field 'mSendMessageButton' and method 'sendMessage'");
        target.mSendMessageButton = finder.castView(view, R.id.send_message_button       , "field 'mSendMessageButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendMessage();
            }
        });

        target.mEditTextMessage = finder.castView            ((View)finder.findRequiredView(source, R.id.edit_text_message ,"field 'mEditTextMessage'"), R.id.edit_text_message, "field 'mEditTextMessage'");
        target.mCounterTextComments = finder.castView((View)finder.findRequiredView(source, R.id.counter_text_comments,"field 'mCounterTextComments'"), R.id.counter_text_comments ,"field 'mCounterTextComments'");

    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the click listener stays on the button view.
        target.mListView  =  null;
        target.mNoCommentsLayout  =  null;
        target.mBarEditTextLayout  =  null;
        target.mSwipeToRefreshComments  =  null;
        target.mSendMessageButton   =  null;
        target.mEditTextMessage  =  null;
        target.mCounterTextComments  =  null;
    }
}
