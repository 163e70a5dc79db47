/*
 * Registers with the given LokoServer the HTTP routes for users' maps. Each route reads and
 * changes the server's shared mMaps and mUsers tables, so a map's name, places, favourites and
 * sharing list carry over to every later request. Routes limited to a map's owner go through own,
 * which answers 404 for an unknown map and 403 for someone else's. Creating, favouriting and
 * filling a map record activity through act, and sharing sends one notification to each user who
 * newly receives at least one map.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static server.Data.*;
import static server.LokoServer.*;

/**
 * Part of the stand-in backend server (stubs/server): users' maps of places, favourite maps and
 * maps shared between users. The places of maps are listed by Places.
 */
class Maps {
    private final LokoServer mS;

    Maps(LokoServer s) {
        mS = s;
        s.route("POST", "/v1/user-maps", true, q -> {
            String name = name(q);
            if (s.mMaps.values().stream().anyMatch(m -> m.ownerId == q.user.id && m.name.equalsIgnoreCase(name))) {
                throw fail(409, "a map with this name exists");
            }
            UserMap m = s.newMap(q.user, name, q.body.has("isPublic") && q.body.get("isPublic").getAsBoolean(), false);
            s.act(q.user, "FollowingCreatedMap", null, null, m, null, null);
            return map("id", m.id);
        });
        s.route("PUT", "/v1/user-maps/{mapId}", true, q -> {
            UserMap m = own(q, 0);
            m.name = name(q);
            m.isPublic = q.body.has("isPublic") && q.body.get("isPublic").getAsBoolean();
            return null;
        });
        s.route("DELETE", "/v1/user-maps/{mapId}", true, q -> {
            UserMap m = own(q, 0);
            if (m.isDefault) {
                throw fail(403, "the default map stays");
            }
            s.mMaps.remove(m.id);
            s.mUsers.values().forEach(u -> u.favouriteMaps.remove(m.id));
            return null;
        });
        s.route("GET", "/v1/user-maps", true, q -> {
            long owner = Long.parseLong(q.q("userId"));
            return list(mS.mMaps.values().stream().filter(m -> m.ownerId == owner && s.canSee(q.user, m)).collect(Collectors.toList()));
        });
        s.route("GET", "/v2/user-maps/details", true, q -> map("favoritesCount", favourites(q.user).size(),
                "sharedWithMeCount", sharedWithMe(q.user).size(),
                "myMaps", list(mS.mMaps.values().stream().filter(m -> m.ownerId == q.user.id).collect(Collectors.toList()))));
        s.route("GET", "/v1/user-maps/favorites/all", true, q -> list(favourites(q.user)));
        s.route("GET", "/v1/user-maps/favorites", true, q -> list(page(favourites(q.user), q.page())));
        s.route("GET", "/v1/user-maps/shared-with-me", true, q -> list(page(sharedWithMe(q.user), q.page())));
        s.route("POST", "/v1/user-maps/favorites", true, q -> {
            for (long id : q.ids("mapIds")) {
                UserMap m = s.mMaps.get(id);
                if (m != null && m.ownerId != q.user.id && s.canSee(q.user, m) && q.user.favouriteMaps.add(id)) {
                    s.act(q.user, "FollowingAddedMapToFavorites", null, null, m, null, null);
                }
            }
            return null;
        });
        s.route("DELETE", "/v1/user-maps/favorites/{mapId}", true, q -> {
            q.user.favouriteMaps.remove(q.id(0));
            return null;
        });
        s.route("DELETE", "/v1/user-maps/{mapId}/remove-from-shared-with-me", true, q -> {
            UserMap m = s.mMaps.get(q.id(0));
            if (m == null || !m.sharedWith.remove(q.user.id)) {
                throw fail(404, "no such map shared with you");
            }
            return null;
        });
        s.route("GET", "/v1/user-maps/{mapId}/shared-to", true, q -> own(q, 0).sharedWith.stream()
                .map(s.mUsers::get).filter(u -> !u.deleted).map(s::userJson).collect(Collectors.toList()));
        s.route("POST", "/v1/user-maps/share", true, q -> {
            List<UserMap> maps = new ArrayList<>();
            for (long id : q.ids("userMapIds")) {
                maps.add(own(s.mMaps.get(id), q.user));
            }
            for (long userId : q.ids("sharingWith")) {
                User u = s.user(userId);
                List<String> names = maps.stream().filter(m -> u.id != m.ownerId && m.sharedWith.add(u.id)).map(m -> m.name).collect(Collectors.toList());
                if (!names.isEmpty()) {
                    s.notify(u.id, q.user, "SharedMap", "Shared map", q.user.displayName + " shared " + String.join(", ", names) + " with you",
                            null, (int) maps.get(0).id, null);
                }
            }
            return null;
        });
        s.route("POST", "/v1/user-maps/{mapId}/unshare", true, q -> {
            own(q, 0).sharedWith.removeAll(q.ids("unshareWith"));
            return null;
        });
        s.route("GET", "/v1/user-maps/bounds", false, q -> {
            double top = -90, bottom = 90, left = 180, right = -180;
            for (String id : String.valueOf(q.q("mapIds")).split(",")) {
                UserMap m = id.matches("\\d+") ? s.mMaps.get(Long.parseLong(id)) : null;
                for (long placeId : m == null ? Set.<Long>of() : m.places) {
                    Place p = s.mPlaces.get(placeId);
                    top = Math.max(top, p.lat);
                    bottom = Math.min(bottom, p.lat);
                    left = Math.min(left, p.lon);
                    right = Math.max(right, p.lon);
                }
            }
            if (top < bottom) {
                throw fail(404, "no places in these maps");
            }
            return map("bottomLeft", map("lat", bottom, "lon", left), "topRight", map("lat", top, "lon", right));
        });
        s.route("POST", "/v1/user-maps/places/{placeId}", true, q -> {
            Place p = s.place(q.id(0));
            List<Long> chosen = q.ids("userMapIds");
            for (UserMap m : s.mMaps.values()) {
                if (m.ownerId == q.user.id && !chosen.contains(m.id)) {
                    m.places.remove(p.id);
                } else if (m.ownerId == q.user.id && m.places.add(p.id)) {
                    s.act(q.user, "FollowingAddedPlaceToMap", null, null, m, p, null);
                }
            }
            return null;
        });
        s.route("DELETE", "/v1/user-maps/{mapId}/places/{placeId}", true, q -> {
            own(q, 0).places.remove(q.id(1));
            return null;
        });
    }

    private static String name(LokoServer.Req q) {
        if (blank(q.s("name"))) {
            throw invalid("name", "can't be blank");
        }
        return q.s("name").trim();
    }

    private UserMap own(LokoServer.Req q, int param) {
        return own(mS.mMaps.get(q.id(param)), q.user);
    }

    private static UserMap own(UserMap m, User u) {
        if (m == null) {
            throw fail(404, "no such map");
        }
        if (m.ownerId != u.id) {
            throw fail(403, "not your map");
        }
        return m;
    }

    private List<UserMap> favourites(User u) {
        return u.favouriteMaps.stream().map(mS.mMaps::get).filter(m -> m != null && mS.canSee(u, m)).collect(Collectors.toList());
    }

    private List<UserMap> sharedWithMe(User u) {
        return mS.mMaps.values().stream().filter(m -> m.sharedWith.contains(u.id)).collect(Collectors.toList());
    }

    private List<Object> list(List<UserMap> maps) {
        return maps.stream().map(mS::mapJson).collect(Collectors.toList());
    }
}
