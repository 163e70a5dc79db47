/*
 * Gson-mapped subcategory with a server id and an image URL, plus a local photo file field; it has
 * no accessors.
 */
package co.uk.raldania.loko.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class AvatarSubcategory {
    @SerializedName("id")
    private String mId;
    @SerializedName("url")

    private String mUrl;

    @Expose
    private File mPhotoFile;

}
