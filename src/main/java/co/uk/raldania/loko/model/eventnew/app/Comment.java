/*
 * Holds a comment's text, id, author User and creation time, which Parceler marshals through its
 * bean accessors. A comment can start empty, come from a CommentJson through the converting
 * constructor, or be assembled with the fluent Builder. Comparison orders comments newest first.
 */
package co.uk.raldania.loko.model.eventnew.app;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.model.eventnew.json.CommentJson;
import co.uk.raldania.loko.model.user.app.User;

import java.util.Date;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Comment implements Comparable<Comment> {
    private String mText;
    private String mId;
    private User mUser;
    private Date mCreatedAt;

    public Comment() {
    }

    public Comment(CommentJson commentDto) {
        setText(commentDto.getText());
        setCreatedAt(commentDto.getCreatedAt());
        // The DTO's user is always wrapped in a new User rather than stored directly.
        setUser(new User(commentDto.getUser()));
        setId(commentDto.getId());

    }

    /**
     * Compares the other comment's time to this one's, which reverses the natural order: a comment
     * at 2000 ms sorts before one at 1000 ms. Both creation dates must be non-null, or this throws
     * NullPointerException.
     */
    @Override
    public int compareTo(@NonNull final Comment o) {
        return (Long.valueOf(o.getCreatedAt().getTime()).compareTo(getCreatedAt().getTime()));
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


    public User getUser() {
        return mUser;
    }

    public void setCreatedAt(final Date createdAt)
    {
        mCreatedAt = createdAt;
    }

    public void setId(final String id)
    {
        mId = id;
    }

    public void setText(final String text)
    {
        mText = text;
    }

    public void setUser(final User pUser)
    {
        mUser = pUser;
    }

    /**
     * Collects fields in any order and copies them into a fresh Comment on each build call. Fields
     * never set stay null, and the same builder can produce several comments.
     */
    public static class Builder {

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
        public Builder setCreatedAt(Date createdAt) {
            mCreatedAt = createdAt;
            return this;
        }

        @NonNull
        public Builder setId(String id) {
            mId = id;
            return this;
        }

        @NonNull
        public Builder setText(String text) {
            mText = text;
            return this;
        }

        @NonNull
        public Builder setUser(User user) {
            mUser = user;
            return this;
        }
    }
}
