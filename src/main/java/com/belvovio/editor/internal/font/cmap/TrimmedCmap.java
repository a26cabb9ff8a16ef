/*
 * Reads a trimmed-array cmap subtable: a first character code, an entry count, and then one glyph
 * ID for each consecutive code. parse must run first because it fills glyphIds. getGlyphIndex
 * looks a code up by its offset from firstCode, and createCharMap walks that range to build
 * metrics from the horizontal metrics.
 */
package com.belvovio.editor.internal.font.cmap;

import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.HorizontalMetrics;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.HorizontalMetric;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMap;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMetrics;
import com.belvovio.editor.internal.text2.FontReader;

/**
 * Maps characters to glyphs using trimmed encoding.
 */
public class TrimmedCmap extends CmapSubtable {
    private int firstCode;
    private int entryCount;
    private int[] glyphIds;

    public TrimmedCmap(int platformId, int encodingId, FontTable fontFile) {
        super(platformId, encodingId, fontFile);
    }

    @Override
    public void parse(FontReader reader) {
        // The two fields are read and thrown away, so firstCode and entryCount come next in the
        // layout.
        reader.readUInt16(); //table length
        reader.readUInt16(); // language
        this.firstCode = reader.readUInt16();
        this.entryCount = reader.readUInt16();

        this.glyphIds = new int[this.entryCount & 0xffff];
        for (int i = 0; i < (this.entryCount & 0xffff); i++) {
            this.glyphIds[i] = reader.readUInt16();
        }

        // The base parse does nothing in CmapSubtable.
        super.parse(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        // For example, firstCode 32 with entryCount 3 maps codes 32 to 34 onto glyphIds[0] to [2];
        // 31 and 35 give 0.
        if (charCode < (this.firstCode & 0xffff) || charCode >= (this.firstCode & 0xffff) + (this.entryCount & 0xffff)) {
            return 0;
        } else {
            int glyphIndex = this.glyphIds[charCode - (this.firstCode & 0xffff)] & 0xffff;
            return glyphIndex;
        }
    }

    @Override
    public CharMap createCharMap(HorizontalMetrics horizontalMetrics) {
        CharMap charMap = new CharMap(((com.belvovio.editor.internal.c.a.s.internal.fonttables.CmapTable) getFontFile()).hasUnicodeSubtable());
        // The bound is inclusive, so the loop also visits the code one past the range, which gives
        // glyph 0 and is skipped. getFontFile must be a CmapTable for the cast to succeed.
        for (char charCode = (char) this.firstCode; charCode <= (this.firstCode & 0xffff) + (this.entryCount & 0xffff); charCode++) {
            int glyphIndex = getGlyphIndex(charCode);
            if (glyphIndex != 0) {
                HorizontalMetric metric = horizontalMetrics.getHMetric(glyphIndex).copy();
                CharMetrics charMetrics = new CharMetrics(charCode,
                        glyphIndex, metric.advanceWidth & 0xffff,
                        metric.leftSideBearing);

                charMap.putEntry(charMetrics);

                // setFallback is called once for each entry whose advance width is zero.
                if (charMetrics.getAdvanceWidth() == 0) {
                    charMap.setFallback(charMetrics);
                }
            }
        }

        return charMap;
    }

}
