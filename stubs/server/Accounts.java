package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Data.*;
import static server.LokoServer.*;

/**
 * Part of the stand-in backend server (stubs/server): accounts, tokens, SMS codes, password
 * resets, the own profile, avatars, referrals and feedback. An SMS or e-mail is printed with
 * System.out, as the phone or mailbox would get it.
 */
class Accounts {
    private static final int TOKEN_LIFE = 3600;
    private static final String USERNAME = "[A-Za-z0-9_.]{3,30}";

    final Map<String, String> mSms = new HashMap<>();
    final Map<String, String> mMail = new HashMap<>();
    private final LokoServer mS;
    private final Map<String, Session> mAccess = new HashMap<>();
    private final Map<String, Session> mRefresh = new HashMap<>();
    /** Phone to the code that confirms it, and phone to the code that resets its password. */
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, String> mResetCodes = new HashMap<>();
    private final Map<String, String> mResetLinks = new HashMap<>();
    private final Map<String, Long> mPasswordTokens = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();

    private record Session(long userId, String access, String refresh, long expires) {
    }

    Accounts(LokoServer s) {
        mS = s;
        s.route("POST", "/auth/token", false, q -> login(find(u -> q.s("email") != null && q.s("email").equalsIgnoreCase(u.email)), q.s("password")));
        s.route("POST", "/auth/token/phone", false, q -> login(byPhone(q.s("phoneNumber")), q.s("password")));
        s.route("POST", "/auth/token/fb", false, q -> {
            User u = find(o -> q.s("facebook_token") != null && q.s("facebook_token").equals(o.fbToken));
            if (u == null) {
                throw fail(401, "unknown facebook token");
            }
            return issue(u);
        });
        s.route("POST", "/auth/token/refresh", false, q -> {
            Session old = mRefresh.remove(q.s("refresh_token"));
            User u = old == null ? null : mS.mUsers.get(old.userId);
            if (u == null || u.deleted) {
                throw fail(401, "invalid refresh token");
            }
            return issue(u);
        });
        s.route("DELETE", "/auth/token/revoke", true, q -> {
            Session session = mAccess.remove(q.token);
            mRefresh.remove(session.refresh);
            return null;
        });
        s.route("POST", "/auth/register/fb", false, q -> {
            String token = q.s("facebook_token");
            if (blank(token)) {
                throw invalid("user", "can't be blank");
            }
            // The app registers before it logs in (a new install knows no account): a known token is kept as it is.
            if (find(u -> token.equals(u.fbToken)) != null) {
                return null;
            }
            User u = newUser(q.body, "facebook_account");
            u.fbToken = token;
            u.confirmed = true;
            return null;
        });
        s.route("POST", "/auth/register/phone", false, q -> {
            String phone = q.s("phoneNumber");
            if (phone == null || !phone.matches("\\+\\d{7,15}")) {
                throw fail(406, "not acceptable phone number");
            }
            checkPassword(q.s("password"));
            User u = byPhone(phone);
            if (u != null && u.confirmed) {
                throw new Fail(409, map("code", List.of("user with given phone already exists")));
            }
            if (u == null) {
                u = newUser(q.body, "standard_account");
                u.phone = phone;
            }
            u.password = q.s("password");
            mCodes.put(phone, code());
            sms(phone, mCodes.get(phone), "Your Loko code: " + mCodes.get(phone) + ".");
            return null;
        });
        s.route("POST", "/v1/verification/phone/verify", false, q -> {
            User u = byPhone(q.s("phoneNumber"));
            if (u == null) {
                throw fail(400, "no such account");
            }
            if (u.confirmed) {
                return new Res(202, "application/json", "{}".getBytes());
            }
            if (!String.valueOf(q.s("code")).equals(mCodes.get(u.phone))) {
                throw new Fail(422, map("code", List.of("Invalid code")));
            }
            mCodes.remove(u.phone);
            u.confirmed = true;
            String tail = tail(u.phone);
            for (User o : mS.mUsers.values()) {
                if (o.contacts.contains(tail)) {
                    mS.notify(o.id, u, "FriendRegistered", "A friend joined", "Someone from your contacts has joined Loko", null, (int) u.id, u.phone);
                }
            }
            return null;
        });
        s.route("POST", "/auth/register/business", false, q -> {
            JsonObject reg = q.body.has("registration") ? q.body.getAsJsonObject("registration") : new JsonObject();
            String email = string(reg, "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw invalid("email", "is invalid");
            }
            if (find(u -> email.equalsIgnoreCase(u.email)) != null) {
                throw invalid("email", "has already been taken");
            }
            checkPassword(string(reg, "password"));
            User u = newUser(reg, "business_account");
            u.email = email;
            u.password = reg.get("password").getAsString();
            u.website = q.s("website");
            u.businessName = q.s("businessName");
            u.address = q.s("address");
            u.contactName = q.s("contactName");
            u.businessPhone = q.s("phone");
            mailConfirmation(u);
            return null;
        });
        s.route("POST", "/auth/register/new-token", false, q -> {
            User u = find(o -> q.s("email") != null && q.s("email").equalsIgnoreCase(o.email));
            if (u == null) {
                throw invalid("email", "not found");
            }
            if (u.confirmed) {
                return new Res(202, "application/json", "{}".getBytes());
            }
            mailConfirmation(u);
            return null;
        });
        // The link in the e-mail is the credential: the account has no token before it is confirmed.
        s.route("POST", "/v1/account/confirm", false, q -> {
            User u = find(o -> o.confirmToken != null && o.confirmToken.equals(q.q("confirmation_token")));
            if (u == null) {
                return new Res(206, "application/json", "{}".getBytes());
            }
            u.confirmed = true;
            u.confirmToken = null;
            return null;
        });
        s.route("POST", "/auth/availablity/username", false, q -> {
            String name = q.s("username");
            if (name == null || !name.matches(USERNAME)) {
                throw invalid("username", "is invalid");
            }
            if (find(u -> name.equalsIgnoreCase(u.username)) != null) {
                throw fail(409, "has already been taken");
            }
            return null;
        });
        s.route("POST", "/auth/password/reset", false, q -> {
            User u = find(o -> q.s("email") != null && q.s("email").equalsIgnoreCase(o.email));
            if (u == null) {
                throw invalid("email", "not found");
            }
            if (!u.confirmed) {
                throw fail(412, "account is not confirmed");
            }
            String token = token();
            mPasswordTokens.put(token, u.id);
            mail(u.email, token, "Set a new Loko password: " + mS.mBase + "/password/new?password_token=" + token);
            return null;
        });
        s.route("PUT", "/auth/password", false, q -> {
            User u = mS.mUsers.get(mPasswordTokens.get(String.valueOf(q.s("password_token"))));
            if (u == null) {
                throw fail(401, "invalid password token");
            }
            checkPassword(q.s("password"));
            mPasswordTokens.remove(q.s("password_token"));
            u.password = q.s("password");
            return null;
        });
        s.route("POST", "/auth/password/phone/reset", false, q -> {
            User u = byPhone(q.s("phoneNumber"));
            if (u == null) {
                throw fail(422, "no such account");
            }
            String link = token();
            mResetCodes.put(u.phone, code());
            mResetLinks.put(link, u.phone);
            sms(u.phone, mResetCodes.get(u.phone), "Your Loko reset code: " + mResetCodes.get(u.phone) + ". Or open " + mS.mBase + "/reset/" + link);
            return null;
        });
        s.route("PUT", "/auth/password/phone/reset", false, q -> {
            User u = byPhone(q.s("phoneNumber"));
            if (u == null) {
                throw fail(400, "no such account");
            }
            if (!String.valueOf(q.s("code")).equals(mResetCodes.get(u.phone))) {
                throw new Fail(422, map("code", List.of("Invalid code")));
            }
            checkPassword(q.s("password"));
            mResetCodes.remove(u.phone);
            mResetLinks.values().remove(u.phone);
            u.password = q.s("password");
            return null;
        });
        s.route("GET", "/auth/password/phone/{link}", false, q -> {
            String phone = mResetLinks.get(q.params[0]);
            if (phone == null || !mResetCodes.containsKey(phone)) {
                throw fail(400, "no such link");
            }
            String country = null;
            int longest = 0;
            for (JsonElement c : mS.mSeed.getAsJsonArray("countries")) {
                String prefix = c.getAsJsonObject().get("prefix").getAsString();
                if (phone.startsWith(prefix) && prefix.length() > longest) {
                    longest = prefix.length();
                    country = c.getAsJsonObject().get("countryCode").getAsString();
                }
            }
            return map("phoneNumber", phone, "countryCode", country, "code", mResetCodes.get(phone));
        });
        s.route("POST", "/v1/account", true, q -> {
            q.user.device = q.s("device");
            q.user.deviceToken = q.s("device_token");
            q.user.language = q.s("language");
            return null;
        });
        s.route("POST", "/v1/account/delete", true, q -> {
            User u = q.user;
            if (u.password != null && !u.password.equals(q.s("password"))) {
                throw fail(403, "wrong password");
            }
            u.deleted = true;
            u.phone = u.email = u.fbToken = u.password = null;
            mAccess.values().removeIf(x -> x.userId == u.id);
            mRefresh.values().removeIf(x -> x.userId == u.id);
            return null;
        });
        profileRoutes();
    }

