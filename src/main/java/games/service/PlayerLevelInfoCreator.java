/*
 * Rebuilds a PlayerLevelInfo from a SafeParcelable-format Parcel. Longs 1 and 2 are the XP total
 * and the last level-up time, and fields 3 and 4 are nested PlayerLevel objects decoded through
 * PlayerLevel.CREATOR. Any other field is skipped up to the object end.
 */
package games.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.PlayerLevelInfo;

public final class PlayerLevelInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The nested levels stay null when their fields are absent, and the two longs stay 0.
        PlayerLevel currentLevel = null;
        PlayerLevel nextLevel = null;
        long currentXpTotal = 0;
        long lastLevelUpTimestamp = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            // createParcelable uses the size in the field header to read the
                            // nested object, so the outer loop then resumes after that object.
                            nextLevel = SafeParcelReader.createParcelable(parcel, header, PlayerLevel.CREATOR);
                        }
                    } else {
                        currentLevel = SafeParcelReader.createParcelable(parcel, header, PlayerLevel.CREATOR);
                    }
                } else {
                    lastLevelUpTimestamp = SafeParcelReader.readLong(parcel, header);
                }
            } else {
                currentXpTotal = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field ids 1 to 4 in order.
        return new PlayerLevelInfo(currentXpTotal, lastLevelUpTimestamp, currentLevel, nextLevel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlayerLevelInfo[i];
    }
}
