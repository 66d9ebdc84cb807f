package games.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.PlayerLevelInfo;

/**
 * Builds PlayerLevelInfo objects from a safe-parcel encoded Parcel.
 */
public final class PlayerLevelInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int K = SafeParcelReader.validateObjectHeader(parcel);
        PlayerLevel playerLevel = null;
        PlayerLevel playerLevel2 = null;
        long j = 0;
        long j2 = 0;
        // Fields 1 and 2 are longs; fields 3 and 4 are nested PlayerLevel values read through
        // PlayerLevel.CREATOR. Missing longs stay 0 and missing levels stay null.
        while (parcel.dataPosition() < K) {
            int C = SafeParcelReader.readHeader(parcel);
            int v = SafeParcelReader.getFieldId(C);
            if (v != 1) {
                if (v != 2) {
                    if (v != 3) {
                        if (v != 4) {
                            SafeParcelReader.skipUnknownField(parcel, C);
                        } else {
                            playerLevel2 = SafeParcelReader.createParcelable(parcel, C, PlayerLevel.CREATOR);
                        }
                    } else {
                        playerLevel = SafeParcelReader.createParcelable(parcel, C, PlayerLevel.CREATOR);
                    }
                } else {
                    j2 = SafeParcelReader.readLong(parcel, C);
                }
            } else {
                j = SafeParcelReader.readLong(parcel, C);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, K);
        // Constructor arguments follow field ids 1, 2, 3, 4 in order.
        return new PlayerLevelInfo(j, j2, playerLevel, playerLevel2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlayerLevelInfo[i];
    }
}
