/*
 * Maps BMP code points to glyph indices using segment arrays, and can rewrite itself from an
 * editable sorted map. read fills the parallel endCodes, startCodes, idDeltas and idRangeOffsets
 * arrays, plus the trailing glyph id array. getGlyphIndex and getCodePoints answer from those
 * arrays until buildMap copies the segments into glyphMap and sets the font's map-built flag;
 * after that they answer from glyphMap. addMapping and removeMapping edit glyphMap. serialize
 * writes glyphMap back as format 4 bytes, or hands large or non-BMP maps to a CmapTable2 when a
 * callback is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.ArrayList;

/**
 * Unicode BMP-only (“UCS-2”).
 */
public class Cmap4Subtable extends CmapSubtable {
    private int segCount;
    private int[] endCodes;
    private int[] startCodes;
    private int[] idDeltas;
    private int[] glyphIdArray;
    private int[] idRangeOffsets;
    /**
     * Code point to glyph index, sorted by code point. serialize depends on this order, because it
     * reads the last key as the largest code point.
     */
    private SortedList<Long, Long> glyphMap = new SortedList<Long, Long>();
    private CmapTable3.CmapCallback callback;

    Cmap4Subtable(CmapTable3 font) {
        super(3, 1, font);
    }

    Cmap4Subtable(int pId, int eId, CmapTable3 font) {
        super(pId, eId, font);
    }

    @Override
    void read(BinaryReader2 reader) {
        int subTableLength = reader.readUnsignedShortValue() & 0xffff;
        reader.readUnsignedShortValue();
        // The stored field is the segment count times two, so it is halved here.
        segCount = (reader.readUnsignedShortValue() & 0xffff) / 2;

        // skip unused values
        reader.readUnsignedShortValue();
        reader.readUnsignedShortValue();
        reader.readUnsignedShortValue();

        endCodes = new int[segCount & 0xffff];
        for (int i = 0; i < endCodes.length; i++) {
            endCodes[i] = reader.readUnsignedShortValue();
        }

        // skip empty value
        reader.readUnsignedShortValue();

        startCodes = new int[segCount & 0xffff];
        idDeltas = new int[segCount & 0xffff];
        idRangeOffsets = new int[segCount & 0xffff];

        for (int i = 0; i < startCodes.length; i++) {
            startCodes[i] = reader.readUnsignedShortValue();
        }
        for (int i = 0; i < idDeltas.length; i++) {
            idDeltas[i] = reader.readUnsignedShortValue();
        }
        for (int i = 0; i < idRangeOffsets.length; i++) {
            idRangeOffsets[i] = reader.readUnsignedShortValue();
        }
        // The glyph id array fills the rest of the subtable. The header is 16 bytes including the
        // reserved pad, and each segment takes four 2-byte fields, or 8 bytes. A 100-byte subtable
        // with 4 segments leaves (100 - 48) / 2 = 26 ids. A negative result from an inconsistent
        // length becomes an empty array.
        int glyphIdCount =
                ((subTableLength & 0xffff)
                        - ((segCount & 0xffff) * 8 + 16)) / 2;
        if (glyphIdCount < 0) {
            glyphIdCount = 0;
        }
        glyphIdArray = new int[glyphIdCount];
        for (int i = 0; i < glyphIdCount; i++) {
            glyphIdArray[i] = reader.readUnsignedShortValue();
        }

        super.read(reader);
    }

    @Override
    void addMapping(long unicode, long glyphIndex) {
        // An existing key keeps its first glyph, so a repeated code point is ignored rather than
        // overwritten, and buildMap keeps the mapping from the earliest segment.
        if (!glyphMap.containsKey(unicode)) {
            glyphMap.addItem(Long.valueOf(unicode), Long.valueOf(glyphIndex));
        }
    }

    @Override
    void removeMapping(long unicode) {
        glyphMap.removeItemByKey(unicode);
    }

