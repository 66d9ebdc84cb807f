/*
 * Rebuilds an IdToken from a SafeParcelable-format Parcel. It reads headers in any order until the
 * object end, keeps field 1 as the account type and field 2 as the token string, and skips every
 * other field.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IdTokenCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both values stay null when their field is absent, and a repeated field keeps the last
        // value read.
        String accountType = null;
        String idToken = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    idToken = SafeParcelReader.createString(parcel, header);
                }
            } else {
                accountType = SafeParcelReader.createString(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IdToken(accountType, idToken);
    }

    @Override
    public final Object[] newArray(int i) {
        // Gives an IdToken[] of length i, so the array can hold objects made by createFromParcel.
        return new IdToken[i];
    }
}
