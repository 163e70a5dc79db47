/*
 * Extends Follower with the contact's name, taken from a UserContactsJson that also supplies the
 * inherited fields through the superclass constructor.
 */
package co.uk.raldania.loko.model.user.app;

import co.uk.raldania.loko.model.user.json.UserContactsJson;

import org.parceler.Parcel;

/**
 * The Loko class UserContact models a user contact.
 */
@Parcel(Parcel.Serialization.BEAN)
public class UserContact extends Follower {
    private String contactName;

    /**
     * Lets UserContact$$Parcelable create an empty contact before setting its fields.
     */
    public UserContact () {
        super();
    };

    public UserContact (UserContactsJson userContactsJson) {
        super(userContactsJson);
        contactName = userContactsJson.getContactName();
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