    @Override
    void serialize(byte[][] arrayData, long[] offsets) {

        boolean isMacRomanConversionNeeded = false;

        // Keys are sorted, so the last key is the largest code point; a value above 0xFFFF cannot
        // fit the 16-bit code fields of format 4.
        if (glyphMap.size() > 0) {
            isMacRomanConversionNeeded =
                    ((Long) glyphMap.getKeys().get_Item(glyphMap.size() - 1)).longValue() > 0xFFFF;
        }

        // Maps with more than 6551 entries, or with any supplementary code point, go to a
        // CmapTable2 only when a callback exists, and the callback receives that table. Without a
        // callback, the format 4 path is taken whatever the size.
        if ((glyphMap.size() > 6551 || isMacRomanConversionNeeded) && callback != null) {
            CmapTable2 mac =
                    new CmapTable2(this);
            mac.serialize(arrayData, offsets);
            callback.invoke(mac);
        } else {
            MemoryStream2 cmapStream = new MemoryStream2();
            try {
                BinaryWriter w = new BinaryWriter(cmapStream, true);
                try {
                    w.writeUnsignedShort(4);

                    w.writeUnsignedShort(0); // length, filled in below
                    w.writeUnsignedShort(0); // language
                    // This terminator entry is added to glyphMap itself before the map is counted,
                    // so it becomes the last segment and stays in the map afterwards. An existing
                    // 0xFFFF mapping is left unchanged by addMapping.
                    addMapping(0xFFFF, 0);

                    // Each map entry is written as its own single-code segment, so the segment
                    // count equals the map size.
                    int segCountX2 = 2 * glyphMap.size();
                    w.writeUnsignedShort(segCountX2);
                    // searchRange is twice the largest power of two not above the segment count.
                    // For 5 entries, floor(log2 5) = 2, so searchRange is 2 * 4 = 8. Then
                    // entrySelector = log2(8 / 2) = 2 and rangeShift = 10 - 8 = 2.
                    int searchRange =
                            (int) (2.0 * MathUtil.pow(2.0,
                                    MathUtil.floor(MathUtil.log(
                                            glyphMap.size(), 2.0))));
                    w.writeUnsignedShort(searchRange);
                    int entrySelector =
                            (int) MathUtil.log((searchRange & 0xffff) / 2.0f, 2.0);
                    w.writeUnsignedShort(entrySelector);
                    int rangeShift = segCountX2 - (searchRange & 0xffff);
                    w.writeUnsignedShort(rangeShift);

                    for (long endGlyph1 : glyphMap.getKeys()) {
                        w
                                .writeUnsignedShort((int) (endGlyph1 & 0xffffffffL));
                    }
                    // Reserved pad between the end codes and the start codes.
                    w.writeUnsignedShort(0);
                    for (long itemStartGlyph : glyphMap.getKeys()) {
                        w
                                .writeUnsignedShort((int) (itemStartGlyph & 0xffffffffL));
                    }
                    // Every idDelta is zero, so each lookup resolves through the glyph id array.
                    for (long key : glyphMap.getKeys()) {
                        w.writeUnsignedShort(0);
                    }
                    int counter = 0;
                    for (long it : glyphMap.getKeys()) {
                        // The expression reduces to size * 2 for every segment. Counted from
                        // segment i's own slot, the idRangeOffset words still to come take (size -
                        // i) * 2 bytes. The remaining i * 2 bytes therefore land on glyph id slot
                        // i, which matches the index formula in getGlyphIndex.
                        w.writeUnsignedShort(((glyphMap.size() - counter) + counter) * 2);
                        counter++;
                    }
                    // Glyph ids follow in key order, one per segment, so slot i holds the glyph
                    // for segment i.
                    for (long glyph : glyphMap.getKeys()) {
                        w
                                .writeUnsignedShort((int) (glyphMap.get_Item(glyph) & 0xffffffffL));
                    }
                    // The stream position after the last write is the subtable length. It is
                    // returned through offsets[0] and patched into the length field at byte 2.
                    offsets[0] = (int) (cmapStream.getPosition() & 0xffffffffL);
                    w.setPosition(2L);
                    w.writeUnsignedShort((int) (offsets[0] & 0xffffffffL));
                } finally {
                    if (w != null) {
                        w.dispose();
                    }
                }
                cmapStream.close();
                arrayData[0] = cmapStream.toArray();
            } finally {
                if (cmapStream != null) {
                    cmapStream.dispose();
                }
            }
        }
    }

