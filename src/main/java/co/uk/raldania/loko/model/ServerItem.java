/*
 * ActiveAndroid base for rows mirrored from the server, keyed by the server id and carrying the
 * raw updated_at string. Subclasses such as Category inherit its equality, which compares only
 * class and server id.
 */
package co.uk.raldania.loko.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;

public class ServerItem extends Model {
    private static final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * Unique column: saving a row whose server id already exists replaces the stored row.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    protected Integer mServerId;
    @Column
    @SerializedName("updated_at")
    protected String mDate;

    @Override
    public boolean equals(Object o) {
        boolean isEqual;
        if (this == o) {
            isEqual = true;
        } else if (o == null || getClass() != o.getClass()) {
            isEqual = false;
        } else {
            ServerItem that = (ServerItem) o;
            // mServerId must be set before comparing or hashing, since both equals and hashCode
            // call methods on it.
            isEqual = mServerId.equals(that.mServerId);
        }
        return isEqual;
    }

    public Integer getServerId() {
        return mServerId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mServerId.hashCode();
        return result;
    }

    public void setServerId(Integer serverId) {
        this.mServerId = serverId;
    }
}
