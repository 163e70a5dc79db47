package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

// Generated code from Parceler - DO NOT EDIT!
@SuppressWarnings({"unchecked", "deprecation"})
public final class Photo$$Parcelable$Creator$$5 implements Parcelable.Creator<Photo$$Parcelable> {
    @Override
    public Photo$$Parcelable createFromParcel(Parcel parcel$$3) {
        return new Photo$$Parcelable(parcel$$3);
    }

    @Override
    public Photo$$Parcelable[] newArray(int size) {
        return new Photo$$Parcelable[size];
    }
}
