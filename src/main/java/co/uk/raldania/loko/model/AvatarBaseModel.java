/*
 * Shared base for avatar records, persisted by ActiveAndroid and filled either by Gson or by the
 * three-argument constructor. Subclasses add their own columns and inherit the key, gender and
 * path URL.
 */
package co.uk.raldania.loko.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URL;

public class AvatarBaseModel extends Model implements Serializable {

    public AvatarBaseModel() {
    }

    public AvatarBaseModel(String key, URL path, String gender) {
        mkey = key;
        mPathUrl = path;
        mGender = gender;
    }

    @Column
    @SerializedName("gender")
    private String mGender;
    /**
     * The key is unique in the table, so saving a second row with the same key replaces the stored
     * row instead of failing.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("key")
    private String mkey;
    @SerializedName("path")
    private URL mPathUrl;

    public String getGender() {
        return mGender;
    }

    public String getKey() {
        return mkey;
    }

    public URL getPathUrl() {
        return mPathUrl;
    }

    public void setKey(String mkey) {
        this.mkey = mkey;
    }

    public void setPathUrl(URL mPathUrl) {
        this.mPathUrl = mPathUrl;
    }
}
