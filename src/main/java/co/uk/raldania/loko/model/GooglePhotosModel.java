/*
 * Photo metadata read by Gson from the height, html_attributions, photo_reference and width keys.
 * Parceler's BEAN mode copies it through the getters and setters, and it is also
 * Java-serializable.
 */
package co.uk.raldania.loko.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class GooglePhotosModel implements Serializable {

    @SerializedName("height")
    private int mHeight;

    /**
     * Null when the key is absent; the parcel wrapper encodes that case as -1.
     */
    @SerializedName("html_attributions")
    private String[] mHtmlAtributions;

    @SerializedName("photo_reference")
    private String mPhotoReference;

    @SerializedName("width")
    private int mWidth;


    public int getHeight() {
        return mHeight;
    }

    public String[] getHtmlAtributions() {
        return mHtmlAtributions;
    }

    /**
     * Returns the same array as getHtmlAtributions, not a copy, so edits show through both.
     */
    public String[] getPhotoAtributions() {
        return mHtmlAtributions;
    }

    public String getPhotoReference() {
        return mPhotoReference;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setHtmlAtributions(String[] htmlAtributions) {
        mHtmlAtributions = htmlAtributions;
    }

    public void setPhotoReference(String photoReference) {
        mPhotoReference = photoReference;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
