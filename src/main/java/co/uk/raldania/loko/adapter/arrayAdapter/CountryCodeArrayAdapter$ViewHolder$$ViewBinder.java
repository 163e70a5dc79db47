/*
 * Connects the ViewHolder's two view fields to views in the inflated row for ButterKnife. bind
 * finds each required view in the source and casts it into its field. unbind sets both fields to
 * null so the holder no longer holds the row's views.
 */
package co.uk.raldania.loko.adapter.arrayAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CountryCodeArrayAdapter$ViewHolder$$ViewBinder<T extends CountryCodeArrayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public CountryCodeArrayAdapter$ViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, 2131689773, "field \'mCountryCode\'");
        target.mCountryCode = (TextView) finder.castView(view, 2131689773, "field \'mCountryCode\'");
        view = (View)finder.findRequiredView(source, 2131689772, "field \'mCountryFlag\'");
        target.mCountryFlag = (ImageView)finder.castView(view, 2131689772, "field \'mCountryFlag\'");
    }

    public void unbind(T target) {
        target.mCountryCode = null;
        target.mCountryFlag = null;
    }
}
