/*
 * Decodes a WOFF2-style font container back into TrueType table entries. readFontHeader and
 * readTableInfo parse the header and directory; buildTableEntry then slices each table out of the
 * decompressed buffer with a running offset. Transformed glyf data is parsed stream by stream into
 * glyph objects through GlyphDataReader, with a ParseState holding one cursor per stream. The
 * shared GlyphTableData records which tables were transformed, and rebuildGlyfTables later writes
 * plain glyf and loca bytes from it, so it must run after every table has gone through
 * buildTableEntry.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Subclasses must assign tableData before buildTableEntry, readGlyphs or rebuildGlyfTables run.
 * All three dereference it and use it to pass glyph and index state between them.
 */
abstract class ResizableList {
    /**
     * Format text for bbox errors, where {0} is the glyph index. readGlyphs uses it when an empty
     * glyph has its bbox bit set, and readCompositeGlyph uses it when a composite glyph lacks that
     * bit.
     */
    private static final String BBOX_MESSAGE = "Incorrect bbox flag for glyph #{0}";
    private static final String LOCA_TRANSFORM_LENGTH_MESSAGE = "Transformed length for loca table must be zero, but actually this length is {0}";
    private static final String LOCA_ORIGINAL_LENGTH_MESSAGE = StringHelper.concat(new String[] { "Incorrect original length for loca table. Calculated value is {0} bytes,", " when actual length is {1} bytes" });
    private static final String TRANSFORM_PAIR_MESSAGE = StringHelper.concat(new String[] { "Transformed version for '{0}' table was found, but at the same time ", "transformed version for  '{1}' table was not found" });
    /**
     * Shared state filled while tables are sliced and parsed, then read back by rebuildGlyfTables.
     */
    protected GlyphTableData tableData;
    /**
     * The position of each tag in this table picks the switch case in buildTableEntry: 0 is glyf,
     * 1 is loca and 2 is hmtx. Reordering the names would send tables to the wrong branch.
     */
    private static final KeywordTable TRANSFORMABLE_TABLES = new KeywordTable("glyf", "loca", "hmtx");

    /**
     * Fills header from consecutive big-endian fields, starting at the reader's current position.
     * Any bytes before the flavor field must already have been consumed. The reads take
     * 4+4+2+2+4+4+2+2 bytes, then five 4-byte fields, so 44 bytes in total. The field order must
     * match the stored layout, because nothing here seeks.
     */
    public static void readFontHeader(BigEndianReader idr, Woff2Header header) {
        header.setFlavor(idr.readUInt32());
        header.setLength(idr.readUInt32());
        // numTables, majorVersion and minorVersion are stored as 16-bit fields and widened through
        // TypeHelper before being set.
        header.setNumTables(TypeHelper.toUInt32(Integer.valueOf(idr.readUInt16()), 8));
        header.setReserved(idr.readUInt16());
        header.setTotalSfntSize(idr.readUInt32());
        header.setTotalCompressedSize(idr.readUInt32());
        header.setMajorVersion(TypeHelper.toUInt32(Integer.valueOf(idr.readUInt16()), 8));
        header.setMinorVersion(TypeHelper.toUInt32(Integer.valueOf(idr.readUInt16()), 8));
        header.setMetaOffset(idr.readUInt32());
        header.setMetaLength(idr.readUInt32());
        header.setMetaOrigLength(idr.readUInt32());
        header.setPrivOffset(idr.readUInt32());
        header.setPrivLength(idr.readUInt32());
    }

    /**
     * Reads one directory entry: a flags byte, an optional explicit tag, then one or two base-128
     * lengths. Each length that cannot be decoded raises FontFormatException naming the table.
     */
    protected TableInfo readTableInfo(BigEndianReader idr) {
        TableInfo tableInfo = new TableInfo();
        tableInfo.setFlags(idr.readByte());
        // The tag index comes from the flags, so setFlags must come first. For index 63,
        // assignTableName reads the 4-byte tag that follows the flags byte, which keeps the reader
        // aligned for the length fields.
        assignTableName(idr, tableInfo);

        // A one-element array acts as an out parameter, because readBase128 returns only a success
        // flag.
        long[] base128 = { 0 };
        boolean success = readBase128(idr, base128);
        long length = base128[0];
        if (!success) {
            throw new FontFormatException(StringHelper.format("Original length field is absent for table '{0}'", new Object[] { tableInfo.getTag() }));
        }

        // The original length is always present, whether or not the table is transformed.
        tableInfo.setOrigLength(length);

        // hasTransform depends on the tag, so this test is only valid after assignTableName has
        // set it. A second length follows only for transformed tables.
        if (tableInfo.hasTransform()) {
            // readBase128 zeroes val[0] before reading, so seeding the array with the original
            // length has no effect on the transform length.
            base128 = new long[] { length };
            success = readBase128(idr, base128);
            length = base128[0];
            if (!success) {
                throw new FontFormatException(StringHelper.format("Transform length field is absent for table '{0}'", new Object[] { tableInfo.getTag() }));
            }

            tableInfo.setTransformLength(length);
        }

        return tableInfo;
    }

    /**
     * Builds the output entry for one table. accOff is a one-element array holding the running
     * read position in buf, and every call advances it by the table's stored length. Tables must
     * therefore be passed in directory order. ind must be the table's index in the array later
     * given to rebuildGlyfTables, because it is saved as locaIndex or hmtxIndex.
     */
    protected TrueTypeWriter.TableEntry buildTableEntry(byte[] buf, TableInfo ti, int ind, int[] accOff) {
        TrueTypeWriter.TableEntry res = new TrueTypeWriter.TableEntry();
        res.tag = ti.getTag();

        // The stored size is the transform length for transformed tables and the original length
        // otherwise. validateTableLengths sums the same choice.
        long tableLength = ti.hasTransform() ? ti.getTransformLength() : ti.getOrigLength();
        long remaining = (long) buf.length - (long) accOff[0];
        // Example: with a 100-byte buf and accOff at 90, a 20-byte table leaves a remaining count
        // of 10 and throws. The comparison is done in long, so a large length cannot wrap past the
        // check.
        if (accOff[0] < 0 || tableLength < 0 || tableLength > remaining) {
            throw new FontFormatException(StringHelper.format("Length of table '{0}' is {1} bytes, which exceeds the remaining size of decompressed buffer", new Object[] { ti.getTag(), TypeHelper.boxLong(tableLength) }));
        }

        // Untransformed tables are copied byte for byte into a fresh array of the original length.
        if (!ti.hasTransform()) {
            res.data = new byte[(int) ti.getOrigLength()];
            ArrayHelper2.copy(ArrayHelper2.wrap(buf), accOff[0], ArrayHelper2.wrap(res.data), 0L, TypeHelper.toLong(Long.valueOf(ti.getOrigLength()), 10));
            res.length = TypeHelper.toUInt32(Integer.valueOf(res.data.length), 9);
            res.offset = TableRecord.computeChecksum(res.data);
            // Moves the shared offset past this table, so the next call reads the following
            // table's bytes.
            accOff[0] += TypeHelper.toInt32(Long.valueOf(ti.getOrigLength()), 10);
        } else {
            // For transformed tables, no bytes are copied into res.data here. For glyf and loca,
            // rebuildGlyfTables fills the data later. A tag whose index is not 0, 1 or 2 takes no
            // case and only advances the offset.
            switch (TRANSFORMABLE_TABLES.indexOf(ti.getTag())) {
                case 0:
                    // Parses the transformed glyph streams starting at the current offset. The
                    // glyph list is kept in tableData for rebuildGlyfTables.
                    tableData.glyphs = readGlyphs(ti, buf, accOff[0], res);

                    break;


                case 1:
                    // A transformed loca stores no bytes, because it is regenerated from the
                    // glyphs. Any nonzero transform length is rejected.
                    if (TypeHelper.toUInt32(Long.valueOf(ti.getTransformLength()), 10) != 0) {
                        throw new FontFormatException(StringHelper.format("Transformed length for loca table must be zero, but actually this length is {0}", new Object[] { TypeHelper.boxLong(ti.getTransformLength()) }));
                    }

                    // Only the index is recorded. rebuildGlyfTables uses it to read the expected
                    // original length and to confirm that glyf was transformed too.
                    tableData.locaIndex = ind;

                    break;


                case 2:
                    // The index and the buffer offset of the transformed hmtx are recorded.
                    // rebuildGlyfTables rejects the font whenever hmtxIndex is set.
                    tableData.hmtxIndex = ind;
                    tableData.hmtxOffset = accOff[0];

                    break;
            }

            // For loca this adds 0, since the transform length was checked to be zero above.
            accOff[0] += TypeHelper.toInt32(Long.valueOf(ti.getTransformLength()), 10);
        }

        return res;
    }

