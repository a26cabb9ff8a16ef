/*
 * Reads a trimmed table that holds one glyph id for each code in a single run starting at
 * firstCode, and answers lookups by direct indexing into that run. read must fill glyphIds before
 * getGlyphIndex or mapCharacter is used. mapCharacter resolves each code of the run through
 * getGlyphIndex and pairs each nonzero glyph with its horizontal metrics.
 */
package com.belvovio.editor.internal.shared.platform.core.internal.cmap;

import com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontTable;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.HmtxTable;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.LongHorMetric;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.CharToGlyphMap;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMetrics;
import com.belvovio.editor.internal.util.BigEndianReader;

/**
 * Maps characters to glyphs using trimmed encoding.
 */
public class Format6Subtable extends CmapSubtable {
    private int firstCode;
    private int entryCount;
    private int[] glyphIds;

    public Format6Subtable(int platformId, int encodingId, FontTable fontFile) {
        super(platformId, encodingId, fontFile);
    }

    @Override
    public void read(BigEndianReader reader) {
        reader.readUInt16(); //table length
        reader.readUInt16(); // language
        // firstCode and entryCount are stored as read and masked with 0xffff wherever they are
        // used.
        this.firstCode = reader.readUInt16();
        this.entryCount = reader.readUInt16();

        this.glyphIds = new int[this.entryCount & 0xffff];
        for (int i = 0; i < (this.entryCount & 0xffff); i++) {
            this.glyphIds[i] = reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        // The run is half-open: firstCode 32 with 3 entries covers 32, 33 and 34, and 35 gives 0.
        if (charCode < (this.firstCode & 0xffff) || charCode >= (this.firstCode & 0xffff) + (this.entryCount & 0xffff)) {
            return 0;
        } else {
            int glyphIndex = this.glyphIds[charCode - (this.firstCode & 0xffff)] & 0xffff;
            return glyphIndex;
        }
    }

    @Override
    public CharToGlyphMap mapCharacter(HmtxTable horizontalMetrics) {
        CharToGlyphMap charMap = new CharToGlyphMap(((com.belvovio.editor.internal.c.a.e.internal.fontregistry.CmapTable) getFontFile()).hasSymbolCmap());
        // The bound is inclusive, so the loop also tries firstCode + entryCount, which
        // getGlyphIndex maps to 0 and the check below skips.
        for (char charCode = (char) this.firstCode; charCode <= (this.firstCode & 0xffff) + (this.entryCount & 0xffff); charCode++) {
            int glyphIndex = getGlyphIndex(charCode);
            // Codes mapped to glyph 0 are left out of the map entirely.
            if (glyphIndex != 0) {
                LongHorMetric metric = horizontalMetrics.getMetric(glyphIndex).copy();
                CharMetrics charMetrics = new CharMetrics(charCode,
                        glyphIndex, metric.advanceWidth & 0xffff,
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
