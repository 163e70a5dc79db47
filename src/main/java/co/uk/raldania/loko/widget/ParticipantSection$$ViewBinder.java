/*
 * Connects the views of an inflated participation section to a ParticipantSection's fields, wires
 * the add-friends click, and clears those fields again on unbind. bind looks up each id in source
 * through the ButterKnife finder. The finder fails, quoting the field description, if a view is
 * absent or has the wrong type. The fields set here have to match the @Bind fields declared in
 * ParticipantSection.
 */
package co.uk.raldania.loko.widget;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ParticipantSection$$ViewBinder<T extends ParticipantSection>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131690214, "field 'mTitle'"), 2131690214, "field 'mTitle'"));
    target.mLayoutMain = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131690215, "field 'mLayoutMain'"), 2131690215, "field 'mLayoutMain'"));
    target.mHorizontalScrollView = ((HorizontalScrollView)finder.castView((View)finder.findRequiredView(source, 2131690216, "field 'mHorizontalScrollView'"), 2131690216, "field 'mHorizontalScrollView'"));
    target.mAttendingLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131690217, "field 'mAttendingLayout'"), 2131690217, "field 'mAttendingLayout'"));
    // The add-friends view is looked up only once and used for both the field and the click
    // listener, which is why its description names both.
    View view = (View)finder.findRequiredView(source, 2131690218, "field 'mAddFriendsImage' and method 'addFriendsToEvent'");
    target.mAddFriendsImage = ((ImageView)finder.castView(view, 2131690218, "field 'mAddFriendsImage'"));
    // Each bind installs a new listener that holds target, so taps on this view reach that
    // ParticipantSection's addFriendsToEvent.
    view.setOnClickListener(new ParticipantSection$$ViewBinder$1(this, target));
    target.mLayoutLabels = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131690219, "field 'mLayoutLabels'"), 2131690219, "field 'mLayoutLabels'"));
    target.mFirstLabel = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131690220, "field 'mFirstLabel'"), 2131690220, "field 'mFirstLabel'"));
    target.mSecondLabel = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131690221, "field 'mSecondLabel'"), 2131690221, "field 'mSecondLabel'"));
    target.mMore = ((ImageButton)finder.castView((View)finder.findRequiredView(source, 2131690222, "field 'mMore'"), 2131690222, "field 'mMore'"));
  }

  /**
   * Nulls every field that bind set, so the target no longer references the views; the click
   * listener set in bind stays on its view.
   */
  public void unbind(T target)
  {
    target.mTitle = null;
    target.mLayoutMain = null;
    target.mHorizontalScrollView = null;
    target.mAttendingLayout = null;
    target.mAddFriendsImage = null;
    target.mLayoutLabels = null;
    target.mFirstLabel = null;
    target.mSecondLabel = null;
    target.mMore = null;
  }
}
