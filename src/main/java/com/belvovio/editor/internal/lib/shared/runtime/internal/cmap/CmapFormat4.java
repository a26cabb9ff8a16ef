package com.belvovio.editor.internal.lib.shared.runtime.internal.cmap;

import com.belvovio.editor.internal.binary.SortedPairList;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CmapTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.Glyph2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetric;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetrics;

import java.util.TreeMap;

/**
 * The segment mapping to delta values subtable (cmap format 4): segments of consecutive char
 * codes, each mapped by an id delta or through the glyph id array. The format field has been read
 * by the cmap table; readFrom starts at the length field.
 */
public class CmapFormat4 extends CmapSubtable {
    private int language;
    private int segmentCount;
    private int searchRange;
    private int entrySelector;
    private int rangeShift;
    private int[] endCodes = new int[0];
    private int[] startCodes = new int[0];
    private int[] idDeltas = new int[0];
    private int[] idRangeOffsets = new int[0];
    private int[] glyphIdArray = new int[0];

    public CmapFormat4(int platformId, int encodingId, FontTable table) {
        super(platformId, encodingId, table);
    }

    @Override
    public void readFrom(StreamReader2 reader) {
        int length = reader.readUInt();
        language = reader.readUInt();
        segmentCount = reader.readUInt() / 2;
        searchRange = reader.readUInt();
        entrySelector = reader.readUInt();
        rangeShift = reader.readUInt();

        endCodes = readArray(reader, segmentCount);
        // reservedPad
        reader.readUInt();
        startCodes = readArray(reader, segmentCount);
        idDeltas = readArray(reader, segmentCount);
        idRangeOffsets = readArray(reader, segmentCount);

        // What is left of the subtable after the 16 header bytes and the four segment arrays.
        int glyphIdCount = Math.max(0, (length - (16 + segmentCount * 8)) / 2);
        glyphIdArray = readArray(reader, glyphIdCount);

        super.readFrom(reader);
    }

    private static int[] readArray(StreamReader2 reader, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = reader.readUInt();
        }
        return values;
    }

    @Override
    public void writeTo(StreamWriter2 writer) {
        writer.writeShort(4);
        writer.writeShort(16 + segmentCount * 8 + glyphIdArray.length * 2);
        writer.writeShort(language);
        writer.writeShort(segmentCount * 2);
        writer.writeShort(searchRange);
        writer.writeShort(entrySelector);
        writer.writeShort(rangeShift);
        writeArray(writer, endCodes);
        writer.writeShort(0);
        writeArray(writer, startCodes);
        writeArray(writer, idDeltas);
        writeArray(writer, idRangeOffsets);
        writeArray(writer, glyphIdArray);
    }

    private static void writeArray(StreamWriter2 writer, int[] values) {
        for (int value : values) {
            writer.writeShort(value);
        }
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    public int[] getStartCodes() {
        return startCodes;
    }

    public int[] getEndCodes() {
        return endCodes;
    }

    @Override
    public int getGlyphIndex(char charCode) {
        for (int i = 0; i < segmentCount; i++) {
            if (charCode > endCodes[i]) {
                continue;
            }
            // The segments are sorted by end code: the first one that ends at or after the code
            // is the only one that can hold it.
            if (charCode < startCodes[i]) {
                return 0;
            }
            if (idRangeOffsets[i] == 0) {
                return (charCode + idDeltas[i]) & 0xFFFF;
            }
            int index = idRangeOffsets[i] / 2 + (charCode - startCodes[i]) - (segmentCount - i);
            if (index < 0 || index >= glyphIdArray.length) {
                return 0;
            }
            int glyphIndex = glyphIdArray[index];
            return glyphIndex == 0 ? 0 : (glyphIndex + idDeltas[i]) & 0xFFFF;
        }
        return 0;
    }

    @Override
    public GlyphTable buildGlyphTable(HorizontalMetrics metrics) {
        GlyphTable result = new GlyphTable(((CmapTable) getTable()).hasSymbolSubtable());
        for (int seg = 0; seg < segmentCount; seg++) {
            for (int code = startCodes[seg]; code <= endCodes[seg] && code < 0xFFFF; code++) {
                int glyphIndex = getGlyphIndex((char) code);
                if (glyphIndex != 0) {
                    HorizontalMetric hMetric = metrics.getMetric(glyphIndex);
                    Glyph2 glyph = new Glyph2((char) code, glyphIndex, hMetric.getAdvanceWidth(),
                            hMetric.getLeftSideBearing());
                    result.addGlyph(glyph);
                    if (glyph.getCharCode() == 0) {
                        result.setDefaultGlyph(glyph);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Adds the char code to glyph index pairs (keys char codes, values Integer glyph indexes) to the
     * mappings this subtable already holds; a pair replaces the mapping of its char code. The
     * subtable is rebuilt with one segment per char code, by id delta, ended by the 0xFFFF segment
     * that maps to glyph 0, as the format requires.
     */
    public void addMappings(SortedPairList pairs) {
        TreeMap<Integer, Integer> mappings = new TreeMap<Integer, Integer>();
        for (int seg = 0; seg < segmentCount; seg++) {
            for (int code = startCodes[seg]; code <= endCodes[seg] && code < 0xFFFF; code++) {
                int glyphIndex = getGlyphIndex((char) code);
                if (glyphIndex != 0) {
                    mappings.put(code, glyphIndex);
                }
            }
        }
        for (int i = 0; i < pairs.getCount(); i++) {
            int code = pairs.getKeyAt(i);
            if (code < 0xFFFF) {
                mappings.put(code, ((Number) pairs.getValueAt(i)).intValue());
            }
        }
        mappings.put(0xFFFF, 0);

        segmentCount = mappings.size();
        endCodes = new int[segmentCount];
        startCodes = new int[segmentCount];
        idDeltas = new int[segmentCount];
        idRangeOffsets = new int[segmentCount];
        glyphIdArray = new int[0];
        int seg = 0;
        for (java.util.Map.Entry<Integer, Integer> mapping : mappings.entrySet()) {
            int code = mapping.getKey();
            endCodes[seg] = code;
            startCodes[seg] = code;
            idDeltas[seg] = code == 0xFFFF ? 1 : (mapping.getValue() - code) & 0xFFFF;
            seg++;
        }

        int power = Integer.highestOneBit(segmentCount);
        searchRange = 2 * power;
        entrySelector = Integer.numberOfTrailingZeros(power);
        rangeShift = 2 * segmentCount - searchRange;
    }
}
