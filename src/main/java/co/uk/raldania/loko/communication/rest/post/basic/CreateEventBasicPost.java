/*
 * Request body with an event's privacy, name, start, end and price, each under its own JSON key;
 * the fields are protected, so subclasses can read and set them.
 */
package co.uk.raldania.loko.communication.rest.post.basic;

import com.google.gson.annotations.SerializedName;

public class CreateEventBasicPost {

    @SerializedName("privacy")
    protected String mPrivacy;

    @SerializedName("name")
    protected String mName;

    @SerializedName("starts_at")
    protected String mStartsAt;

    @SerializedName("ends_at")
    protected String mEndsAt;

    @SerializedName("price")
    protected Integer mPrice;

    /**
     * This constructor leaves every field null until something else sets it.
     */
    public CreateEventBasicPost() {}

    public CreateEventBasicPost(String name, String startsAt, String endsAt, int price,
            String privacy) {
        mPrivacy = privacy;
        mName = name;
        mStartsAt = startsAt;
        mEndsAt = endsAt;
        // The int price is autoboxed into the Integer field, so this constructor never leaves the
        // price null.
        mPrice = price;
    }
}
