package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static server.Data.*;
import static server.LokoServer.*;

/**
 * Part of the stand-in backend server (stubs/server): other users' profiles, follows, search for
 * users, contacts, positions on the map, notifications, badges, the own feed and users' activity.
 */
class Social {
    private final LokoServer mS;

    Social(LokoServer s) {
        mS = s;
        s.route("GET", "/v1/users/{userId}/profile", true, q -> {
            User u = s.user(q.id(0));
            boolean hasMaps = s.mMaps.values().stream().anyMatch(m -> m.ownerId == u.id && s.canSee(q.user, m));
            return map("basicProfile", profileJson(u), "numberOfFollowers", s.followers(u).size(), "numberOfFollowing", s.following(u).size(),
                    "following", q.user.following.contains(u.id), "hasMaps", hasMaps);
        });
        s.route("GET", "/v3/users/{userId}/activity", true, q -> {
            User u = s.user(q.id(0));
            return map("activity", feed(q.user, a -> a.userId == u.id, q.page()));
        });
        s.route("DELETE", "/v1/users/activity/{actionId}", true, q -> {
            if (!s.mActions.removeIf(a -> a.id == q.id(0) && a.userId == q.user.id)) {
                throw fail(404, "no such action");
            }
            return null;
        });
        s.route("GET", "/v3/users/feed", true, q -> map("feed", feed(q.user, a -> q.user.following.contains(a.userId), q.page())));
        s.route("GET", "/v2/users/find/{query}", true, q -> {
            String text = q.params[0].toLowerCase();
            return followerList(q.user, others(q.user).stream().filter(u -> u.username.toLowerCase().contains(text)
                    || (u.displayName != null && u.displayName.toLowerCase().contains(text))).collect(Collectors.toList()));
        });
        s.route("POST", "/v1/users/{userId}/follow", true, q -> follow(q.user, s.user(q.id(0))));
        s.route("POST", "/v1/friends", true, q -> follow(q.user, s.user(Long.parseLong(q.s("invitee_id")))));
        s.route("DELETE", "/v1/users/{userId}/unfollow", true, q -> {
            q.user.following.remove(q.id(0));
            return null;
        });
        s.route("DELETE", "/v1/friends/{friend_id}", true, q -> {
            q.user.following.remove(q.id(0));
            return null;
        });
        s.route("GET", "/v1/users/{userId}/followers", true, q -> followerList(q.user, page(s.followers(s.user(q.id(0))), q.page())));
        s.route("GET", "/v1/users/{userId}/following", true, q -> followerList(q.user, page(s.following(s.user(q.id(0))), q.page())));
        s.route("GET", "/v1/followers/suggested", true, q -> {
            double lat = q.qd("latitude"), lon = q.qd("longitude");
            return others(q.user).stream().filter(u -> !q.user.following.contains(u.id))
                    .sorted(Comparator.comparingDouble(u -> u.lat == null ? Double.MAX_VALUE : distance(lat, lon, u.lat, u.lon)))
                    .limit(PAGE_SIZE).map(u -> map("user", s.userJson(u), "following", false, "description", u.description))
                    .collect(Collectors.toList());
        });
        s.route("POST", "/v2/followers/contacts", true, q -> {
            List<Object> found = new ArrayList<>();
            if (q.body.has("phoneNumbers") && q.body.get("phoneNumbers").isJsonArray()) {
                q.body.getAsJsonArray("phoneNumbers").forEach(p -> q.user.contacts.add(Accounts.tail(p.getAsString())));
                for (User u : others(q.user)) {
                    if (u.phone != null && q.user.contacts.contains(Accounts.tail(u.phone))) {
                        found.add(map("user", s.userJson(u), "following", q.user.following.contains(u.id), "name", u.displayName));
                    }
                }
            }
            // Facebook's friend lists are not rebuilt here, so no Facebook contacts are found.
            return map("contactsFacebook", List.of(), "contactsPhone", found);
        });
        s.route("POST", "/v1/users/position", true, q -> {
            q.user.lat = Double.valueOf(q.s("latitude"));
            q.user.lon = Double.valueOf(q.s("longitude"));
            q.user.city = q.s("city");
            q.user.country = q.s("country");
            return null;
        });
        s.route("POST", "/v1/users/positions", true, q -> positions(q));
        s.route("GET", "/v1/badges", true, q -> map("badges", List.of("chat", "friends", "general").stream()
                .map(b -> map("count", q.user.badges.getOrDefault(b, 0), "badgeType", b)).collect(Collectors.toList())));
        s.route("DELETE", "/v1/badges/{badge_type}", true, q -> {
            q.user.badges.remove(q.params[0]);
            return null;
        });
        s.route("GET", "/v3/notifications", true, q -> {
            List<Notice> mine = s.mNotices.stream().filter(n -> n.userId == q.user.id)
                    .sorted(Comparator.comparingLong((Notice n) -> n.created).thenComparingLong(n -> n.id).reversed()).collect(Collectors.toList());
            return map("notifications", page(mine, q.page()).stream().map(this::noticeJson).collect(Collectors.toList()));
        });
        s.route("GET", "/v1/notifications/{id}/read", true, q -> {
            notice(q).read = true;
            return null;
        });
        s.route("DELETE", "/v1/notifications/{id}", true, q -> {
            s.mNotices.remove(notice(q));
            return null;
        });
    }

