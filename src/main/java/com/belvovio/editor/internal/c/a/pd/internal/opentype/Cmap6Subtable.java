/*
 * Maps one contiguous run of code points, starting at firstCode, to glyph ids held in a dense
 * array. read skips two header values, reads firstCode and the entry count, then reads that many
 * ids before deferring to the base reader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.ArrayList;

/**
 * Unicode BMP-only (“UCS-2”).
 */
public class Cmap6Subtable extends CmapSubtable {
    private int firstCode;
    private int entryCount;
    private int[] glyphIds;

    Cmap6Subtable(CmapTable3 font) {
        super(3, 1, font);
    }

    Cmap6Subtable(int pId, int eId, CmapTable3 font) {
        super(pId, eId, font);
    }

    @Override
    void read(BinaryReader2 reader) {
        reader.readUnsignedShortValue();
        // skip unused values
        reader.readUnsignedShortValue();
        firstCode = reader.readUnsignedShortValue();
        entryCount = reader.readUnsignedShortValue();
        glyphIds = new int[entryCount & 0xffff];
        for (int i = 0; i < (entryCount & 0xffff); i++) {
            glyphIds[i] = reader.readUnsignedShortValue();
        }
        super.read(reader);
    }

    @Override
    public long getGlyphIndex(long unicode) {
        // Only codes in [firstCode, firstCode + entryCount) are mapped, and the array index is the
        // distance from firstCode. With firstCode 32 and 95 entries, code 65 reads glyphIds[33].
        // Any other code gives 0.
        if (unicode >= (firstCode & 0xffff)
                && unicode < (firstCode & 0xffff)
                + (entryCount & 0xffff)) {
            return glyphIds[(int) (unicode - (firstCode & 0xffff))] & 0xffff;
        }

        return 0;
    }

    @Override
    public ArrayList<Long> getCodePoints() {
        ArrayList<Long> result = new ArrayList<Long>();
        // The upper bound is firstCode + entryCount, capped at 0xFFFFFFFF, so the list holds
        // exactly the codes that getGlyphIndex accepts.
        long top =
                TypeHelper.toInt64(Integer.valueOf(firstCode
                        + entryCount), 8) > 0xFFFFFFFFL ? 0xFFFFFFFFL : TypeHelper
                        .toInt64(Integer.valueOf(firstCode + entryCount), 8);
        for (long unicode = TypeHelper.toInt64(firstCode, 8); unicode < top; unicode++) {
            result.add(unicode);
        }

        return result;
    }

}
