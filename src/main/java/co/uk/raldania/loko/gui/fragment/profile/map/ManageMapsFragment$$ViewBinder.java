/*
 * Binds the manage-maps fragment's toolbar, ViewPager and tab strip fields to views looked up by
 * id in the given source. On unbind it sets all three back to null.
 */
package co.uk.raldania.loko.gui.fragment.profile.map;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.uk.raldania.loko.widget.LokoToolbar;

import com.astuetz.PagerSlidingTabStrip;

public class ManageMapsFragment$$ViewBinder<T extends ManageMapsFragment>
        implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if its id is missing, so binding either fills all three fields or
        // fails.
        view = finder.findRequiredView(source, 2131689995, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, 2131689995, "field 'mToolbar'");
        view = finder.findRequiredView(source, 2131689997, "field 'mViewPagerManageMaps'");
        target.mViewPagerManageMaps = finder.castView(view, 2131689997, "field 'mViewPagerManageMaps'");
        view = finder.findRequiredView(source, 2131689996, "field 'mPagerSlidingTabStrip'");
        target.mPagerSlidingTabStrip = finder.castView(view, 2131689996, "field 'mPagerSlidingTabStrip'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the fragment's references to the bound views.
        target.mToolbar = null;
        target.mViewPagerManageMaps = null;
        target.mPagerSlidingTabStrip = null;
    }
}
