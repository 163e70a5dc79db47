/*
 * Stores one path marker string as an ActiveAndroid column, also exposed to Gson serialization.
 * Equality and hashing are passed unchanged to the base model, so this column never affects them.
 */
package co.uk.raldania.loko.model.avatar;

import co.uk.raldania.loko.model.AvatarBaseModel;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Table(name = "AvatarWhole")
public class AvatarWhole extends AvatarBaseModel implements Serializable {


    @Column
    @Expose
    private String mPathUriMarker;

    public String getPathUriMarker() {
        return mPathUriMarker;
    }

    public void setPathUriMarker(String mPathUriMarker) {
        this.mPathUriMarker = mPathUriMarker;
    }


    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
