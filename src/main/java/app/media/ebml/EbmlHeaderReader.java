package app.media.ebml;

import java.io.IOException;

import n2.j_2;

import y3.a0_2;

/* package */ final class EbmlHeaderReader {

    private final a0_2 scratch;
    private int bytesRead;
    public EbmlHeaderReader(){
        scratch = new a0_2(8);
    }

    /**
     * A first byte of 0 has no length bit and returns Long.MIN_VALUE. The mask and length bits are
     * removed. For bytes 0x42 0x86 the length is 2 and the value is 0x286 (646).
     */
    private long readVint(j_2 input) throws IOException {
        byte[] scratchArray = scratch.d();
        input.o(scratchArray, 0, 1); //peek the first byte, which holds the length prefix
        int prefix = scratch.d()[0] & 0xFF;

        if (prefix == 0) return Long.MIN_VALUE;

        int mask = 0x80;
        int prefixLength = 0;
        while ((prefix & mask) == 0) {
            mask >>= 1;
            prefixLength++;
        }

        int value = prefix & ~mask;
        input.o(scratch.d(), 1, prefixLength);//peek the remaining prefixLength bytes after the first one

        //append the remaining bytes to the value, most significant first.
        for (int i = 0; i < prefixLength; i++) {
            value = (value << 8) + (scratch.d()[1 + i] & 0xFF);
        }

        // Counts every byte consumed, including the first byte.
        bytesRead += prefixLength + 1;
        return value;
    }

    public boolean readEbmlHeader(j_2 input) throws IOException {
        long streamLength = input.a();//-1 if the length is unknown
        // The scan is capped at 1024 bytes, or at the stream length when that is known and
        // smaller. For example, a 500-byte stream allows 500.
        int remaining = (int) (streamLength == -1 || streamLength > 1024 ? 1024 : streamLength);

        //peek the first 4 bytes into the scratch array
        input.o(scratch.d(), 0, 4);
        long id = scratch.E();
        this.bytesRead = 4;

        //scan forward one byte at a time until the EBML element ID (0x1A45DFA3) is found
        while (id != 440786851L) {
            bytesRead += 1;
            // The search gives up once the byte budget is spent without finding the ID.
            if (bytesRead == remaining) return false;
            input.o(scratch.d(), 0, 1);
            // shift the id left by one byte and append the newly peeked byte
            id = (id << 8) & 0xFFFFFFFFFFFFFF00L | (scratch.d()[0] & 0xFF);
        }
        long headerSize = readVint(input);//the EBML element ID was found, here we read the header size
        // The header body runs from here to start + headerSize.
        long start = bytesRead;

        if (headerSize == Long.MIN_VALUE || (streamLength != -1 && start + headerSize >= streamLength) ) return false; //the header size must be valid and fit within the stream
        while (bytesRead < start + headerSize) {
            long currentElementId = readVint(input);
            if (currentElementId == Long.MIN_VALUE) return false;
            long currentMemberSize = readVint(input);
            if (currentMemberSize < 0 || currentMemberSize > Integer.MAX_VALUE) return false;
            // An empty element has no content to skip.
            if (currentMemberSize == 0) continue;
            input.e((int) currentMemberSize); //skip the element content
            bytesRead += currentMemberSize;
        }
        // Returns true only when the child elements end exactly at the declared header size.
        // Overshooting the size fails the check.
        return bytesRead == start + headerSize;
    }
}