    private Object follow(User me, User u) {
        if (u == me) {
            throw invalid("user", "can't follow yourself");
        }
        if (me.following.add(u.id)) {
            mS.notify(u.id, me, "NewFollower", "New follower", me.displayName + " started following you", null, (int) me.id, null);
            mS.act(me, "UserFollows", null, u, null, null, null);
        }
        return null;
    }

    /** Users other than me with a profile, who have not deleted their account. */
    private List<User> others(User me) {
        return mS.mUsers.values().stream().filter(u -> u != me && !u.deleted && u.username != null).collect(Collectors.toList());
    }

    private Map<String, Object> profileJson(User u) {
        Map<String, Object> json = mS.userJson(u);
        json.put("gender", u.gender);
        json.put("description", u.description);
        json.put("thumbnail", mS.url(u.photo));
        return json;
    }

    private List<Object> followerList(User me, List<User> users) {
        return users.stream().map(u -> map("user", mS.userJson(u), "following", me.following.contains(u.id))).collect(Collectors.toList());
    }

    /** Whether u shows to me on the map, by u's visibility setting. */
    private boolean shows(User u, User me) {
        switch (u.visibility) {
            case "visible":
                return true;
            case "hide_non_followers":
                return me.following.contains(u.id);
            case "hide_non_friends":
                return me.following.contains(u.id) && u.following.contains(me.id);
            default:
                return false;
        }
    }

    private Object positions(LokoServer.Req q) {
        // The app sends no box (UserLocationGet(zoom) leaves it out): then the whole world.
        double top = bound(q, "topLeftLatitude", 90), left = bound(q, "topLeftLongitude", -180);
        double bottom = bound(q, "bottomRightLatitude", -90), right = bound(q, "bottomRightLongitude", 180);
        List<User> users = others(q.user).stream().filter(u -> u.lat != null && u.lat <= top && u.lat >= bottom
                && (left <= right ? u.lon >= left && u.lon <= right : u.lon >= left || u.lon <= right) && shows(u, q.user))
                .collect(Collectors.toList());
        String groupBy = String.valueOf(q.s("groupBy"));
        List<Object> countries = new ArrayList<>(), cities = new ArrayList<>(), singles = new ArrayList<>();
        if (groupBy.equals("none")) {
            for (User u : users) {
                singles.add(map("latitude", u.lat, "longitude", u.lon, "id", u.id, "username", u.username, "displayName", u.displayName,
                        "avatar", mS.avatarUrl(u), "photo", mS.url(u.photo), "description", u.description));
            }
        } else {
            boolean byCity = groupBy.equals("city");
            Map<String, List<User>> groups = new LinkedHashMap<>();
            users.forEach(u -> groups.computeIfAbsent(String.valueOf(byCity ? u.city : u.country), k -> new ArrayList<>()).add(u));
            groups.forEach((name, group) -> (byCity ? cities : countries).add(map("latitude", group.stream().mapToDouble(u -> u.lat).average().orElse(0),
                    "longitude", group.stream().mapToDouble(u -> u.lon).average().orElse(0), "count", group.size(), "name", name)));
        }
        return map("countries", countries, "cities", cities, "users", singles);
    }

