package games.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.PlayerLevel;

/**
 * Builds PlayerLevel objects from a safe-parcel encoded Parcel.
 */
public final class PlayerLevelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int K = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        long j = 0;
        long j2 = 0;
        // Field 1 is an int and fields 2 and 3 are longs, passed in id order. Missing fields keep
        // 0; unknown ids are skipped.
        while (parcel.dataPosition() < K) {
            int C = SafeParcelReader.readHeader(parcel);
            int v = SafeParcelReader.getFieldId(C);
            if (v != 1) {
                if (v != 2) {
                    if (v != 3) {
                        SafeParcelReader.skipUnknownField(parcel, C);
                    } else {
                        j2 = SafeParcelReader.readLong(parcel, C);
                    }
                } else {
                    j = SafeParcelReader.readLong(parcel, C);
                }
            } else {
                i = SafeParcelReader.readInt(parcel, C);
            }
        }
        // Fails if reading did not stop exactly at the object end K.
        SafeParcelReader.ensureAtEnd(parcel, K);
        return new PlayerLevel(i, j, j2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlayerLevel[i];
    }
}
