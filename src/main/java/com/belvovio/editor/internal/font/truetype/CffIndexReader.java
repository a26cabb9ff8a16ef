/*
 * Reads a CFF INDEX header from the reader's current position: a 16-bit count, an offset size, and
 * count+1 packed offsets. It then reads the data block, whose length is the last offset minus 1
 * because the offsets start at 1. Only the raw data block is exposed.
 */
package com.belvovio.editor.internal.font.truetype;

public class CffIndexReader {
    private final int[] offsets;
    private final byte[] data;
    private final int count;
    private final TableReader reader;
    private final short offSize;

    public CffIndexReader(TableReader reader) {
        this.reader = reader;

        count = reader.readUInt16() & 0xffff;
        offSize = reader.readByteValue();
        offsets = reader.readPackedIntArray(offSize, count + 1);
        data = reader.getReader().readBytes(offsets[count] - 1);
    }

    public byte[] getData() {
        return data;
    }
}
