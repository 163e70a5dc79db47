/*
 * Blurs a map snapshot in the background and publishes it as the event bus's sticky Bitmap. The
 * source is scaled to a third of each side (1080×1920 becomes 360×640), blurred with radius 24 and
 * then recycled. The previous sticky Bitmap is fetched before posting and recycled only after the
 * new one has replaced it, so the recycled bitmap is no longer the bus's sticky one.
 */
package co.uk.raldania.loko.controller.fragment.map.google;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.logger.Logger;

import com.commit451.nativestackblur.NativeStackBlur;

class GoogleMapWrapper$BlurBitmapAsyncTask extends AsyncTask<Bitmap, Void, Bitmap> {

    final GoogleMapWrapper wrapper;

    GoogleMapWrapper$BlurBitmapAsyncTask(GoogleMapWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        long starttime = System.currentTimeMillis();
        Bitmap bitmap = NativeStackBlur.process(Bitmap.createScaledBitmap(params[0],params[0].getWidth()/3, params[0].getHeight()/3, false), 24);
        params[0].recycle();
        Logger.logDebug(GoogleMapWrapper.class.getName(), (RestRequestHelper.doRequest().getTimeActualUser().getTime()-starttime) + " ms - blur");
        Bitmap bitmapUnwanted = LokoApplication.getEventBus().getStickyEvent(Bitmap.class);
        LokoApplication.getEventBus().postSticky(bitmap);
        if (bitmapUnwanted != null) {
            synchronized (LokoApplication.getEventBus()) {
                bitmapUnwanted.recycle();
            }
        }
        return bitmap;
    }
}
