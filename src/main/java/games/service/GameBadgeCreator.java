/*
 * Rebuilds a zza from a SafeParcelable-format Parcel by reading int field 1 and skipping any other
 * field up to the object end.
 */
package games.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.zza;

public final class GameBadgeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 when field 1 is absent; if field 1 appears twice, the last value read wins.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zza(i);
    }

    @Override
    public final Object[] newArray(int i) {
        // Gives a zza[] of length i, so it can hold objects from createFromParcel.
        return new zza[i];
    }
}
