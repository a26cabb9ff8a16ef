package com.belvovio.editor.internal.components.ported.base.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.Glyph;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.font.tables.CmapTable;
import com.belvovio.editor.internal.font.tables.FontTable;
import com.belvovio.editor.internal.font.tables.GlyphCollection;
import com.belvovio.editor.internal.font.tables.HmtxTable;
import com.belvovio.editor.internal.font.tables.HorizontalMetric;
import com.belvovio.editor.internal.util.BigEndianReader;

/**
 * One subtable of a cmap table: the character code to glyph index mapping of one platform and
 * encoding pair, in one of the OpenType cmap formats. The cmap table reads the format field (and,
 * for the formats above 6, the reserved field after it) before it calls read; write puts out the
 * whole subtable, format field included.
 */
public abstract class CmapSubtable {
    private final int platformId;
    private final int encodingId;
    private final FontTable table;

    protected CmapSubtable(int platformId, int encodingId, FontTable table) {
        this.platformId = platformId;
        this.encodingId = encodingId;
        this.table = table;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getEncodingId() {
        return encodingId;
    }

    /**
     * Reads the subtable from the field after the format (after the reserved field for formats
     * above 6).
     */
    public abstract void read(BigEndianReader reader);

    public abstract void write(BigEndianWriter writer);

    /**
     * The glyph index of the character code, 0 (the missing glyph) when the subtable does not map it.
     */
    public abstract int getGlyphIndex(int charCode);

    /**
     * The lowest and highest character codes the subtable can map.
     */
    protected abstract int getFirstCode();

    protected abstract int getLastCode();

    /**
     * The glyphs of every mapped character code up to 0xFFFF, with their horizontal metrics; the
     * glyph of code 0 is the default glyph. Fallback to the private use area is on when the cmap
     * table has a Windows symbol (3, 0) subtable.
     */
    public GlyphCollection getGlyphCollection(HmtxTable hmtx) {
        GlyphCollection result = new GlyphCollection(
                table instanceof CmapTable && ((CmapTable) table).hasSymbolSubtable());
        int last = Math.min(getLastCode(), 0xFFFF);
        for (int code = Math.max(getFirstCode(), 0); code <= last; code++) {
            int glyphIndex = getGlyphIndex(code);
            if (glyphIndex != 0) {
                HorizontalMetric metric = hmtx.getMetric(glyphIndex);
                Glyph glyph = new Glyph((char) code, glyphIndex, metric.advanceWidth, metric.leftSideBearing);
                result.addGlyph(glyph);
                if (code == 0) {
                    result.setDefaultGlyph(glyph);
                }
            }
        }

        return result;
    }
}
