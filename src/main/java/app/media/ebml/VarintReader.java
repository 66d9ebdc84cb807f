package app.media.ebml;

import java.io.IOException;

import n2.j_2;

/* package */  final class VarintReader {
    /**
     * Index i holds the marker bit for a varint of i + 1 bytes.
     */
    private static final long[] lengthMasks = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};

    private final byte[] buffer;
    private int state;
    private int varintLength;
    public VarintReader(){
        this.buffer = new byte[8];
    }

    /**
     * Unpacks the given VINT byte array.
     */
    public static long unpackVarint(byte[] varint, int length, boolean removeMask) {
        long value = varint[0] & 255;
        if (removeMask) {
            // With removeMask, the length marker is cleared from the first byte. For example,
            // bytes 0x40 0x02 with length 2 give 0, then (0 << 8) | 2 = 2.
            value &= ~lengthMasks[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (varint[i] & 255);
        }
        return value;
    }

    /**
     * Return the length (from 1 to 8) of the Varint prefixed at the current position.
     *
     * @param firstByte The first byte of this Varint.
     * @return the length (from 1 to 8) of the Varint, or -1 if no length bit is set.
     */
    public static int findVarintLength(int firstByte) {
        // Returns the position of the highest set bit. For example, 0x40 gives 2, 0x01 gives 8,
        // and 0 gives -1.
        for (int i = 0; i < lengthMasks.length; i++) {
            if ((firstByte & lengthMasks[i]) != 0) {
                // Take i+1 as not zero based
                return i + 1;
            }
        }
        return -1;
    }
    public int getVarintLength(){ return varintLength; }

    /**
     * Reads a Varint from {@code input}.
     *
     * <p>The first byte in {@code input} is expected to hold the first byte of the length of the
     * Varint, followed by the remaining bytes.
     *
     * @param input The {@link j_2} to read from.
     * @param allowEndOfInput Passed on when reading the first byte; if that read fails, {@code -1} is returned.
     * @param removeLengthMask Removes the variable length integer mask from the value.
     * @param maximumAllowedLength The maximum allowed length of the Varint, in bytes.
     * @return The Varint value, -1 if the first byte could not be read, or -2 if the length exceeds
     *     {@code maximumAllowedLength}.
     * @throws IOException If an error occurs reading from the input.
     */
    public long readVarint(j_2 input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength)
            throws IOException {
        // State 0 means no byte of this varint has been read yet. State 1 means the first byte and
        // the length are already known.
        if (state == 0) {
            // Read the first byte to establish the length.
            if (!input.b(buffer, 0, 1, allowEndOfInput)) {
                return -1;
            }
            varintLength = findVarintLength(buffer[0] & 0xFF);
            if (varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            // If the remaining read throws, state stays 1. The next call then resumes without
            // reading the first byte again.
            state = 1;
        }
        // Rejecting an over-long varint returns to state 0 without reading its remaining bytes.
        if (varintLength > maximumAllowedLength) {
            // The length value specifies a Varint whose length exceeds the maximum allowed length.
            state = 0;
            return -2;
        }
        if (varintLength != 1) {
            // Read the remaining bytes.
            input.readFully(buffer, 1, varintLength - 1);
        }
        // Reading complete.
        state = 0;
        return unpackVarint(buffer, varintLength, removeLengthMask);
    }

    /**
     * Puts the reader back to state 0 so a partly read varint is discarded.
     */
    public void reset() {
        state = 0;
        varintLength = 0;
    }

}
