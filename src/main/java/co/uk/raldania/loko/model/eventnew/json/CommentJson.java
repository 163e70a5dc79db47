/*
 * Holds one comment as read by Gson: the JSON keys named in each @SerializedName annotation fill
 * the private fields after the empty constructor runs. The getters only read those fields back,
 * and there are no setters.
 */
package co.uk.raldania.loko.model.eventnew.json;

import co.uk.raldania.loko.model.user.json.UserJson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CommentJson {
    @SerializedName("createdAt")
    private Date mCreatedAt;

    @SerializedName("commentId")
    private String mId;

    @SerializedName("text")
    private String mText;

    @SerializedName("user")
    private UserJson mUser;

    public CommentJson() {
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public String getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public UserJson getUser() {
        return mUser;
    }
}
