/*
 * Country entry that pairs a code with a prefix and with a drawable path derived from the code;
 * instances sort by code, ignoring case. Parceler's BEAN mode moves it through the no-argument
 * constructor and the setters.
 */
package co.uk.raldania.loko.model;

import android.support.annotation.NonNull;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class CountryCode implements Comparable<CountryCode> {

    private String countryCode;

    private String imagePath;

    private String prefixNumber;

    public CountryCode() {
    }

    public CountryCode(CountryCodeJson countryCodeJson) {
        this.countryCode = countryCodeJson.getCountryCode();
        this.prefixNumber = countryCodeJson.getPrefix();
        setImagePath();
    }

    public CountryCode(String countryCode, String prefixNumber) {
        this.countryCode = countryCode;
        this.prefixNumber = prefixNumber;
        setImagePath();
    }

    private void setImagePath() {
        // Builds the resource path from the lower-cased code, so GB gives drawable/gb. The code
        // must be set first, or toLowerCase throws.
        this.imagePath = "drawable/" + getCountryCode().toLowerCase();
    }

    @Override
    public int compareTo(@NonNull CountryCode o) {
        // The comparison ignores case, so gb and GB compare equal and fr sorts before GB.
        return getCountryCode().compareToIgnoreCase(o.getCountryCode());
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPrefixNumber() {
        return prefixNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPrefixNumber(String prefixNumber) {
        this.prefixNumber = prefixNumber;
    }
}
