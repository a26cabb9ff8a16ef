/*
 * Maps character codes to glyph ids for a subtable that stores one contiguous run of ids starting
 * at a given code. readFrom reads the header and the id array before handing the reader to the
 * base class. getGlyphIndex answers each lookup by the code's offset from the start code, and
 * buildGlyphTable walks the whole run, pairing each mapped code with its horizontal metrics.
 */
package com.belvovio.editor.internal.lib.shared.runtime.internal.cmap;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CmapTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.Glyph2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetric;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetrics;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ArrayCmapSubtable extends CmapSubtable {
    private int[] glyphIds;
    private long startCode;
    private long count;

    public ArrayCmapSubtable(int platformId, int encodingId, FontTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void readFrom(StreamReader2 reader) {
        // The first two header values are read only to advance the stream.
        reader.readLong();
        reader.readLong();
        startCode = reader.readLong();
        count = reader.readLong();
        // Counts the two-byte entries left in the stream, so a count larger than the data rejects
        // the subtable before an array of that size is allocated.
        long available = (reader.getStream().getLength() - reader.getStream().getPosition()) / 2;
        if (count < 0 || count > available) {
            throw new IllegalStateException("Invalid glyph count in cmap subtable.");
        }
        glyphIds = new int[(int) TypeHelper.toLong(count, 10)];
        for (int i = 0; i < TypeHelper.toLong(count, 10); i++) {
            glyphIds[i] = reader.readUInt();
        }

        super.readFrom(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        if (charCode >= startCode && charCode < (startCode + count & 0xFFFFFFFFL)) {
            // Example: startCode 32 and count 3 map codes 32, 33 and 34 to glyphIds[0..2]; code 35
            // falls outside the run and returns 0.
            return glyphIds[(int) (charCode - startCode)] & 0xFFFF;
        }

        return 0;
    }

    @Override
    public GlyphTable buildGlyphTable(HorizontalMetrics metrics) {
        GlyphTable result = new GlyphTable(((CmapTable) getTable()).hasSymbolSubtable());

        // The bound is inclusive, so the last code visited is one past the run; getGlyphIndex
        // returns 0 for it, and it adds no glyph.
        for (char i = (char) startCode;
             i <= TypeHelper.toLong(TypeHelper.toLong(startCode, 10) +
                     TypeHelper.toLong(count, 10), 10); i++) {
            int codePoint = i;
            int glyphIndex = getGlyphIndex((char) codePoint);
            if (glyphIndex != 0) {
                HorizontalMetric hMetric = metrics.getMetric(glyphIndex);
                Glyph2 glyph = new Glyph2((char) codePoint, glyphIndex, hMetric.getAdvanceWidth(),
                        hMetric.getLeftSideBearing());
                result.addGlyph(glyph);
                // The glyph for code 0, when mapped, becomes the table's default glyph.
                if (glyph.getCharCode() == 0) {
                    result.setDefaultGlyph(glyph);
                }
            }
        }

        return result;
    }
}
