/*
 * Reads a CFF INDEX at the reader's position: count, offset size, count+1 offsets, then the data
 * block.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

public class CffIndex {
    private final int count;
    private final short offSize;
    private final int[] offsets;
    private final byte[] data;
    private final CffReader reader;
    
    public CffIndex(CffReader reader) {
        this.reader = reader;
        count = this.reader.readCount() & 0xffff;
        offSize = this.reader.readOffSize();
        offsets = this.reader.readOffsets(offSize, count + 1);
        // Offsets are 1-based, so the data length is the last offset minus one; offsets 1, 4, 9
        // give 8 bytes.
        data = this.reader.getStream().readBytes(offsets[count] - 1);
    }
    
    public final byte[] getData() {
        return data;
    }
}
