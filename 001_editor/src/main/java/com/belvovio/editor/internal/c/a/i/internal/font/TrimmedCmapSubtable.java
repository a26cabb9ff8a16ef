/*
 * Maps a contiguous range of character codes to glyph indices using a start code, a count and one
 * 16-bit glyph id per code, all loaded by read.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import java.util.ArrayList;

public class TrimmedCmapSubtable extends CmapSubtable {
    private long startCode;
    private long count;
    private int[] glyphIds;

    TrimmedCmapSubtable(int platformId, int encodingId, CmapTable parentTable)
    {
        super(platformId, encodingId, parentTable);
    }

    void read(BigEndianReader reader)
    {
        // Two 32-bit fields are skipped before the start code.
        reader.readUInt32();
        reader.readUInt32();
        this.startCode = reader.readUInt32();
        this.count = reader.readUInt32();
        long glyphCount = this.count & 0xFFFFFFFFL;
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (long i = 0; i < glyphCount; i++)
            ids.add(reader.readUInt16());

        this.glyphIds = new int[ids.size()];
        for (int i = 0; i < this.glyphIds.length; i++)
            this.glyphIds[i] = ids.get(i);

        super.read(reader);
    }

    public long getGlyphIndex(long charCode)
    {
        // A code maps only if it lies in [startCode, startCode + count), both read as unsigned.
        // With start 0x20 and count 3, code 0x21 returns glyphIds[1] and 0x23 returns 0.
        return charCode >= (startCode & 0xFFFFFFFFL) && charCode < (startCode & 0xFFFFFFFFL) + (count & 0xFFFFFFFFL)  ? glyphIds[(int)(charCode - (startCode& 0xFFFFFFFFL))] & 65535  :  0;
    }
}
