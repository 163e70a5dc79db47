/*
 * Callback that receives a user photo bitmap along with a place id.
 */
package co.uk.raldania.loko.widget;

import android.graphics.Bitmap;

public interface UserDetailsInterface {

    void setPhotoUser(Bitmap bitmap, Integer placeId);

}
