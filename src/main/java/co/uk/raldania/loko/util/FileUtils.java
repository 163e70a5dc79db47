/*
 * Maps remote image URLs to local file names under the app's files directory and saves avatar
 * bitmaps as PNGs there. All names come from getFileNameFromUrl, so every URL needs at least three
 * "/"-separated parts and a path of at least four characters, or the code throws.
 */
package co.uk.raldania.loko.util;

import android.graphics.Bitmap;
import android.net.Uri;

import co.uk.raldania.loko.LokoApplication;

import java.io.File;
import java.net.URL;

public class FileUtils {

    public static File getFileForUrl(URL pathUrl) {
        String fileName = getFileNameFromUrl(pathUrl);
        return new File(LokoApplication.getInstance().getFilesDir(), fileName);
    }

    /**
     * The name is pathName + pathSuffix + derived name, resolved under the files directory.
     */
    public static File getFileForUrl(URL pathUrl, String pathName, String pathSuffix) {
        String fileName = pathSuffix + getFileNameFromUrl(pathUrl);
        return new File(LokoApplication.getInstance().getFilesDir(), pathName + fileName);
    }

    public static String getFileForUrl(URL pathUrl, int pathSizeMarker, String pathName) {
        String fileName = getFileNameFromUrl(pathUrl);
        // Drops the four-character extension and adds the size marker: "42_7.png" with marker 114
        // becomes "42_7_114.png".
        fileName = fileName.substring(0, fileName.length() - 4) + "_" + Integer.toString(pathSizeMarker);
        fileName = fileName + ".png";
        return pathName + fileName;
    }

    public static String getFileNameFromUrl(URL pathUrl) {
        String s = pathUrl.toString();
        String[] parts = s.split("/");
        String fileName = parts[parts.length - 3] + "_" + parts[parts.length - 2]
                + pathUrl.getPath().substring(pathUrl.getPath().length() - 4, (pathUrl.getPath().length()));
        // Cuts anything from a "?" onward.
        fileName = fileName.split("\\?")[0];
        return fileName;
    }

    public static String getUriForAvatarUrl(URL pathUrl, Bitmap bitmap, int sizeMarker) {
        String uriString = getFileForUrl(pathUrl, sizeMarker, "/loko/avatars/");

        // The leading slash in "/loko/avatars/..." is joined under the files directory, not read
        // as an absolute path.
        File file = new File(LokoApplication.getInstance().getFilesDir(), uriString);

        // An existing file is kept as it is, so a new bitmap for the same URL and marker is not
        // written.
        if (!file.exists())
            ImageUtils.saveBitmapToPngFile(bitmap, file);

        return Uri.fromFile(file).toString();
    }
}
