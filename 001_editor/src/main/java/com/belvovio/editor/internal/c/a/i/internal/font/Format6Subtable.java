/*
 * Reads and queries a trimmed-table subtable (format 6): one contiguous run of codes beginning at
 * startCode, each with its own glyph id taken from a flat array.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.ArrayList;

public class Format6Subtable extends CmapSubtable {
    private int startCode;
    private int glyphCount;
    private int[] glyphIds;

    Format6Subtable(CmapTable table) {
        super((3), (1), table);
    }

    Format6Subtable(int platformId, int encodingId, CmapTable table) {
        super((platformId), (encodingId), table);
    }

    @Override
    void read(BigEndianReader reader) {
        // two header fields are read and ignored
        reader.readUInt16();
        reader.readUInt16();
        this.startCode = reader.readUInt16();
        this.glyphCount = reader.readUInt16();
        // The array has exactly glyphCount entries, and getGlyphIndex indexes it only for codes in
        // startCode..startCode+glyphCount−1.
        this.glyphIds = new int[this.glyphCount & '\uffff'];

        for (int i = 0; i < (this.glyphCount & '\uffff'); ++i) {
            this.glyphIds[i] = reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    public long getGlyphIndex(long ch) {
        // For example, startCode 32 with 3 glyphs maps 33 to glyphIds[1], while 35 or anything
        // below 32 gives 0.
        return ch >= (long) (this.startCode & '\uffff') && ch < (long) ((this.startCode & '\uffff') + (this.glyphCount & '\uffff')) ? (long) (this.glyphIds[(int) (ch - (long) (this.startCode & '\uffff'))] & '\uffff') : 0L;
    }

    @Override
    public ArrayList<Long> getCodePoints() {
        ArrayList codePoints = new ArrayList();
        // end is exclusive and capped at 0xFFFFFFFF, so start 32 with count 3 lists 32, 33 and 34.
        long end = TypeHelper.castToLong(Integer.valueOf(this.startCode + this.glyphCount), 8) > 4294967295L ? 4294967295L : TypeHelper.castToLong(Integer.valueOf(this.startCode + this.glyphCount), 8);

        for (long j = TypeHelper.castToLong(Integer.valueOf(this.startCode), 8); j < end; ++j) {
            codePoints.add(Long.valueOf(j));
        }

        return codePoints;
    }
}
