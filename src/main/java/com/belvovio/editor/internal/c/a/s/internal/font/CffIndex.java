/*
 * Reads one CFF INDEX entirely in its constructor, leaving the reader just past its data.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

public class CffIndex {
    private final CffDataReader reader;
    private final byte[] data;
    private final int count;
    private final short offSize;
    private final int[] offsets;

    public CffIndex(CffDataReader reader) {
        this.reader = reader;
        this.count = this.reader.readInt32() & 0xffff;
        this.offSize = this.reader.readOffSize();
        this.offsets = this.reader.readIntArray(offSize, count + 1);
        // Offsets start at 1, so the last one minus 1 is the data length: offsets 1, 4 and 9 read
        // 8 bytes.
        this.data = this.reader.getReader().readBytes(offsets[count] - 1);
    }

    public final byte[] getData() {
        return data;
    }
}
