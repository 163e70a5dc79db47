/*
 * Avatar stored in the AvatarSettings table. It adds a big-image location and a chooser-image
 * location to the base key, gender and path, keeping each both as a URL column and as a String URI
 * column. Callers fill these through the setters, and equals and hashCode pass straight through to
 * the base classes.
 */
package co.uk.raldania.loko.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.net.URL;

@Table(name = "AvatarSettings")
public class AvatarSettings extends AvatarBaseModel implements Serializable {
    /**
     * Every instance returns this same category string from getCategory, whatever its row holds.
     */
    private static final String CATEGORY = "whole";
    @Column
    @Expose
    private String mPathUriBig;
    @Column
    @Expose
    private String mPathUriChoose;
    @Column
    @Expose
    private URL mPathUrlBig;
    @Column
    @Expose
    private URL mPathUrlChoose;

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public String getCategory() {
        return CATEGORY;
    }

    public String getPathUriBig() {
        return mPathUriBig;
    }

    public String getPathUriChoose() {
        return mPathUriChoose;
    }

    public URL getPathUrlBig() {
        return mPathUrlBig;
    }

    public URL getPathUrlChoose() {
        return mPathUrlChoose;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setPathUriBig(String mPathUriBig) {
        this.mPathUriBig = mPathUriBig;
    }

    public void setPathUriChoose(String mPathUriChoose) {
        this.mPathUriChoose = mPathUriChoose;
    }

    public void setPathUrlBig(URL mPathUrlBig) {
        this.mPathUrlBig = mPathUrlBig;
    }

    public void setPathUrlChoose(URL mPathUrlChoose) {
        this.mPathUrlChoose = mPathUrlChoose;
    }
}
