/*
 * Connects MapListWithHeaderAndLazyLoad to its child views for ButterKnife. bind finds each
 * required view in the source, casts it into the matching package-visible field and attaches a
 * debounced click listener to the footer. unbind clears the same five fields.
 */
package co.uk.raldania.loko.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class MapListWithHeaderAndLazyLoad$$ViewBinder<T extends MapListWithHeaderAndLazyLoad> implements ViewBinder<T> {
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		// The description string names the field and is used only in the error reported when the
		// view is missing or cannot be cast.
		view = finder.findRequiredView(source, 2131690041, "field 'mMapsHeader'");
		target.mMapsHeader = finder.castView(view, 2131690041, "field 'mMapsHeader'");
		view = finder.findRequiredView(source, 2131690044, "field 'mFooterLabel'");
		target.mFooterLabel = finder.castView(view, 2131690044, "field 'mFooterLabel'");
		view = finder.findRequiredView(source, 2131690042, "field 'mMapsRecycleView'");
		target.mMapsRecycleView = finder.castView(view, 2131690042, "field 'mMapsRecycleView'");
		view = finder.findRequiredView(source, 2131690043, "field 'mFooterLayout' and method 'onFooterClick'");
		target.mFooterLayout = finder.castView(view, 2131690043, "field 'mFooterLayout'");
		// DebouncingOnClickListener forwards to onFooterClick, ignoring repeat clicks that arrive
		// within its debounce window.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View v
			) {
				target.onFooterClick();
			}
		});
		view = finder.findRequiredView(source, 2131690045, "field 'mProgressBar'");
		target.mProgressBar = finder.castView(view, 2131690045, "field 'mProgressBar'");
	}

	/**
	 * Only the field references are dropped. The footer's click listener stays attached to the
	 * view.
	 */
	@Override public void unbind(T target) {
		target.mMapsHeader = null;
		target.mFooterLabel = null;
		target.mMapsRecycleView = null;
		target.mFooterLayout = null;
		target.mProgressBar = null;
	}
}
