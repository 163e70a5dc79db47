package co.uk.raldania.loko.communication.rest.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import co.uk.raldania.loko.Backend;
import co.uk.raldania.loko.LokoPrefs;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class RefreshTokenTaskTest {

    private static boolean refresh() throws Exception {
        // The task runs on a new single-thread executor while the test blocks on get(), which
        // returns the task's boolean or rethrows its failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(() -> new RefreshTokenTask(null).isTokenRefreshedSuccessfully()).get();
    }

    @Test
    public void refreshSendsTheRefreshTokenAndKeepsTheNewTokens() throws Exception {
        JsonObject login = Backend.person("+447700900101", "secret12", "refresher");
        LokoPrefs.setToken(login.get("access_token").getAsString());
        LokoPrefs.setRefreshToken(login.get("refresh_token").getAsString());

        assertTrue(refresh());

        // A successful refresh must replace the stored access token, and the new one must open the
        // profile with status 200.
        assertNotEquals(login.get("access_token").getAsString(), LokoPrefs.getToken());
        assertEquals(200, Backend.call("GET", "/v3/profile", LokoPrefs.getToken(), null).get("_status").getAsInt());
        // The old refresh token was used up on the server.
        JsonObject body = new JsonObject();
        body.addProperty("refresh_token", login.get("refresh_token").getAsString());
        assertEquals(401, Backend.call("POST", "/auth/token/refresh", null, body).get("_status").getAsInt());
    }

    @Test
    public void aRevokedRefreshTokenFailsAndKeepsNothing() throws Exception {
        // No person is made in this test, so the refresh token "unknown" was never issued and the
        // refresh must fail with "old" still stored.
        LokoPrefs.setToken("old");
        LokoPrefs.setRefreshToken("unknown");

        assertFalse(refresh());
        assertEquals("old", LokoPrefs.getToken());
    }
}
