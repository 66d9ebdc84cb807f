package app.media.ebml;

import java.io.IOException;

import n2.j_2;

/**
 * parseSection may return false partway through a section, so call it again until it returns true.
 * Call reset before reusing the reader.
 */
interface EbmlSectionReader {

    /** Sets the event handler for the given reader. */
    void setEventHandler(EbmlEventHandler eventHandler);
    /**
     * Parses a section of an EBML stream from the input provided, firing events as necessary. May not consume the
     * entirety of a section in one call.
     *
     * @param input Source {@link j_2} to read EBML content from.
     * @return true if the section has been fully parsed; false otherwise.
     */
    boolean parseSection(j_2 input) throws IOException;

    /** Resets the reader so that it can be reused from a clean state. */
    void reset();
}
