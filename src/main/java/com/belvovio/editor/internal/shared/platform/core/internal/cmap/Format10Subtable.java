/*
 * Reads a subtable that covers one contiguous run of character codes, with one glyph ID per code,
 * and answers lookups from that run. read must run first, because it fills startCode, glyphCount
 * and glyphIds. getGlyphIndex indexes glyphIds, and mapCharacter walks the run and pairs each
 * mapped glyph with its horizontal metrics.
 */
package com.belvovio.editor.internal.shared.platform.core.internal.cmap;

import com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontTable;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.HmtxTable;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.LongHorMetric;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.CharToGlyphMap;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMetrics;
import com.belvovio.editor.internal.util.BigEndianReader;

/**
 * Maps characters to glyphs using segmented coverage encoding.
 */
public class Format10Subtable extends CmapSubtable {
    private int[] glyphIds;
    private long startCode;
    private long glyphCount;

    public Format10Subtable(int platformId, int encodingId, FontTable fontFile) {
        super(platformId, encodingId, fontFile);
    }

    @Override
    public void read(BigEndianReader reader) {
        // skipped header fields
        reader.readUInt32();
        reader.readUInt32();
        this.startCode = reader.readUInt32();
        this.glyphCount = reader.readUInt32();
        // Each glyph ID takes two bytes, so the count is checked against the bytes left in the
        // stream before the array is allocated; with 10 bytes left, a count of 6 throws.
        long availableGlyphIds = (reader.getStream().getLength() - reader.getStream().getPosition()) / 2;
        if ((this.glyphCount & 0xffffffffL) > availableGlyphIds) {
            throw new IllegalArgumentException("Glyph count exceeds the available table data.");
        }
        this.glyphIds = new int[(int) (this.glyphCount & 0xffffffffL)];
        for (int i = 0; i < (this.glyphCount & 0xffffffffL); i++) {
            this.glyphIds[i] = reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        // The run is half-open: with startCode 0x41 and glyphCount 3, 'B' (0x42) reads
        // glyphIds[1], while 0x40 and 0x44 both give 0.
        if (charCode < (this.startCode & 0xffffffffL) || charCode >= ((this.startCode & 0xffffffffL) + (this.glyphCount & 0xffffffffL) & 0xffffffffL)) {
            return 0;
        } else {
            int glyphIndex = this.glyphIds[(int) (charCode - (this.startCode & 0xffffffffL))] & 0xffff;
            return glyphIndex;
        }
    }

    @Override
    public CharToGlyphMap mapCharacter(HmtxTable horizontalMetrics) {
        // The font table must be a CmapTable here. The walk goes one code past the run, where
        // getGlyphIndex returns 0, and glyph 0 is never added. Each added glyph with zero advance
        // width is also passed to setFallback.
        CharToGlyphMap charMap = new CharToGlyphMap(((com.belvovio.editor.internal.c.a.e.internal.fontregistry.CmapTable) getFontFile()).hasSymbolCmap());
        for (char charCode = (char)this.startCode; charCode <= ((this.startCode & 0xffffffffL) + (this.glyphCount & 0xffffffffL) & 0xffffffffL); charCode++) {
            int glyphIndex = getGlyphIndex(charCode);
            if (glyphIndex != 0) {
                LongHorMetric metric = horizontalMetrics.getMetric(glyphIndex).copy();
                CharMetrics charMetrics = new CharMetrics(charCode,
                        glyphIndex,
                        metric.advanceWidth & 0xffff,
                        metric.leftSideBearing);

                charMap.addSubtable(charMetrics);

                if (charMetrics.getAdvanceWidth() == 0) {
                    charMap.setFallback(charMetrics);
                }
            }
        }

        return charMap;
    }
}
