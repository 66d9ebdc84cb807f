/*
 * Supplies Matroska extractors through one shared factory instance; the URI-aware variant passes
 * itself, the URI and the map on to n_2.a.
 */
package app.media.ebml;

import android.net.Uri;

import java.util.Map;

import n2.i_2;
import n2.n_2;
import n2.o_2;

public final class MatroskaExtractorFactory implements o_2 {
    public static final MatroskaExtractorFactory instance = new MatroskaExtractorFactory();
    private MatroskaExtractorFactory() {
        // Prevent instantiation.
    }

    @Override
    public final i_2[] a() {
        return MatroskaExtractors.create();
    }

    @Override
    public i_2[] b(Uri uri, Map map) {
        return n_2.a(this, uri, map);
    }
}
