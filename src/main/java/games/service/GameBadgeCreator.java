package games.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.zza;

/**
 * Decodes a single int from field 1. Other fields are skipped, and a missing field leaves 0.
 */
public final class GameBadgeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int K = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < K) {
            int C = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(C) != 1) {
                SafeParcelReader.skipUnknownField(parcel, C);
            } else {
                i = SafeParcelReader.readInt(parcel, C);
            }
        }
        // Fails if reading did not stop exactly at the object end K.
        SafeParcelReader.ensureAtEnd(parcel, K);
        return new zza(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
