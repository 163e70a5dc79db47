/*
 * Parcelable wrapper that carries a GooglePhotosModel across Android parcels. writeToParcel puts a
 * presence marker, then the photo reference, width, attribution array and height. The parcel
 * constructor reads the same fields back in the same order, so the two sides must change together
 * or the fields shift.
 */
package co.uk.raldania.loko.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GooglePhotosModel$$Parcelable implements Parcelable, ParcelWrapper<GooglePhotosModel> {

    public GooglePhotosModel$$Parcelable(Parcel parcel) {
        // A -1 marker restores a null model; any other marker means the fields follow.
        googlePhotosModel = parcel.readInt() == -1 ? null : readGooglePhotosModel(parcel);
    }

    public GooglePhotosModel$$Parcelable(GooglePhotosModel input) {
        googlePhotosModel = input;
    }

    private GooglePhotosModel googlePhotosModel;

    private GooglePhotosModel readGooglePhotosModel(Parcel parcel) {
        GooglePhotosModel googlePhotosModel = new GooglePhotosModel();

        googlePhotosModel.setPhotoReference(parcel.readString());

        googlePhotosModel.setWidth(parcel.readInt());

        String[] htmlAttributions;
        // Length prefix for the attributions: -1 encodes a null array, 0 an empty one, and n is
        // followed by n strings.
        int htmlAttributionsLength = parcel.readInt();
        if (htmlAttributionsLength < 0) {
            htmlAttributions = null;
        } else {
            htmlAttributions = new String[htmlAttributionsLength];
            for (int i = 0; i < htmlAttributionsLength; i++) {
                htmlAttributions[i] = parcel.readString();
            }
        }

        googlePhotosModel.setHtmlAtributions(htmlAttributions);

        // Height is read last because the writer appends it after the attribution strings.
        googlePhotosModel.setHeight(parcel.readInt());

        return googlePhotosModel;
    }

    private void writeGooglePhotosModel(GooglePhotosModel googlePhotosModel, Parcel parcel, int i) {
        parcel.writeString(googlePhotosModel.getPhotoReference());
        parcel.writeInt(googlePhotosModel.getWidth());
        // For example, attributions {a, b} are written as 2, a, b, and a null array is written as
        // -1 alone.
        if (googlePhotosModel.getHtmlAtributions() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(googlePhotosModel.getHtmlAtributions().length);
            for(String item : googlePhotosModel.getHtmlAtributions())
                parcel.writeString(item);
        }
        parcel.writeInt(googlePhotosModel.getHeight());
    }

    /**
     * Static CREATOR that Android reads when unparcelling this wrapper.
     */
    public static final GooglePhotosModel$$Parcelable$Creator$$0 CREATOR = new GooglePhotosModel$$Parcelable$Creator$$0();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GooglePhotosModel getParcel() {
        return googlePhotosModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (googlePhotosModel == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeGooglePhotosModel(googlePhotosModel, parcel, flags);
        }
    }
}
