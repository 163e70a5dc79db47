/*
 * Reads the timestamp key into a primitive long, which stays 0 if absent.
 */
package co.uk.raldania.loko.communication.rest.response;

import com.google.gson.annotations.SerializedName;

public class TimeResponse {

    @SerializedName("timestamp")
    private long mTimestamp;

    public long getTimestamp() {
        return mTimestamp;
    }
}
