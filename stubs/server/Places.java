/*
 * Loads the seed places into the LokoServer's shared tables, then registers routes for places,
 * events with their participants, likes, reports, comments and photos, a search, and imitations of
 * the Google Places web service answered from the same places. Handlers read and change the
 * server's mPlaces, mEvents and mMaps, and send notifications and activity through notify and act.
 * The place listings share one helper that drops excluded categories, applies a place predicate,
 * sorts nearest first and attaches the events passing an event predicate. An event or a photo is
 * removed once REPORTS_TO_BLOCK distinct users report it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.Data.*;
import static server.LokoServer.*;

/**
 * Part of the stand-in backend server (stubs/server): places, events with their participants,
 * likes, reports, comments and photos, the search, and the Google Places web calls answered over
 * the places this server holds.
 */
class Places {
    private static final int REPORTS_TO_BLOCK = 3;
    private final LokoServer mS;

    Places(LokoServer s) {
        mS = s;
        for (JsonElement e : s.mSeed.getAsJsonArray("places")) {
            JsonObject o = e.getAsJsonObject();
            Place p = newPlace(o);
            p.googleId = o.get("placeId").getAsString();
            p.lat = o.get("lat").getAsDouble();
            p.lon = o.get("lon").getAsDouble();
        }
        placeRoutes();
        eventRoutes();
        commentAndPhotoRoutes();
        googleRoutes();
    }

    private void placeRoutes() {
        mS.route("POST", "/v1/places", true, q -> {
            Place known = byGoogleId(q.s("placeId"));
            if (known != null) {
                throw new Fail(409, map("id", known.id));
            }
            if (blank(q.s("name"))) {
                throw invalid("name", "can't be blank");
            }
            JsonObject location = q.body.has("location") && q.body.get("location").isJsonObject() ? q.body.getAsJsonObject("location") : null;
            if (location == null || !location.has("lat") || !location.has("lon")) {
                throw invalid("location", "can't be blank");
            }
            Place p = newPlace(q.body);
            p.ownerId = q.user.id;
            p.googleId = q.s("placeId");
            p.lat = location.get("lat").getAsDouble();
            p.lon = location.get("lon").getAsDouble();
            return map("id", p.id);
        });
        Predicate<Event> all = e -> true;
        mS.route("GET", "/v3/places/paged", true, q -> {
            long start = q.q("start") == null ? 0 : parseDate(q.q("start"), "start");
            long end = q.q("end") == null ? Long.MAX_VALUE : parseDate(q.q("end"), "end");
            return places(q, within(q), e -> e.ends > start && e.starts < end, true, true);
        });
        mS.route("GET", "/v1/places/hot/paged", true, q -> places(q, p -> true, LokoServer::isHot, true, true));
        mS.route("GET", "/v2/places/withOwnEvents/paged", true, q -> places(q, p -> true, own(q.user), true, true));
        mS.route("GET", "/v1/places/user-maps/paged", true, q -> places(q, inMaps(q, "mapIds"), all, false, true));
        mS.route("GET", "/v2/places", true, q -> places(q, within(q), all, false, false));
        mS.route("GET", "/v1/places/hot", true, q -> places(q, within(q), LokoServer::isHot, true, false));
        mS.route("GET", "/v2/places/withOwnEvents", true, q -> places(q, within(q), own(q.user), true, false));
        mS.route("GET", "/v2/places/private", true, q -> places(q, p -> true, e -> e.privacy.equals("private_event"), true, false));
        mS.route("GET", "/v1/places/user-maps", true, q -> places(q, inMaps(q, "mapIds"), all, false, false));
        mS.route("GET", "/v1/user-maps/places", true, q -> places(q, inMaps(q, "mapsIds"), all, false, false));
        mS.route("GET", "/v1/places/{placeId}/details", true, q -> {
            Place p = mS.place(q.id(0));
            return map("id", p.id, "name", p.name, "address", p.address, "categoryId", p.categoryId, "phoneNumber", p.phone,
                    "website", p.website, "openingHours", p.hours == null ? new JsonArray() : p.hours);
        });
        mS.route("GET", "/v2/places/{placeId}", true, q -> {
            Place p = mS.place(q.id(0));
            Map<String, Object> json = mS.placeJson(p, mS.events(p, q.user, all), q.user);
            json.put("photo", mS.placePhotoJson(p));
            json.put("mapIds", mS.mMaps.values().stream().filter(m -> m.ownerId == q.user.id && m.places.contains(p.id))
                    .map(m -> m.id).collect(Collectors.toList()));
            return json;
        });
        mS.route("POST", "/v1/places/{placeId}/photos", true, q -> {
            Place p = mS.place(q.id(0));
            BufferedImage img = image(q.parts.get("photo"));
            PlacePhoto ph = new PlacePhoto();
            ph.id = mS.nextId();
            ph.userId = q.user.id;
            ph.file = mS.saveFile(q.parts.get("photo"));
            ph.attributions = q.part("attributions");
            ph.width = img.getWidth();
            ph.height = img.getHeight();
            p.photos.add(ph);
            return map("id", ph.id);
        });
        mS.route("GET", "/v3/search", true, q -> {
            String text = String.valueOf(q.q("query")).toLowerCase();
            double lat = q.qd("latitude"), lon = q.qd("longitude");
            Comparator<Place> near = Comparator.comparingDouble(p -> distance(lat, lon, p.lat, p.lon));
            List<Object> places = mS.mPlaces.values().stream().filter(p -> contains(p.name, text) || contains(p.address, text))
                    .sorted(near).limit(PAGE_SIZE).map(p -> !contains(p.name, text)
                            // Found by its address only: an address, whose details the app fetches.
                            ? map("address", p.address, "placeId", googleId(p), "name", p.address, "placeSearchType", "address")
                            : map("address", p.address, "placeId", p.googleId, "name", p.name,
                            // A seed place nobody has added is Google's only: the app fetches its details.
                            "place", p.ownerId == 0 ? null : searchPlace(p, lat, lon), "placeSearchType", "place")).collect(Collectors.toList());
            long now = System.currentTimeMillis();
            List<Object> events = mS.mEvents.values().stream().filter(e -> e.ends > now && mS.canSee(q.user, e) && contains(e.name, text))
                    .sorted(Comparator.comparing(e -> mS.mPlaces.get(e.placeId), near)).limit(PAGE_SIZE)
                    .map(e -> map("likes", e.likes.size(), "id", e.id, "name", e.name, "subcategoryId", e.subcategoryId,
                            "place", searchPlace(mS.mPlaces.get(e.placeId), lat, lon))).collect(Collectors.toList());
            return map("events", events, "places", places);
        });
    }

