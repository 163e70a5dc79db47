package co.uk.raldania.loko.model.eventnew.app;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.model.user.app.User;

import java.util.Date;

/**
 * Mutable builder. Each setter returns this for chaining, and build copies the current values into
 * a new Comment, so one builder can produce several.
 */
public class Comment$Builder {

    private Date mCreatedAt;
    private String mId;
    private String mText;
    private User mUser;

    @NonNull
    public Comment build() {
        Comment comment = new Comment();
        comment.setId(mId);
        comment.setUser(mUser);
        comment.setText(mText);
        comment.setCreatedAt(mCreatedAt);
        return comment;
    }

    @NonNull
    public Comment$Builder setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
        return this;
    }

    @NonNull
    public Comment$Builder setId(String id) {
        mId = id;
        return this;
    }

    @NonNull
    public Comment$Builder setText(String text) {
        mText = text;
        return this;
    }

    @NonNull
    public Comment$Builder setUser(User user) {
        mUser = user;
        return this;
    }



}
