package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds IdToken objects from a safe-parcel encoded Parcel.
 */
public final class IdTokenCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int K = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        // Field 1 fills the first constructor argument and field 2 the second. Absent fields stay
        // null; unknown ids are skipped.
        while (parcel.dataPosition() < K) {
            int C = SafeParcelReader.readHeader(parcel);
            int v = SafeParcelReader.getFieldId(C);
            if (v != 1) {
                if (v != 2) {
                    SafeParcelReader.skipUnknownField(parcel, C);
                } else {
                    str2 = SafeParcelReader.createString(parcel, C);
                }
            } else {
                str = SafeParcelReader.createString(parcel, C);
            }
        }
        // Fails if reading did not stop exactly at the object end K.
        SafeParcelReader.ensureAtEnd(parcel, K);
        return new IdToken(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IdToken[i];
    }
}
