package co.uk.raldania.loko;

import org.robolectric.Shadows;

/**
 * LokoApplication on the Robolectric device, which has no Google Play services app: its
 * advertising-id service, that the Facebook SDK asks for at start, can't be bound.
 */
public class DeviceApplication extends LokoApplication {

    @Override
    public void onCreate() {
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
