package co.uk.raldania.loko.model.eventnew.app;

import android.os.Parcel;
import android.os.Parcelable;

import co.uk.raldania.loko.enumeration.AccountType;
import co.uk.raldania.loko.enumeration.ParticipantState;
import co.uk.raldania.loko.model.user.app.User;

import java.net.URL;

import org.parceler.ParcelWrapper;

// Generated code from Parceler - DO NOT EDIT!
@SuppressWarnings({"unchecked", "deprecation"})
public class Participant$$Parcelable
    implements Parcelable, ParcelWrapper<Participant>
{

    private Participant participant$$0;
    public final static Participant$$Parcelable$Creator$$3 CREATOR = new Participant$$Parcelable$Creator$$3();

    @SuppressWarnings({"unchecked", "deprecation"})
    public Participant$$Parcelable(Parcel parcel$$3) {
        if ((parcel$$3 .readInt())==-1) {
            this.participant$$0 = null;
        } else {
            this.participant$$0 = readco_uk_raldania_loko_model_eventnew_app_Participant(parcel$$3);
        }
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public Participant$$Parcelable(Participant participant$$2) {
        this.participant$$0 = participant$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        if (participant$$0 == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            writeco_uk_raldania_loko_model_eventnew_app_Participant(participant$$0, parcel$$2, flags);
        }
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    private void writeco_uk_raldania_loko_model_eventnew_app_Participant(Participant participant$$1, Parcel parcel$$3, int flags$$0) {
        Enum enum$$3 = participant$$1 .getParticipantState();
        parcel$$3 .writeString(((enum$$3 == null)?null:enum$$3 .name()));
        parcel$$3 .writeInt(((participant$$1 .isFollowing())?1 :0));
        parcel$$3 .writeLong(participant$$1 .getId());
        if (participant$$1 .getUser() == null) {
            parcel$$3 .writeInt(-1);
        } else {
            parcel$$3 .writeInt(1);
            writeco_uk_raldania_loko_model_user_app_User(participant$$1 .getUser(), parcel$$3, flags$$0);
        }
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    private void writeco_uk_raldania_loko_model_user_app_User(User user$$0, Parcel parcel$$4, int flags$$1) {
        parcel$$4 .writeSerializable(user$$0 .getPhotoURL());
        parcel$$4 .writeString(user$$0 .getDisplayName());
        Enum enum$$6 = user$$0 .getAccountType();
        parcel$$4 .writeString(((enum$$6 == null)?null:enum$$6 .name()));
        parcel$$4 .writeLong(user$$0 .getUserId());
        parcel$$4 .writeString(user$$0 .getUsername());
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    private Participant readco_uk_raldania_loko_model_eventnew_app_Participant(Parcel parcel$$4) {
        Participant participant;
        participant = new Participant();
        String string$$1 = parcel$$4 .readString();
        participant .setParticipantState(((string$$1 == null)?null:(Enum.valueOf(ParticipantState.class, string$$1))));
        participant .setFollowing(((parcel$$4 .readInt())==1));
        participant .setId(parcel$$4 .readLong());
        User user$$1;
        if ((parcel$$4 .readInt())==-1) {
            user$$1 = null;
        } else {
            user$$1 = readco_uk_raldania_loko_model_user_app_User(parcel$$4);
        }
        participant .setUser(user$$1);
        return participant;
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    private User readco_uk_raldania_loko_model_user_app_User(Parcel parcel$$5) {
        User user$$2;
        user$$2 = new User();
        user$$2 .setPhotoURL(((URL)parcel$$5 .readSerializable()));
        user$$2 .setDisplayName(parcel$$5 .readString());
        String string$$4 = parcel$$5 .readString();
        user$$2 .setAccountType(((string$$4 == null)?null:(Enum.valueOf(AccountType.class, string$$4))));
        user$$2 .setUserId(parcel$$5 .readLong());
        user$$2 .setUsername(parcel$$5 .readString());
        return user$$2;
    }

    @Override
    public Participant getParcel() {
        return participant$$0;
    }

}
