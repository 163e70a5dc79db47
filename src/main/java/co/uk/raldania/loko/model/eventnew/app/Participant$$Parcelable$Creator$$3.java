package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

// Generated code from Parceler - DO NOT EDIT!
@SuppressWarnings({"unchecked", "deprecation"})
public final class Participant$$Parcelable$Creator$$3 implements Parcelable.Creator<Participant$$Parcelable> {
    @Override
    public Participant$$Parcelable createFromParcel(Parcel parcel$$2) {
        return new Participant$$Parcelable(parcel$$2);
    }

    @Override
    public Participant$$Parcelable[] newArray(int size) {
        return new Participant$$Parcelable[size];
    }
}
