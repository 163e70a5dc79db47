package co.uk.raldania.loko;

import org.robolectric.Shadows;

import server.LokoServer;

/**
 * LokoApplication on the Robolectric device. The device has no Google Play services app, so the
 * advertising-id service that the Facebook SDK asks for at start can't be bound. Before the app
 * starts, the stand-in server is started on this machine and the app's host settings point at it.
 */
public class DeviceApplication extends LokoApplication {

    private static LokoServer sServer;

    @Override
    public void onCreate() {
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        if (sServer == null) {
            try {
                sServer = LokoServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("loko.api.url", "http://127.0.0.1:" + sServer.getPort());
            System.setProperty("loko.places.url", "http://127.0.0.1:" + sServer.getPort());
        }
        super.onCreate();
    }

    public static LokoServer server() {
        return sServer;
    }
}
