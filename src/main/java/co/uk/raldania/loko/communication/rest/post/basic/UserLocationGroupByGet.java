/*
 * Holds a grouping level as a string; the value is built from a map zoom level and read back as a
 * GroupBy value.
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import co.uk.raldania.loko.enumeration.GroupBy;

import com.google.gson.annotations.SerializedName;

public class UserLocationGroupByGet {
    @SerializedName("groupBy")
    private String mGroupBy;

    /**
     * With this constructor mGroupBy stays null until deserialization fills it.
     */
    public UserLocationGroupByGet() {}

    public UserLocationGroupByGet(float mapZoom) {
        // The String returned for the zoom is what gets stored; getGroupBy maps it back to the
        // enum.
        mGroupBy = GroupBy.getGroupByZoom(mapZoom);
    }

    public GroupBy getGroupBy() {
        return GroupBy.getEnumByString(mGroupBy);
    }
}