    private void eventRoutes() {
        mS.route("POST", "/v1/places/{placeId}/events", true, q -> {
            Event e = new Event();
            e.id = mS.nextId();
            e.placeId = mS.place(q.id(0)).id;
            e.ownerId = q.user.id;
            edit(e, q, true);
            e.states.put(q.user.id, "going");
            mS.mEvents.put(e.id, e);
            mS.act(q.user, "FollowingCreatedEvent", e, null, null, null, null);
            return map("id", e.id);
        });
        mS.route("PUT", "/v2/events/{eventId}", true, q -> {
            Event e = owned(q);
            String name = e.name, description = e.description;
            long starts = e.starts, placeId = e.placeId;
            edit(e, q, false);
            String type = e.placeId != placeId ? "EventPlaceChanged" : e.starts != starts ? "EventStartTimeChanged"
                    : !e.name.equals(name) ? "EventNameChanged" : !Objects.equals(e.description, description) ? "EventDescriptionChanged"
                    : "EventDetailsChanged";
            for (long id : e.states.keySet()) {
                mS.notify(id, q.user, type, "Event changed", e.name + " has changed", e, (int) e.id, null);
            }
            return map("id", e.id);
        });
        mS.route("GET", "/v4/events/{eventId}", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            Place p = mS.mPlaces.get(e.placeId);
            Map<String, Object> json = mS.eventJson(e, q.user);
            json.put("user", mS.userJson(mS.mUsers.get(e.ownerId)));
            json.put("description", e.description);
            json.put("startsAt", date(e.starts));
            json.put("endsAt", date(e.ends));
            json.put("numberOfGoing", going(e));
            json.put("numberOfInvited", (int) e.states.values().stream().filter("pending"::equals).count());
            json.put("numberOfLikes", e.likes.size());
            json.put("photos", e.photos.stream().map(ph -> map("id", ph.id, "url", mS.url(ph.file), "originalUrl", mS.url(ph.file),
                    "createdAt", date(ph.created), "user", mS.userJson(mS.mUsers.get(ph.userId)))).collect(Collectors.toList()));
            json.put("place", map("id", p.id, "placeId", p.googleId, "name", p.name, "address", p.address, "categoryId", p.categoryId,
                    "timezone", p.timezone, "location", new double[]{p.lat, p.lon}));
            json.put("placePhoto", mS.placePhotoJson(p));
            json.put("price", e.price);
            json.put("priceType", e.priceType);
            json.put("privacy", e.privacy);
            return map("event", json);
        });
        mS.route("DELETE", "/v2/events/{eventId}", true, q -> {
            Event e = owned(q);
            for (long id : e.states.keySet()) {
                mS.notify(id, q.user, "EventCancelled", "Event cancelled", e.name + " has been cancelled", e, (int) e.id, null);
            }
            mS.mEvents.remove(e.id);
            return null;
        });
        mS.route("GET", "/v2/events/{eventId}/participants/all", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            List<Object> participants = new ArrayList<>();
            e.states.forEach((id, state) -> participants.add(map("id", id, "following", q.user.following.contains(id),
                    "user", mS.userJson(mS.mUsers.get(id)), "state", state)));
            return map("participants", participants);
        });
        mS.route("PUT", "/v2/events/{eventId}/participants", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            String state = q.s("state");
            if (!List.of("going", "not_going", "maybe_going").contains(state)) {
                throw invalid("state", "is not included in the list");
            }
            if (!state.equals(e.states.put(q.user.id, state)) && state.equals("going")) {
                mS.act(q.user, "FollowingGoingToEvent", e, null, null, null, null);
            }
            return null;
        });
        mS.route("POST", "/v2/events/{eventId}/participants/checkin", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            if (!"checked_in".equals(e.states.put(q.user.id, "checked_in"))) {
                mS.act(q.user, "FollowingCheckedIn", e, null, null, null, null);
            }
            return null;
        });
        mS.route("POST", "/v2/events/{eventId}/participants", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            User u = mS.user(Long.parseLong(q.s("invitee_id")));
            if (e.privacy.equals("private_event") && e.ownerId != q.user.id) {
                throw fail(403, "only the owner invites to a private event");
            }
            if (!e.states.containsKey(u.id)) {
                e.states.put(u.id, "pending");
                mS.notify(u.id, q.user, "EventInvite", "Invitation", q.user.displayName + " invited you to " + e.name, e, (int) e.id, null);
            }
            return null;
        });
        mS.route("GET", "/v2/events/{eventId}/list-to-invite", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            Set<User> people = new LinkedHashSet<>(mS.following(q.user));
            people.addAll(mS.followers(q.user));
            people.removeIf(u -> u.id == e.ownerId || u == q.user || u.username == null);
            return page(new ArrayList<>(people), q.page()).stream().map(u -> map("user", mS.userJson(u),
                    "followingBack", u.following.contains(q.user.id), "invited", e.states.containsKey(u.id))).collect(Collectors.toList());
        });
        mS.route("POST", "/v1/events/{eventId}/like", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            if (e.likes.add(q.user.id)) {
                mS.act(q.user, "FollowingLikedEvent", e, null, null, null, null);
                mS.notify(e.ownerId, q.user, "Default", "New like", q.user.displayName + " likes " + e.name, e, (int) e.id, null);
            }
            return null;
        });
        mS.route("DELETE", "/v1/events/{eventId}/like", true, q -> {
            mS.event(q.id(0), q.user).likes.remove(q.user.id);
            return null;
        });
        mS.route("POST", "/v2/events/{eventId}/report", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            report(q, e.reporters, List.of("inaccurate", "spam"));
            mS.notify(e.ownerId, q.user, "Report_Event", "Event reported", e.name + " was reported: " + q.s("reason"), e, (int) e.id, q.s("reason"));
            if (e.reporters.size() >= REPORTS_TO_BLOCK) {
                mS.mEvents.remove(e.id);
                mS.notify(e.ownerId, q.user, "EventBlockedByAdminForOwner", "Event blocked", e.name + " has been blocked", e, (int) e.id, null);
                for (long id : e.states.keySet()) {
                    if (id != e.ownerId) {
                        mS.notify(id, q.user, "EventBlockedByAdmin", "Event blocked", e.name + " has been blocked", e, (int) e.id, null);
                    }
                }
            }
            return null;
        });
    }

    private void commentAndPhotoRoutes() {
        mS.route("GET", "/v2/events/{eventId}/comments", true, q -> map("status", "OK", "comments", mS.event(q.id(0), q.user).comments.stream()
                .map(c -> map("commentId", c.id, "text", c.text, "createdAt", date(c.created), "user", mS.userJson(mS.mUsers.get(c.userId))))
                .collect(Collectors.toList())));
        mS.route("POST", "/v2/events/{eventId}/comments", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            if (blank(q.s("text"))) {
                throw invalid("text", "can't be blank");
            }
            User me = q.user;
            Set<Long> told = new HashSet<>(List.of(me.id));
            String message = me.displayName + " on " + e.name + ": " + q.s("text");
            if (told.add(e.ownerId)) {
                mS.notify(e.ownerId, me, "Comment", "New comment", message, e, (int) e.id, q.s("text"));
            }
            // Earlier commenters hear of it, and when the owner writes, so do those taking part.
            Set<Long> others = new LinkedHashSet<>();
            e.comments.forEach(c -> others.add(c.userId));
            e.states.forEach((id, state) -> {
                if (me.id == e.ownerId && !state.equals("not_going")) {
                    others.add(id);
                }
            });
            String type = me.id == e.ownerId ? "EventAuthorCommented" : "RelatedComment";
            for (long id : others) {
                if (told.add(id)) {
                    mS.notify(id, me, type, "New comment", message, e, (int) e.id, q.s("text"));
                }
            }
            Comment c = new Comment();
            c.id = String.valueOf(mS.nextId());
            c.userId = me.id;
            c.text = q.s("text");
            c.created = System.currentTimeMillis();
            e.comments.add(c);
            mS.act(me, "FollowingCommented", e, null, null, null, null).extra = c.text;
            return map("id", c.id);
        });
        mS.route("DELETE", "/v2/events/{eventId}/comments/{commentId}", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            Comment c = e.comments.stream().filter(o -> o.id.equals(q.params[1])).findFirst().orElseThrow(() -> fail(404, "no such comment"));
            if (c.userId != q.user.id && e.ownerId != q.user.id) {
                throw fail(403, "not yours");
            }
            e.comments.remove(c);
            return null;
        });
        mS.route("POST", "/v3/events/{eventId}/photos", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            image(q.parts.get("photo"));
            Photo ph = new Photo();
            ph.id = mS.nextId();
            ph.userId = q.user.id;
            ph.created = System.currentTimeMillis();
            ph.file = mS.saveFile(q.parts.get("photo"));
            e.photos.add(ph);
            mS.act(q.user, "FollowingAddedPhotoNearby", e, null, null, null, ph.file);
            return map("id", ph.id, "url", mS.url(ph.file), "originalUrl", mS.url(ph.file), "status", "OK");
        });
        mS.route("DELETE", "/v3/events/{eventId}/photos/{photoId}", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            Photo ph = photo(e, q.id(1));
            if (ph.userId != q.user.id && e.ownerId != q.user.id) {
                throw fail(403, "not yours");
            }
            e.photos.remove(ph);
            return null;
        });
        mS.route("POST", "/v3/events/{eventId}/photos/{photoId}/report", true, q -> {
            Event e = mS.event(q.id(0), q.user);
            Photo ph = photo(e, q.id(1));
            report(q, ph.reporters, List.of("sensitive", "spam"));
            mS.notify(ph.userId, q.user, "Report_Photo", "Photo reported", "Your photo at " + e.name + " was reported: " + q.s("reason"), e, (int) ph.id, q.s("reason"));
            if (ph.reporters.size() >= REPORTS_TO_BLOCK) {
                e.photos.remove(ph);
                mS.notify(ph.userId, q.user, "PhotoRemovedByAdmin", "Photo removed", "Your photo at " + e.name + " has been removed", e, (int) ph.id, null);
            }
            return null;
        });
    }

    private void googleRoutes() {
        // Only placeid is read: no key or fields parameter is checked here, whereas the Places web
        // service requires a key and, given fields, returns only those fields.
        mS.route("GET", "/maps/api/place/details/json", false, q -> {
            Place p = byGoogleId(q.q("placeid"));
            return p == null ? map("status", "NOT_FOUND") : map("status", "OK", "result", google(p));
        });
        mS.route("GET", "/maps/api/place/nearbysearch/json", false, q -> {
            // The page token carries the search itself: location|radius|type|offset.
            String[] args = q.q("pagetoken") != null ? new String(Base64.getUrlDecoder().decode(q.q("pagetoken")), UTF_8).split("\\|", -1)
                    : new String[]{q.q("location"), String.valueOf(q.q("radius")), q.q("type") == null ? "" : q.q("type"), "0"};
            double lat = Double.parseDouble(args[0].split(",")[0]), lon = Double.parseDouble(args[0].split(",")[1]);
            // A missing radius falls back to 50000 metres here, while the Places web service
            // refuses a nearby search that has neither a radius nor rankby=distance.
            double radius = args[1].equals("null") ? 50000 : Double.parseDouble(args[1]);
            int from = Integer.parseInt(args[3]);
            List<Place> found = mS.mPlaces.values().stream().filter(p -> distance(lat, lon, p.lat, p.lon) <= radius
                    // The type may list several, split by "|" as the app sends them.
                    && (args[2].isEmpty() || List.of(args[2].split("[|,]")).stream().anyMatch(types(p)::contains))).sorted(Comparator.comparingDouble(p -> distance(lat, lon, p.lat, p.lon)))
                    .collect(Collectors.toList());
            List<Object> results = found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size())).stream()
                    .map(this::google).collect(Collectors.toList());
            // The next page token works at once and paging goes on until every match is listed,
            // unlike the web service, whose token becomes valid only after a short delay and which
            // stops at 60 results.
            String next = from + PAGE_SIZE >= found.size() ? null : Base64.getUrlEncoder().encodeToString(
                    String.join("|", args[0], args[1], args[2], String.valueOf(from + PAGE_SIZE)).getBytes(UTF_8));
            return map("status", found.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results, "next_page_token", next);
        });
        mS.route("GET", "/maps/api/place/autocomplete/json", false, q -> {
            String text = String.valueOf(q.q("input")).toLowerCase();
            List<Object> predictions = mS.mPlaces.values().stream().filter(p -> contains(p.name, text)).limit(5)
                    .map(p -> map("description", p.name + (p.address == null ? "" : ", " + p.address), "place_id", googleId(p)))
                    .collect(Collectors.toList());
            return map("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
        });
        // The stored file is returned as it is: maxwidth and maxheight are not read, whereas the
        // web service needs one of them and scales the photo to fit.
        mS.route("GET", "/maps/api/place/photo", false, q -> {
            for (Place p : mS.mPlaces.values()) {
                for (PlacePhoto ph : p.photos) {
                    if (("ph" + ph.id).equals(q.q("photoreference"))) {
                        byte[] bytes = mS.file(ph.file);
                        return new Res(200, bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg", bytes);
                    }
                }
            }
            throw fail(404, "no such photo");
        });
    }

    private Place newPlace(JsonObject o) {
        Place p = new Place();
        p.id = mS.nextId();
        p.name = o.get("name").getAsString();
        p.categoryId = o.get("categoryId").getAsInt();
        p.address = string(o, "address");
        p.timezone = string(o, "timezone");
        p.phone = string(o, "phoneNumber");
        p.website = string(o, "website");
        p.hours = o.has("openingHours") && o.get("openingHours").isJsonArray() ? o.getAsJsonArray("openingHours") : null;
        mS.mPlaces.put(p.id, p);
        return p;
    }

    private static boolean contains(String s, String text) {
        return s != null && s.toLowerCase().contains(text);
    }

    /** Places passing the filter, nearest first, each with the events passing theirs. */
    private List<Object> places(LokoServer.Req q, Predicate<Place> where, Predicate<Event> filter, boolean withEventsOnly, boolean paged) {
        double lat = q.qd("latitude"), lon = q.qd("longitude");
        Set<String> excluded = new HashSet<>(List.of(String.valueOf(q.q("excludedCategoryIds")).split(",")));
        List<Object> out = new ArrayList<>();
        mS.mPlaces.values().stream().filter(p -> !excluded.contains(String.valueOf(p.categoryId)) && where.test(p))
                .sorted(Comparator.comparingDouble(p -> distance(lat, lon, p.lat, p.lon))).forEach(p -> {
                    List<Event> events = mS.events(p, q.user, filter);
                    if (!withEventsOnly || !events.isEmpty()) {
                        out.add(mS.placeJson(p, events, q.user));
                    }
                });
        return paged ? page(out, q.page()) : out;
    }

    private static Predicate<Place> within(LokoServer.Req q) {
        double radius = q.qd("radius"), lat = q.qd("latitude"), lon = q.qd("longitude");
        return p -> radius <= 0 || distance(lat, lon, p.lat, p.lon) <= radius;
    }

    private static Predicate<Event> own(User v) {
        return e -> e.ownerId == v.id || e.states.containsKey(v.id);
    }

    private Predicate<Place> inMaps(LokoServer.Req q, String key) {
        Set<Long> places = new HashSet<>();
        for (String id : String.valueOf(q.q(key)).split(",")) {
            UserMap m = id.matches("\\d+") ? mS.mMaps.get(Long.parseLong(id)) : null;
            if (m != null && mS.canSee(q.user, m)) {
                places.addAll(m.places);
            }
        }
        return p -> places.contains(p.id);
    }

    private Map<String, Object> searchPlace(Place p, double lat, double lon) {
        return map("address", p.address, "categoryId", p.categoryId, "distance", distance(lat, lon, p.lat, p.lon), "placeId", p.googleId,
                "id", p.id, "latitude", p.lat, "longitude", p.lon, "name", p.name);
    }

    private Event owned(LokoServer.Req q) {
        Event e = mS.event(q.id(0), q.user);
        if (e.ownerId != q.user.id) {
            throw fail(403, "not the owner");
        }
        return e;
    }

    /** Checks and applies the fields of CreateEventPost, or of EditEventPut, where null keeps a value. */
    private void edit(Event e, LokoServer.Req q, boolean creating) {
        if (creating || q.s("name") != null) {
            if (blank(q.s("name"))) {
                throw invalid("name", "can't be blank");
            }
            e.name = q.s("name");
        }
        if (q.s("description") != null) {
            e.description = q.s("description");
        }
        if (creating || q.s("starts_at") != null) {
            e.starts = parseDate(q.s("starts_at"), "starts_at");
        }
        if (creating || q.s("ends_at") != null) {
            e.ends = parseDate(q.s("ends_at"), "ends_at");
        }
        if (e.ends <= e.starts) {
            throw invalid("ends_at", "must be after starts_at");
        }
        if (creating || q.s("privacy") != null) {
            if (!List.of("private_event", "public_event").contains(String.valueOf(q.s("privacy")))) {
                throw invalid("privacy", "is not included in the list");
            }
            e.privacy = q.s("privacy");
        }
        if (q.s("price_type") != null) {
            if (!List.of("price_range", "price_discount").contains(q.s("price_type"))) {
                throw invalid("price_type", "is not included in the list");
            }
            e.priceType = q.s("price_type");
        }
        if (q.s("price") != null) {
            e.price = q.body.get("price").getAsInt();
        }
        if (creating || q.s("subcategory") != null) {
            int sub = q.s("subcategory") == null ? -1 : q.body.get("subcategory").getAsInt();
            if (subcategories().noneMatch(s -> s.get("id").getAsInt() == sub)) {
                throw invalid("subcategory", "is not included in the list");
            }
            e.subcategoryId = sub;
        }
        if (q.s("placeId") != null) {
            e.placeId = mS.place(q.body.get("placeId").getAsLong()).id;
        }
    }

    private java.util.stream.Stream<JsonObject> subcategories() {
        List<JsonObject> subs = new ArrayList<>();
        mS.mSeed.getAsJsonArray("categories").forEach(c -> c.getAsJsonObject().getAsJsonArray("subcategories")
                .forEach(s -> subs.add(s.getAsJsonObject())));
        return subs.stream();
    }

    private static Photo photo(Event e, long id) {
        return e.photos.stream().filter(p -> p.id == id).findFirst().orElseThrow(() -> fail(404, "no such photo"));
    }

    private static void report(LokoServer.Req q, Set<Long> reporters, List<String> reasons) {
        if (!reasons.contains(q.s("reason"))) {
            throw new Fail(422, map("errors", map("reason", List.of("is not included in the list"))));
        }
        if (!reporters.add(q.user.id)) {
            throw new Fail(422, map("user", "has already reported it"));
        }
    }

    // Google Places

    private static String googleId(Place p) {
        return p.googleId != null ? p.googleId : "loko-" + p.id;
    }

    private Place byGoogleId(String id) {
        return id == null ? null : mS.mPlaces.values().stream().filter(p -> id.equals(googleId(p))).findFirst().orElse(null);
    }

    /** The Google types of a place: those of its category's subcategories. */
    private List<String> types(Place p) {
        Set<String> types = new LinkedHashSet<>();
        for (JsonElement c : mS.mSeed.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == p.categoryId) {
                c.getAsJsonObject().getAsJsonArray("subcategories").forEach(s -> types.addAll(List.of(s.getAsJsonObject().get("google_type").getAsString().split(","))));
            }
        }
        types.add("point_of_interest");
        types.add("establishment");
        return new ArrayList<>(types);
    }

    /** A place as the Places web service describes it (place details and nearby search results). */
    private Map<String, Object> google(Place p) {
        ZoneId zone = zone(p.timezone);
        List<Object> photos = p.photos.stream().map(ph -> map("photo_reference", "ph" + ph.id, "width", ph.width, "height", ph.height,
                "html_attributions", ph.attributions == null ? List.of() : List.of(ph.attributions))).collect(Collectors.toList());
        return map("place_id", googleId(p), "name", p.name, "formatted_address", p.address, "vicinity", p.address,
                // The app's result class reads "geometry" straight into a LatLng, so it carries both forms.
                "geometry", map("location", map("lat", p.lat, "lng", p.lon), "latitude", p.lat, "longitude", p.lon),
                "types", types(p), "formatted_phone_number", p.phone, "international_phone_number", p.phone, "website", p.website,
                "utc_offset", zone.getRules().getOffset(Instant.now()).getTotalSeconds() / 60,
                "opening_hours", p.hours == null ? null : map("open_now", openNow(p.hours, zone), "periods", p.hours), "photos", photos);
    }

    /** The zone of a place: a zone name, or minutes off UTC as the Places web service gives them. */
    private static ZoneId zone(String timezone) {
        if (timezone == null) {
            return ZoneId.systemDefault();
        }
        try {
            return timezone.matches("-?\\d{1,4}") ? ZoneOffset.ofTotalSeconds(Integer.parseInt(timezone) * 60) : ZoneId.of(timezone);
        } catch (DateTimeException e) {
            return ZoneId.systemDefault();
        }
    }

    private static boolean openNow(JsonArray periods, ZoneId zone) {
        ZonedDateTime now = ZonedDateTime.now(zone);
        int t = (now.getDayOfWeek().getValue() % 7) * 1440 + now.getHour() * 60 + now.getMinute();
        for (JsonElement e : periods) {
            JsonObject period = e.getAsJsonObject();
            if (!period.has("close")) {
                return true;
            }
            int open = minuteOfWeek(period.getAsJsonObject("open")), close = minuteOfWeek(period.getAsJsonObject("close"));
            if (open <= close ? t >= open && t < close : t >= open || t < close) {
                return true;
            }
        }
        return false;
    }

    private static int minuteOfWeek(JsonObject o) {
        String time = o.get("time").getAsString();
        return o.get("day").getAsInt() * 1440 + Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(2));
    }
}
