package com.belvovio.editor.internal.components.ported.base.internal.cmap;

import com.belvovio.editor.internal.c.a.i.internal.graphics2.SortedList2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.font.tables.FontTable;
import com.belvovio.editor.internal.util.BigEndianReader;

/**
 * cmap format 4 (segment mapping to delta values): segments of consecutive 16-bit codes, sorted by
 * end code and closed by the 0xFFFF segment, each mapped by an id delta or through the glyph id
 * array.
 */
public class CmapFormat4 extends CmapSubtable {
    private int language;
    private int segmentCount;
    private int[] endCodes = new int[0];
    private int[] startCodes = new int[0];
    private int[] idDeltas = new int[0];
    private int[] idRangeOffsets = new int[0];
    private int[] glyphIdArray = new int[0];

    public CmapFormat4(int platformId, int encodingId, FontTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void read(BigEndianReader reader) {
        int length = reader.readUInt16();
        language = reader.readUInt16();
        segmentCount = reader.readUInt16() / 2;
        reader.readUInt16(); // searchRange
        reader.readUInt16(); // entrySelector
        reader.readUInt16(); // rangeShift
        endCodes = readArray(reader, segmentCount);
        reader.readUInt16(); // reservedPad
        startCodes = readArray(reader, segmentCount);
        idDeltas = readArray(reader, segmentCount);
        idRangeOffsets = readArray(reader, segmentCount);
        // What the length leaves after the 16 header bytes and the four segment arrays.
        glyphIdArray = readArray(reader, Math.max(0, (length - 16 - segmentCount * 8) / 2));
    }

    private static int[] readArray(BigEndianReader reader, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = reader.readUInt16();
        }
        return values;
    }

    @Override
    public void write(BigEndianWriter writer) {
        int power = segmentCount == 0 ? 0 : Integer.highestOneBit(segmentCount);
        int searchRange = 2 * power;
        writer.writeUInt16(4);
        writer.writeUInt16(16 + segmentCount * 8 + glyphIdArray.length * 2);
        writer.writeUInt16(language);
        writer.writeUInt16(segmentCount * 2);
        writer.writeUInt16(searchRange);
        writer.writeUInt16(power == 0 ? 0 : Integer.numberOfTrailingZeros(power));
        writer.writeUInt16(2 * segmentCount - searchRange);
        writeArray(writer, endCodes);
        writer.writeUInt16(0);
        writeArray(writer, startCodes);
        writeArray(writer, idDeltas);
        writeArray(writer, idRangeOffsets);
        writeArray(writer, glyphIdArray);
    }

    private static void writeArray(BigEndianWriter writer, int[] values) {
        for (int value : values) {
            writer.writeUInt16(value);
        }
    }

    @Override
    public int getGlyphIndex(int charCode) {
        for (int i = 0; i < segmentCount; i++) {
            if (charCode > endCodes[i]) {
                continue;
            }
            // Segments are sorted by end code: the first one ending at or after the code is the
            // only one that can hold it.
            if (charCode < startCodes[i]) {
                return 0;
            }
            if (idRangeOffsets[i] == 0) {
                return (charCode + idDeltas[i]) & 0xFFFF;
            }
            // The offset counts bytes from idRangeOffsets[i] itself into the glyph id array.
            int index = idRangeOffsets[i] / 2 + (charCode - startCodes[i]) - (segmentCount - i);
            if (index < 0 || index >= glyphIdArray.length) {
                return 0;
            }
            int glyphId = glyphIdArray[index];
            return glyphId == 0 ? 0 : (glyphId + idDeltas[i]) & 0xFFFF;
        }
        return 0;
    }

    @Override
    protected int getFirstCode() {
        return segmentCount == 0 ? 0 : startCodes[0];
    }

    @Override
    protected int getLastCode() {
        // The closing 0xFFFF segment maps nothing.
        return segmentCount == 0 ? -1 : Math.min(endCodes[segmentCount - 1], 0xFFFE);
    }

    /**
     * Makes the subtable map exactly the pairs of glyphMap (keys: character codes, values: glyph
     * indexes). Each code gets its own segment mapped by id delta, and the closing 0xFFFF segment
     * maps to glyph 0, as the format requires.
     */
    public void setGlyphMap(SortedList2 glyphMap) {
        int count = 0;
        for (int i = 0; i < glyphMap.getCount(); i++) {
            if (glyphMap.getKey(i) < 0xFFFF) {
                count++;
            }
        }

        segmentCount = count + 1;
        endCodes = new int[segmentCount];
        startCodes = new int[segmentCount];
        idDeltas = new int[segmentCount];
        idRangeOffsets = new int[segmentCount];
        glyphIdArray = new int[0];
        int segment = 0;
        // SortedList2 keeps its keys ascending, the order the segments need.
        for (int i = 0; i < glyphMap.getCount(); i++) {
            int code = glyphMap.getKey(i);
            if (code >= 0xFFFF) {
                continue;
            }
            int glyphId = ((Number) glyphMap.getValue(i)).intValue();
            endCodes[segment] = code;
            startCodes[segment] = code;
            idDeltas[segment] = (glyphId - code) & 0xFFFF;
            segment++;
        }
        endCodes[segment] = 0xFFFF;
        startCodes[segment] = 0xFFFF;
        idDeltas[segment] = 1;
    }
}
