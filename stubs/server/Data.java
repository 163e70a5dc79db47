package server;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in backend server (stubs/server): the records it keeps in memory. Times are
 * epoch milliseconds; file fields hold paths on this server ("/files/..."), made absolute when sent.
 */
class Data {

    static class User {
        long id;
        String accountType = "standard_account";
        String phone, email, password, fbToken, confirmToken;
        boolean confirmed, deleted;
        String username, displayName, description, gender = "male", photo, avatarKey = "wh_m9";
        String visibility = "visible";
        String device, deviceToken, language;
        Double lat, lon;
        String city, country;
        Long referredBy;
        String website, businessName, address, contactName, businessPhone;
        final Set<Long> following = new LinkedHashSet<>();
        final Set<Long> favouriteMaps = new LinkedHashSet<>();
        final Set<String> contacts = new HashSet<>();
        final Map<String, Integer> badges = new HashMap<>();
    }

    static class Place {
        long id, ownerId;
        String googleId, name, address, timezone, phone, website;
        int categoryId;
        double lat, lon;
        JsonArray hours;
        final List<PlacePhoto> photos = new ArrayList<>();
    }

    static class PlacePhoto {
        long id;
        Long userId;
        String file, attributions;
        int width, height;
    }

    static class Event {
        long id, placeId, ownerId, starts, ends;
        String name, privacy, description, priceType;
        int price, subcategoryId;
        /** Participant user id to state: checked_in, going, not_going, maybe_going or pending. */
        final Map<Long, String> states = new LinkedHashMap<>();
        final Set<Long> likes = new LinkedHashSet<>();
        final Set<Long> reporters = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
        final List<Photo> photos = new ArrayList<>();
    }

    static class Comment {
        String id, text;
        long userId, created;
    }

    static class Photo {
        long id, userId, created;
        String file;
        final Set<Long> reporters = new HashSet<>();
    }

    static class UserMap {
        long id, ownerId;
        String name;
        boolean isPublic, isDefault;
        final Set<Long> places = new LinkedHashSet<>();
        final Set<Long> sharedWith = new LinkedHashSet<>();
    }

    /** A notification to userId, caused by authorId. */
    static class Notice {
        long id, userId, authorId, created;
        String type, title, message, photo, extra;
        boolean read;
        Long placeId, eventId;
        Integer notifiableId, subcategoryId;
    }

    /** An entry of userId's activity, which is also the feed of those who follow userId. */
    static class Action {
        long id, userId, date;
        String type, photo, extra;
        Long eventId, otherUserId, mapId, placeId;
    }
}
