/*
 * Holds a format 4 cmap subtable and answers code-to-glyph lookups. Each segment is one slot in
 * the parallel arrays endCodes, startCodes, idDeltas and idRangeOffsets, and a glyph id array
 * follows them. readTable fills the arrays from a stream, and addSegments rebuilds them from a map
 * with one segment per code. writeTable emits them in the same order readTable reads them.
 * buildCharMap passes every code of every segment through getGlyphIndex.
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
import com.belvovio.editor.internal.imaging.internal.fonts.DataWriter;
import com.belvovio.editor.internal.imaging.internal.fonts.IntMap;

/**
 * 'cmap' format 4: segments of character codes mapped to glyphs by a delta or through the glyph
 * id array.
 */
public class SegmentRangeTable extends CmapSubtable {
    /**
     * These header values are only read, recomputed by addSegments and written back; lookups never
     * use them.
     */
    private int searchRange;
    private int entrySelector;
    private int rangeShift;
    private int segmentCount;
    private int[] endCodes;
    private int[] startCodes;
    private int[] idDeltas;
    private int[] idRangeOffsets;
    private int[] glyphIdArray;
    private int language;

    /**
     * The arrays stay null until readTable or addSegments fills them. Until then segmentCount is
     * 0, so getGlyphIndex returns 0.
     */
    public SegmentRangeTable(int platformId, int encodingId, OpenTypeTable table) {
        super(platformId, encodingId, table);
    }

    /** The number of segments. */
    public int getCount() {
        return segmentCount;
    }

    /**
     * This getter, like getEndCodes, returns the internal array itself, so a caller's changes
     * alter later lookups.
     */
    public int[] getStartCodes() {
        return startCodes;
    }

    public int[] getEndCodes() {
        return endCodes;
    }

    @Override
    public void readTable(DataReader reader) {
        // writeTable writes the format number before the length, so the reader must already be
        // past the format field here. length is the size of the whole subtable in bytes.
        int length = reader.readUInt16();
        language = reader.readUInt16();
        segmentCount = reader.readUInt16() / 2;
        searchRange = reader.readUInt16();
        entrySelector = reader.readUInt16();
        rangeShift = reader.readUInt16();

        endCodes = readArray(reader, segmentCount);
        // reserved pad
        reader.readUInt16();
        startCodes = readArray(reader, segmentCount);
        idDeltas = readArray(reader, segmentCount);
        idRangeOffsets = readArray(reader, segmentCount);

        // The header and pad take 16 bytes and the four per-segment arrays take 8 bytes per
        // segment; the rest is glyph ids. For length 40 with 2 segments, (40 - 32) / 2 = 4 ids. A
        // length too small for the segments gives 0 instead of a negative size.
        int glyphIdCount = Math.max(0, (length - (segmentCount * 8 + 16)) / 2);
        glyphIdArray = readArray(reader, glyphIdCount);

        super.readTable(reader);
    }

