/*
 * Handles the segmented 16-bit mapping subtable (format 4) in two modes, chosen by the owning
 * table's root flag. read loads the segment arrays from a big-endian stream, and in that mode
 * getGlyphIndex and getCodePoints answer from them. populate expands every segment into the sorted
 * mappings list and sets the root flag. From then on, lookups, code-point listing and write use
 * that list. write emits one segment per mapping. When the list is large and a listener is set, it
 * instead converts to a Format12Subtable and hands that to the listener as the replacement.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.ArrayList;
import java.util.Iterator;

public class Format4Subtable extends CmapSubtable {
    private int segmentCount;
    private int[] endCodes;
    private int[] startCodes;
    private int[] idDeltas;
    private int[] glyphIdArray;
    private int[] idRangeOffsets;
    /**
     * Code point to glyph pairs in ascending code order. The list is filled by populate or
     * addMapping and read by Format12Subtable when converting.
     */
    private SortedList<Long,Long> mappings = new SortedList();
    private CmapTable.SubtableRecord listener;

    Format4Subtable(CmapTable table) {
        super((3), (1), table);
    }

    Format4Subtable(int platformId, int encodingId, CmapTable table) {
        super((platformId), (encodingId), table);
    }

    @Override
    void read(BigEndianReader reader) {
        int length = reader.readUInt16() & '\uffff'; //length of subtable in bytes
        reader.readUInt16();
        // The stored value is twice the segment count, so it is halved. The next three 16-bit
        // fields, and the reserved field after endCodes, are read and skipped.
        this.segmentCount = (reader.readUInt16() & '\uffff') / 2;
        reader.readUInt16();
        reader.readUInt16();

        reader.readUInt16();

        this.endCodes = new int[this.segmentCount & '\uffff'];

        int i;
        for (i = 0; i < this.endCodes.length; ++i) {
            this.endCodes[i] = reader.readUInt16(); //end code of each segment
        }

        reader.readUInt16();

        this.startCodes = new int[this.segmentCount & '\uffff'];
        this.idDeltas = new int[this.segmentCount & '\uffff'];
        this.idRangeOffsets = new int[this.segmentCount & '\uffff'];

        for (i = 0; i < this.startCodes.length; ++i) {
            this.startCodes[i] = reader.readUInt16();
        }

        for (i = 0; i < this.idDeltas.length; ++i) {
            this.idDeltas[i] = reader.readUInt16();
        }

        for (i = 0; i < this.idRangeOffsets.length; ++i) {
            this.idRangeOffsets[i] = reader.readUInt16();
        }

        // the rest of the subtable is the glyph id array
        int glyphIdCount = ((length & '\uffff') - (8 * (this.segmentCount & '\uffff') + 16)) / 2;
        this.glyphIdArray = new int[glyphIdCount];

        for (i = 0; i < glyphIdCount; ++i) {
            this.glyphIdArray[i] = reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    void addMapping(long ch, long glyphIndex) {
        // Duplicates are ignored, so the first glyph recorded for a code wins.
        if (!this.mappings.containsKey(Long.valueOf(ch))) {
            this.mappings.addItem((ch), (glyphIndex));
        }

    }

    @Override
    void removeMapping(long ch) {
        this.mappings.removeItemByKey((ch));
    }

    @Override
    void write(byte[][] data, long[] formatOffset) {
        // large tables are written as a format 12 subtable instead
        if ((long) this.mappings.size() > 6551L && this.listener != null) {
            // The conversion reads this object's mappings, and the listener then swaps in the new
            // subtable. The bytes returned by this call are therefore the format 12 encoding.
            Format12Subtable subtable = new Format12Subtable(this);
            subtable.write(data, formatOffset);
            this.listener.setSubtable(subtable);
        } else {
            MemoryStream mem = new MemoryStream();

            try {
                BigEndianWriter writer = new BigEndianWriter(mem, true);

                try {
                    writer.writeUInt16(4);
                    writer.writeUInt16(0);
                    writer.writeUInt16(0);
                    // The 0xFFFF entry is added before counting, so it is written as the final
                    // segment. Because addMapping ignores duplicates, repeated writes keep a
                    // single such entry, and getCodePoints drops it again.
                    this.addMapping(65535L, 0L);
                    int mappingCount = this.mappings.size();
                    // Every mapping becomes its own one-code segment, so segCountX2 is twice the
                    // mapping count.
                    int segCountX2 = mappingCount * 2;
                    writer.writeUInt16(segCountX2);
                    // searchRange is 2 × the largest power of two not above the segment count. For
                    // example, 5 segments give 2 × 4 = 8, entrySelector log2(8 / 2) = 2 and
                    // rangeShift 10 − 8 = 2.
                    int searchRange = (int) (2.0D * MathUtils.pow(2.0D, MathUtils.floor(MathUtils.log((double) mappingCount, 2.0D))));
                    writer.writeUInt16(searchRange);
                    writer.writeUInt16((int) MathUtils.log((double) ((searchRange & '\uffff') / 2.0F), 2.0D));
                    writer.writeUInt16(2 * mappingCount - (searchRange & '\uffff'));
                    // End codes and start codes are the same key sequence, because each segment
                    // covers exactly one code.
                    Iterator endCodeKeys = this.mappings.getKeys().iterator();

                    while (endCodeKeys.hasNext()) {
                        Long ch = (Long) endCodeKeys.next();
                        writer.writeUInt16((int) (ch & 4294967295L));
                    }

                    // reserved pad
                    writer.writeUInt16(0);

                    Iterator startCodeKeys = this.mappings.getKeys().iterator();

                    while (startCodeKeys.hasNext()) {
                        Long ch = (Long) startCodeKeys.next();
                        writer.writeUInt16((int) (ch & 4294967295L));
                    }

                    Iterator idDeltaKeys = this.mappings.getKeys().iterator();

                    while (idDeltaKeys.hasNext()) {
                        Long ch = (Long) idDeltaKeys.next();
                        // idDelta is written as 0 for every segment; glyphs are reached through
                        // idRangeOffset and the glyph array that follows.
                        writer.writeUInt16(0);
                    }

                    int idRangeOffset = 0;

                    for (Long ch : mappings.getKeys()) {
                        writer.writeUInt16((this.mappings.size() - idRangeOffset + idRangeOffset) * 2);
                        ++idRangeOffset;
                    }

                    for (Long ch : mappings.getKeys()) {
                        // Glyph ids follow in key order, one per segment, after the four segment
                        // arrays.
                        writer.writeUInt16((int) ((Long) this.mappings.get_Item((ch)) & 4294967295L));
                    }

                    // go back and fill in the length field
                    formatOffset[0] = (long) ((int) (mem.getPosition() & 4294967295L));
                    // Offset 2 is the length field right after the format number. For example, 3
                    // mappings including 0xFFFF give 16 + 8 × 3 + 2 × 3 = 46 bytes.
                    writer.setPosition(2L);
                    writer.writeUInt16((int) (formatOffset[0] & 4294967295L));

                } finally {
                    writer.dispose();
                }

                mem.close();
                data[0] = mem.toArray();
            } finally {
                mem.dispose();
            }
        }

    }

    @Override
    public long getGlyphIndex(long ch) {
        // In root mode the lookup is a direct key search in mappings. Otherwise the segments are
        // scanned in ascending endCode order.
        if (this.getTable().isRoot()) {
            return this.mappings.containsKey(ch & 4294967295L) ? (long) ((int) ((Long) this.mappings.get_Item((ch) & 4294967295L) & 4294967295L)) : 0L;
        } else {
            for (int i = 0; i < (this.segmentCount & '\uffff'); ++i) {
                if (ch <= (long) (this.endCodes[i] & '\uffff') && (long) (this.startCodes[i] & '\uffff') <= ch) {
                    // With idRangeOffset 0 the glyph is (idDelta + ch) mod 65536. For example,
                    // idDelta 65500 and ch 65 give 65565 % 65536 = 29.
                    if ((this.idRangeOffsets[i] & '\uffff') <= 0) {
                        return ((long) (this.idDeltas[i] & '\uffff') + ch) % 65536L;
                    } else {
                        // A non-zero idRangeOffset is a byte offset measured from the segment's
                        // own idRangeOffsets slot. Halving it and subtracting the slots still
                        // ahead (segmentCount − i) turns it into a glyphIdArray index. For
                        // example, offset 8 in segment 1 of 3, at the segment start, gives 4 + 0 −
                        // 2 = 2. An index past the array end falls through to the next segment.
                        int index = (int) ((long) (this.idRangeOffsets[i] & '\uffff') / 2L + (ch - (long) (this.startCodes[i] & '\uffff')) - (long) ((this.segmentCount & '\uffff') - i));
                        if (index < this.glyphIdArray.length) {
                            return (long) (this.glyphIdArray[index] & '\uffff');
                        }
                    }
                } else if (ch <= (long) (this.endCodes[i] & '\uffff')) {
                    return 0L;
                }
            }

            return 0L;
        }
    }

    @Override
    public ArrayList<Long> getCodePoints() {
        ArrayList codePoints = new ArrayList();
        if (this.getTable().isRoot()) {
            Iterator it = this.mappings.getKeys().iterator();

            while (it.hasNext()) {
                long key = ((Long) it.next()).longValue();
                codePoints.add(Long.valueOf(key));
            }

            // Drops the trailing 0xFFFF entry that write adds.
            if (codePoints.size() != 0 && ((Long) codePoints.get(codePoints.size() - 1)).longValue() == 65535L) {
                codePoints.remove(codePoints.size() - 1);
            }
        } else {
            // The last segment, the 0xFFFF terminator in this layout, is not listed.
            for (int i = 0; i < this.segmentCount - 1; ++i) {
                for (int j = this.startCodes[i]; j <= this.endCodes[i]; ++j) {
                    codePoints.add(Long.valueOf((long) j));
                }
            }
        }

        return codePoints;
    }

    @Override
    void populate() {
        int index = 0;

        // Each code of every segment except the last is resolved with the same arithmetic as
        // getGlyphIndex and added to mappings. The root flag lives on the shared CmapTable, so
        // setting it afterwards switches every subtable that checks getTable().isRoot() to list
        // mode.
        for (int i = 0; i < this.segmentCount - 1; ++i) {
            for (int j = this.startCodes[i]; j <= this.endCodes[i]; ++j) {
                char ch = (char) j;
                if (this.idRangeOffsets[i] > 0) {
                    index = this.idRangeOffsets[i] / 2 + (ch - this.startCodes[i]) - (this.segmentCount - i);
                    if (index < this.glyphIdArray.length) {
                        index = this.glyphIdArray[index];
                    }
                } else {
                    index = (this.idDeltas[i] + ch) % 65536;
                }

                this.addMapping((long) ch, (long) index);
            }
        }

        this.getTable().setRoot(true);
    }

    SortedList<Long,Long> getMappings() {
        return this.mappings;
    }

    @Override
    void setListener(CmapTable.SubtableRecord listener) {
        this.listener = listener;
    }
}