    private void profileRoutes() {
        mS.route("GET", "/v3/profile", true, q -> {
            if (q.user.username == null) {
                throw fail(400, "no profile yet");
            }
            return profile(q.user);
        });
        mS.route("POST", "/v3/profile", true, q -> {
            User u = q.user;
            String name = q.s("username");
            if (name == null || !name.matches(USERNAME)) {
                throw invalid("username", "is invalid");
            }
            if (find(o -> o != u && name.equalsIgnoreCase(o.username)) != null) {
                throw new Fail(406, map("errors", map("username", "has already been taken")));
            }
            if (blank(q.s("displayName"))) {
                throw invalid("displayName", "can't be blank");
            }
            if (u.username == null) {
                mS.newMap(u, "My places", false, true);
            }
            u.username = name;
            u.displayName = q.s("displayName");
            u.description = q.s("description");
            return profile(u);
        });
        LokoServer.Handler photo = q -> {
            User u = q.user;
            image(q.parts.get("photo"));
            u.photo = mS.saveFile(q.parts.get("photo"));
            return map("status", "OK", "user_profile", map("user_id", String.valueOf(u.id), "username", u.username,
                    "thumbnail", mS.url(u.photo), "avatar", mS.avatarUrl(u), "photo", mS.url(u.photo), "gender", u.gender));
        };
        mS.route("POST", "/v2/profile/photo", true, photo);
        mS.route("POST", "/v3/profile/photo", true, photo);
        mS.route("POST", "/v1/profile/visibility", true, q -> {
            if (!List.of("visible", "hide_non_followers", "hide_non_friends", "hide_all").contains(q.s("visibility"))) {
                throw invalid("visibility", "is not included in the list");
            }
            q.user.visibility = q.s("visibility");
            return null;
        });
        mS.route("POST", "/v1/avatars", true, q -> {
            JsonObject part = q.body.getAsJsonArray("parts").get(0).getAsJsonObject();
            String key = part.get("key").getAsString();
            for (JsonElement a : mS.mSeed.getAsJsonArray("avatars")) {
                if (a.getAsJsonObject().get("key").getAsString().equals(key)) {
                    q.user.avatarKey = key;
                    q.user.gender = a.getAsJsonObject().get("gender").getAsString();
                    return map("avatar", mS.avatarUrl(q.user));
                }
            }
            throw invalid("avatar", "is not included in the list");
        });
        mS.route("GET", "/v1/referrals", true, q -> {
            User by = q.user.referredBy == null ? null : mS.mUsers.get(q.user.referredBy);
            return map("referredBy", by == null ? null : by.username);
        });
        mS.route("POST", "/v1/referrals/{referredBy}", true, q -> {
            String by = q.params[0];
            User r = find(o -> by.equals(String.valueOf(o.id)) || by.equalsIgnoreCase(o.username));
            if (r == null) {
                throw fail(404, "no such user");
            }
            if (q.user.referredBy != null) {
                throw fail(409, "a referrer is already set");
            }
            if (r == q.user) {
                throw fail(400, "can't refer yourself");
            }
            q.user.referredBy = r.id;
            mS.notify(r.id, q.user, "FriendRegistered", "A friend joined", q.user.displayName + " joined Loko on your suggestion", null, (int) q.user.id, null);
            return null;
        });
        mS.route("POST", "/v1/feedback", true, q -> {
            if (blank(q.s("feedback"))) {
                throw invalid("feedback", "can't be blank");
            }
            System.out.println("[feedback] from user " + q.user.id + " (" + q.s("category") + ", " + q.s("email") + ", app "
                    + q.s("version") + "): " + q.s("feedback"));
            return null;
        });
    }

