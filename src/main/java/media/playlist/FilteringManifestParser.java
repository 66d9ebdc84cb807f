/*
 * Parses a manifest with the wrapped parser and, when stream keys were given, returns the
 * manifest's copy made from those keys.
 */
package media.playlist;

import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FilteringManifestParser<T extends FilterableManifest<T>> implements ParsingLoadable.Parser<T> {
    private final List<StreamKey> streamKeys;
    private final ParsingLoadable.Parser<? extends T> parser;

    public FilteringManifestParser(ParsingLoadable.Parser<? extends T> parser, List<StreamKey> streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        FilterableManifest parse = this.parser.parse(uri, inputStream);
        // A null or empty key list returns the parsed manifest unchanged; only a non-empty list
        // calls copy(streamKeys).
        return (this.streamKeys == null || this.streamKeys.isEmpty()) ? (T) parse : (T) parse.copy(this.streamKeys);
    }
}
