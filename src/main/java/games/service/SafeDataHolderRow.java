/*
 * Wraps one row of a DataHolder and adds reads that cope with a column that is absent or holds
 * null.
 */
package games.service;

import com.google.android.gms.common.data.DataBufferRef;
import com.google.android.gms.common.data.DataHolder;

public class SafeDataHolderRow extends DataBufferRef {

    public SafeDataHolderRow(DataHolder dataHolder, int i) {
        super(dataHolder, i);
    }

    protected final int getIntOrDefault(String column, int defaultValue) {
        // hasColumn is tested first, so an absent column never reaches getInteger. For example, an
        // absent or null column with default 7 returns 7.
        return (!hasColumn(column) || hasNull(column)) ? defaultValue : getInteger(column);
    }

    // The second argument is not used; missing or null values give null.
    protected final String getStringOrNull(String column, String defaultValue) {
        return (!hasColumn(column) || hasNull(column)) ? null : getString(column);
    }
}
