package co.uk.raldania.loko;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Test side of the stand-in server: another person's calls, made over HTTP, to set up what a test
 * needs (an account, a follow, an event) without going through the app.
 */
public final class Backend {

    private static final Gson GSON = new Gson();

    private Backend() {
    }

    /**
     * Sends a JSON body (or none); returns the reply with its status under "_status".
     */
    public static JsonObject call(String method, String path, String token, Object body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + DeviceApplication.server().getPort() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("X-XSRF-TOKEN", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
        }
        String text = bytes.toString(StandardCharsets.UTF_8);
        JsonObject reply = text.trim().startsWith("{") ? GSON.fromJson(text, JsonObject.class) : new JsonObject();
        reply.addProperty("_status", status);
        return reply;
    }

    /**
     * Registers, verifies and names a person with a phone account; returns the login reply.
     */
    public static JsonObject person(String phone, String password, String username) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phone);
        body.addProperty("password", password);
        body.addProperty("countryCode", "GB");
        call("POST", "/auth/register/phone", null, body);
        body.addProperty("code", DeviceApplication.server().lastSmsCode(phone));
        call("POST", "/v1/verification/phone/verify", null, body);
        JsonObject login = call("POST", "/auth/token/phone", null, body);
        JsonObject profile = new JsonObject();
        profile.addProperty("username", username);
        profile.addProperty("displayName", username);
        call("POST", "/v3/profile", login.get("access_token").getAsString(), profile);
        return login;
    }

    /**
     * Makes a person and keeps their tokens and profile in LokoPrefs as the app's login does;
     * returns the login reply.
     */
    public static JsonObject logIn(String phone, String password, String username) throws Exception {
        JsonObject login = person(phone, password, username);
        String profile = call("GET", "/v3/profile", login.get("access_token").getAsString(), null).toString();
        co.uk.raldania.loko.communication.rest.RestRequestHelper.parseLoginForTokenResponse(login.toString());
        co.uk.raldania.loko.communication.rest.callback.RegisterCallback.saveProfileToPrefs(profile);
        co.uk.raldania.loko.LokoPrefs.setLoggedIn(true);
        co.uk.raldania.loko.LokoPrefs.setRegisteredCompleted(true);
        co.uk.raldania.loko.LokoPrefs.setTermsAndConditionAccepted(true);
        return login;
    }
}