    private static int[] readArray(DataReader reader, int count) {
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = reader.readUInt16();
        }
        return result;
    }

    @Override
    public int getGlyphIndex(char symbol) {
        // Segments are expected in ascending end-code order. The first segment whose end code is
        // at least the symbol decides the result.
        for (int i = 0; i < segmentCount; i++) {
            if (symbol <= endCodes[i] && startCodes[i] <= symbol) {
                // Offsets are read unsigned, so this branch handles the zero case: the glyph is
                // the code plus the delta, modulo 65536. With delta 65533 and code 65, (65533 +
                // 65) % 65536 = 62.
                if (idRangeOffsets[i] <= 0) {
                    return (idDeltas[i] + symbol) % 65536;
                }

                // The offset counts bytes from this segment's own idRangeOffsets slot. Halving it
                // gives slots, and subtracting the segmentCount - i slots from there to the end of
                // that array turns it into a glyphIdArray index. With 2 segments, i = 1, offset 4
                // and the segment's start code: 2 + 0 - 1 = 1.
                int idx = idRangeOffsets[i] / 2 + (symbol - startCodes[i]) - (segmentCount - i);
                // the offsets can point past the end of the array
                if (idx < glyphIdArray.length) {
                    return glyphIdArray[idx];
                }
            } else if (symbol <= endCodes[i]) {
                break;
            }
        }
        return 0;
    }

    @Override
    public CharacterMap buildCharMap(HorizontalMetrics metrics) {
        CharacterMap mapper = new CharacterMap(((CmapTable) this.getSourceTable()).hasWindowsSymbol());
        for (int seg = 0; seg < segmentCount; seg++) {
            for (int code = startCodes[seg]; code <= endCodes[seg]; code++) {
                // Code 0xFFFF is given glyph 0 without a lookup. Each metric is copied and its
                // width read unsigned. Every entry with glyph 0 replaces the default glyph, so the
                // last one in segment order wins.
                int glyphIndex = code < 0xFFFF ? getGlyphIndex((char) code) : 0;
                LongHorMetric metric = metrics.getMetric(glyphIndex).copy();
                CmapEntry entry = new CmapEntry((char) code, glyphIndex, metric.advanceWidth & 0xFFFF, metric.leftSideBearing);
                mapper.addGlyph(entry);

                if (entry.getGlyphIndex() == 0) {
                    mapper.setDefaultGlyph(entry);
                }
            }
        }
        return mapper;
    }

    /**
     * Replaces the segments by one segment per character of the map (char code to glyph index,
     * ascending); the last must be the missing character 0xFFFF with glyph 0.
     */
    public void addSegments(IntMap map) {
        int count = map.getCount();
        if (count == 0 || map.getKey(count - 1) != 0xFFFF) {
            throw new InvalidOperationException("Last character is supposed to be the 0xffff (the missing character).");
        }
        if (map.getValue(count - 1) != 0) {
            throw new InvalidOperationException("Glyph index for the missing character is expected to be zero.");
        }

        segmentCount = count & 0xFFFF;
        // searchRange is twice the largest power of two not above the segment count. For 5
        // segments, floor(log2 5) = 2 gives 8; entrySelector is then log2(4) = 2 and rangeShift is
        // 10 - 8 = 2.
        searchRange = 2 << (int) Math.floor(Math.log(segmentCount) / Math.log(2.0));
        entrySelector = (int) (Math.log(searchRange / 2.0) / Math.log(2.0));
        rangeShift = 2 * segmentCount - searchRange;

        endCodes = new int[segmentCount];
        startCodes = new int[segmentCount];
        idDeltas = new int[segmentCount];
        idRangeOffsets = new int[segmentCount];
        glyphIdArray = new int[0];
        // Each code becomes its own one-code segment mapped by delta alone: glyph 3 for code 65
        // stores delta -62. The range offsets stay zero and the glyph id array stays empty, so
        // every lookup takes the delta path.
        for (int i = 0; i < count; i++) {
            int code = map.getKey(i);
            endCodes[i] = code;
            startCodes[i] = code;
            idDeltas[i] = map.getValue(i) - code;
        }
    }

    @Override
    public void writeTable(DataWriter writer) {
        // format
        writer.writeUInt16(4);
        // length in bytes
        writer.writeUInt16(2 * 8 + segmentCount * 8 + glyphIdArray.length * 2);
        writer.writeUInt16(language);
        // This field holds twice the segment count, matching the halving in readTable. The length
        // written above uses the same 16 + 8 per segment + 2 per glyph id sum that readTable
        // inverts, so a written table reads back with the same glyph id count.
        writer.writeUInt16(segmentCount * 2);
        writer.writeUInt16(searchRange);
        writer.writeUInt16(entrySelector);
        writer.writeUInt16(rangeShift);
        writeArray(endCodes, writer);
        // reserved pad
        writer.writeUInt16(0);
        writeArray(startCodes, writer);
        writeArray(idDeltas, writer);
        writeArray(idRangeOffsets, writer);
        writeArray(glyphIdArray, writer);
    }

    private static void writeArray(int[] values, DataWriter writer) {
        for (int value : values) {
            writer.writeUInt16(value);
        }
    }
}