    @Override
    public long getGlyphIndex(long unicode) {
        // Once the map is built it is the only source, so edits made through addMapping and
        // removeMapping are visible. An unmapped code point gives 0.
        if (getFont().isMapBuilt()) {
            if (glyphMap.containsKey(unicode & 0xffffffffL)) {
                return (int) (glyphMap.get_Item(unicode & 0xffffffffL) & 0xffffffffL);
            } else {
                return 0L;
            }
        }

        // Search through segments
        for (int i = 0; i < (segCount & 0xffff); i++) {
            // The first segment whose end code is at or above the code point decides the result.
            // If its start is also at or below the code point, the code is inside the segment;
            // otherwise it falls in a gap and maps to 0.
            if (unicode <= (endCodes[i] & 0xffff)
                    && (startCodes[i] & 0xffff) <= unicode) {
                // With no range offset, the glyph is the code point plus idDelta, modulo 65536. A
                // delta of 65500 and code 0x41 (65) give 65565 % 65536 = 29.
                if ((idRangeOffsets[i] & 0xffff) <= 0) {
                    return ((idDeltas[i] & 0xffff) + unicode) % 65536;
                }

                // idRangeOffset is a byte distance from its own slot. Halving it, adding the
                // distance into the segment and subtracting the segments still to come turns it
                // into an index into glyphIdArray. If that index is outside the array, the loop
                // moves on to the next segment.
                int offset =
                        (int) ((((idRangeOffsets[i] & 0xffff) / 2)
                                + (unicode - (startCodes[i] & 0xffff)) - ((segCount & 0xffff) - i)));
                if (offset >= 0 && offset < glyphIdArray.length) {
                    return (glyphIdArray[offset] & 0xffff);
                }
            } else if (unicode <= (endCodes[i] & 0xffff)) {
                return 0;
            }
        }

        return 0;
    }

    @Override
    public ArrayList<Long> getCodePoints() {
        ArrayList<Long> result = new ArrayList<Long>();

        if (getFont().isMapBuilt()) {
            for (long code : glyphMap.getKeys()) {
                result.add(code);
            }

            // A trailing 0xFFFF key is dropped from the result; if there is no such key, the list
            // is returned unchanged.
            if (result.size() == 0
                    || result.get(result.size() - 1) != 0xFFFFL) {
                return result;
            }
            result.remove(result.size() - 1);
            return result;
        }

        // The loop stops before the last segment, which holds the 0xFFFF terminator in standard
        // format 4 data.
        for (int i = 0; i < segCount - 1; i++) {
            for (int unicode = startCodes[i]; unicode <= endCodes[i]; unicode++) {
                result.add((long) unicode);
            }
        }

        return result;
    }

    @Override
    void buildMap() {
        for (int i = 0; i < segCount - 1; i++) {
            for (int unicode = startCodes[i]; unicode <= endCodes[i]; unicode++) {
                char ch = (char) unicode;
                int glyphIndex;

                // Uses the same segment resolution as getGlyphIndex, applied to every code in the
                // segment.
                if (idRangeOffsets[i] > 0) {
                    int offset =
                            ((idRangeOffsets[i] / 2) + (ch - startCodes[i])) - (segCount - i);
                    if (offset >= 0 && offset < glyphIdArray.length) {
                        glyphIndex = glyphIdArray[offset];
                    } else {
                        glyphIndex = offset;
                    }
                } else {
                    glyphIndex = (idDeltas[i] + ch) % 65536;
                }

                addMapping(ch, glyphIndex);
            }
        }

        // Setting the flag switches getGlyphIndex and getCodePoints over to glyphMap.
        getFont().setMapBuilt(true);
    }

    SortedList<Long, Long> getGlyphMap() {
        return glyphMap;
    }

    @Override
    void setCallback(CmapTable3.CmapCallback callback) {
        this.callback = callback;
    }
}