    private static double bound(LokoServer.Req q, String name, double whole) {
        return q.body.has(name) ? q.body.get(name).getAsDouble() : whole;
    }

    private Notice notice(LokoServer.Req q) {
        return mS.mNotices.stream().filter(n -> n.id == q.id(0) && n.userId == q.user.id).findFirst()
                .orElseThrow(() -> fail(404, "no such notification"));
    }

    private Map<String, Object> noticeJson(Notice n) {
        return map("id", n.id, "notificationType", n.type, "read", n.read, "title", n.title, "message", n.message,
                "createdAt", date(n.created), "photo", mS.url(n.photo), "placeId", n.placeId, "eventId", n.eventId,
                "notifiableId", n.notifiableId, "author", mS.userJson(mS.mUsers.get(n.authorId)), "subcategoryId", n.subcategoryId,
                "extraMessage", n.extra);
    }

    /** Actions passing the filter whose event and map the viewer may still see, newest first. */
    private List<Object> feed(User v, java.util.function.Predicate<Action> filter, int page) {
        List<Action> actions = mS.mActions.stream().filter(a -> filter.test(a) && !mS.mUsers.get(a.userId).deleted
                        && (a.eventId == null || (mS.mEvents.containsKey(a.eventId) && mS.canSee(v, mS.mEvents.get(a.eventId))))
                        && (a.mapId == null || (mS.mMaps.containsKey(a.mapId) && mS.canSee(v, mS.mMaps.get(a.mapId)))))
                .sorted(Comparator.comparingLong((Action a) -> a.id).reversed()).collect(Collectors.toList());
        return page(actions, page).stream().map(a -> feedJson(a, v)).collect(Collectors.toList());
    }

    private Map<String, Object> feedJson(Action a, User v) {
        Event e = a.eventId == null ? null : mS.mEvents.get(a.eventId);
        User owner = e == null ? null : mS.mUsers.get(e.ownerId);
        User other = a.otherUserId == null ? null : mS.mUsers.get(a.otherUserId);
        UserMap m = a.mapId == null ? null : mS.mMaps.get(a.mapId);
        Place p = a.placeId == null ? null : mS.mPlaces.get(a.placeId);
        return map("id", String.valueOf(a.id), "actionType", a.type, "date", date(a.date), "photo", mS.url(a.photo),
                "thumbnail", mS.url(a.photo), "extraData", a.extra, "userProfile", mS.userJson(mS.mUsers.get(a.userId)),
                "relatedEvent", e == null ? null : map("id", e.id, "name", e.name, "starts_at", date(e.starts), "ends_at", date(e.ends),
                        "owner_id", e.ownerId, "subcategoryId", e.subcategoryId, "privacy", e.privacy, "likes", e.likes.size()),
                "relatedUser", other == null ? null : map("user", mS.userJson(other), "following", v.following.contains(other.id)),
                "relatedMap", m == null ? null : mS.mapJson(m),
                "relatedPlace", p == null ? null : map("id", p.id, "placeId", p.googleId, "name", p.name, "address", p.address,
                        "categoryId", p.categoryId, "latitude", p.lat, "longitude", p.lon),
                "relatedEventOwnerDisplayName", owner == null ? null : owner.displayName,
                "relatedEventOwnerUsername", owner == null ? null : owner.username);
    }
}
