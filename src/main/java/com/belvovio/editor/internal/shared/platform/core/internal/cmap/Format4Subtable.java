/*
 * Reads a segmented character-to-glyph subtable and answers lookups from it. read fills four
 * parallel per-segment arrays (end codes, start codes, deltas, range offsets) and a trailing glyph
 * id array. It must run before getGlyphIndex or mapCharacter, which only read those arrays.
 * mapCharacter walks every code of every segment, resolves each through getGlyphIndex, and pairs
 * it with that glyph's horizontal metrics in a CharToGlyphMap.
 */
package com.belvovio.editor.internal.shared.platform.core.internal.cmap;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.CharToGlyphMap;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontTable;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.LongHorMetric;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.HmtxTable;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMetrics;
import com.belvovio.editor.internal.util.BigEndianReader;

/**
 * Maps characters to glyphs using segmented encoding.
 */
public class Format4Subtable extends CmapSubtable {
    public int language;
    public int searchRange;
    public int entrySelector;
    private int segmentCount;
    private int[] endCodes;
    private int[] startCodes;
    private int[] idDeltas;
    private int[] glyphIdArray;
    private int[] idRangeOffsets;
    private int tableLength;
    private SortedList entries = new SortedList();

    public Format4Subtable(int platformId, int encodingId, FontTable fontFile) {
        super(platformId, encodingId, fontFile);
    }

    @Override
    public void read(BigEndianReader reader) {
        int length = reader.readUInt16();
        this.tableLength = reader.readUInt16() & 0xffff;
        // The stored field is twice the segment count, so a value of 10 gives 5 segments.
        this.segmentCount = ((reader.readUInt16() & 0xffff) / 2) & 0xffff;
        this.language = reader.readUInt16() & 0xffff;
        this.searchRange = reader.readUInt16() & 0xffff;
        this.entrySelector = reader.readUInt16() & 0xffff;
        this.endCodes = new int[this.segmentCount];
        for (int i = 0; i < this.endCodes.length; i++) {
            this.endCodes[i] = reader.readUInt16() & 0xffff;
        }

        reader.readUInt16(); // reserved

        this.startCodes = new int[this.segmentCount];
        this.idDeltas = new int[this.segmentCount];
        this.idRangeOffsets = new int[this.segmentCount];

        for (int i = 0; i < this.startCodes.length; i++) {
            this.startCodes[i] = reader.readUInt16() & 0xffff;
        }

        for (int i = 0; i < this.idDeltas.length; i++) {
            this.idDeltas[i] = reader.readUInt16() & 0xffff;
        }

        for (int i = 0; i < this.idRangeOffsets.length; i++) {
            this.idRangeOffsets[i] = reader.readUInt16() & 0xffff;
        }

        // The glyph ids fill what is left of the byte length after 16 fixed bytes and 8 bytes per
        // segment (the four per-segment arrays), at two bytes each. With length 48 and 2 segments,
        // (48 - 32) / 2 = 8 ids.
        int glyphIdCount = ((length & 0xffff) - (8 * this.segmentCount + 16)) / 2;
        this.glyphIdArray = new int[glyphIdCount];
        for (int j = 0; j < this.glyphIdArray.length; j++) {
            this.glyphIdArray[j] = reader.readUInt16() & 0xffff;
        }

        // The base read runs only after every field of this subtable has been consumed.
        super.read(reader);
    }

    @Override
    public CharToGlyphMap mapCharacter(HmtxTable horizontalMetrics) {
        CharToGlyphMap charMap = new CharToGlyphMap(((com.belvovio.editor.internal.c.a.e.internal.fontregistry.CmapTable) getFontFile()).hasSymbolCmap());
        for (int i = 0; i < this.segmentCount; i++) {
            for (int code = this.startCodes[i]; code <= this.endCodes[i]; code++) {
                int glyphIndex = 0;
                // Code 65535 is never looked up and keeps glyph 0, yet it is still added to the
                // map like any other code.
                if (code < 65535) {
                    glyphIndex = getGlyphIndex((char) code);
                }

                LongHorMetric metric = horizontalMetrics.getMetric(glyphIndex).copy();
                CharMetrics charMetrics = new CharMetrics((char) code,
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

    @Override
    public int getGlyphIndex(char charCode) {
        for (int i = 0; i < this.segmentCount; i++) {
            if (charCode <= this.endCodes[i] && this.startCodes[i] <= charCode) {
                int glyphIndex;
                if (this.idRangeOffsets[i] <= 0) {
                    // Deltas are stored unsigned and wrap modulo 65536: delta 65533 with code 65
                    // gives 65598 % 65536 = 62, the same as adding -3.
                    glyphIndex = (this.idDeltas[i] + charCode) % 65536;
                } else {
                    // The offset is counted in bytes from this segment's own range-offset slot.
                    // Halving it gives slots, and subtracting the segmentCount - i slots left in
                    // that array moves the origin to glyphIdArray[0]. With 3 segments, i = 1,
                    // offset 6 and a code 2 past the start: 3 + 2 - 2 = 3.
                    int index = (this.idRangeOffsets[i] / 2)
                            + (charCode - this.startCodes[i])
                            - (this.segmentCount - i);
                    if (index < this.glyphIdArray.length) {
                        glyphIndex = this.glyphIdArray[index];
                    } else {
                        // An index past the glyph id array moves on to the next segment instead of
                        // failing.
                        continue;
                    }
                }

                return glyphIndex;
            } else if (charCode <= this.endCodes[i]) {
                // The code lies below this segment's start. With segments in ascending,
                // non-overlapping order, no later segment can hold it, so the result is 0.
                break;
            }
        }

        return 0;
    }
}
