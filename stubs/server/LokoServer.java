package server;

/*
 * Stand-in for the app's backend server, which is not available: a small HTTP server on
 * 127.0.0.1 (the JDK's HttpServer and Gson) that serves the REST endpoints the app calls
 * (shared/REST-API.md) and the Google Places web calls over the places it holds, doing the work
 * in memory. Not part of the app: the app is compiled with stubs/ but never imports it.
 * Categories, tags, avatars, countries and a few places come from seed.json beside this file
 * (a class-path resource, else the file named by -Dloko.seed, default stubs/server/seed.json).
 * Run: java -cp <classes>:<gson jar> server.LokoServer, on -Dloko.port (default 8089); the version
 * check answers -Dloko.version.current (88), -Dloko.version.expiring (0), -Dloko.version.expireDate.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static server.Data.*;

public class LokoServer {
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    static final int PAGE_SIZE = 20;
    /** Likes plus people going that make an event hot. */
    static final int HOT = 3;

    final Gson mGson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final JsonObject mSeed;
    final Map<Long, User> mUsers = new LinkedHashMap<>();
    final Map<Long, Place> mPlaces = new LinkedHashMap<>();
    final Map<Long, Event> mEvents = new LinkedHashMap<>();
    final Map<Long, UserMap> mMaps = new LinkedHashMap<>();
    final List<Notice> mNotices = new ArrayList<>();
    final List<Action> mActions = new ArrayList<>();
    final Accounts mAccounts;
    /** Scheme, host and port of the request being served; every URL sent starts with it. */
    String mBase;
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, byte[]> mPlaceholders = new HashMap<>();
    private final List<Route> mRoutes = new ArrayList<>();
    private final HttpServer mHttp;
    private long mNextId = 1;

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    private record Route(String method, Pattern pattern, boolean token, Handler handler) {
    }

    /** One request: path values, query, JSON body or multipart parts, and the caller when a token was needed. */
    static class Req {
        String[] params;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, byte[]> parts = new HashMap<>();
        User user;
        String token;

        long id(int i) {
            return Long.parseLong(params[i]);
        }

        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        double qd(String key) {
            return q(key) == null ? 0 : Double.parseDouble(q(key));
        }

        /** The page asked for, or -1 for all. */
        int page() {
            return q("page") == null ? -1 : Integer.parseInt(q("page"));
        }

        String s(String key) {
            return string(body, key);
        }

        List<Long> ids(String key) {
            List<Long> ids = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) {
                e.getAsJsonArray().forEach(v -> ids.add(v.getAsLong()));
            }
            return ids;
        }

        String part(String key) {
            byte[] b = parts.get(key);
            return b == null ? null : new String(b, UTF_8).trim();
        }
    }

    static class Res {
        final int status;
        final String type;
        final byte[] bytes;

        Res(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Thrown to answer with a status and a JSON body. */
    static class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    private LokoServer(int port) throws IOException {
        mSeed = JsonParser.parseString(readSeed()).getAsJsonObject();
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mHttp.createContext("/", this::serve);
        mHttp.setExecutor(Executors.newCachedThreadPool());
        mAccounts = new Accounts(this);
        new Social(this);
        new Places(this);
        new Maps(this);
        catalogue();
    }

    /** Starts a server on the port (0 for any free one) and returns it running. */
    public static LokoServer start(int port) throws IOException {
        LokoServer server = new LokoServer(port);
        server.mHttp.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        LokoServer server = start(Integer.getInteger("loko.port", 8089));
        System.out.println("Loko stand-in server listening at http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
        ((ExecutorService) mHttp.getExecutor()).shutdownNow();
    }

    /** The last SMS code sent to the phone number (as the app sends it, prefix included), or null. */
    public synchronized String lastSmsCode(String phone) {
        return mAccounts.mSms.get(phone);
    }

    /** The last confirmation or password token e-mailed to the address, or null. */
    public synchronized String lastMailToken(String email) {
        return mAccounts.mMail.get(email);
    }

    /** The push token that the user's device last sent (POST /v1/account), or null. */
    public synchronized String deviceToken(long userId) {
        return mUsers.get(userId).deviceToken;
    }

    private String readSeed() throws IOException {
        try (InputStream in = LokoServer.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), UTF_8);
            }
        }
        return Files.readString(Paths.get(System.getProperty("loko.seed", "stubs/server/seed.json")));
    }

    void route(String method, String path, boolean token, Handler handler) {
        mRoutes.add(new Route(method, Pattern.compile(path.replaceAll("\\{[^/]+}", "([^/]+)")), token, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Res r;
        synchronized (this) {
            try {
                r = dispatch(ex);
            } catch (Fail f) {
                r = json(f.status, f.body);
            } catch (NumberFormatException e) {
                r = json(400, map("error", String.valueOf(e)));
            } catch (Exception e) {
                e.printStackTrace();
                r = json(500, map("error", String.valueOf(e)));
            }
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.bytes.length == 0 ? -1 : r.bytes.length);
        ex.getResponseBody().write(r.bytes);
        ex.close();
    }

    private Res dispatch(HttpExchange ex) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        mBase = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
        String path = ex.getRequestURI().getRawPath();
        byte[] in = ex.getRequestBody().readAllBytes();
        for (Route route : mRoutes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(ex.getRequestMethod()) || !m.matches()) {
                continue;
            }
            Req q = new Req();
            q.params = new String[m.groupCount()];
            for (int i = 0; i < q.params.length; i++) {
                q.params[i] = URLDecoder.decode(m.group(i + 1).replace("+", "%2B"), UTF_8);
            }
            String raw = ex.getRequestURI().getRawQuery();
            for (String kv : raw == null ? new String[0] : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.query.put(URLDecoder.decode(kv.substring(0, eq), UTF_8), URLDecoder.decode(kv.substring(eq + 1), UTF_8));
                }
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                q.parts = multipart(in, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (in.length > 0) {
                JsonElement body = JsonParser.parseString(new String(in, UTF_8));
                if (body.isJsonObject()) {
                    q.body = body.getAsJsonObject();
                }
            }
            if (route.token) {
                q.token = ex.getRequestHeaders().getFirst("X-XSRF-TOKEN");
                q.user = mAccounts.userFor(q.token);
                if (q.user == null) {
                    return json(401, map("error", "invalid_token"));
                }
            }
            Object out = route.handler.handle(q);
            return out instanceof Res ? (Res) out : json(200, out == null ? map() : out);
        }
        return json(404, map("error", "no such endpoint"));
    }

    /** Splits a multipart/form-data body into its parts by name. */
    static Map<String, byte[]> multipart(byte[] in, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(ISO_8859_1);
        int at = indexOf(in, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(in, delimiter, start);
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0) {
                break;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(in, start, headEnd - start, ISO_8859_1));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(in, headEnd + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // Helpers for the areas

    Res json(int status, Object body) {
        return new Res(status, "application/json; charset=utf-8", mGson.toJson(body).getBytes(UTF_8));
    }

    static Fail fail(int status, String error) {
        return new Fail(status, map("error", error));
    }

    /** A 422 with {"errors":{field:message}}, the form the app reads. */
    static Fail invalid(String field, String message) {
        return new Fail(422, map("errors", map(field, message)));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String date(long time) {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date(time));
    }

    static long parseDate(String s, String field) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(s).getTime();
        } catch (ParseException | NullPointerException e) {
            throw invalid(field, "is invalid");
        }
    }

    long nextId() {
        return mNextId++;
    }

    String url(String path) {
        return path == null ? null : mBase + path;
    }

    /** Reads an uploaded picture, answering 422 when the bytes are no image. */
    static BufferedImage image(byte[] bytes) throws IOException {
        BufferedImage img = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null) {
            throw invalid("photo", bytes == null || bytes.length == 0 ? "can't be blank" : "must be file");
        }
        return img;
    }

    /** Keeps the bytes and returns the path they are served at. */
    String saveFile(byte[] bytes) {
        long id = nextId();
        // Two folders, then a name of its own: the app names its local copies after these.
        String path = "/files/" + id + "/" + id + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
        mFiles.put(path, bytes);
        return path;
    }

    byte[] file(String path) {
        return mFiles.get(path);
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static <T> List<T> page(List<T> all, int page) {
        if (page < 0) {
            return all;
        }
        int from = Math.min(all.size(), page * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    User user(long id) {
        User u = mUsers.get(id);
        if (u == null || u.deleted) {
            throw fail(404, "no such user");
        }
        return u;
    }

    List<User> followers(User u) {
        return mUsers.values().stream().filter(o -> !o.deleted && o.following.contains(u.id)).collect(Collectors.toList());
    }

    List<User> following(User u) {
        return u.following.stream().map(mUsers::get).filter(o -> !o.deleted).collect(Collectors.toList());
    }

    Map<String, Object> userJson(User u) {
        return map("id", u.id, "username", u.username, "displayName", u.displayName, "photo", url(u.photo),
                "avatar", avatarUrl(u), "accountType", u.accountType.toUpperCase());
    }

    String avatarUrl(User u) {
        return mBase + "/avatars/whole/" + u.avatarKey;
    }

    // Events and places as the lists send them

    boolean canSee(User v, Event e) {
        return "public_event".equals(e.privacy) || e.ownerId == v.id || e.states.containsKey(v.id);
    }

    static int going(Event e) {
        return (int) e.states.values().stream().filter(s -> s.equals("going") || s.equals("checked_in")).count();
    }

    static boolean isHot(Event e) {
        return e.likes.size() + going(e) >= HOT;
    }

    Event event(long id, User v) {
        Event e = mEvents.get(id);
        if (e == null || !canSee(v, e)) {
            throw fail(403, "no such event");
        }
        return e;
    }

    Place place(long id) {
        Place p = mPlaces.get(id);
        if (p == null) {
            throw fail(404, "no such place");
        }
        return p;
    }

    /** Events at the place that the viewer may see, not yet ended and passing the filter, by start. */
    List<Event> events(Place p, User v, Predicate<Event> filter) {
        long now = System.currentTimeMillis();
        return mEvents.values().stream().filter(e -> e.placeId == p.id && e.ends > now && canSee(v, e) && filter.test(e))
                .sorted(Comparator.comparingLong(e -> e.starts)).collect(Collectors.toList());
    }

    String eventPhoto(Event e) {
        return e.photos.isEmpty() ? null : e.photos.get(e.photos.size() - 1).file;
    }

    /** One event as EventBasicDisplayJson, EventBasicJsonV2 and EventCardViewJsonV3 read it. */
    Map<String, Object> eventJson(Event e, User v) {
        User owner = mUsers.get(e.ownerId);
        return map("id", e.id, "startTime", date(e.starts), "endTime", date(e.ends), "hot", isHot(e), "subcategoryId", e.subcategoryId,
                "name", e.name, "photo", url(eventPhoto(e)), "likedByCurrentUser", e.likes.contains(v.id),
                "state", e.states.getOrDefault(v.id, "other"), "ownerDisplayName", owner.displayName, "ownerUsername", owner.username);
    }

    /** One place as PlaceDisplayJson, PlaceCardViewJsonV3 and PlaceMapJson read it. */
    Map<String, Object> placeJson(Place p, List<Event> events, User v) {
        return map("id", p.id, "placeId", p.googleId, "name", p.name, "address", p.address, "categoryId", p.categoryId,
                "timezone", p.timezone, "location", map("lat", p.lat, "lon", p.lon), "placePhoto", placePhotoJson(p),
                "events", events.stream().map(e -> eventJson(e, v)).collect(Collectors.toList()));
    }

    Map<String, Object> placePhotoJson(Place p) {
        if (p.photos.isEmpty()) {
            return null;
        }
        PlacePhoto ph = p.photos.get(0);
        return map("id", ph.id, "userId", ph.userId, "thumbnail", url(ph.file), "fullSize", url(ph.file),
                "eventSize", url(ph.file), "attributions", ph.attributions);
    }

    boolean canSee(User v, UserMap m) {
        return m.ownerId == v.id || m.isPublic || m.sharedWith.contains(v.id);
    }

    /** One map as MapBasicJson and its subclasses (MapJson, MyMapJson, MapWithUserJson, MapFeedJson) read it. */
    Map<String, Object> mapJson(UserMap m) {
        return map("id", m.id, "name", m.name, "numberOfPlaces", m.places.size(), "isPublic", m.isPublic, "isDefault", m.isDefault,
                "numberOfSharingUsers", m.sharedWith.size(), "userId", m.ownerId, "user", userJson(mUsers.get(m.ownerId)));
    }

    UserMap newMap(User owner, String name, boolean isPublic, boolean isDefault) {
        UserMap m = new UserMap();
        m.id = nextId();
        m.ownerId = owner.id;
        m.name = name;
        m.isPublic = isPublic;
        m.isDefault = isDefault;
        mMaps.put(m.id, m);
        return m;
    }

    // Notifications and activity made by the actions

    void notify(long to, User author, String type, String title, String message, Event e, Integer notifiableId, String extra) {
        User u = mUsers.get(to);
        if (u == null || u.deleted || to == author.id) {
            return;
        }
        Notice n = new Notice();
        n.id = nextId();
        n.userId = to;
        n.authorId = author.id;
        n.type = type;
        n.title = title;
        n.message = message;
        n.created = System.currentTimeMillis();
        n.eventId = e == null ? null : e.id;
        n.placeId = e == null ? null : e.placeId;
        n.subcategoryId = e == null ? null : e.subcategoryId;
        n.photo = e == null ? null : eventPhoto(e);
        n.notifiableId = notifiableId;
        n.extra = extra;
        mNotices.add(n);
        String badge = type.contains("Comment") ? "chat" : type.equals("NewFollower") || type.equals("FriendRegistered") ? "friends" : "general";
        u.badges.merge(badge, 1, Integer::sum);
        System.out.println("[notification] to user " + to + ": " + type + ": " + message);
    }

    Action act(User u, String type, Event e, User other, UserMap m, Place p, String photo) {
        Action a = new Action();
        a.id = nextId();
        a.userId = u.id;
        a.type = type;
        a.date = System.currentTimeMillis();
        a.eventId = e == null ? null : e.id;
        a.otherUserId = other == null ? null : other.id;
        a.mapId = m == null ? null : m.id;
        a.placeId = p != null ? Long.valueOf(p.id) : e != null ? Long.valueOf(e.placeId) : null;
        a.photo = photo;
        mActions.add(a);
        return a;
    }

    // Catalogue: categories, tags, avatars, countries, version, and the files and placeholders

    private void catalogue() {
        String updated = mSeed.get("updated").getAsString();
        route("GET", "/v1/categories/lastUpdate", false, q -> map("date", updated));
        route("GET", "/v1/avatars/lastUpdate", false, q -> map("date", updated));
        route("GET", "/v1/categories", false, q -> {
            JsonArray categories = new JsonArray();
            for (JsonElement c : mSeed.getAsJsonArray("categories")) {
                JsonObject category = c.getAsJsonObject().deepCopy();
                String key = "/icons/c" + category.get("id").getAsInt() + "/";
                category.addProperty("updated_at", updated);
                category.addProperty("menu", mBase + key + "menu");
                category.addProperty("menu_disabled", mBase + key + "menu_disabled");
                category.addProperty("generic_pin", mBase + key + "pin");
                for (JsonElement s : category.getAsJsonArray("subcategories")) {
                    JsonObject sub = s.getAsJsonObject();
                    String subKey = "s" + sub.get("id").getAsInt() + "/";
                    sub.addProperty("updated_at", updated);
                    for (String kind : new String[]{"icon", "search", "menu", "pin"}) {
                        sub.addProperty(kind, mBase + "/icons/" + subKey + kind);
                    }
                    sub.addProperty("photo", mBase + "/placeholders/" + subKey + "photo/image.png");
                    sub.addProperty("thumbnail", mBase + "/placeholders/" + subKey + "thumbnail/image.png");
                }
                categories.add(category);
            }
            return map("categories", categories);
        });
        route("GET", "/v1/tags", false, q -> {
            List<Object> tags = new ArrayList<>();
            mSeed.getAsJsonArray("tags").forEach(t -> tags.add(map("name", t.getAsString())));
            return map("status", "OK", "tags", tags);
        });
        route("GET", "/v1/avatars", false, q -> {
            List<Object> parts = new ArrayList<>();
            for (JsonElement a : mSeed.getAsJsonArray("avatars")) {
                String key = a.getAsJsonObject().get("key").getAsString();
                parts.add(map("gender", a.getAsJsonObject().get("gender").getAsString(), "key", key, "path", mBase + "/avatars/whole/" + key));
            }
            return map("avatars", List.of(map("category", "whole", "parts", parts)));
        });
        route("GET", "/v1/verification/countries", false, q -> mSeed.getAsJsonArray("countries"));
        route("GET", "/v1/version/android", false, q -> map("current", Integer.getInteger("loko.version.current", 88),
                "expiring", Integer.getInteger("loko.version.expiring", 0), "expireDate", System.getProperty("loko.version.expireDate")));
        route("GET", "(/files/[^/]+/[^/]+)", false, q -> {
            byte[] bytes = mFiles.get(q.params[0]);
            if (bytes == null) {
                throw fail(404, "no such file");
            }
            return new Res(200, bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg", bytes);
        });
        route("GET", "/(?:icons|avatars|placeholders)/(.+)/[^/]+", false, q -> new Res(200, "image/png", placeholder(q.params[0])));
    }

    /** A plain round PNG whose colour follows the key, made once per key. */
    byte[] placeholder(String key) {
        return mPlaceholders.computeIfAbsent(key, k -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(k.hashCode() | 0xFF000000, true));
            g.fillOval(4, 4, 56, 56);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }
}