    /** The caller of a valid, unexpired access token, or null. */
    User userFor(String token) {
        Session session = token == null ? null : mAccess.get(token);
        User u = session == null || session.expires < System.currentTimeMillis() ? null : mS.mUsers.get(session.userId);
        return u == null || u.deleted ? null : u;
    }

    Map<String, Object> profile(User u) {
        List<Object> providers = u.fbToken == null ? List.of()
                : List.of(map("provider_type", "facebook", "enabled", true, "provider_token", u.fbToken));
        return map("user_profile", map("id", u.id, "username", u.username, "displayName", u.displayName, "description", u.description,
                        "gender", u.gender, "thumbnail", mS.url(u.photo), "avatar", mS.avatarUrl(u), "visibility", u.visibility),
                "account", map("account_type", u.accountType), "providers", providers,
                "numberOfFollowers", mS.followers(u).size(), "numberOfFollowing", mS.following(u).size());
    }

    private Object login(User u, String password) {
        if (u == null) {
            throw fail(400, "no such account");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw fail(401, "wrong credentials");
        }
        if (!u.confirmed) {
            throw fail(412, "account is not confirmed");
        }
        return issue(u);
    }

    private Map<String, Object> issue(User u) {
        Session session = new Session(u.id, token(), token(), System.currentTimeMillis() + TOKEN_LIFE * 1000L);
        mAccess.put(session.access, session);
        mRefresh.put(session.refresh, session);
        return map("access_token", session.access, "refresh_token", session.refresh, "expires_in", TOKEN_LIFE, "token_type", "bearer");
    }

