/*
 * Maps one contiguous run of character codes, starting at firstCode, to glyph indexes held in a
 * dense array. readTable fills the array, and getGlyphIndex and buildCharMap consult it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CharacterMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CmapEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.HorizontalMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.LongHorMetric;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.OpenTypeTable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;

/**
 * 'cmap' format 6: one dense range of character codes, each with its glyph index.
 */
public class TrimmedCMap extends CmapSubtable {
    private int[] glyphIndices;
    private int firstCode;
    private int codeCount;

    public TrimmedCMap(int platformId, int encodingId, OpenTypeTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void readTable(DataReader reader) {
        // length, language
        reader.readUInt16();
        reader.readUInt16();
        firstCode = reader.readUInt16();
        codeCount = reader.readUInt16();

        // Each glyph id takes 2 bytes, so the bytes left in the stream bound the count. A count
        // claiming more than that is rejected before the array is allocated.
        long available = (reader.getStream().getLength() - reader.getStream().getPosition()) / 2L;
        if (codeCount > available) {
            throw new InvalidOperationException("Glyph index count exceeds the cmap subtable data.");
        }

        glyphIndices = new int[codeCount];
        for (int i = 0; i < codeCount; i++) {
            glyphIndices[i] = reader.readUInt16();
        }

        super.readTable(reader);
    }

    @Override
    public int getGlyphIndex(char symbol) {
        // Codes outside firstCode to firstCode + codeCount - 1 give 0. With firstCode 32 and 3
        // codes, 32 to 34 map and 35 does not.
        if (symbol < firstCode || symbol >= firstCode + codeCount) {
            return 0;
        }
        return glyphIndices[symbol - firstCode];
    }

    @Override
    public CharacterMap buildCharMap(HorizontalMetrics metrics) {
        CharacterMap mapper = new CharacterMap(((CmapTable) this.getSourceTable()).hasWindowsSymbol());
        for (int code = firstCode; code < firstCode + codeCount; code++) {
            int glyphIndex = getGlyphIndex((char) code);
            // Unlike the format 4 subtable, codes mapped to glyph 0 get no entry here, and no
            // default glyph is set.
            if (glyphIndex != 0) {
                LongHorMetric metric = metrics.getMetric(glyphIndex).copy();
                CmapEntry entry = new CmapEntry((char) code, glyphIndex, metric.advanceWidth & 0xFFFF, metric.leftSideBearing);
                mapper.addGlyph(entry);
            }
        }
        return mapper;
    }
}
