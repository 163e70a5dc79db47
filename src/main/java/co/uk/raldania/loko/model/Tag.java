/*
 * Tag wraps a single name and can travel as a Parcel, as a Serializable or as Gson JSON under
 * "name". The Parcel path writes and reads just that one string. Equality and hashing use the
 * name, while ordering uses a Collator for the default locale.
 */
package co.uk.raldania.loko.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Collator;

/**
 * A named tag, ordered by locale-aware comparison of its name.
 */
public class Tag implements Parcelable, Serializable, Comparable<Tag> {

    /**
     * Rebuilds a Tag through the Parcel constructor, which reads back the one string writeToParcel
     * wrote.
     */
    public static final Creator CREATOR = new Creator() {
        @NonNull
        @Override
        public Tag createFromParcel(@NonNull Parcel parcel) {
            return new Tag(parcel);
        }

        @NonNull
        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @SerializedName("name")
    private String mName;

    public Tag() {
    }

    public Tag(String name) {
        this.mName = name;
    }

    public Tag(@NonNull Parcel parcel) {
        this.mName = parcel.readString();
    }

    /**
     * A Collator orders by the default locale's rules rather than by char code, so accented and
     * case variants sort next to their plain forms.
     */
    @Override
    public int compareTo(@NonNull Tag tag) {
        return Collator.getInstance().compare(mName, tag.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Tag whose name is null throws NullPointerException here and in hashCode. Any non-Tag
     * argument falls to Object identity and so returns false.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof Tag) {
            Tag other = (Tag) object;
            return mName.equals(other.getName());
        }
        return super.equals(object);
    }

    public String getName() {
        return mName;
    }

    @Override
    public int hashCode() {
        return mName.hashCode();
    }

    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(mName);
    }
}
