/*
 * Reads and writes a cmap format 4 subtable, which maps 16-bit character codes to glyph ids
 * through ranges of codes called segments. read fills four parallel per-segment arrays and a glyph
 * id array from the stream. lookup walks those segments to resolve a code, but when the subtable
 * is a raw block it uses the mappings list that setMapping fills instead. readData serializes the
 * mappings list as a new subtable, writing a zero length first and patching it once the size is
 * known.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public class CmapFormat4 extends CharMapping {

    /**
     * Number of segments. The header stores twice this value, so read halves it, and read sizes
     * each of the four per-segment arrays to this count.
     */
    private int segCount;

    private int[] endCodes;

    private int[] startCodes;

    private int[] idDeltas;

    private int[] idRangeOffsets;

    /**
     * Glyph id array that idRangeOffsets point into. Its size comes from the subtable length left
     * after the header and the segment arrays.
     */
    private int[] glyphIds;

    // character code -> glyph id, used when the subtable is built from scratch
    private SortedList<Integer, Integer> mappings = new SortedList<>();

    public CmapFormat4(int platformId, int encodingId, ObjectStore objectStore) {
        super(platformId, encodingId, objectStore);
    }

    @Override
    public void read(FontDataReader reader) {
        // The length field is read first and the language field after it is skipped.
        int length = reader.readUInt16();
        reader.readUInt16();
        // Halves segCountX2, so a stored 10 gives 5 segments.
        this.segCount = (reader.readUInt16() & 65535) / 2 & 65535;
        // searchRange, entrySelector and rangeShift are skipped because lookup scans the segments
        // linearly.
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        this.endCodes = new int[this.segCount & 65535];
        for (int i = 0; i < this.endCodes.length; i++) {
            this.endCodes[i] = reader.readUInt16();
        }
        // Skips the reserved pad word that sits between the end codes and the start codes.
        reader.readUInt16();
        this.startCodes = new int[this.segCount & 65535];
        this.idDeltas = new int[this.segCount & 65535];
        this.idRangeOffsets = new int[this.segCount & 65535];
        for (int i = 0; i < this.startCodes.length; i++) {
            this.startCodes[i] = reader.readUInt16();
        }
        for (int i = 0; i < this.idDeltas.length; i++) {
            this.idDeltas[i] = reader.readUInt16();
        }
        for (int i = 0; i < this.idRangeOffsets.length; i++) {
            this.idRangeOffsets[i] = reader.readUInt16();
        }
        // whatever follows the four segment arrays and the header is the glyph id array
        int glyphCount = ((length & 65535) - (8 * (this.segCount & 65535) + 16)) / 2;
        // A length smaller than the header plus the arrays gives a negative count, and segCount
        // entries are read instead.
        if (glyphCount < 0) {
            glyphCount = this.segCount & 65535;
        }
        this.glyphIds = new int[glyphCount];
        for (int i = 0; i < glyphCount; i++) {
            this.glyphIds[i] = reader.readUInt16();
        }
        super.read(reader);
    }

    @Override
    public void setMapping(int code, int glyphId) {
        // A code already in the list keeps its first glyph id, and the call returns without
        // changing anything.
        if (this.mappings.containsKey(Integer.valueOf(code))) {
            return;
        }
        this.mappings.addItem(Integer.valueOf(code), Integer.valueOf(glyphId));
    }

    // Writes a format 4 subtable with one single-character segment per mapping.
    @Override
    public void readData(byte[][] data, long[] length) {
        MemoryStream memoryStream = new MemoryStream();
        try {
            BigEndianWriter bigEndianWriter = new BigEndianWriter(memoryStream, true);
            try {
                // Writes format 4, then zeros for the length and language fields. The length is
                // overwritten at offset 2 once the body is written.
                bigEndianWriter.writeUInt16(4);
                bigEndianWriter.writeUInt16(0);
                bigEndianWriter.writeUInt16(0);
                // Adds the 0xFFFF segment mapped to glyph 0 that format 4 requires. If that code
                // was already mapped, the existing glyph is kept.
                setMapping(65535, 0);
                // size includes the 0xFFFF entry and equals the segment count, since each mapping
                // becomes one segment.
                int size = this.mappings.size();
                bigEndianWriter.writeUInt16((size * 2) & 65535);
                // searchRange is 2 * 2^floor(log2(size)). For example, size 5 gives 2 * 4 = 8.
                int floor = TypeHelper.toUnsignedInt(Double.valueOf(2.0d * MathHelper.pow(2.0d, MathHelper.floor(MathHelper.log(size, 2.0d)))), 14);
                bigEndianWriter.writeUInt16(floor);
                // entrySelector is log2(searchRange / 2), so a searchRange of 8 gives 2.
                bigEndianWriter.writeUInt16(TypeHelper.toUnsignedInt(Double.valueOf(MathHelper.log((floor & 65535) / 2.0f, 2.0d)), 14));
                // rangeShift is 2 * size - searchRange, so size 5 gives 10 - 8 = 2.
                bigEndianWriter.writeUInt16((2 * size - (floor & 65535)) & 65535);
                // Each segment covers one code, so the same keys are written as the end codes here
                // and as the start codes below.
                Iterator<Integer> endCodeKeys = this.mappings.getKeys().iterator();
                try {
                    while (endCodeKeys.hasNext()) {
                        bigEndianWriter.writeUInt16(TypeHelper.checkNotNull(endCodeKeys.next(), Integer.TYPE).intValue());
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(endCodeKeys, IDisposable.class)) {
                        ((IDisposable) endCodeKeys).dispose();
                    }
                }
                // Writes the reserved pad word that sits between the end codes and the start
                // codes.
                bigEndianWriter.writeUInt16(0);
                Iterator<Integer> startCodeKeys = this.mappings.getKeys().iterator();
                try {
                    while (startCodeKeys.hasNext()) {
                        bigEndianWriter.writeUInt16(TypeHelper.checkNotNull(startCodeKeys.next(), Integer.TYPE).intValue());
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(startCodeKeys, IDisposable.class)) {
                        ((IDisposable) startCodeKeys).dispose();
                    }
                }
                // Every idDelta is written as 0, so the glyph is reached through the idRangeOffset
                // and the glyph id array.
                Iterator<Integer> deltaKeys = this.mappings.getKeys().iterator();
                try {
                    while (deltaKeys.hasNext()) {
                        TypeHelper.checkNotNull(deltaKeys.next(), Integer.TYPE).intValue();
                        bigEndianWriter.writeUInt16(0);
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(deltaKeys, IDisposable.class)) {
                        ((IDisposable) deltaKeys).dispose();
                    }
                }
                int index = 0;
                Iterator<Integer> rangeOffsetKeys = this.mappings.getKeys().iterator();
                try {
                    while (rangeOffsetKeys.hasNext()) {
                        TypeHelper.checkNotNull(rangeOffsetKeys.next(), Integer.TYPE).intValue();
                        // (size - index + index) * 2 reduces to size * 2 for every segment. For
                        // example, with 5 segments each offset written is 10.
                        bigEndianWriter.writeUInt16(((size - index + index) * 2) & 65535);
                        index++;
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(rangeOffsetKeys, IDisposable.class)) {
                        ((IDisposable) rangeOffsetKeys).dispose();
                    }
                }
                // One glyph id is written per segment, in the same key order as the codes.
                Iterator<Integer> glyphKeys = this.mappings.getKeys().iterator();
                try {
                    while (glyphKeys.hasNext()) {
                        int intValue = TypeHelper.checkNotNull(glyphKeys.next(), Integer.TYPE).intValue();
                        bigEndianWriter.writeUInt16(this.mappings.get_Item(Integer.valueOf(intValue)).intValue());
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(glyphKeys, IDisposable.class)) {
                        ((IDisposable) glyphKeys).dispose();
                    }
                }
                // The stream position after the last write is the subtable's byte length. It is
                // then written into the length field at offset 2.
                length[0] = (int) memoryStream.getPosition() & 65535;
                bigEndianWriter.setPosition(2L);
                bigEndianWriter.writeUInt16((int) (length[0] & 65535L));
            } finally {
                if (bigEndianWriter != null) {
                    bigEndianWriter.dispose();
                }
            }
            memoryStream.close();
            data[0] = memoryStream.toArray();
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
    }

    @Override
    public int lookup(int code) {
        // A raw-block subtable resolves codes only through the mappings list, and a code not in
        // the list gives glyph 0.
        if (getSubtable().isRawBlock()) {
            if (this.mappings.containsKey(Integer.valueOf((char) (code & 65535)))) {
                return this.mappings.get_Item(Integer.valueOf(code & 65535)).intValue() & 65535;
            }
            return 0;
        }
        // The scan moves through the segments in stored order. The first segment whose end code is
        // at least the code decides the result: a code below that segment's start returns 0 at
        // once.
        for (int i = 0; i < (this.segCount & 65535); i++) {
            if (code <= (this.endCodes[i] & 65535) && (this.startCodes[i] & 65535) <= code) {
                if ((this.idRangeOffsets[i] & 65535) <= 0) {
                    // With no range offset, the glyph is the code plus idDelta, modulo 65536. For
                    // example, a delta of 65533 and code 65 give 65598 % 65536 = 62.
                    return ((this.idDeltas[i] & 65535) + code) % 65536;
                }
                // idRangeOffset is a byte offset counted from this segment's own offset word.
                // Halving it and subtracting the segments remaining (segCount - i) turns it into
                // an index into glyphIds. For example, with segCount 4, i 1, offset 8 and the code
                // at the segment start: 4 + 0 - 3 = 1.
                int glyphIndex = (this.idRangeOffsets[i] & 65535) / 2 + (code - (this.startCodes[i] & 65535)) - ((this.segCount & 65535) - i);
                // An index outside glyphIds returns nothing here. The loop goes on to later
                // segments and may end with 0.
                if (glyphIndex >= 0 && glyphIndex < this.glyphIds.length) {
                    return this.glyphIds[glyphIndex] & 65535;
                }
            } else if (code <= (this.endCodes[i] & 65535)) {
                return 0;
            }
        }
        return 0;
    }
}
