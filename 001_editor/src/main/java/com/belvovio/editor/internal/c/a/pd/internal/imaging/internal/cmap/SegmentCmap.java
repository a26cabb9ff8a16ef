/*
 * Maps 16-bit character codes to glyph indices through a list of code ranges, each with an end
 * code, start code, delta and range offset. The arrays are filled either by read, from binary data
 * whose format word was consumed before it, or by loadSegments, from a list of code and glyph
 * pairs. readExtra writes them back in the order read expects, preceded by the format number.
 * getGlyphIndex answers single lookups, and buildTable walks every range through it to pair each
 * code with its horizontal metrics.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.Glyph;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.HorizontalMetric;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.HorizontalMetricsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.TrueTypeTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Format 4: Segment mapping to delta values
 */
public class SegmentCmap extends CharMap {
    /**
     * Keeps the first glyph index given to each character code through setIds; later calls for the
     * same code leave it unchanged.
     */
    private final java.util.HashMap<Integer, Integer> cache = new java.util.HashMap<Integer, Integer>();
    int searchRange;
    int entrySelector;
    int rangeShift;
    /**
     * Number of ranges; the data stores twice this value, so read halves it and readExtra doubles
     * it back.
     */
    private int segmentCount;
    private int[] endCodes;
    private int[] startCodes;
    private int[] idDeltas;
    private int[] idRangeOffsets;
    /**
     * Glyph ids that range offsets point into; read fills it with the words after the four
     * per-range arrays, and loadSegments leaves it empty.
     */
    private int[] glyphIdArray;
    private int language;

    public SegmentCmap(TrueTypeTable formatTag) {
        super(3, 1, formatTag);
    }

