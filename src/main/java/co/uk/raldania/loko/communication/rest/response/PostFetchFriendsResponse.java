/*
 * Gson target holding two lists, contactsFacebook and contactsPhone, of UserContactsJson, which
 * the getters convert into UserContact objects.
 */
package co.uk.raldania.loko.communication.rest.response;

import co.uk.raldania.loko.model.user.app.UserContact;
import co.uk.raldania.loko.model.user.json.UserContactsJson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostFetchFriendsResponse  implements Serializable{

    @SerializedName("contactsFacebook")
    List<UserContactsJson> mFbFriends;
    @SerializedName("contactsPhone")
    List<UserContactsJson> mPhoneContacts;

    /**
     * Builds a fresh ArrayList on every call, wrapping each UserContactsJson in a new UserContact
     * in the same order; if the key was absent the field is null and the loop throws
     * NullPointerException.
     */
    public List<UserContact> getFbFriends() {
        List<UserContact> userContacts = new ArrayList<>();
        for(UserContactsJson userContactsJson: mFbFriends){
            userContacts.add(new UserContact(userContactsJson));
        }
        return userContacts;
    }

    public List<UserContact> getPhoneContacts() {
        List<UserContact> userContacts = new ArrayList<>();
        for(UserContactsJson userContactsJson: mPhoneContacts){
            userContacts.add(new UserContact(userContactsJson));
        }
        return userContacts;
    }
}
