/*
 * Downloads and decodes one bitmap, closing the stream even when decoding throws. Errors from
 * opening the URL reach the caller. The result can be null, for instance when
 * options.inJustDecodeBounds is true and only the sizes are filled in.
 */
package co.uk.raldania.loko.util.downloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapDownloader {

    public static Bitmap downloadBitmapWithOptions(URL url, BitmapFactory.Options options) throws IOException {
        Bitmap result;

        InputStream is = url.openStream();
        try {
            result = BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }

        return result;
    }

}