    /**
     * Initializes a new instance of the SegmentCmap class.
     *
     * @param platformId Platform identifier.
     * @param encodingId Encoding identifier.
     * @param formatTag  The format tag.
     */
    public SegmentCmap(int platformId, int encodingId, TrueTypeTable formatTag) {
        super(platformId, encodingId, formatTag);
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    /**
     * Returns the array held by this instance rather than a copy, so a caller's writes change
     * later lookups.
     */
    public int[] getEndCodes() {
        return endCodes;
    }

    public int[] getStartCodes() {
        return startCodes;
    }

    @Override
    public void read(EndianReader reader) {
        int length = reader.readIntRaw();
        language = reader.readIntRaw();
        segmentCount = reader.readIntRaw() / 2;
        searchRange = reader.readIntRaw();
        entrySelector = reader.readIntRaw();
        rangeShift = reader.readIntRaw();

        endCodes = new int[segmentCount];
        for (int i = 0; i < endCodes.length; i++)
            endCodes[i] = reader.readIntRaw();

        //pad, reserved space.
        reader.readIntRaw();

        startCodes = new int[segmentCount];
        idDeltas = new int[segmentCount];
        idRangeOffsets = new int[segmentCount];
        for (int i = 0; i < startCodes.length; i++)
            startCodes[i] = reader.readIntRaw();

        for (int i = 0; i < idDeltas.length; i++){
            idDeltas[i] = reader.readIntRaw();
        }

        for (int i = 0; i < idRangeOffsets.length; i++) {
            idRangeOffsets[i] = reader.readIntRaw();
        }

        // The length counts the whole subtable, with 16 bytes of header words and 8 bytes per
        // range, and the rest is two-byte glyph ids; a length of 48 with 2 ranges gives (48 - 32)
        // / 2 = 8 ids.
        int glyphIdCount = (length - (segmentCount * 8 + 16)) / 2;
        glyphIdArray = new int[glyphIdCount];
        for (int i = 0; i < glyphIdCount; i++) {
            glyphIdArray[i] = reader.readIntRaw();
        }

        super.read(reader);
    }

    @Override
    void setIds(int charCode, int glyphIndex) {
        if (!cache.containsKey(charCode))
            cache.put(charCode, glyphIndex);
    }

    /**
     * Builds Glyph map for the specified horizontal metrics.
     *
     * @param hmtx The horizontal metrics.
     * @return A new instance of the glyph map filled with
     * indices, advance widths, and a sidebearings for
     * every character present in the font file.
     */
    //Character -> glyph index
    @Override
    public GlyphMap buildTable(HorizontalMetricsTable hmtx) {
        GlyphMap rv = new GlyphMap(((CmapTable) getData()).hasWindowsSymbolSubtable());
        for (int seg = 0; seg < segmentCount; seg++) {
            for (int i = startCodes[seg]; i <= endCodes[seg]; i++) {
                // Code 0xffff gets glyph 0 without a lookup, and codes mapping to 0 are still
                // added to the map.
                int index = i < 0xffff ? getGlyphIndex((char) i) : 0;

                HorizontalMetric metric = hmtx.get(index);
                Glyph g = new Glyph((char) i, index, metric.getAdvanceWidth(), metric.getLeftSideBearing());
                rv.addGlyph(g);

                if (g.getGlyphIndex() == 0)
                    rv.setDefaultGlyph(g);
            }
        }
        return rv;
    }

    @Override
    public void readExtra(EndianWriter writer) {
        // The byte count uses the same sum read relies on: 16 header bytes, 8 per range and 2 per
        // glyph id.
        writer.writeShort(4); //format always 4.
        // bytecount
        writer.writeShort(2 * 8 + segmentCount * 8 + (glyphIdArray.length) * 2);
        writer.writeShort(language);

        writer.writeShort(segmentCount * 2);
        writer.writeShort(searchRange);
        writer.writeShort(entrySelector);
        writer.writeShort(rangeShift);

        writeArray(endCodes, writer); //end codes is an array of 16-bit values.
        writer.writeShort(0); //Always zero
        writeArray(startCodes, writer);
        writeArray(idDeltas, writer);
        writeArray(idRangeOffsets, writer);
        writeArray(glyphIdArray, writer);
    }

    private static void writeArray(int[] table, EndianWriter w) {
        for (int item : table)
            w.writeShort(item);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        for (int i = 0; i < segmentCount; i++) {
            // A code that lies below the start of the first range ending at or above it maps to 0,
            // which relies on end codes rising from range to range.
            if (charCode <= endCodes[i] && startCodes[i] <= charCode) {
                if (idRangeOffsets[i] <= 0) {
                    // With no range offset the glyph is the code plus the delta modulo 65536; a
                    // delta of -29 maps code 65 to glyph 36.
                    return (idDeltas[i] + charCode) % 65536;
                }

                // The offset is a byte distance from this range's own slot in the range offset
                // array; halving it gives words, and subtracting the segmentCount - i slots up to
                // that array's end makes it an index in glyphIdArray. With 4 ranges, i = 1 and an
                // offset of 8, the range's first code reads glyphIdArray[1], which is returned
                // without the delta.
                int idx = idRangeOffsets[i] / 2 + (charCode - startCodes[i]) - (segmentCount - i);

                //these array values can point beyond the array length.
                if (idx < glyphIdArray.length)
                    return glyphIdArray[idx];
            } else if (charCode <= endCodes[i])
                break;
        }
        return 0;
    }

    public void loadSegments(ObjectList segments) {
        int count = segments.size();
        // Each entry pairs a character code, read with getInt, with a glyph index, read with get;
        // the last entry must be code 0xffff with glyph 0.
        if (segments.getInt(count - 1) != 0xffff)
            throw new InvalidOperationException(
                    "Last character is supposed to be the 0xffff (the missing character).");

        if (TypeHelper.changeType(segments.get(count - 1), int.class) != 0)
            throw new InvalidOperationException("Glyph index for the missing character is expected to be zero.");

        segmentCount = count & 0x0ffff;
        // searchRange is twice the largest power of two not above the range count, entrySelector
        // the base-2 log of half of it, and rangeShift the rest of twice the count, so 5 ranges
        // give 8, 2 and 2.
        searchRange = 2 << TypeHelper.toInt(ExtendedMath.floor(
                ExtendedMath.log(segmentCount) / ExtendedMath.log(2.0)));

        entrySelector = TypeHelper.toInt(ExtendedMath.log(searchRange / 2.0) / ExtendedMath.log(2.0));
        rangeShift = 2 * segmentCount - searchRange;

        endCodes = new int[segmentCount];
        startCodes = new int[segmentCount];
        idDeltas = new int[segmentCount];
        idRangeOffsets = new int[segmentCount];
        // Range offsets stay 0, so every lookup takes the delta path and no glyph ids are needed.
        glyphIdArray = new int[0];
        for (int index = 0; index < count; index++) {
            int endCode, startCode, delta;
            endCode = startCode = segments.getInt(index);
            // Every entry becomes a one-code range whose delta is the glyph minus the code; code
            // 0xffff with glyph 0 gets -65535, which getGlyphIndex turns back into 0.
            delta = TypeHelper.changeType(segments.get(index), int.class) - startCode;
            endCodes[index] = endCode;
            startCodes[index] = startCode;
            idDeltas[index] = delta;
        }
    }
}
