/*
 * Maps one contiguous run of character codes to glyph indices kept in a flat array. read takes the
 * first code and the code count, checks the count against the bytes left, and loads one entry per
 * code; getGlyphIndex indexes that array by the distance from the first code, and buildTable walks
 * the run through it to attach horizontal metrics.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.Glyph;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.HorizontalMetric;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.HorizontalMetricsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.TrueTypeTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;

public class TrimmedCmap extends CharMap {
    private int[] glyphIndices;
    private long firstCode;
    private long codeCount;

    public TrimmedCmap(int platformId, int encodingId, TrueTypeTable formatTag) {
        super(platformId, encodingId, formatTag);
    }

    @Override
    public void read(EndianReader reader) {
        reader.readLong();
        reader.readLong();
        firstCode = reader.readLong();
        codeCount = reader.readLong();

        long count = TypeHelper.convertToLong(codeCount, 10);
        long available = (reader.getSource().getLength() - reader.getSource().getPosition()) / 2L;
        // A count that is negative, needs more two-byte entries than remain in the source, or
        // cannot size a Java array is rejected before any allocation.
        if (count < 0 || count > available || count > Integer.MAX_VALUE)
            throw new InvalidOperationException("Glyph index count exceeds the cmap subtable data.");

        glyphIndices = new int[(int) count];
        for (int i = 0; i < count; i++)
            glyphIndices[i] = reader.readIntRaw();

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        // Codes before the first code, or at or past the first code plus the count, map to 0; with
        // a first code of 0x20 and a count of 3, codes 0x20 to 0x22 read entries 0 to 2.
        if (charCode < firstCode || charCode >= (firstCode + codeCount & 0xffffffffL))
            return 0;

        // Only the low 16 bits of the stored entry are returned.
        return glyphIndices[(int) (charCode - firstCode)] & 0x0ffff;
    }

    @Override
    public GlyphMap buildTable(HorizontalMetricsTable hmtx) {
        GlyphMap rv = new GlyphMap(((CmapTable) getData()).hasWindowsSymbolSubtable());

        // The bound is inclusive, so the code just past the run is also tried; getGlyphIndex
        // returns 0 for it and it is skipped.
        for (char i = (char) firstCode; i <= TypeHelper.convertToLong(TypeHelper.convertToLong(firstCode, 10)
                + TypeHelper.convertToLong(codeCount, 10), 10); i++) {
            int index = getGlyphIndex(i);
            if (index != 0) {
                HorizontalMetric metric = hmtx.get(index);
                Glyph glyph = new Glyph(i, index, metric.getAdvanceWidth(), metric.getLeftSideBearing());
                rv.addGlyph(glyph);

                if (glyph.getGlyphIndex() == 0)
                    rv.setDefaultGlyph(glyph);
            }
        }
        return rv;
    }
}