    private User newUser(JsonObject body, String accountType) {
        User u = new User();
        u.id = mS.nextId();
        u.accountType = accountType;
        u.device = string(body, "device");
        u.deviceToken = string(body, "device_token");
        u.language = string(body, "language");
        mS.mUsers.put(u.id, u);
        return u;
    }

    private User find(java.util.function.Predicate<User> test) {
        return mS.mUsers.values().stream().filter(u -> !u.deleted && test.test(u)).findFirst().orElse(null);
    }

    private User byPhone(String phone) {
        return phone == null ? null : find(u -> phone.equals(u.phone));
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 4) {
            throw invalid("password", "must be at least 4 characters");
        }
    }

    private void mailConfirmation(User u) {
        u.confirmToken = token();
        mail(u.email, u.confirmToken, "Confirm your Loko account: " + mS.mBase + "/confirm?confirmation_token=" + u.confirmToken);
    }

    private void mail(String email, String token, String text) {
        mMail.put(email, token);
        System.out.println("[e-mail] to " + email + ": " + text);
    }

    private void sms(String phone, String code, String text) {
        mSms.put(phone, code);
        System.out.println("[sms] to " + phone + ": " + text);
    }

    private String code() {
        return String.format("%04d", mRandom.nextInt(10000));
    }

    private String token() {
        return String.format("%032x", new java.math.BigInteger(128, mRandom));
    }

    /** The last nine digits of a phone number, enough to match a contact written with or without its prefix. */
    static String tail(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.substring(Math.max(0, digits.length() - 9));
    }
}
