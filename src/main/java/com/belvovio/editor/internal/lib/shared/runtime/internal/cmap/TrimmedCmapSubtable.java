/*
 * Maps character codes to glyph ids for a subtable that holds one run of ids starting at
 * firstCode. readFrom reads the header fields and entryCount ids before passing the reader to the
 * base class. getGlyphIndex returns the id at the code's offset from firstCode, and
 * buildGlyphTable walks the run to build glyphs with their horizontal metrics.
 */
package com.belvovio.editor.internal.lib.shared.runtime.internal.cmap;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CmapTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.Glyph2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetric;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetrics;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontTable;

public class TrimmedCmapSubtable extends CmapSubtable {
    private int firstCode;
    private int entryCount;
    private int[] glyphIds;

    /**
     * Uses platform id 3 and encoding id 1 for callers that do not supply them.
     */
    public TrimmedCmapSubtable(FontTable table) {
        super(3, 1, table);
    }

    public TrimmedCmapSubtable(int platformId, int encodingId, FontTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void readFrom(StreamReader2 reader) {
        // The first two header values are read only to advance the stream.
        reader.readUInt();
        reader.readUInt();
        this.firstCode = reader.readUInt();
        this.entryCount = reader.readUInt();
        this.glyphIds = new int[this.entryCount];
        for (int i = 0; i < this.entryCount; i++) {
            this.glyphIds[i] = reader.readUInt();
        }

        super.readFrom(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        if (charCode >= this.firstCode && charCode < (this.firstCode + entryCount & 0xFFFF)) {
            // Example: firstCode 65 and entryCount 26 map codes 65 to 90 to glyphIds[0..25]. The
            // id is returned without masking.
            return this.glyphIds[charCode - this.firstCode];
        } else {
            return 0;
        }
    }

    @Override
    public GlyphTable buildGlyphTable(HorizontalMetrics metrics) {
        GlyphTable result = new GlyphTable(((CmapTable) getTable()).hasSymbolSubtable());

        // The inclusive bound visits one code past the run; getGlyphIndex answers that code with
        // 0, so it adds no glyph.
        for (char i = (char) this.firstCode; i <= (this.firstCode + entryCount & 0xFFFF); i++) {
            int glyphIndex = this.getGlyphIndex(i);
            if (glyphIndex != 0) {
                HorizontalMetric hMetric = metrics.getMetric(glyphIndex);
                Glyph2 glyph = new Glyph2(i, glyphIndex, hMetric.getAdvanceWidth(), hMetric.getLeftSideBearing());
                result.addGlyph(glyph);
                // The glyph for code 0 becomes the table's default glyph.
                if (glyph.getCharCode() == 0) {
                    result.setDefaultGlyph(glyph);
                }
            }
        }

        return result;
    }
}
