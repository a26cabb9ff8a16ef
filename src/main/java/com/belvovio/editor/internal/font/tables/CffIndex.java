/*
 * Reads one CFF INDEX at the reader's position: a count, an offset size, count + 1 offsets, and
 * then all the object data as one array.
 */
package com.belvovio.editor.internal.font.tables;

public class CffIndex {
    private final int[] offsets;
    private final byte[] data;
    private final int count;
    private final CffReader reader;
    private final short offSize;

    public CffIndex(CffReader reader) {
        this.reader = reader;
        count = reader.readCount() & 0xffff;
        offSize = reader.readOffSize();
        offsets = reader.readOffsets(offSize, count + 1);
        // Offsets are 1-based, so a last offset of 9 means 8 data bytes.
        data = reader.getStream().readBytes(offsets[count] - 1);
    }

    public final byte[] getData() {
        return data;
    }
}