    /**
     * Sums the stored length of every table, choosing the transform length or the original length
     * as buildTableEntry does. It throws when the total differs from expectedLength. Example: an
     * untransformed table of 100 bytes plus a transformed one of 40 must match a buffer of 140.
     */
    protected void validateTableLengths(TableInfo[] tables, long expectedLength) {
        long acc = 0;
        for (TableInfo tableInfo : tables) {
            // Each addition is wrapped to unsigned 32 bits, so an overflowing sum wraps rather
            // than growing past that range.
            acc = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(acc), 10) + TypeHelper.toUInt32(Long.valueOf(!tableInfo.hasTransform() ? tableInfo.getOrigLength() : tableInfo.getTransformLength()), 10)), 10);
        }

        // Both sides are compared as unsigned 32-bit values.
        if (TypeHelper.toUInt32(Long.valueOf(acc), 10) != TypeHelper.toUInt32(Long.valueOf(expectedLength), 10)) {
            throw new FontFormatException(StringHelper.format("Incorrect decompressed buffer. Size of buffer is {0}, when size required by font tables is {1}", new Object[] { TypeHelper.boxLong(expectedLength), TypeHelper.boxLong(acc) }));
        }
    }

    /**
     * Walks every glyph in the transformed glyf data and builds a list in glyph-id order. The
     * contour count from the contours stream decides whether a glyph is simple, composite or
     * empty.
     */
    protected List<GlyphBase> readGlyphs(TableInfo tableInfo, byte[] buf, int off, TrueTypeWriter.TableEntry tableEntry) {
        // The reader covers the region that starts at off and parses the transformed header found
        // there.
        GlyphDataReader reader = new GlyphDataReader(buf, off, TypeHelper.toInt32(Long.valueOf(tableInfo.getTransformLength()), 10));
        // One ParseState is shared by all glyphs, so each glyph continues in every stream where
        // the previous glyph stopped. The glyphs must therefore be read in ascending order.
        ParseState state = new ParseState();
        GlyphDataReader.ReadContext ctx = new GlyphDataReader.ReadContext(reader, state);
        List<GlyphBase> glyphs = new List<>();

        final int glyphCount = TypeHelper.toInt32(Integer.valueOf(reader.getGlyphCount()), 8);
        for (int i = 0; i < glyphCount; i++) {
            // The contour count is read by random access at index i. It does not move any
            // ParseState cursor.
            short contourCount = reader.readContourCount(i);

            GlyphBase base;

            // A positive count means that many contours of points. A negative count marks a glyph
            // built from components.
            if (contourCount > 0) {
                // simple glyph
                base = new SimpleGlyph(contourCount);
                readSimpleGlyph(reader, state, ctx, i, TypeHelper.as(base, SimpleGlyph.class));
            } else if (contourCount < 0) {
                // composite glyph
                base = new CompositeGlyph(contourCount);
                readCompositeGlyph(reader, state, ctx, i, TypeHelper.as(base, CompositeGlyph.class));
            } else {
                // empty glyph
                if (reader.isBboxFlagSet(i)) {
                    // An empty glyph has no points, so it may not claim an explicit bounding box.
                    throw new FontFormatException(StringHelper.format(BBOX_MESSAGE, new Object[] { TypeHelper.boxInt(i) }));
                }

                // Empty glyphs become zero-contour SimpleGlyphs with no points and no bounds.
                // writeGlyfAndLoca gives them zero bytes.
                base = new SimpleGlyph(contourCount);
            }

            // The list index equals the glyph id, which the loca rebuild relies on.
            glyphs.addItem(base);
        }

        // The index format from the transformed header decides whether rebuildGlyfTables writes
        // 2-byte or 4-byte loca entries.
        tableData.indexFormat = reader.getIndexFormat();

        return glyphs;
    }

    /**
     * Decodes one simple glyph. Point counts per contour come from the nPoints stream and one flag
     * per point from the flags stream. Coordinate deltas come from the glyph stream through
     * decodePoints, and instructions and bounds are read last. The cursors in state advance with
     * each read.
     */
    protected void readSimpleGlyph(GlyphDataReader reader, ParseState state, GlyphDataReader.ReadContext readContext, int ind, SimpleGlyph glyph) {
        glyph.endPts = new int[glyph.contourCount];

        int j = 0;
        for (int i = 0; i < glyph.contourCount; i++) {
            // Each contour's point count is a compact integer whose bytes come from the nPoints
            // stream through readContext.
            int nPoints = readCompactInt(new ByteSupplier() {
                @Override
                public byte nextByte() {
                    return readContext.readNPointsByte();
                }
            });

            // The loop adds the point count to j one step at a time, the same as adding nPoints as
            // a 16-bit value.
            for (int k = 0; k < TypeHelper.toUInt16(Integer.valueOf(nPoints), 8); k++) {
                j++;
            }

            // endPts holds the last point index of each contour, counted cumulatively. Example:
            // contours of 3 and 4 points give j = 3 then 7, so endPts = {2, 6}.
            glyph.endPts[i] = TypeHelper.toUInt16(Integer.valueOf(j - 1), 9);
        }

        // j is now the total point count, and every point array slot is filled below.
        glyph.points = new GlyphPoint[j];

        // Points are decoded in order. Each takes its flag from the flags stream, while
        // decodePoints pulls 1 to 4 bytes from the glyph stream.
        for (int i = 0; i < j; i++) {
            byte flag = reader.readFlagByte(state);
            decodePoints(reader, state, glyph, i, flag);
        }

        // The instruction length also comes from the glyph stream, so it must be read after all
        // point bytes of this glyph. Otherwise the next glyph's data would shift.
        readInstructions(glyph, readContext);

        // With the bbox bit set, bounds come from the bbox stream. Otherwise they are computed
        // from the decoded deltas.
        if (reader.isBboxFlagSet(ind)) {
            glyph.bounds = reader.readBounds(state);
        } else {
            glyph.bounds = computeBounds(glyph);
        }
    }

    /**
     * Decodes one composite glyph. Component records are read from the composites stream until a
     * flag word without the continue bit is found. Instructions follow if any component asked for
     * them. Composite glyphs must carry an explicit bbox.
     */
    protected void readCompositeGlyph(GlyphDataReader reader, ParseState state, GlyphDataReader.ReadContext readContext, int ind, CompositeGlyph glyph) {
        boolean hasInstructions = false;

        // Each pass reads one component, and the loop exits only through the break below.
        while (true) {
            // The flag word is read from the composites stream and advances its cursor by 2.
            int flags = reader.readCompositeUInt16(state);

            // size counts the bytes that follow the flag word: a fixed 2, plus argument bytes,
            // plus transform bytes. Example: flags 0x0009 gives 2 + 4 + 2 = 8.
            int size = 2;

            // Bit 0x1 selects 4 argument bytes instead of 2.
            if ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(1), 8)) != 0) {
                size += 4;
            } else {
                size += 2;
            }

            // At most one of bits 0x8, 0x40 or 0x80 is honoured, checked in that order, adding 2,
            // 4 or 8 bytes.
            if ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(8), 8)) != 0) {
                size += 2;
            } else if ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(64), 8)) != 0) {
                size += 4;
            } else if ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(128), 8)) != 0) {
                size += 8;
            }

            GlyphComponent c = new GlyphComponent();
            c.flags = flags;
            // The component's remaining bytes are kept raw, and measureComposite writes them back
            // unchanged.
            c.args = reader.readCompositeBytes(state, size);
            glyph.components.addItem(c);

            // Bit 0x100 on any component latches hasInstructions, and later components cannot
            // clear it.
            if (!hasInstructions) {
                hasInstructions = (TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(256), 8)) != 0;
            }

            // Bit 0x20 clear marks the last component.
            if ((TypeHelper.toInt32(Integer.valueOf(flags), 8) & TypeHelper.toInt32(Integer.valueOf(32), 8)) == 0) {
                break;
            }
        }

        // Instructions are read only once, after all components.
        if (hasInstructions) {
            readInstructions(glyph, readContext);
        }

        // Unlike simple glyphs, composites have no points to compute bounds from, so a missing
        // bbox bit is a format error.
        if (reader.isBboxFlagSet(ind)) {
            glyph.bounds = reader.readBounds(state);
        } else {
            throw new FontFormatException(StringHelper.format(BBOX_MESSAGE, new Object[] { TypeHelper.boxInt(ind) }));
        }
    }

    /**
     * Decodes one point from its flag byte. The low 7 bits pick one of 128 encodings, which set
     * the byte count and the base added to each delta. The result is stored at glyph.points[ind]
     * as a delta from the previous point.
     */
    protected void decodePoints(GlyphDataReader reader, ParseState state, SimpleGlyph glyph, int ind, byte flag) {
        // The top bit of the flag clear means the point is on the curve.
        boolean onCurve = (TypeHelper.toInt32(Byte.valueOf(flag), 6) & 128) == 0;
        short dx = 0;
        short dy = 0;

        final int mask = 127;
        // value ranges from 0 to 127, and each value has its own case below.
        int value = TypeHelper.toInt32(Byte.valueOf(flag), 6) & TypeHelper.toInt32(Byte.valueOf((byte) mask), 6);

        // Within each group below, signs cycle as follows: the first case is negative, the second
        // positive, and so on for a single axis. Paired cases cycle dx through -, +, -, + and dy
        // through -, -, +, +.
        switch (value) {
            // Cases 0 to 9 set dx to 0 and read one byte for dy, with base 256 * (value / 2). Even
            // values are negative and odd values positive. Example: value 2 with byte 10 gives dy
            // = -(256 + 10) = -266.
            case 0:
                dx = 0;
                dy = TypeHelper.toInt16(Integer.valueOf(-TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                break;
            case 1:
                dx = 0;
                dy = TypeHelper.toInt16(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6);
                break;
            case 2:
                dx = 0;
                dy = TypeHelper.toInt16(Integer.valueOf(-(256 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6))), 9);
                break;
            case 3:
                dx = 0;
                dy = TypeHelper.toInt16(Integer.valueOf(256 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                break;
            case 4:
                dx = 0;
                dy = TypeHelper.toInt16(Integer.valueOf(-(512 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6))), 9);
                break;
            case 5:
                dx = 0;
                dy = TypeHelper.toInt16(Integer.valueOf(512 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                break;
            case 6:
                dx = 0;
                dy = TypeHelper.toInt16(Integer.valueOf(-(768 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6))), 9);
                break;
            case 7:
                dx = 0;
                dy = TypeHelper.toInt16(Integer.valueOf(768 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                break;
            case 8:
                dx = 0;
                dy = TypeHelper.toInt16(Integer.valueOf(-(1024 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6))), 9);
                break;
            case 9:
                dx = 0;
                dy = TypeHelper.toInt16(Integer.valueOf(1024 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                break;
            // Cases 10 to 19 mirror 0 to 9 for dx with dy = 0, using base 256 * ((value - 10) /
            // 2). Example: value 13 with byte 5 gives dx = 256 + 5 = 261.
            case 10:
                dx = TypeHelper.toInt16(Integer.valueOf(-TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                dy = 0;
                break;
            case 11:
                dx = TypeHelper.toInt16(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6);
                dy = 0;
                break;
            case 12:
                dx = TypeHelper.toInt16(Integer.valueOf(-(256 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6))), 9);
                dy = 0;
                break;
            case 13:
                dx = TypeHelper.toInt16(Integer.valueOf(256 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                dy = 0;
                break;
            case 14:
                dx = TypeHelper.toInt16(Integer.valueOf(-(512 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6))), 9);
                dy = 0;
                break;
            case 15:
                dx = TypeHelper.toInt16(Integer.valueOf(512 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                dy = 0;
                break;
            case 16:
                dx = TypeHelper.toInt16(Integer.valueOf(-(768 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6))), 9);
                dy = 0;
                break;
            case 17:
                dx = TypeHelper.toInt16(Integer.valueOf(768 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                dy = 0;
                break;
            case 18:
                dx = TypeHelper.toInt16(Integer.valueOf(-(1024 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6))), 9);
                dy = 0;
                break;
            case 19:
                dx = TypeHelper.toInt16(Integer.valueOf(1024 + TypeHelper.toInt32(Byte.valueOf(reader.readGlyphBytes(state, 1)[0]), 6)), 9);
                dy = 0;
                break;
            // Cases 20 to 83 read one byte and split it into nibbles. The high nibble, held in
            // yOff, feeds dx, and the low nibble, held in xOff, feeds dy. The dx base is 1 + 16 *
            // ((value - 20) / 16), and the dy base is 1 + 16 * (((value - 20) / 4) % 4). Example:
            // value 21 with byte 0x35 gives dx = 1 + 3 = 4 and dy = -(1 + 5) = -6.
            case 20: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                break;
            }
            case 21: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                break;
            }
            case 22: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                break;
            }
            case 23: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                break;
            }
            // Here value 24 has dx base 1 and dy base 17. With byte 0x21, dx = -(1 + 2) = -3 and
            // dy = -(17 + 1) = -18.
            case 24: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(17 + xOff)), 9);
                break;
            }
            case 25: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(17 + xOff)), 9);
                break;
            }
            case 26: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(17 + xOff), 9);
                break;
            }
            case 27: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(17 + xOff), 9);
                break;
            }
            case 28: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(33 + xOff)), 9);
                break;
            }
            case 29: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(33 + xOff)), 9);
                break;
            }
            case 30: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(33 + xOff), 9);
                break;
            }
            case 31: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(33 + xOff), 9);
                break;
            }
            case 32: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(49 + xOff)), 9);
                break;
            }
            case 33: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(49 + xOff)), 9);
                break;
            }
            case 34: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(49 + xOff), 9);
                break;
            }
            case 35: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(49 + xOff), 9);
                break;
            }
            // From 36 the dx base rises to 17 while the dy base restarts at 1. Example: value 39
            // with byte 0x10 gives dx = 17 + 1 = 18 and dy = 1 + 0 = 1.
            case 36: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(17 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                break;
            }
            case 37: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(17 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                break;
            }
            case 38: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(17 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                break;
            }
            case 39: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(17 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                break;
            }
            case 40: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(17 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(17 + xOff)), 9);
                break;
            }
            case 41: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(17 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(17 + xOff)), 9);
                break;
            }
            case 42: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(17 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(17 + xOff), 9);
                break;
            }
            case 43: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(17 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(17 + xOff), 9);
                break;
            }
            case 44: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(17 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(33 + xOff)), 9);
                break;
            }
            case 45: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(17 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(33 + xOff)), 9);
                break;
            }
            case 46: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(17 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(33 + xOff), 9);
                break;
            }
            case 47: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(17 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(33 + xOff), 9);
                break;
            }
            case 48: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(17 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(49 + xOff)), 9);
                break;
            }
            case 49: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(17 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(49 + xOff)), 9);
                break;
            }
            case 50: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(17 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(49 + xOff), 9);
                break;
            }
            case 51: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(17 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(49 + xOff), 9);
                break;
            }
            case 52: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(33 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                break;
            }
            case 53: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(33 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                break;
            }
            case 54: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(33 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                break;
            }
            case 55: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(33 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                break;
            }
            case 56: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(33 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(17 + xOff)), 9);
                break;
            }
            case 57: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(33 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(17 + xOff)), 9);
                break;
            }
            case 58: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(33 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(17 + xOff), 9);
                break;
            }
            case 59: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(33 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(17 + xOff), 9);
                break;
            }
            case 60: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(33 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(33 + xOff)), 9);
                break;
            }
            case 61: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(33 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(33 + xOff)), 9);
                break;
            }
            case 62: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(33 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(33 + xOff), 9);
                break;
            }
            case 63: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(33 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(33 + xOff), 9);
                break;
            }
            case 64: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(33 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(49 + xOff)), 9);
                break;
            }
            case 65: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(33 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(49 + xOff)), 9);
                break;
            }
            case 66: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(33 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(49 + xOff), 9);
                break;
            }
            case 67: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(33 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(49 + xOff), 9);
                break;
            }
            // The last nibble group uses dx base 49. Example: value 83 with byte 0xF and high
            // nibble 0 gives dx = 49 and dy = 49 + 15 = 64.
            case 68: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(49 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                break;
            }
            case 69: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(49 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                break;
            }
            case 70: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(49 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                break;
            }
            case 71: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(49 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                break;
            }
            case 72: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(49 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(17 + xOff)), 9);
                break;
            }
            case 73: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(49 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(17 + xOff)), 9);
                break;
            }
            case 74: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(49 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(17 + xOff), 9);
                break;
            }
            case 75: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(49 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(17 + xOff), 9);
                break;
            }
            case 76: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(49 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(33 + xOff)), 9);
                break;
            }
            case 77: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(49 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(33 + xOff)), 9);
                break;
            }
            case 78: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(49 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(33 + xOff), 9);
                break;
            }
            case 79: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(49 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(33 + xOff), 9);
                break;
            }
            case 80: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(49 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(49 + xOff)), 9);
                break;
            }
            case 81: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(49 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(49 + xOff)), 9);
                break;
            }
            case 82: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(-(49 + yOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(49 + xOff), 9);
                break;
            }
            case 83: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int yOff = (TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF0) >> 4;
                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6) & 0xF;

                dx = TypeHelper.toInt16(Integer.valueOf(49 + yOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(49 + xOff), 9);
                break;
            }
            // Cases 84 to 119 read two whole bytes, the first for dx and the second for dy. The dx
            // base is 1 + 256 * ((value - 84) / 12), and the dy base is 1 + 256 * (((value - 84) /
            // 4) % 3). Example: value 84 with bytes 2 and 3 gives dx = -(1 + 2) = -3 and dy = -(1
            // + 3) = -4.
            case 84: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                break;
            }
            case 85: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                break;
            }
            case 86: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                break;
            }
            case 87: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                break;
            }
            // Value 88 has dy base 257. With bytes 0 and 1, dx = -1 and dy = -(257 + 1) = -258.
            case 88: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + yOff)), 9);
                break;
            }
            case 89: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + yOff)), 9);
                break;
            }
            case 90: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(257 + yOff), 9);
                break;
            }
            case 91: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(257 + yOff), 9);
                break;
            }
            case 92: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + yOff)), 9);
                break;
            }
            case 93: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + yOff)), 9);
                break;
            }
            case 94: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(1 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(513 + yOff), 9);
                break;
            }
            case 95: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(1 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(513 + yOff), 9);
                break;
            }
            // Value 96 moves the dx base to 257. With bytes 4 and 0, dx = -(257 + 4) = -261 and dy
            // = -1.
            case 96: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                break;
            }
            case 97: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(257 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                break;
            }
            case 98: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                break;
            }
            case 99: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(257 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                break;
            }
            case 100: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + yOff)), 9);
                break;
            }
            case 101: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(257 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + yOff)), 9);
                break;
            }
            case 102: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(257 + yOff), 9);
                break;
            }
            case 103: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(257 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(257 + yOff), 9);
                break;
            }
            case 104: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + yOff)), 9);
                break;
            }
            case 105: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(257 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + yOff)), 9);
                break;
            }
            case 106: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(257 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(513 + yOff), 9);
                break;
            }
            case 107: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(257 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(513 + yOff), 9);
                break;
            }
            case 108: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                break;
            }
            case 109: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(513 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(1 + yOff)), 9);
                break;
            }
            case 110: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                break;
            }
            case 111: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(513 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(1 + yOff), 9);
                break;
            }
            case 112: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + yOff)), 9);
                break;
            }
            case 113: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(513 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(257 + yOff)), 9);
                break;
            }
            case 114: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(257 + yOff), 9);
                break;
            }
            case 115: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(513 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(257 + yOff), 9);
                break;
            }
            case 116: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + yOff)), 9);
                break;
            }
            case 117: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(513 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-(513 + yOff)), 9);
                break;
            }
            case 118: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(-(513 + xOff)), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(513 + yOff), 9);
                break;
            }
            case 119: {
                byte v = reader.readGlyphBytes(state, 1)[0];

                int xOff = TypeHelper.toInt32(Byte.valueOf(v), 6);
                v = reader.readGlyphBytes(state, 1)[0];
                int yOff = TypeHelper.toInt32(Byte.valueOf(v), 6);

                dx = TypeHelper.toInt16(Integer.valueOf(513 + xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(513 + yOff), 9);
                break;
            }
            // Cases 120 to 123 read 3 bytes holding two 12-bit magnitudes with no base added. The
            // first 12 bits go to dx and the last 12 to dy. Example: bytes 0x12 0x34 0x56 give
            // (0x1200 | 0x30) >> 4 = 0x123 = 291 and (0x4 << 8) + 0x56 = 1110, so case 120 yields
            // dx = -291 and dy = -1110.
            case 120: {
                byte[] tmp = reader.readGlyphBytes(state, 3);
                // Java binds & tighter than |, so only the second byte is masked before the OR and
                // the shift.
                int xOff = (TypeHelper.toInt32(Byte.valueOf(tmp[0]), 6) << 8 | TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6) & 0xF0) >> 4;
                int yOff = ((TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6) & 0x0F) << 8) + TypeHelper.toInt32(Byte.valueOf(tmp[2]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(-xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-yOff), 9);
                break;
            }
            case 121: {
                byte[] tmp = reader.readGlyphBytes(state, 3);
                int xOff = (TypeHelper.toInt32(Byte.valueOf(tmp[0]), 6) << 8 | TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6) & 0xF0) >> 4;
                int yOff = ((TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6) & 0x0F) << 8) + TypeHelper.toInt32(Byte.valueOf(tmp[2]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-yOff), 9);
                break;
            }
            case 122: {
                byte[] tmp = reader.readGlyphBytes(state, 3);
                int xOff = (TypeHelper.toInt32(Byte.valueOf(tmp[0]), 6) << 8 | TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6) & 0xF0) >> 4;
                int yOff = ((TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6) & 0x0F) << 8) + TypeHelper.toInt32(Byte.valueOf(tmp[2]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(-xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(yOff), 9);
                break;
            }
            case 123: {
                byte[] tmp = reader.readGlyphBytes(state, 3);
                int xOff = (TypeHelper.toInt32(Byte.valueOf(tmp[0]), 6) << 8 | TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6) & 0xF0) >> 4;
                int yOff = ((TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6) & 0x0F) << 8) + TypeHelper.toInt32(Byte.valueOf(tmp[2]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(yOff), 9);
                break;
            }
            // Cases 124 to 127 read 4 bytes as two big-endian 16-bit magnitudes. Example: bytes
            // 0x01 0x02 0x03 0x04 give 258 and 772, so case 127 yields dx = 258 and dy = 772.
            case 124: {
                byte[] tmp = reader.readGlyphBytes(state, 4);
                int xOff = (TypeHelper.toInt32(Byte.valueOf(tmp[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6);
                int yOff = (TypeHelper.toInt32(Byte.valueOf(tmp[2]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(tmp[3]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(-xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-yOff), 9);
                break;
            }
            case 125: {
                byte[] tmp = reader.readGlyphBytes(state, 4);
                int xOff = (TypeHelper.toInt32(Byte.valueOf(tmp[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6);
                int yOff = (TypeHelper.toInt32(Byte.valueOf(tmp[2]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(tmp[3]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(-yOff), 9);
                break;
            }
            case 126: {
                byte[] tmp = reader.readGlyphBytes(state, 4);
                int xOff = (TypeHelper.toInt32(Byte.valueOf(tmp[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6);
                int yOff = (TypeHelper.toInt32(Byte.valueOf(tmp[2]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(tmp[3]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(-xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(yOff), 9);
                break;
            }
            case 127: {
                byte[] tmp = reader.readGlyphBytes(state, 4);
                int xOff = (TypeHelper.toInt32(Byte.valueOf(tmp[0]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(tmp[1]), 6);
                int yOff = (TypeHelper.toInt32(Byte.valueOf(tmp[2]), 6) << 8) | TypeHelper.toInt32(Byte.valueOf(tmp[3]), 6);
                dx = TypeHelper.toInt16(Integer.valueOf(xOff), 9);
                dy = TypeHelper.toInt16(Integer.valueOf(yOff), 9);
                break;
            }
        }

        // Points keep relative deltas. computeBounds and measureSimple both rely on this and treat
        // them as offsets from the previous point.
        glyph.points[ind] = new GlyphPoint(dx, dy, onCurve);
    }

    /**
     * Accumulates the deltas into absolute coordinates, starting from (0, 0), and tracks the
     * extremes of each axis. Example: deltas (10, 5) then (-20, 3) visit x = 10, -10 and y = 5, 8,
     * giving xMin -10, xMax 10, yMin 5 and yMax 8.
     */
    protected Bounds computeBounds(SimpleGlyph glyph) {
        // Sentinels start inverted, so the first point sets every bound. A glyph with no points
        // would return them unchanged, with xMin 32767 and xMax -32768.
        short xMin = Short.MAX_VALUE;
        short xMax = Short.MIN_VALUE;
        short yMin = Short.MAX_VALUE;
        short yMax = Short.MIN_VALUE;

        short x = 0;
        short y = 0;

        for (GlyphPoint pt : glyph.points) {
            // The compound assignment narrows to short, so running sums outside the 16-bit range
            // wrap.
            x += pt.dx;
            if (x < xMin) {
                xMin = x;
            }
            if (x > xMax) {
                xMax = x;
            }

            y += pt.dy;
            if (y < yMin) {
                yMin = y;
            }
            if (y > yMax) {
                yMax = y;
            }
        }

        // The Bounds constructor takes xMin, yMin, xMax, yMax in that order.
        return new Bounds(xMin, yMin, xMax, yMax);
    }

    /**
     * Regenerates plain glyf and loca bytes from the parsed glyphs. The result goes into the glyf
     * and loca entries of tableEntries. It checks that glyf and loca were transformed together and
     * that the loca size agrees with the glyph count. It rejects any transformed hmtx.
     */
    protected void rebuildGlyfTables(byte[] buf, TableInfo[] tables, SortedDictionary<String, TrueTypeWriter.TableEntry> tableEntries) {
        // A non-null glyph list means buildTableEntry saw a transformed glyf.
        if (tableData.glyphs != null) {
            // check 'loca' table
            if (tableData.locaIndex == -1) {
                // A transformed glyf without a transformed loca cannot be rebuilt, because loca
                // offsets are derived from glyf.
                throw new FontFormatException(StringHelper.format(TRANSFORM_PAIR_MESSAGE, new Object[] { "glyf", "loca" }));
            }

            // Only formats 0 and 1 are accepted, because writeOffset knows only 2-byte and 4-byte
            // entries.
            if (TypeHelper.toUInt16(Integer.valueOf(tableData.indexFormat), 8) != 0 && TypeHelper.toUInt16(Integer.valueOf(tableData.indexFormat), 8) != 1) {
                throw new FontFormatException(StringHelper.format(StringHelper.concat(new String[] { "Incorrect index format for font, {0} when acceptable", " values are [0,1]" }), new Object[] { TypeHelper.boxInt(tableData.indexFormat) }));
            }

            // check length
            int offsetBytes = TypeHelper.toUInt16(Integer.valueOf(tableData.indexFormat), 8) == 0 ? 2 : 4;
            // loca has one entry per glyph plus a final end offset.
            int height = tableData.glyphs.size() + 1;
            int locaLength = height * offsetBytes;

            // Example: 10 glyphs in format 0 need 11 * 2 = 22 bytes, which must equal the original
            // loca length in the directory.
            if (locaLength != TypeHelper.toUInt32(Long.valueOf(tables[tableData.locaIndex].getOrigLength()), 10)) {
                throw new FontFormatException(StringHelper.format(StringHelper.concat(new String[] { "Original length for transformed 'loca' table must be {0}", ", but acual value is {1}" }), new Object[] {
                        TypeHelper.boxInt(locaLength), TypeHelper.boxLong(tables[tableData.locaIndex].getOrigLength()) }));
            }

            // build tables
            {
                // Two memory streams receive the output, and nested try/finally blocks dispose
                // each one even if writing throws.
                MemoryStream glyfStream = new MemoryStream();
                try {
                    {
                        MemoryStream locaStream = new MemoryStream();
                        try {
                            // Both tables are written in one pass, because each loca offset is the
                            // running sum of the glyph sizes written to glyf.
                            writeGlyfAndLoca(glyfStream, locaStream, tableData, tableData.glyphs.size());
                            locaStream.close();
                            glyfStream.close();

                            // Entries keyed by these tag strings must already be in tableEntries.
                            // Only their data, length and offset fields are replaced.
                            TrueTypeWriter.TableEntry loca = tableEntries.get_Item(TableNames.LOCA);
                            TrueTypeWriter.TableEntry glyf = tableEntries.get_Item(TableNames.GLYF);

                            // The generated bytes replace whatever data the entry held, and the
                            // length is taken from the new array.
                            loca.data = locaStream.toArray();
                            loca.length = TypeHelper.toUInt32(Integer.valueOf(loca.data.length), 9);
                            loca.offset = TableRecord.computeChecksum(loca.data);

                            glyf.data = glyfStream.toArray();
                            glyf.length = TypeHelper.toUInt32(Integer.valueOf(glyf.data.length), 9);
                            glyf.offset = TableRecord.computeChecksum(glyf.data);
                        } finally {
                            if (locaStream != null) {
                                locaStream.dispose();
                            }
                        }
                    }
                } finally {
                    if (glyfStream != null) {
                        glyfStream.dispose();
                    }
                }
            }
        } else if (tableData.locaIndex != -1) {
            // The reverse pairing check, a transformed loca without a transformed glyf, is equally
            // rejected.
            throw new FontFormatException(StringHelper.format(TRANSFORM_PAIR_MESSAGE, new Object[] { "loca", "glyf" }));
        }

        // Any transformed hmtx is rejected outright, because no rebuild for it exists here.
        if (tableData.hmtxIndex != -1) {
            throw new FontFormatException(StringHelper.concat(new String[] { "'hmtx' table presented in font in transformed version, which is not supported", " by current version of Aspose.Font" }));
        }
    }

    /**
     * Reads a glyph's instruction count as a compact integer from the glyph stream. It then takes
     * that many bytes from the separate instructions stream. A zero count reads nothing more and
     * leaves instructions null.
     */
    protected void readInstructions(GlyphBase glyph, final GlyphDataReader.ReadContext readContext) {
        // The anonymous supplier pulls each byte through readContext, advancing the glyph cursor
        // in the shared state.
        int length = readCompactInt(new ByteSupplier() {
            @Override
            public byte nextByte() {
                return readContext.readGlyphByte();
            }
        });

        // The length is stored even when zero. measureSimple writes it back as the instruction
        // count in every case.
        glyph.instructionLength = length;

        if (TypeHelper.toUInt16(Integer.valueOf(length), 8) != 0) {
            // A nonzero count with an empty instructions stream cannot be satisfied, so it fails
            // early.
            if (readContext.getReader().hasNoInstructions()) {
                throw new FontFormatException("Attempt to read instructions when instruction stream is empty");
            }

            // The bytes come from the instructions stream at the current instruction cursor, which
            // readInstructionBytes then advances.
            glyph.instructions = readContext.getReader().readInstructionBytes(readContext.getState(), TypeHelper.toInt32(Integer.valueOf(length), 8));
        }
    }

    /**
     * Maps the 6-bit tag index from the flags to a table tag string. Index 63 means the tag is
     * stored explicitly as 4 bytes after the flags byte and is read from idr. Indices 0 to 62
     * consume nothing from idr.
     */
    protected void assignTableName(BigEndianReader idr, TableInfo tableInfo) {
        // getTagIndex masks with 0x3F, so tagIndex lies in 0 to 63 and every value has a case.
        int tagIndex = (int) tableInfo.getTagIndex();

        switch (tagIndex) {
            case 0:
                tableInfo.setTag(TableNames.CMAP);
                break;
            case 1:
                tableInfo.setTag(TableNames.HEAD);
                break;
            case 2:
                tableInfo.setTag(TableNames.HHEA);
                break;
            case 3:
                tableInfo.setTag(TableNames.HMTX);
                break;
            case 4:
                tableInfo.setTag(TableNames.MAXP);
                break;
            case 5:
                tableInfo.setTag(TableNames.NAME);
                break;
            case 6:
                tableInfo.setTag(TableNames.OS_2);
                break;
            case 7:
                tableInfo.setTag(TableNames.POST);
                break;
            case 8:
                tableInfo.setTag(TableNames.CVT);
                break;
            case 9:
                tableInfo.setTag(TableNames.FPGM);
                break;
            case 10:
                tableInfo.setTag(TableNames.GLYF);
                break;
            case 11:
                tableInfo.setTag(TableNames.LOCA);
                break;
            case 12:
                tableInfo.setTag(TableNames.PREP);
                break;
            case 13:
                tableInfo.setTag(TableNames.CFF);
                break;
            case 14:
                tableInfo.setTag(TableNames.VORG);
                break;
            case 15:
                tableInfo.setTag(TableNames.EBDT);
                break;
            case 16:
                tableInfo.setTag(TableNames.EBLC);
                break;
            case 17:
                tableInfo.setTag(TableNames.GASP);
                break;
            case 18:
                tableInfo.setTag(TableNames.HDMX);
                break;
            case 19:
                tableInfo.setTag(TableNames.KERN);
                break;
            case 20:
                tableInfo.setTag(TableNames.LTSH);
                break;
            case 21:
                tableInfo.setTag(TableNames.PCLT);
                break;
            case 22:
                tableInfo.setTag(TableNames.VDMX);
                break;
            case 23:
                tableInfo.setTag(TableNames.VHEA);
                break;
            case 24:
                tableInfo.setTag(TableNames.VMTX);
                break;
            case 25:
                tableInfo.setTag(TableNames.BASE);
                break;
            case 26:
                tableInfo.setTag(TableNames.GDEF);
                break;
            case 27:
                tableInfo.setTag(TableNames.GPOS);
                break;
            case 28:
                tableInfo.setTag(TableNames.GSUB);
                break;
            case 29:
                tableInfo.setTag(TableNames.EBSC);
                break;
            case 30:
                tableInfo.setTag(TableNames.JSTF);
                break;
            case 31:
                tableInfo.setTag(TableNames.MATH);
                break;
            case 32:
                tableInfo.setTag(TableNames.CBDT);
                break;
            case 33:
                tableInfo.setTag(TableNames.CBLC);
                break;
            case 34:
                tableInfo.setTag(TableNames.COLR);
                break;
            case 35:
                tableInfo.setTag(TableNames.CPAL);
                break;
            case 36:
                tableInfo.setTag(TableNames.SVG);
                break;
            case 37:
                tableInfo.setTag(TableNames.SBIX);
                break;
            case 38:
                tableInfo.setTag(TableNames.ACNT);
                break;
            case 39:
                tableInfo.setTag(TableNames.AVAR);
                break;
            case 40:
                tableInfo.setTag(TableNames.BDAT);
                break;
            case 41:
                tableInfo.setTag(TableNames.BLOC);
                break;
            case 42:
                tableInfo.setTag(TableNames.BSLN);
                break;
            case 43:
                tableInfo.setTag(TableNames.CVAR);
                break;
            case 44:
                tableInfo.setTag(TableNames.FDSC);
                break;
            case 45:
                tableInfo.setTag(TableNames.FEAT);
                break;
            case 46:
                tableInfo.setTag(TableNames.FMTX);
                break;
            case 47:
                tableInfo.setTag(TableNames.FVAR);
                break;
            case 48:
                tableInfo.setTag(TableNames.GVAR);
                break;
            case 49:
                tableInfo.setTag(TableNames.HSTY);
                break;
            case 50:
                tableInfo.setTag(TableNames.JUST);
                break;
            case 51:
                tableInfo.setTag(TableNames.LCAR);
                break;
            case 52:
                tableInfo.setTag(TableNames.MORT);
                break;
            case 53:
                tableInfo.setTag(TableNames.MORX);
                break;
            case 54:
                tableInfo.setTag(TableNames.OPBD);
                break;
            case 55:
                tableInfo.setTag(TableNames.PROP);
                break;
            case 56:
                tableInfo.setTag(TableNames.TRAK);
                break;
            case 57:
                tableInfo.setTag(TableNames.ZAPF);
                break;
            case 58:
                tableInfo.setTag(TableNames.SILF);
                break;
            case 59:
                tableInfo.setTag(TableNames.GLAT);
                break;
            case 60:
                tableInfo.setTag(TableNames.GLOC);
                break;
            case 61:
                tableInfo.setTag(TableNames.FEAT_ALT);
                break;
            case 62:
                tableInfo.setTag(TableNames.SILL);
                break;
            case 63:
                // Only this case reads from the stream. Skipping it for index 63 would misalign
                // the length fields read next.
                tableInfo.setTag(idr.readString(4));
                break;
        }
    }

    /**
     * Writes every glyph to glyfStream and one offset per glyph to locaStream, then a final end
     * offset. Each loca entry is the start of its glyph. Example: glyph sizes 12, 0 and 20 give
     * offsets 0, 12, 12 and then 32, written halved as 0, 6, 6, 16 in format 0.
     */
    protected void writeGlyfAndLoca(Stream glyfStream, Stream locaStream, GlyphTableData tableData, int length) {
        int glyphSize = 0;
        int offset = 0;
        // Both writers are disposed in finally blocks, so a failure mid-glyph still releases them.
        BigEndianWriter glyfWriter = new BigEndianWriter(glyfStream, false);

        try {
            {
                BigEndianWriter locaWriter = new BigEndianWriter(locaStream, false);

                try {
                    {
                        // length is the number of glyphs to emit. With 0 glyphs the loop is
                        // skipped and only a single 0 offset is written.
                        for (int i = 0; i < length; i++) {
                            GlyphBase glyph = tableData.glyphs.get_Item(i);

                            // The offset is advanced by the previous glyph's size before this
                            // glyph is written, so it points at this glyph's first byte.
                            offset += glyphSize;

                            if (TypeHelper.is(glyph, SimpleGlyph.class)) {
                                // simple glyph
                                if (glyph.contourCount == 0) {
                                    // Empty glyphs emit no bytes, so their loca entry equals the
                                    // next glyph's.
                                    glyphSize = 0;
                                } else {
                                    // The measure methods write the glyph while counting its
                                    // bytes. The returned size is both what was written and what
                                    // the next offset step adds.
                                    glyphSize = measureSimple(glyfWriter, TypeHelper.as(glyph, SimpleGlyph.class));
                                }
                            } else {
                                // composite glyph
                                glyphSize = measureComposite(glyfWriter, TypeHelper.as(glyph, CompositeGlyph.class));
                            }

                            // The offset is written after the glyph but refers to its start, so
                            // writing order within loca still follows glyph order.
                            writeOffset(locaWriter, tableData.indexFormat, TypeHelper.toUInt32(Integer.valueOf(offset), 9));
                        }

                        // The closing entry marks the end of the last glyph, giving loca its glyph
                        // count plus one entries.
                        writeOffset(locaWriter, tableData.indexFormat, TypeHelper.toUInt32(Integer.valueOf(offset + glyphSize), 9));
                    }
                } finally {
                    if (locaWriter != null) {
                        locaWriter.dispose();
                    }
                }
            }
        } finally {
            if (glyfWriter != null) {
                glyfWriter.dispose();
            }
        }
    }

    /**
     * Writes a simple glyph in plain TrueType layout and returns the byte count. The layout is the
     * 10-byte header, the endPts, the instruction count and bytes, one flag per point, all x
     * deltas, then all y deltas, padded to an even length. Example: 1 contour and 3 points with no
     * instructions gives 10 + 2 + 2 + 3 + 6 + 6 = 29, padded to 30.
     */
    protected int measureSimple(BigEndianWriter writer, SimpleGlyph g) {
        int len = measureBase(writer, g);

        final short contourCount = g.contourCount;

        for (int i = 0; i < contourCount; i++) {
            // Each endPts value is written as an unsigned 16-bit number, and the returned byte
            // count is added.
            len += writer.writeUInt16(g.endPts[i]);
        }

        int instructionCount = TypeHelper.toInt32(Integer.valueOf(g.instructionLength), 8);

        // The count is written even when zero, as the plain glyph layout requires.
        len += writer.writeUInt16(TypeHelper.toUInt16(Integer.valueOf(instructionCount), 9));

        // The loop uses instructionLength, so instructions must hold at least that many bytes
        // whenever it is nonzero.
        for (int i = 0; i < instructionCount; i++) {
            writer.writeByte(g.instructions[i]);
            len++;
        }

        // Flags are written unpacked, one byte per point, with no repeat flag.
        for (GlyphPoint point : g.points) {
            writer.writeByte(encodeFlag(point));
            len++;
        }

        // Every x delta is written as a full 16-bit value, then every y delta. With only the
        // on-curve bit set in the flags, TrueType reads each coordinate as a signed 16-bit delta.
        for (GlyphPoint pt : g.points) {
            len += writer.writeInt16(pt.dx);
        }

        for (GlyphPoint pt : g.points) {
            len += writer.writeInt16(pt.dy);
        }

        // int align to the 2 bytes
        if (len % 2 != 0) {
            // One zero byte pads odd lengths, keeping each glyph start even. Format 0 loca stores
            // offsets halved, so it depends on this.
            writer.writeByte((byte) 0);
            len++;
        }

        return len;
    }

    /**
     * Writes a composite glyph: the 10-byte header, then each component's flag word and raw
     * argument bytes. Instruction count and bytes follow only when the count is nonzero, and the
     * total is padded to even. Example: one component with 8 argument bytes gives 10 + 2 + 8 = 20
     * bytes.
     */
    protected int measureComposite(BigEndianWriter writer, CompositeGlyph g) {
        int len = measureBase(writer, g);

        for (GlyphComponent component : g.components) {
            // The flag words and argument bytes are copied back exactly as readCompositeGlyph read
            // them.
            len += writer.writeUInt16(component.flags);
            writer.writeBytes(component.args);
            len += component.args.length;
        }

        // Composites write an instruction count only when there are instructions, unlike simple
        // glyphs, which always write one.
        if (TypeHelper.toUInt16(Integer.valueOf(g.instructionLength), 8) != 0) {
            len += writer.writeUInt16(TypeHelper.toUInt16(Integer.valueOf(g.instructionLength), 8));

            // Here the loop runs over the stored array itself rather than instructionLength.
            for (byte b : g.instructions) {
                writer.writeByte(b);
                len++;
            }
        }

        // int align to the 2 bytes
        if (len % 2 != 0) {
            // Composites are padded to even like simple glyphs, for the same loca reason.
            writer.writeByte((byte) 0);
            len++;
        }

        return len;
    }

    /**
     * Writes the common glyph header of contour count and four bounds, each a 16-bit value, 10
     * bytes in total. The glyph must have non-null bounds, which readSimpleGlyph and
     * readCompositeGlyph always assign.
     */
    protected int measureBase(BigEndianWriter writer, GlyphBase g) {
        int len = 0;

        len += writer.writeInt16(g.contourCount);

        // Bounds are written in the order xMin, yMin, xMax, yMax.
        len += writer.writeInt16(g.bounds.getXMin());
        len += writer.writeInt16(g.bounds.getYMin());
        len += writer.writeInt16(g.bounds.getXMax());
        len += writer.writeInt16(g.bounds.getYMax());

        return len;
    }

    /**
     * Only bit 0 is ever set: 1 for on-curve and 0 for off-curve.
     */
    protected byte encodeFlag(GlyphPoint pt) {
        return TypeHelper.toByte(Integer.valueOf(pt.onCurve ? 1 : 0), 9);
    }

    /**
     * Writes one loca entry. Format 0 stores half the offset in 16 bits, and any other format
     * stores the full offset in 32 bits.
     */
    protected void writeOffset(BigEndianWriter writer, int indexFormat, long offset) {
        if (TypeHelper.toUInt16(Integer.valueOf(indexFormat), 8) == 0) {
            // Example: offset 32 is written as 16. Glyph sizes are kept even by padding, so
            // halving loses nothing.
            long short2 = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(offset), 10) / 2L), 10);
            writer.writeUInt16(TypeHelper.toUInt16(Long.valueOf(short2), 10));
        } else {
            writer.writeUInt32Long(offset);
        }
    }

    /**
     * Returns the bytes left between the reader's position and its length.
     */
    protected long getRemaining(BigEndianReader reader) {
        return reader.getLength() - reader.getPosition();
    }

    /**
     * Decodes a variable-length 16-bit value from the reader. A first byte of 253 introduces two
     * big-endian bytes. 255 means the next byte plus 253, and 254 means the next byte plus 506.
     * Any other first byte is the value itself. Examples: 100 gives 100; 255, 10 gives 263; 254,
     * 10 gives 516; 253, 0x01, 0x02 gives 258.
     */
    protected int readCompactInt(BigEndianReader reader) {
        final int twoBytesPlusOneByte = 253;
        final int negative_OneByte = 255;
        final int negative_TwoBytes = 254;
        int val;

        byte v = reader.readByteStrict();

        // The local names are used as they stand. The constant named twoBytesPlusOneByte, 253,
        // selects the two-byte form.
        if (TypeHelper.toInt32(Byte.valueOf(v), 6) == TypeHelper.toUInt16(Integer.valueOf(twoBytesPlusOneByte), 8)) {
            int upper = TypeHelper.toUInt16(Byte.valueOf(reader.readByteStrict()), 6);
            upper = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(upper), 8) << 8), 9);
            // Masking keeps only the high byte of the shifted value before the low byte is OR-ed
            // in.
            upper = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(upper), 8) & 0xFF00), 9);

            int lower = TypeHelper.toUInt16(Byte.valueOf(reader.readByteStrict()), 6);

            val = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(upper), 8) | TypeHelper.toInt32(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(lower), 8) & 0xFF), 9)), 8)), 9);
        } else if (TypeHelper.toInt32(Byte.valueOf(v), 6) == TypeHelper.toUInt16(Integer.valueOf(negative_OneByte), 8)) {
            // The constant named negative_OneByte, 255, selects one extra byte offset by 253.
            val = TypeHelper.toUInt16(Byte.valueOf(reader.readByteStrict()), 6);
            val = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(val), 8) + TypeHelper.toInt32(Integer.valueOf(253), 8)), 9);
        } else if (TypeHelper.toInt32(Byte.valueOf(v), 6) == TypeHelper.toUInt16(Integer.valueOf(negative_TwoBytes), 8)) {
            val = TypeHelper.toUInt16(Byte.valueOf(reader.readByteStrict()), 6);
            // The constant named negative_TwoBytes, 254, selects one extra byte offset by 2 * 253
            // = 506.
            val = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(val), 8) + TypeHelper.toInt32(Integer.valueOf(253), 8) * 2), 9);
        } else {
            val = TypeHelper.toUInt16(Byte.valueOf(v), 6);
        }

        return val;
    }

    /**
     * Decodes a big-endian base-128 number of up to 5 bytes, 7 bits per byte. A set top bit means
     * more bytes follow. It returns false on a leading 0x80 byte, on a value that would exceed 32
     * bits, or when all 5 bytes are continuation bytes. Example: 0x81 0x00 gives (1 << 7) | 0 =
     * 128.
     */
    protected boolean readBase128(BigEndianReader reader, long[] val) {
        int nonzero = 0;
        long result = 0;
        // The output is cleared first, so a failed decode leaves 0 in val[0] whatever the caller
        // seeded.
        val[0] = 0;

        for (int i = 0; i < 5; i++) {
            byte v = reader.readByteStrict();

            // A first byte of exactly 0x80 would only add leading zeros, so it is rejected.
            if (nonzero == 0 && TypeHelper.toInt32(Byte.valueOf(v), 6) == 0x80) {
                return false;
            }

            // If any of the top 7 bits are already set, shifting by 7 more would exceed 32 bits,
            // so the decode fails before shifting.
            if (TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(result), 10) & 0xFE000000L), 10) != 0) {
                return false;
            }

            // The previous value is shifted left by 7, and the low 7 bits of this byte are OR-ed
            // in.
            result = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(result), 10) << 7), 10)), 10)), 10) | TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(TypeHelper.toInt32(Byte.valueOf(v), 6) & 0x7F), 9)), 10)), 10);

            // A byte below 0x80 has no continuation bit and ends the number successfully.
            if (TypeHelper.toInt32(Byte.valueOf(v), 6) < 0x80) {
                val[0] = result;
                return true;
            }

            nonzero = 1;
        }

        // A fifth byte that still has its continuation bit set fails the decode.
        return false;
    }

    /**
     * Same compact-integer decoding as the reader overload, but bytes come from a supplier. The
     * callers can then draw from a particular ParseState stream.
     */
    protected int readCompactInt(final ByteSupplier supplier) {
        final int twoBytesPlusOneByte = 253;
        final int negative_OneByte = 255;
        final int negative_TwoBytes = 254;
        int val;

        byte v = supplier.nextByte();

        if (TypeHelper.toInt32(Byte.valueOf(v), 6) == TypeHelper.toUInt16(Integer.valueOf(twoBytesPlusOneByte), 8)) {
            int upper = TypeHelper.toUInt16(Byte.valueOf(supplier.nextByte()), 6);
            upper = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(upper), 8) << 8), 9);
            upper = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(upper), 8) & 0xFF00), 9);

            int lower = TypeHelper.toUInt16(Byte.valueOf(supplier.nextByte()), 6);

            val = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(upper), 8) | TypeHelper.toInt32(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(lower), 8) & 0xFF), 9)), 8)), 9);
        } else if (TypeHelper.toInt32(Byte.valueOf(v), 6) == TypeHelper.toUInt16(Integer.valueOf(negative_OneByte), 8)) {
            val = TypeHelper.toUInt16(Byte.valueOf(supplier.nextByte()), 6);
            val = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(val), 8) + TypeHelper.toInt32(Integer.valueOf(253), 8)), 9);
        } else if (TypeHelper.toInt32(Byte.valueOf(v), 6) == TypeHelper.toUInt16(Integer.valueOf(negative_TwoBytes), 8)) {
            val = TypeHelper.toUInt16(Byte.valueOf(supplier.nextByte()), 6);
            val = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(val), 8) + TypeHelper.toInt32(Integer.valueOf(253), 8) * 2), 9);
        } else {
            val = TypeHelper.toUInt16(Byte.valueOf(v), 6);
        }

        return val;
    }

    /**
     * Same base-128 decoding as the reader overload, with bytes drawn from a supplier.
     */
    protected boolean readBase128(final ByteSupplier supplier, long[] val) {
        int nonzero = 0;
        long result = 0;
        val[0] = 0;

        for (int i = 0; i < 5; i++) {
            byte v = supplier.nextByte();

            if (nonzero == 0 && TypeHelper.toInt32(Byte.valueOf(v), 6) == 0x80) {
                return false;
            }

            if (TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(result), 10) & 0xFE000000L), 10) != 0) {
                return false;
            }

            result = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(result), 10) << 7), 10)), 10)), 10) | TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(TypeHelper.toInt32(Byte.valueOf(v), 6) & 0x7F), 9)), 10)), 10);

            if (TypeHelper.toInt32(Byte.valueOf(v), 6) < 0x80) {
                val[0] = result;
                return true;
            }

            nonzero = 1;
        }

        return false;
    }

    /**
     * Tag strings for the tables known by index. assignTableName maps index n to the nth constant
     * here, in declaration order.
     */
    public static class TableNames {
        public static final String CMAP = "cmap";
        public static final String HEAD = "head";
        public static final String HHEA = "hhea";
        public static final String HMTX = "hmtx";
        public static final String MAXP = "maxp";
        public static final String NAME = "name";
        /**
         * Tags are exactly 4 characters, so shorter names carry trailing spaces, as in "cvt ",
         * "CFF " and "SVG ".
         */
        public static final String OS_2 = "OS/2";
        public static final String POST = "post";
        public static final String CVT = "cvt ";
        public static final String FPGM = "fpgm";
        public static final String GLYF = "glyf";
        public static final String LOCA = "loca";
        public static final String PREP = "prep";
        public static final String CFF = "CFF ";
        public static final String VORG = "VORG";
        public static final String EBDT = "EBDT";
        public static final String EBLC = "EBLC";
        public static final String GASP = "gasp";
        public static final String HDMX = "hdmx";
        public static final String KERN = "kern";
        public static final String LTSH = "LTSH";
        public static final String PCLT = "PCLT";
        public static final String VDMX = "VDMX";
        public static final String VHEA = "vhea";
        public static final String VMTX = "vmtx";
        public static final String BASE = "BASE";
        public static final String GDEF = "GDEF";
        public static final String GPOS = "GPOS";
        public static final String GSUB = "GSUB";
        public static final String EBSC = "EBSC";
        public static final String JSTF = "JSTF";
        public static final String MATH = "MATH";
        public static final String CBDT = "CBDT";
        public static final String CBLC = "CBLC";
        public static final String COLR = "COLR";
        public static final String CPAL = "CPAL";
        public static final String SVG = "SVG ";
        public static final String SBIX = "sbix";
        public static final String ACNT = "acnt";
        public static final String AVAR = "avar";
        public static final String BDAT = "bdat";
        public static final String BLOC = "bloc";
        public static final String BSLN = "bsln";
        public static final String CVAR = "cvar";
        public static final String FDSC = "fdsc";
        public static final String FEAT = "feat";
        public static final String FMTX = "fmtx";
        public static final String FVAR = "fvar";
        public static final String GVAR = "gvar";
        public static final String HSTY = "hsty";
        public static final String JUST = "just";
        public static final String LCAR = "lcar";
        public static final String MORT = "mort";
        public static final String MORX = "morx";
        public static final String OPBD = "opbd";
        public static final String PROP = "prop";
        public static final String TRAK = "trak";
        public static final String ZAPF = "Zapf";
        public static final String SILF = "Silf";
        public static final String GLAT = "Glat";
        public static final String GLOC = "Gloc";
        public static final String FEAT_ALT = "Feat";
        public static final String SILL = "Sill";
    }

    /**
     * Carries results between buildTableEntry, readGlyphs and rebuildGlyfTables. glyphs stays null
     * unless a transformed glyf was parsed.
     */
    protected static class GlyphTableData {
        public List<GlyphBase> glyphs;
        /**
         * -1 marks a table that was not seen in transformed form. rebuildGlyfTables tests
         * locaIndex and hmtxIndex against it.
         */
        public int hmtxIndex = -1;
        public int hmtxOffset = -1;
        public int locaIndex = -1;
        /**
         * Copied from the transformed glyf header by readGlyphs, then validated as 0 or 1 by
         * rebuildGlyfTables.
         */
        public int indexFormat = 0;
    }

    /**
     * Holds the read position within each substream of the transformed glyf data, relative to that
     * stream's start. The cursor advances with every sequential read, so one instance must be
     * shared across all glyphs of a parse.
     */
    protected static class ParseState {
        public int nPointsCursor = 0;
        public int flagCursor = 0;
        public int glyphCursor = 0;
        public int compositeCursor = 0;
        public int bboxCursor = 0;
        public int instructionCursor = 0;
    }

    /**
     * Parses the same transformed glyf header as GlyphDataReader, reading directly from a byte
     * array with ByteReader. Each stream start is a running sum of the header size and the sizes
     * read from the header.
     */
    protected static class GlyphRecordReader {
        private byte[] data;
        private int start;
        private int end;
        private float version;
        private int numGlyphs;
        private int indexFormat;
        private long nContoursSize;
        private long pointsSize;
        private long flagsSize;
        private long glyphsSize;
        private long compositesSize;
        private long bboxSize;
        private long instructionsSize;
        private long bboxBitmapSize;
        private int headerSize;
        private int nContoursStart;
        private int nPointsStart;
        private int flagsStart;
        private int glyphsStart;
        private int compositesStart;
        private int bboxBitmapStart;
        private int bboxDataStart;

        public GlyphRecordReader(byte[] data, int start, int end) {
            this.data = data;
            this.start = start;
            this.end = end;

            // Header layout: a 4-byte fixed version, glyph count and index format as 16-bit
            // values, then seven 32-bit stream sizes, 36 bytes in all.
            this.version = ByteReader.readFixed(data, start);

            this.numGlyphs = ByteReader.readUInt16(data, start + 4);
            this.indexFormat = ByteReader.readUInt16(data, start + 6);

            this.nContoursSize = ByteReader.readUInt32(data, start + 8);
            this.pointsSize = ByteReader.readUInt32(data, start + 12);
            this.flagsSize = ByteReader.readUInt32(data, start + 16);
            this.glyphsSize = ByteReader.readUInt32(data, start + 20);
            this.compositesSize = ByteReader.readUInt32(data, start + 24);
            this.bboxSize = ByteReader.readUInt32(data, start + 28);
            this.instructionsSize = ByteReader.readUInt32(data, start + 32);

            this.headerSize = 36;

            this.nContoursStart = headerSize + TypeHelper.toInt32(Long.valueOf(nContoursSize), 10);
            this.nPointsStart = nContoursStart + TypeHelper.toInt32(Long.valueOf(pointsSize), 10);
            this.flagsStart = nPointsStart + TypeHelper.toInt32(Long.valueOf(flagsSize), 10);
            this.glyphsStart = flagsStart + TypeHelper.toInt32(Long.valueOf(glyphsSize), 10);
            this.compositesStart = glyphsStart + TypeHelper.toInt32(Long.valueOf(compositesSize), 10);

            // byte size must be multiple of 4
            this.bboxBitmapSize = TypeHelper.toUInt32(Double.valueOf(4.0 * MathUtils.floor(TypeHelper.toDouble(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(numGlyphs), 8) + 31), 9) / 32.0)), 14);
            // The bitmap size is 4 * floor((numGlyphs + 31) / 32), so each 4 bytes cover 32
            // glyphs.
            this.bboxBitmapStart = compositesStart + TypeHelper.toInt32(Long.valueOf(bboxBitmapSize), 10);

            // The header's bbox size covers both the bitmap and the boxes. Subtracting the bitmap
            // size leaves the bytes of box data.
            this.bboxSize = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(bboxSize), 10) - TypeHelper.toUInt32(Long.valueOf(bboxBitmapSize), 10)), 10);
            this.bboxDataStart = bboxBitmapStart + TypeHelper.toInt32(Long.valueOf(bboxSize), 10);
        }

        /**
         * Each contour count is a signed 16-bit value, two bytes per glyph id.
         */
        public short readContourCount(int glyphId) {
            return ByteReader.readInt16(data, start + headerSize + 2 * glyphId);
        }

        /**
         * Compact-integer decoding over a raw array, with the same rules as the outer
         * readCompactInt. off is local, so the caller's offset is not advanced and the bytes
         * consumed are not reported.
         */
        private int readCompactInt(byte[] data, int offset) {
            final int twoBytesPlusOneByte = 253;
            final int negative_OneByte = 255;
            final int negative_TwoBytes = 254;
            int val;

            int off = offset;
            byte v = data[off++];

            if (TypeHelper.toInt32(Byte.valueOf(v), 6) == TypeHelper.toUInt16(Integer.valueOf(twoBytesPlusOneByte), 8)) {
                int upper = TypeHelper.toUInt16(Byte.valueOf(data[off++]), 6);
                upper = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(upper), 8) << 8), 9);
                upper = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(upper), 8) & 0xFF00), 9);

                int lower = TypeHelper.toUInt16(Byte.valueOf(data[off++]), 6);

                val = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(upper), 8) | TypeHelper.toInt32(Integer.valueOf(TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(lower), 8) & 0xFF), 9)), 8)), 9);
            } else if (TypeHelper.toInt32(Byte.valueOf(v), 6) == TypeHelper.toUInt16(Integer.valueOf(negative_OneByte), 8)) {
                val = TypeHelper.toUInt16(Byte.valueOf(data[off++]), 6);
                val = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(val), 8) + TypeHelper.toInt32(Integer.valueOf(253), 8)), 9);
            } else if (TypeHelper.toInt32(Byte.valueOf(v), 6) == TypeHelper.toUInt16(Integer.valueOf(negative_TwoBytes), 8)) {
                val = TypeHelper.toUInt16(Byte.valueOf(data[off++]), 6);
                val = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(val), 8) + TypeHelper.toInt32(Integer.valueOf(253), 8) * 2), 9);
            } else {
                val = TypeHelper.toUInt16(Byte.valueOf(v), 6);
            }

            return val;
        }
    }

    /**
     * Big-endian readers over a byte array at a given offset. None of them check that enough bytes
     * remain.
     */
    static class ByteReader {
        /**
         * Combines two bytes as (b0 << 8) + b1, then narrows to an unsigned 16-bit value.
         */
        public static int readUInt16(byte[] data, int offset) {
            return TypeHelper.toUInt16(Integer.valueOf((TypeHelper.toInt32(Byte.valueOf(data[offset]), 6) << 8) + TypeHelper.toInt32(Byte.valueOf(data[offset + 1]), 6)), 9);
        }

        /**
         * Combines four bytes, most significant first, then converts to an unsigned 32-bit value
         * held in a long.
         */
        public static long readUInt32(byte[] data, int start) {
            return TypeHelper.toUInt32(Integer.valueOf((TypeHelper.toInt32(Byte.valueOf(data[start]), 6) << 24) + (TypeHelper.toInt32(Byte.valueOf(data[start + 1]), 6) << 16) + (TypeHelper.toInt32(Byte.valueOf(data[start + 2]), 6) << 8)
                    + (TypeHelper.toInt32(Byte.valueOf(data[start + 3]), 6) << 0)), 9);
        }

        /**
         * Combines eight bytes, most significant first, using TypeHelper.toInt64 for each byte.
         */
        public static long readInt64(byte[] data, int start) {
            return (TypeHelper.toInt64(Byte.valueOf(data[start]), 6) << 56) + (TypeHelper.toInt64(Byte.valueOf(data[start + 1]), 6) << 48) + (TypeHelper.toInt64(Byte.valueOf(data[start + 2]), 6) << 40)
                    + (TypeHelper.toInt64(Byte.valueOf(data[start + 3]), 6) << 32) + (TypeHelper.toInt64(Byte.valueOf(data[start + 4]), 6) << 24) + (TypeHelper.toInt64(Byte.valueOf(data[start + 5]), 6) << 16)
                    + (TypeHelper.toInt64(Byte.valueOf(data[start + 6]), 6) << 8) + (TypeHelper.toInt64(Byte.valueOf(data[start + 7]), 6) << 0);
        }

        /**
         * Reads an unsigned 32-bit value and converts it to int through TypeHelper.
         */
        public static int readUInt32AsInt(byte[] data, int start) {
            return TypeHelper.toInt32(Long.valueOf(readUInt32(data, start)), 10);
        }

        /**
         * Reinterprets the unsigned 16-bit value as signed through TypeHelper.toInt16.
         */
        public static short readInt16(byte[] data, int idr) {
            return TypeHelper.toInt16(Integer.valueOf(readUInt16(data, idr)), 8);
        }

        /**
         * Like readInt64, but each byte is widened through TypeHelper.toLong.
         */
        public static long readUInt64(byte[] data, int start) {
            return (TypeHelper.toLong(Byte.valueOf(data[start]), 6) << 56) + (TypeHelper.toLong(Byte.valueOf(data[start + 1]), 6) << 48) + (TypeHelper.toLong(Byte.valueOf(data[start + 2]), 6) << 40)
                    + (TypeHelper.toLong(Byte.valueOf(data[start + 3]), 6) << 32) + (TypeHelper.toLong(Byte.valueOf(data[start + 4]), 6) << 24) + (TypeHelper.toLong(Byte.valueOf(data[start + 5]), 6) << 16)
                    + (TypeHelper.toLong(Byte.valueOf(data[start + 6]), 6) << 8) + (TypeHelper.toLong(Byte.valueOf(data[start + 7]), 6) << 0);
        }

        /**
         * Reads a 16.16 fixed value: a signed integer part plus a 16-bit fraction divided by
         * 65536. Example: bytes 00 01 40 00 give 1 + 16384 / 65536 = 1.25.
         */
        public static float readFixed(byte[] data, int start) {
            float fixed = 0.0f;

            fixed += readInt16(data, start);
            fixed += TypeHelper.toInt32(Integer.valueOf(readUInt16(data, start + 2)), 8) / 65536.0f;

            return fixed;
        }

        /**
         * Returns the raw byte at start.
         */
        public static byte readByte(byte[] data, int start) {
            return data[start];
        }
    }

    /**
     * Random-access reader over the transformed glyf substreams. The constructor parses the header
     * and computes each stream's offset relative to start. Every read seeks explicitly before
     * reading, so reads from different streams can be interleaved freely. Sequential positions
     * live in the caller's ParseState, not in this object.
     */
    protected static class GlyphDataReader implements IDisposable {
        private byte[] bytes;
        private int start;
        private int end;
        private boolean disposed = false;
        private BigEndianReader reader;
        private CffFont source;
        private float version;
        private int numGlyphs;
        private int indexFormat;
        private long nContoursSize;
        private long pointsSize;
        private long flagsSize;
        private long glyphsSize;
        private long compositesSize;
        private long bboxSize;
        private long instructionsSize;
        private long bboxBitmapSize;
        private int nContoursStart;
        private int nPointsStart;
        private int flagsStart;
        private int glyphsStart;
        private int compositesStart;
        private int bboxBitmapStart;
        private int bboxDataStart;
        private int instructionsStart;

        /**
         * The full array is wrapped and the position set to start, so all later positions add
         * start to a stream offset.
         */
        public GlyphDataReader(byte[] data, int start, final int end) {
            this.bytes = data;
            this.start = start;
            this.end = end;

            source = new ByteArrayFontSource(data);
            reader = new BigEndianReader(source);

            reader.setPosition(start);

            // The header is read sequentially: fixed version, glyph count, index format, then
            // seven 32-bit stream sizes.
            this.version = reader.readFixed();

            this.numGlyphs = reader.readUInt16();
            this.indexFormat = reader.readUInt16();

            this.nContoursSize = reader.readUInt32();
            this.pointsSize = reader.readUInt32();
            this.flagsSize = reader.readUInt32();
            this.glyphsSize = reader.readUInt32();
            this.compositesSize = reader.readUInt32();
            this.bboxSize = reader.readUInt32();
            this.instructionsSize = reader.readUInt32();

            // After the 36 header bytes the position minus start is 36, the contours stream's
            // relative offset. Each later start adds the previous stream's size.
            this.nContoursStart = TypeHelper.toInt32(Long.valueOf(reader.getPosition()), 11) - start;
            this.nPointsStart = nContoursStart + TypeHelper.toInt32(Long.valueOf(nContoursSize), 10);
            this.flagsStart = nPointsStart + TypeHelper.toInt32(Long.valueOf(pointsSize), 10);
            this.glyphsStart = flagsStart + TypeHelper.toInt32(Long.valueOf(flagsSize), 10);
            this.compositesStart = glyphsStart + TypeHelper.toInt32(Long.valueOf(glyphsSize), 10);
            // The bbox stream opens with the bitmap, which is followed by the box data.
            this.bboxBitmapStart = compositesStart + TypeHelper.toInt32(Long.valueOf(compositesSize), 10);

            // each 4 bytes of bbox bitmap represent 32 glyphs. total size must
            // be multiple of 4
            this.bboxBitmapSize = TypeHelper.toUInt32(Double.valueOf(4.0 * MathUtils.floor(TypeHelper.toDouble(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(numGlyphs), 8) + 31), 9) / 32.0)), 14);

            // Example: 40 glyphs give 4 * floor(71 / 32) = 8 bitmap bytes, so box data starts 8
            // bytes after the bitmap start.
            this.bboxDataStart = bboxBitmapStart + TypeHelper.toInt32(Long.valueOf(bboxBitmapSize), 10);
            // The instructions stream follows the box data, whose length is the header's bbox size
            // minus the bitmap size.
            this.instructionsStart = bboxDataStart + TypeHelper.toInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(bboxSize), 10) - TypeHelper.toUInt32(Long.valueOf(bboxBitmapSize), 10)), 10);
        }

        public int getGlyphCount() {
            return numGlyphs;
        }

        public int getIndexFormat() {
            return indexFormat;
        }

        /**
         * True when the header declared an empty instructions stream. readInstructions uses this
         * to reject nonzero instruction counts.
         */
        public boolean hasNoInstructions() {
            return TypeHelper.toUInt32(Long.valueOf(instructionsSize), 10) == 0;
        }

        /**
         * Random access by glyph id, so calling it does not disturb any ParseState cursor.
         */
        public short readContourCount(int glyphId) {
            reader.setPosition(start + nContoursStart + 2 * glyphId);
            return reader.readInt16();
        }

        /**
         * Reads the next byte of the point-count stream and advances nPointsCursor by one.
         */
        public byte readNPointsByte(ParseState state) {
            reader.setPosition(start + nPointsStart + state.nPointsCursor);
            byte v = reader.readByteStrict();
            state.nPointsCursor++;
            return v;
        }

        /**
         * Reads the flag byte at a given index within the flags stream, without touching any
         * cursor.
         */
        public byte readFlagByte(int glypthId) {
            reader.setPosition(start + flagsStart + glypthId);
            return reader.readByteStrict();
        }

        /**
         * Sequential form: it reads at flagCursor, then advances it, so one call per point
         * consumes the flags in order.
         */
        public byte readFlagByte(ParseState state) {
            byte b = readFlagByte(state.flagCursor);
            state.flagCursor++;
            return b;
        }

        /**
         * Reads the byte at the given index within the instructions stream, without touching any
         * cursor.
         */
        public byte readInstructionByte(int glyphId) {
            reader.setPosition(start + instructionsStart + glyphId);
            byte b = reader.readByteStrict();
            return b;
        }

        /**
         * Looks up one glyph's bit in the bbox bitmap, most significant bit first. Example: glyph
         * 10 lies in byte floor(10 / 8) = 1 with bit index 7 - 2 = 5. The bit test itself is done
         * by ValueComparer.isByteBitSet.
         */
        public boolean isBboxFlagSet(int glyphId) {
            int byteOffset = TypeHelper.toInt32(Double.valueOf(MathUtils.floor(TypeHelper.toDouble(Integer.valueOf(glyphId), 9) / 8.0)), 14);
            int bitIndex = 7 - (glyphId % 8);

            int pos = start + bboxBitmapStart + byteOffset;
            reader.setPosition(pos);
            byte v = reader.readByteStrict();

            boolean flag = ValueComparer.isByteBitSet(v, bitIndex);
            return flag;
        }

        /**
         * Reads four signed 16-bit values in xMin, yMin, xMax, yMax order at bboxCursor, then
         * moves the cursor 8 bytes. Boxes are thus consumed only by glyphs whose bit is set.
         */
        public Bounds readBounds(ParseState state) {
            reader.setPosition(start + bboxDataStart + state.bboxCursor);
            short xMin = reader.readInt16();
            short yMin = reader.readInt16();
            short xMax = reader.readInt16();
            short yMax = reader.readInt16();

            state.bboxCursor += 8;

            return new Bounds(xMin, yMin, xMax, yMax);
        }

        /**
         * Sequential single-byte read from the instructions stream, advancing instructionCursor by
         * one.
         */
        public byte readInstructionByte(ParseState state) {
            reader.setPosition(start + instructionsStart + state.instructionCursor);
            byte v = reader.readByteStrict();
            state.instructionCursor++;

            return v;
        }

        /**
         * The cursor advances by the number of bytes actually returned.
         */
        public byte[] readInstructionBytes(ParseState state, int count) {
            reader.setPosition(start + instructionsStart + state.instructionCursor);

            byte[] buf = reader.readBytes(count);
            state.instructionCursor += buf.length;

            return buf;
        }

        /**
         * Reads count bytes from the glyph stream at glyphCursor. decodePoints and
         * readInstructions both consume this stream, so their call order decides which bytes each
         * receives.
         */
        public byte[] readGlyphBytes(ParseState state, int count) {
            reader.setPosition(start + glyphsStart + state.glyphCursor);
            byte[] buf = reader.readBytes(count);
            state.glyphCursor += buf.length;

            return buf;
        }

        /**
         * Reads the raw component bytes that follow a composite flag word.
         */
        public byte[] readCompositeBytes(ParseState state, int count) {
            reader.setPosition(start + compositesStart + state.compositeCursor);
            byte[] buf = reader.readBytes(count);
            state.compositeCursor += buf.length;

            return buf;
        }

        /**
         * Reads a 16-bit flag word from the composites stream and advances compositeCursor by 2.
         */
        public int readCompositeUInt16(ParseState state) {
            reader.setPosition(start + compositesStart + state.compositeCursor);
            int p = reader.readUInt16();
            state.compositeCursor += 2;

            return p;
        }

        /**
         * Drops the reader and closes the source's stream if it has one. An IOException from close
         * is rethrown wrapped in a RuntimeException. The disposed flag makes further calls do
         * nothing.
         */
        @Override
        public void dispose() {
            if (!disposed) {
                reader = null;

                if (source.hasStream()) {
                    InputStream stream = source.getStream();

                    try {
                        stream.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }

                disposed = true;
            }
        }

        /**
         * Pairs a reader with its ParseState, so the anonymous ByteSupplier instances can pull
         * bytes through the shared cursors without being handed both objects.
         */
        public static class ReadContext {
            private GlyphDataReader reader;
            private ParseState state;

            public ReadContext(GlyphDataReader reader, ParseState state) {
                this.reader = reader;
                this.state = state;
            }

            public GlyphDataReader getReader() {
                return reader;
            }

            public ParseState getState() {
                return state;
            }

            /**
             * Pulls one byte from the glyph stream, used for instruction-length compact integers.
             */
            public byte readGlyphByte() {
                return reader.readGlyphBytes(state, 1)[0];
            }

            /**
             * Pulls one byte from the point-count stream, used for per-contour point counts.
             */
            public byte readNPointsByte() {
                return reader.readNPointsByte(state);
            }
        }
    }

    /**
     * Byte source for readCompactInt and readBase128. Callers override nextByte to draw from a
     * specific stream.
     */
    protected static abstract class ByteSupplier extends MulticastDelegate {
        public abstract byte nextByte();

        /**
         * Runs nextByte through AsyncHelper.beginInvoke, and execute pushes the byte as the
         * operation's result. endNextByte must be called with the returned IAsyncResult to obtain
         * it.
         */
        public final IAsyncResult beginNextByte(AsyncCallback callback, Object state) {
            return AsyncHelper.beginInvoke(new AsyncOperation(this, callback, state) {
                @Override
                public void execute() {
                    ByteSupplier.this.pushResult(ByteSupplier.this.nextByte());
                }
            });
        }

        /**
         * Waits through AsyncHelper.endInvoke, then unboxes the byte that execute pushed.
         */
        public final byte endNextByte(IAsyncResult result) {
            AsyncHelper.endInvoke(this, result);
            return TypeHelper.unbox(peekResult(), byte.class).byteValue();
        }
    }

    /**
     * Immutable glyph bounding box of four signed 16-bit values.
     */
    protected static class Bounds {
        private short xMin;
        private short xMax;
        private short yMin;
        private short yMax;

        /**
         * The parameters come in xMin, yMin, xMax, yMax order, matching the order readBounds reads
         * and measureBase writes.
         */
        public Bounds(short xMin, short yMin, short xMax, short yMax) {
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
        }

        public short getXMin() {
            return xMin;
        }

        public short getYMin() {
            return yMin;
        }

        public short getXMax() {
            return xMax;
        }

        public short getYMax() {
            return yMax;
        }
    }

    /**
     * Fields common to both glyph kinds. contourCount is positive for simple glyphs, negative for
     * composites and zero for empty glyphs.
     */
    protected static class GlyphBase {
        public short contourCount;
        public Bounds bounds;
        /**
         * Holds the instruction count read by readInstructions. instructions stays null when this
         * is zero.
         */
        public int instructionLength = 0;
        public byte[] instructions;

        public GlyphBase(short contourCount) {
            this.contourCount = contourCount;
        }
    }

    /**
     * endPts holds cumulative last-point indexes per contour. points holds one relative delta per
     * point in outline order.
     */
    protected static class SimpleGlyph extends GlyphBase {
        public int[] endPts;
        public GlyphPoint[] points;

        public SimpleGlyph(short contourCount) {
            super(contourCount);
        }
    }

    /**
     * Components are kept in stream order, and measureComposite writes them back in that order.
     */
    protected static class CompositeGlyph extends GlyphBase {
        public List<GlyphComponent> components = new List<>();

        public CompositeGlyph(short contourCount) {
            super(contourCount);
        }
    }

    /**
     * flags is the 16-bit component flag word. args holds the raw bytes that follow it, whose size
     * the flags decide.
     */
    protected static class GlyphComponent {
        public int flags;
        public byte[] args;
    }

    /**
     * dx and dy are deltas from the previous point, not absolute coordinates.
     */
    protected static class GlyphPoint {
        public short dx;
        public short dy;
        public boolean onCurve;

        public GlyphPoint(short dx, short dy, boolean onCurve) {
            this.dx = dx;
            this.dy = dy;
            this.onCurve = onCurve;
        }
    }

    /**
     * One directory entry. flags packs the tag index in its low 6 bits and the transform version
     * in its top 2 bits.
     */
    protected static class TableInfo {
        private byte flags;
        private String tag;
        private long origLength;
        private long transformLength;
        /**
         * The low 6 bits of flags give the tag index, 0 to 63.
         */
        public static final long TAG_INDEX_MASK = 0x3F;
        private static final long TRANSFORM_VERSION_MASK = 0xC0;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public byte getFlags() {
            return flags;
        }

        public void setFlags(byte flags) {
            this.flags = flags;
        }

        public long getOrigLength() {
            return origLength;
        }

        public void setOrigLength(long origLength) {
            this.origLength = origLength;
        }

        public long getTransformLength() {
            return transformLength;
        }

        public void setTransformLength(long transformLength) {
            this.transformLength = transformLength;
        }

        /**
         * Example: flags 0x0A give tag index 10, which assignTableName maps to glyf.
         */
        public long getTagIndex() {
            return TypeHelper.toUInt32(Byte.valueOf(flags), 6) & TypeHelper.toUInt32(Long.valueOf(TAG_INDEX_MASK), 10);
        }

        /**
         * The top two bits are returned in place, unshifted, so the result is one of 0, 0x40, 0x80
         * or 0xC0.
         */
        public long getTransformVersion() {
            return TypeHelper.toUInt32(Byte.valueOf(flags), 6) & TypeHelper.toUInt32(Long.valueOf(TRANSFORM_VERSION_MASK), 10);
        }

        /**
         * The rule depends on the tag. For glyf and loca, version bits 0xC0 mean untransformed and
         * any other value means transformed. For other tables, 0 means untransformed. Examples:
         * 0x0A means glyf transformed, 0xCA means glyf untransformed, and 0x43 means hmtx
         * transformed. The tag must be set before calling.
         */
        public boolean hasTransform() {
            long transform = getTransformVersion();

            if (StringHelper.areEqual(tag, TableNames.GLYF) || StringHelper.areEqual(tag, TableNames.LOCA)) {
                if (TypeHelper.toUInt32(Long.valueOf(transform), 10) == TypeHelper.toUInt32(Long.valueOf(TRANSFORM_VERSION_MASK), 10)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                if (TypeHelper.toUInt32(Long.valueOf(transform), 10) == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }
}
