/*
 * Rebuilds a PlayerLevel from a SafeParcelable-format Parcel. Field 1 is the int level number,
 * fields 2 and 3 are longs passed as minXp and maxXp, and any other field is skipped until the
 * object end.
 */
package games.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.PlayerLevel;

public final class PlayerLevelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each value defaults to 0 when its field is absent. For example, a parcel holding only
        // field 1 = 4 gives PlayerLevel(4, 0, 0). A repeated field keeps its last value.
        int levelNumber = 0;
        long minXp = 0;
        long maxXp = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        maxXp = SafeParcelReader.readLong(parcel, header);
                    }
                } else {
                    minXp = SafeParcelReader.readLong(parcel, header);
                }
            } else {
                levelNumber = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field ids 1, 2 and 3 in order.
        return new PlayerLevel(levelNumber, minXp, maxXp);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlayerLevel[i];
    }
}
