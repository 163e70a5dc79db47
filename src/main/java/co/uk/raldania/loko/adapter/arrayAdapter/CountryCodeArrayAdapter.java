/*
 * Shows country dialling codes in a spinner-style ArrayAdapter: each CountryCode gets a text view
 * and a flag image. Both the closed view and the drop-down rows inflate the same layout and reuse
 * a ViewHolder that is stored as the row's tag. They differ only in the label format and the text
 * colour. The flag is resolved at run time from the CountryCode's image path.
 */
package co.uk.raldania.loko.adapter.arrayAdapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.R;
import co.uk.raldania.loko.model.CountryCode;

import java.util.ArrayList;

public class CountryCodeArrayAdapter extends ArrayAdapter<String> {
    /**
     * The raw list that is passed to the superclass. Rows are read from it by position and cast to
     * CountryCode, so every element must be a CountryCode.
     */
    private ArrayList countryCodes;
    private LayoutInflater inflater;

    /**
     * Builds the label. For country code "pl" and prefix "+48", the full form is "PL (+48)" and
     * the short form is just "+48".
     */
    private String prepareStringForCountryCode(CountryCode countryCode, boolean fullDescription) {
        String str;

        if (fullDescription) {
            str = countryCode.getCountryCode().toUpperCase() + " (";
            str += countryCode.getPrefixNumber();
            str += ")";
        } else {
            str = countryCode.getPrefixNumber();
        }
        return str;
    }

    // The flag drawable is resolved by name; lookup failures are ignored.
    private void setFlag(CountryCode countryCode, ViewHolder holder) {
        // getIdentifier is called with a null type, so the image path must be a fully qualified
        // resource name. Any exception here leaves the previous flag shown on a recycled row.
        try {
            holder.mCountryFlag.setImageResource(
                    LokoApplication.getInstance().getResources().getIdentifier(countryCode.getImagePath(), null,
                            LokoApplication.getInstance().getPackageName()));
        } catch (Exception e) {}
    }

    public CountryCodeArrayAdapter(Activity context, ArrayList countryCodes) {
        super(context, R.layout.country_code_view, countryCodes);
        this.countryCodes = countryCodes;
        // The inflater comes from the Activity, so inflated rows use the Activity's theme.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getDropDownCustomView(position, convertView, parent);
    }

    /**
     * Renders the closed selection with the short prefix-only label and a fixed text colour.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        CountryCode countryCode;
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.country_code_view, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // This relies on the ViewHolder constructor having stored itself as the tag. Without
            // that, getTag would return null and the next lines would fail.
            holder = (ViewHolder) convertView.getTag();
        }
        countryCode = (CountryCode) countryCodes.get(position);
        holder.mCountryCode.setText(prepareStringForCountryCode(countryCode, false));
        holder.mCountryCode.setTextColor(ContextCompat.getColor(LokoApplication.getInstance(), R.color.one));
        setFlag(countryCode, holder);
        return convertView;
    }

    /**
     * Renders a drop-down row with the full "CODE (prefix)" label. Unlike getCustomView, it sets
     * no text colour.
     */
    public View getDropDownCustomView(int position, View convertView, ViewGroup parent) {
        CountryCode countryCode;
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.country_code_view, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        countryCode = (CountryCode) countryCodes.get(position);
        holder.mCountryCode.setText(prepareStringForCountryCode(countryCode, true));
        setFlag(countryCode, holder);

        return convertView;
    }

    /**
     * Binding is done through ButterKnife, which uses the matching ViewBinder to fill these
     * fields.
     */
    class ViewHolder {
        @Bind(R.id.country_flag_image)
        public ImageView mCountryFlag;
        @Bind(R.id.country_code_text)
        public TextView mCountryCode;

        // Registers itself as the view's tag before binding the views.
        public ViewHolder(View view) {
            view.setTag(this);
            ButterKnife.bind(this, view);
        }
    }
}
