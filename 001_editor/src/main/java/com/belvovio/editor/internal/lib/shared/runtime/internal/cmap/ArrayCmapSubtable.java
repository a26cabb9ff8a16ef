package com.belvovio.editor.internal.lib.shared.runtime.internal.cmap;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CmapTable;
import com.belvovio.editor.internal.lib.shared.runtime.internal.fonts2.Glyph;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetric;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetrics;
import com.belvovio.editor.internal.lib.shared.runtime.internal.fonts2.SfntTable;
import com.belvovio.editor.internal.lib.shared.runtime.internal.interop.TypeSupport;

public class ArrayCmapSubtable extends CmapSubtable {
    private int[] glyphIds;
    private long startCode;
    private long count;

    public ArrayCmapSubtable(int platformId, int encodingId, SfntTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void readFrom(StreamReader2 reader) {
        reader.readLong();
        reader.readLong();
        startCode = reader.readLong();
        count = reader.readLong();
        long available = (reader.getStream().getLength() - reader.getStream().getPosition()) / 2;
        if (count < 0 || count > available) {
            throw new IllegalStateException("Invalid glyph count in cmap subtable.");
        }
        glyphIds = new int[(int) TypeSupport.convert(count, 10)];
        for (int i = 0; i < TypeSupport.convert(count, 10); i++) {
            glyphIds[i] = reader.readUInt();
        }

        super.readFrom(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        if (charCode >= startCode && charCode < (startCode + count & 0xFFFFFFFFL)) {
            return glyphIds[(int) (charCode - startCode)] & 0xFFFF;
        }

        return 0;
    }

    @Override
    public GlyphTable buildGlyphTable(HorizontalMetrics metrics) {
        GlyphTable result = new GlyphTable(((CmapTable) getTable()).hasSymbolSubtable());

        for (char i = (char) startCode;
             i <= TypeSupport.convert(TypeSupport.convert(startCode, 10) +
                     TypeSupport.convert(count, 10), 10); i++) {
            int codePoint = i;
            int glyphIndex = getGlyphIndex((char) codePoint);
            if (glyphIndex != 0) {
                HorizontalMetric hMetric = metrics.getMetric(glyphIndex);
                Glyph glyph = new Glyph((char) codePoint, glyphIndex, hMetric.getAdvanceWidth(),
                        hMetric.getLeftSideBearing());
                result.addGlyph(glyph);
                if (glyph.getCharCode() == 0) {
                    result.setDefaultGlyph(glyph);
                }
            }
        }

        return result;
    }
}
