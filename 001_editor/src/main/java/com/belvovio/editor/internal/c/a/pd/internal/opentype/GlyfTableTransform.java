/*
 * Decodes the table directory and table data of a WOFF2 font and rebuilds transformed glyf and
 * loca tables as plain TrueType tables. readTableRecord reads each directory entry, and
 * checkTableLengths checks their sum against the decompressed buffer. readTableData then walks
 * that buffer with a shared running offset, copying untransformed tables and handing a transformed
 * glyf table to readGlyphs. readGlyphs decodes every glyph from the separate substreams through
 * GlyphReader and one ReadCursor, and stores the glyphs, table indexes and index format in
 * transformInfo. rebuildGlyfAndLoca re-encodes those glyphs through writeGlyphStreams and replaces
 * the data, length and checksum of the glyf and loca entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the WOFF2 decode steps and the glyf/loca rebuild steps as protected methods, together with
 * the nested types they pass between them; it cannot be instantiated directly.
 */
abstract class GlyfTableTransform {
    /**
     * This class never assigns transformInfo itself, so it must hold a TransformInfo before
     * readTableData, readGlyphs or rebuildGlyfAndLoca run, or those calls fail on a null
     * reference; one instance collects state for one font.
     */
    protected TransformInfo transformInfo;


    /**
     * Message templates: StringUtil.format fills the {0} and {1} placeholders with the values
     * passed at each throw site.
     */
    private static final String BBOX_FLAG_ERROR = "Incorrect bbox flag for glyph #{0}";
    private static final String LOCA_TRANSFORM_LENGTH_ERROR = "Transformed length for loca table must be zero, but actually this length is {0}";
    private static final String LOCA_ORIG_LENGTH_ERROR = StringUtil.concat(new String[]{"Incorrect original length for loca table. Calculated value is {0} bytes,", " when actual length is {1} bytes"});
    private static final String TRANSFORM_PAIR_ERROR = StringUtil.concat(new String[]{"Transformed version for '{0}' table was found, but at the same time ", "transformed version for  '{1}' table was not found"});
    /**
     * Lists glyf, loca and hmtx in that order; readTableData switches on the position returned for
     * a tag, so its cases 0, 1 and 2 depend on this order, and a tag at none of those positions
     * matches no case.
     */
    private static final KeywordTable TRANSFORMABLE_TAGS;

    // Copies the header fields read from the stream into the header object.
    public static void readHeader(BinaryReader2 reader, Woff2Header header) {
        // Fields are read strictly in stream order, so the reader must already sit at the flavor
        // field; each call advances it, 44 bytes in all from flavor through privLength.
        header.setFlavor(reader.readUnsignedIntValue());
        header.setLength(reader.readUnsignedIntValue());
        // The 16-bit counts and versions are widened to long through TypeHelper.toLong before
        // being stored.
        header.setNumTables(TypeHelper.toLong(Integer.valueOf(reader.readUnsignedShortValue()), 8));
        header.setReserved(reader.readUnsignedShortValue());
        header.setTotalSfntSize(reader.readUnsignedIntValue());
        header.setTotalCompressedSize(reader.readUnsignedIntValue());
        header.setMajorVersion(TypeHelper.toLong(Integer.valueOf(reader.readUnsignedShortValue()), 8));
        header.setMinorVersion(TypeHelper.toLong(Integer.valueOf(reader.readUnsignedShortValue()), 8));
        header.setMetaOffset(reader.readUnsignedIntValue());
        header.setMetaLength(reader.readUnsignedIntValue());
        header.setMetaOrigLength(reader.readUnsignedIntValue());
        header.setPrivOffset(reader.readUnsignedIntValue());
        header.setPrivLength(reader.readUnsignedIntValue());
    }

    /**
     * Reads one directory entry: a flags byte, the tag (inline only for tag index 63), the
     * UIntBase128 original length and, for transformed tables only, a UIntBase128 transform
     * length; a length that fails to decode raises TransformException naming the tag.
     */
    protected TableRecord readTableRecord(BinaryReader2 reader) {
        TableRecord record = new TableRecord();
        record.setFlags(reader.readSignedByte());
        // The tag must be set before isTransformed is called below, because that test treats glyf
        // and loca differently from other tags; setTableTagName also consumes four more bytes when
        // the tag index is 63, so it has to run before the lengths are read.
        this.setTableTagName(reader, record);
        long origLength = 0L;
        long[] lengthOut = new long[]{0L};
        // readBase128 returns true on success, so r is true on failure; the decoded value comes
        // back through the one-element lengthOut array.
        boolean r = !this.readBase128(reader, lengthOut);
        origLength = lengthOut[0];
        if (r) {
            throw new TransformException(StringUtil.format("Original length field is absent for table '{0}'", new Object[]{record.getTag()}));
        } else {
            record.setOrigLength(origLength);
            // Only transformed tables carry the second length field; for the others
            // transformLength stays 0 and both checkTableLengths and readTableData use origLength
            // instead.
            if (record.isTransformed()) {
                lengthOut[0] = origLength;
                r = !this.readBase128(reader, lengthOut);
                long transformLength = lengthOut[0];
                if (r) {
                    throw new TransformException(StringUtil.format("Transform length field is absent for table '{0}'", new Object[]{record.getTag()}));
                }

                record.setTransformLength(transformLength);
            }

            return record;
        }
    }

    /**
     * Takes one table's bytes from the decompressed buffer at offset[0] and advances offset[0]
     * past them, so tables must be read in directory order with the same one-element offset array.
     * Untransformed tables get their bytes, length and checksum now; transformed ones only get the
     * tag here, and rebuildGlyfAndLoca later fills the glyf and loca entries.
     */
    protected FontTables.TableEntry readTableData(byte[] data, TableRecord record, int tableIndex, int[] offset) {
        FontTables.TableEntry entry = new FontTables.TableEntry();
        // The tag is copied for every table, transformed or not, so rebuildGlyfAndLoca can find
        // entries by tag.
        entry.tag = record.getTag();
        if (!record.isTransformed()) {
            // Bounds are checked against origLength because untransformed bytes sit in the buffer
            // at their original size.
            this.checkTableBounds(data, record, offset[0], record.getOrigLength());
            // The cast to int is safe for the length here because checkTableBounds has already
            // limited it to the bytes left in data.
            entry.data = new byte[(int) record.getOrigLength()];
            Array2.copy(Array2.wrap(data), offset[0], Array2.wrap(entry.data), 0L, TypeHelper.toUnsignedLong(Long.valueOf(record.getOrigLength()), 10));
            entry.length = TypeHelper.toLong(entry.data.length, 9);
            // The checksum covers exactly the copied bytes of this table.
            entry.checksum = CffTableBase.computeChecksum(entry.data);
            // Advances past the copied bytes so the next table starts right after. Example: offset
            // 0 with origLength 52 leaves offset 52.
            offset[0] += TypeHelper.toInt(record.getOrigLength(), 10);
        } else {
            // A transformed table occupies transformLength bytes in the buffer, not origLength, so
            // both the bounds check and the advance below use it.
            this.checkTableBounds(data, record, offset[0], record.getTransformLength());
            switch (TRANSFORMABLE_TAGS.indexOf(record.getTag())) {
                case 0:
                    // readGlyphs decodes the whole transformed glyf table immediately and stores
                    // the glyphs in transformInfo; entry.data stays unset until the rebuild.
                    this.transformInfo.glyphs = this.readGlyphs(record, data, offset[0], entry);
                    break;
                case 1:
                    // A transformed loca carries no bytes; it is rebuilt from glyph sizes, so any
                    // non-zero transformed length is rejected.
                    if (TypeHelper.toLong(Long.valueOf(record.getTransformLength()), 10) != 0L) {
                        throw new TransformException(StringUtil.format(LOCA_TRANSFORM_LENGTH_ERROR, new Object[]{StringHelper.toText(Long.valueOf(record.getTransformLength()))}));
                    }

                    // The record index is kept so rebuildGlyfAndLoca can look up this record's
                    // origLength and compare it with the size of the rebuilt loca.
                    this.transformInfo.locaTableIndex = tableIndex;
                    break;
                case 2:
                    // The index and start of the transformed hmtx data are recorded;
                    // rebuildGlyfAndLoca throws whenever hmtxTableIndex has been set.
                    this.transformInfo.hmtxTableIndex = tableIndex;
                    this.transformInfo.hmtxOffset = offset[0];
            }

            // Advances by the transformed size whatever the tag; for a transformed loca this adds
            // 0. Example: offset 120 with transformLength 400 moves to 520.
            offset[0] += TypeHelper.toInt(record.getTransformLength(), 10);
        }

        return entry;
    }

    /**
     * Rejects a table that would start outside data or run past its end. Example: with 100 bytes
     * of data and offset 90, a length of 10 passes and 11 throws, since only 100 - 90 = 10 bytes
     * remain.
     */
    private void checkTableBounds(byte[] data, TableRecord record, int offset, long length) {
        // The conditions short-circuit, so data.length - offset is only computed once offset is
        // known to lie within data and cannot be negative.
        if (offset < 0 || offset > data.length || length < 0L || length > (long) (data.length - offset)) {
            throw new TransformException(StringUtil.format("Length {0} of table '{1}' exceeds the available font data", new Object[]{StringHelper.toText(Long.valueOf(length)), record.getTag()}));
        }
    }

    /**
     * Sums the size each table takes in the decompressed buffer and requires it to equal the
     * buffer length exactly. Example: an untransformed table with origLength 100 plus a
     * transformed one with transformLength 60 and origLength 300 sums to 160, so any buffer length
     * other than 160 throws.
     */
    protected void checkTableLengths(TableRecord[] tableRecords, long decompressedDataLength) {
        long calculatedLength = 0L;

        for (TableRecord record : tableRecords) {
            // isTransformed decides which length counts for each record, so the tags must already
            // be set on every record.
            calculatedLength = TypeHelper.toLong(TypeHelper.toLong(calculatedLength, 10) + TypeHelper.toLong(!record.isTransformed() ? record.getOrigLength() : record.getTransformLength(), 10), 10);
        }

        if (TypeHelper.toLong(Long.valueOf(calculatedLength), 10) != TypeHelper.toLong(Long.valueOf(decompressedDataLength), 10)) {
            throw new TransformException(StringUtil.format("Incorrect decompressed buffer. Size of buffer is {0}, when size required by font tables is {1}", new Object[]{StringHelper.toText(Long.valueOf(decompressedDataLength)), StringHelper.toText(Long.valueOf(calculatedLength))}));
        }
    }

    /**
     * Decodes every glyph of a transformed glyf table starting at offset in data. One GlyphReader
     * parses the table header, and one ReadCursor, shared through glyphCursor, keeps the position
     * in each substream, so glyphs must be decoded strictly in index order; the sign of each
     * glyph's contour count picks simple, composite or empty.
     */
    protected GenericList<Glyph> readGlyphs(TableRecord record, byte[] data, int offset, FontTables.TableEntry entry) {
        // The reader gets the whole data array plus the table's start offset and transformed
        // length.
        GlyphReader reader = new GlyphReader(data, offset, TypeHelper.toInt(record.getTransformLength(), 10));
        ReadCursor cursor = new ReadCursor();
        GlyphReader.GlyphCursor glyphCursor = new GlyphReader.GlyphCursor(reader, cursor);
        GenericList<Glyph> glyphs = new GenericList<>();
        int glyphIndex = 0;

        // The glyph count comes from the transformed table header, not from the directory record.
        for (int numGlyphs = TypeHelper.toInt(reader.getNumGlyphs(), 8); glyphIndex < numGlyphs; ++glyphIndex) {
            short numberOfContours = reader.readContourCount(glyphIndex);
            Glyph glyph;
            // A positive count is a simple outline with that many contours.
            if (numberOfContours > 0) {
                glyph = new SimpleGlyph(numberOfContours);
                this.readSimpleGlyph(reader, cursor, glyphCursor, glyphIndex, TypeHelper.castTo(glyph, SimpleGlyph.class));
            } else if (numberOfContours < 0) {
                glyph = new CompositeGlyph(numberOfContours);
                this.readCompositeGlyph(reader, cursor, glyphCursor, glyphIndex, TypeHelper.castTo(glyph, CompositeGlyph.class));
            } else {
                // A glyph with zero contours has no outline, so its bbox bit must be clear; it is
                // kept as an empty SimpleGlyph with no points and no bbox, which writeGlyphStreams
                // writes with size 0.
                if (reader.hasBboxFlag(glyphIndex)) {
                    throw new TransformException(StringUtil.format("Incorrect bbox flag for glyph #{0}", new Object[]{StringHelper.toText(Integer.valueOf(glyphIndex))}));
                }

                glyph = new SimpleGlyph(numberOfContours);
            }

            // Every index gets one entry, empty glyphs included, so list positions match glyph
            // indexes and later loca entries.
            glyphs.addItem(glyph);
        }

        // The index format from the transformed header later decides whether loca entries are 2 or
        // 4 bytes.
        this.transformInfo.indexFormat = reader.getIndexFormat();
        return glyphs;
    }

    /**
     * Reads a simple glyph in the order its substreams require: point counts from the point
     * stream, one flag per point from the flag stream, coordinate bytes and instruction length
     * from the glyph stream, instruction bytes from the instruction stream, then the bbox.
     */
    protected void readSimpleGlyph(GlyphReader reader, ReadCursor cursor, GlyphReader.GlyphCursor glyphCursor, int glyphIndex, SimpleGlyph glyph) {
        glyph.endPtsOfContours = new int[glyph.numberOfContours];
        int nPoints = 0;

        // Each contour's point count is a 255UInt16 from the point stream, and endPtsOfContours
        // holds the running total minus one. Example: counts 3 and 4 give end points 2 and 6 and 7
        // points in all.
        for (int n = 0; n < glyph.numberOfContours; ++n) {
            // The anonymous ByteSource makes read255UInt16FromSource pull its bytes from the point
            // stream through glyphCursor, which moves pointCursor.
            int pointCount = this.read255UInt16FromSource(new ByteSource() {
                @Override
                public byte nextByte() {
                    return glyphCursor.readPointByte();
                }
            });

            // The loop adds pointCount to nPoints one step at a time; a count of 0 leaves nPoints
            // unchanged, so that contour's end repeats the previous one.
            for (int i = 0; i < TypeHelper.toUnsignedInt(Integer.valueOf(pointCount), 8); ++i) {
                ++nPoints;
            }

            glyph.endPtsOfContours[n] = TypeHelper.toUnsignedInt(Integer.valueOf(nPoints - 1), 9);
        }

        // The point array is sized only after all contours are read, since the total is not known
        // before.
        glyph.points = new GlyphPoint[nPoints];

        for (int point = 0; point < nPoints; ++point) {
            // Each point takes the next flag from the flag stream; decodeGlyphTriplet then reads
            // between 1 and 4 bytes from the glyph stream depending on that flag.
            this.decodeGlyphTriplet(reader, cursor, glyph, point, reader.readNextFlag(cursor));
        }

        // Instructions are read only after every point, because the instruction length is taken
        // from the glyph stream right after the coordinate bytes.
        this.readGlyphInstructions(glyph, glyphCursor);
        // A set bbox bit means eight bytes wait in the bbox stream; otherwise the box is computed
        // from the decoded points.
        if (reader.hasBboxFlag(glyphIndex)) {
            glyph.bbox = reader.readBbox(cursor);
        } else {
            glyph.bbox = this.computeBoundingBox(glyph);
        }

    }

    /**
     * Reads component records from the composite stream until one lacks bit 5 (value 32), keeping
     * each record's flags and argument bytes unparsed. Instructions follow when any component sets
     * bit 8 (value 256), and a composite glyph must have its bbox bit set because its box is never
     * computed here.
     */
    protected void readCompositeGlyph(GlyphReader reader, ReadCursor cursor, GlyphReader.GlyphCursor glyphCursor, int glyphIndex, CompositeGlyph glyph) {
        boolean hasInstructions = false;

        int flags;
        do {
            // The flags word comes first and advances the composite cursor by two bytes.
            flags = reader.readCompositeUInt16(cursor);
            // These 2 bytes are the component glyph index that follows the flags.
            int argBytesLength = 2;
            // Bit 0 (value 1) selects two 16-bit arguments, 4 bytes; otherwise the two arguments
            // take 2 bytes.
            if ((TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(1), 8)) != 0) {
                argBytesLength += 4;
            } else {
                argBytesLength += 2;
            }

            // At most one scale form is counted, tested in this order: bit 3 (8) adds one 2-byte
            // scale, bit 6 (64) adds separate x and y scales, 4 bytes, and bit 7 (128) adds a 2x2
            // matrix, 8 bytes. Example: flags 0x0021 have bits 0 and 5 set, so 2 + 4 = 6 argument
            // bytes are read and another component follows.
            if ((TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(8), 8)) != 0) {
                argBytesLength += 2;
            } else if ((TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(64), 8)) != 0) {
                argBytesLength += 4;
            } else if ((TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(128), 8)) != 0) {
                argBytesLength += 8;
            }

            ComponentInfo component = new ComponentInfo();
            component.flags = flags;
            // The argument bytes are kept verbatim so writeCompositeGlyph can emit them unchanged.
            component.argumentBytes = reader.readCompositeBytes(cursor, argBytesLength);
            glyph.components.addItem(component);
            // One component with bit 8 is enough; instructions are read once for the whole glyph
            // after the last component.
            if (!hasInstructions && (TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(256), 8)) != 0) {
                hasInstructions = true;
            }
        } while ((TypeHelper.toInt(Integer.valueOf(flags), 8) & TypeHelper.toInt(Integer.valueOf(32), 8)) != 0);

        // As for simple glyphs, the length comes from the glyph stream and the bytes from the
        // instruction stream.
        if (hasInstructions) {
            this.readGlyphInstructions(glyph, glyphCursor);
        }

        // Unlike simple glyphs there is no computed fallback when the bit is clear; the glyph is
        // rejected.
        if (!reader.hasBboxFlag(glyphIndex)) {
            throw new TransformException(StringUtil.format("Incorrect bbox flag for glyph #{0}", new Object[]{StringHelper.toText(Integer.valueOf(glyphIndex))}));
        } else {
            glyph.bbox = reader.readBbox(cursor);
        }
    }

    // Decodes the coordinate deltas of one point from its flag byte and the glyph stream.
    protected void decodeGlyphTriplet(GlyphReader reader, ReadCursor cursor, SimpleGlyph glyph, int index, byte flag) {
        // Bit 7 of the flag clear means on-curve; the low 7 bits choose one of 128 encodings
        // below, and every case reads its bytes from the glyph stream in order, the dx byte before
        // the dy byte when both are present.
        boolean onCurve = (TypeHelper.toInt(Byte.valueOf(flag), 6) & 128) == 0;
        int flagMask = 127;
        int flagLow7 = TypeHelper.toInt(flag, 6) & TypeHelper.toInt((byte) 127, 6);
        short dx = 0;
        short dy = 0;
        // Cases 0 to 9 set only dy from one byte: the magnitude is 256 times (flag / 2) plus the
        // byte, negative for even flags and positive for odd ones. Example: flag 5 with byte 0x10
        // gives dy = 512 + 16 = 528.
        switch (flagLow7) {
            case 0:
                dy = TypeHelper.toShort(Integer.valueOf(-TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 1:
                dy = TypeHelper.toShort(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6);
                break;
            case 2:
                dy = TypeHelper.toShort(Integer.valueOf(-(256 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 3:
                dy = TypeHelper.toShort(Integer.valueOf(256 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 4:
                dy = TypeHelper.toShort(Integer.valueOf(-(512 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 5:
                dy = TypeHelper.toShort(Integer.valueOf(512 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 6:
                dy = TypeHelper.toShort(Integer.valueOf(-(768 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 7:
                dy = TypeHelper.toShort(Integer.valueOf(768 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 8:
                dy = TypeHelper.toShort(Integer.valueOf(-(1024 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 9:
                dy = TypeHelper.toShort(Integer.valueOf(1024 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            // Cases 10 to 19 apply the same scheme to dx alone, with (flag - 10) / 2 choosing the
            // multiple of 256. Example: flag 12 with byte 0x20 gives dx = -(256 + 32) = -288.
            case 10:
                dx = TypeHelper.toShort(Integer.valueOf(-TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 11:
                dx = TypeHelper.toShort(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6);
                break;
            case 12:
                dx = TypeHelper.toShort(Integer.valueOf(-(256 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 13:
                dx = TypeHelper.toShort(Integer.valueOf(256 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 14:
                dx = TypeHelper.toShort(Integer.valueOf(-(512 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 15:
                dx = TypeHelper.toShort(Integer.valueOf(512 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 16:
                dx = TypeHelper.toShort(Integer.valueOf(-(768 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 17:
                dx = TypeHelper.toShort(Integer.valueOf(768 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 18:
                dx = TypeHelper.toShort(Integer.valueOf(-(1024 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 19:
                dx = TypeHelper.toShort(Integer.valueOf(1024 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            // Cases 20 to 83 read one byte and split it into a high nibble b0 for dx and a low
            // nibble b1 for dy. With i = flag - 20, dx adds b0 to 1 + 16 * (i / 16), dy adds b1 to
            // 1 + 16 * ((i % 16) / 4), and i % 4 sets the signs: bit 0 makes dx positive, bit 1
            // makes dy positive.
            case 20:
                byte tmp = reader.readGlyphBytes(cursor, 1)[0];
                int b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                int b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + b1)), 9);
                break;
            case 21:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(1 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + b1)), 9);
                break;
            case 22:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + b1), 9);
                break;
            case 23:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(1 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + b1), 9);
                break;
            case 24:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(17 + b1)), 9);
                break;
            case 25:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(1 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(17 + b1)), 9);
                break;
            case 26:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(17 + b1), 9);
                break;
            case 27:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(1 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(17 + b1), 9);
                break;
            case 28:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(33 + b1)), 9);
                break;
            case 29:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(1 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(33 + b1)), 9);
                break;
            case 30:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(33 + b1), 9);
                break;
            case 31:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(1 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(33 + b1), 9);
                break;
            case 32:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(49 + b1)), 9);
                break;
            case 33:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(1 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(49 + b1)), 9);
                break;
            case 34:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(49 + b1), 9);
                break;
            case 35:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(1 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(49 + b1), 9);
                break;
            case 36:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(17 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + b1)), 9);
                break;
            case 37:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(17 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + b1)), 9);
                break;
            case 38:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(17 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + b1), 9);
                break;
            case 39:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(17 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + b1), 9);
                break;
            case 40:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(17 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(17 + b1)), 9);
                break;
            // Example: flag 41 gives i = 21, so dx base 17, dy base 17 and i % 4 = 1; with byte
            // 0x25, b0 = 2 and b1 = 5, giving dx = 19 and dy = -22.
            case 41:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(17 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(17 + b1)), 9);
                break;
            case 42:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(17 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(17 + b1), 9);
                break;
            case 43:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(17 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(17 + b1), 9);
                break;
            case 44:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(17 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(33 + b1)), 9);
                break;
            case 45:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(17 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(33 + b1)), 9);
                break;
            case 46:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(17 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(33 + b1), 9);
                break;
            case 47:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(17 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(33 + b1), 9);
                break;
            case 48:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(17 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(49 + b1)), 9);
                break;
            case 49:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(17 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(49 + b1)), 9);
                break;
            case 50:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(17 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(49 + b1), 9);
                break;
            case 51:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(17 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(49 + b1), 9);
                break;
            case 52:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(33 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + b1)), 9);
                break;
            case 53:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(33 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + b1)), 9);
                break;
            case 54:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(33 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + b1), 9);
                break;
            case 55:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(33 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + b1), 9);
                break;
            case 56:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(33 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(17 + b1)), 9);
                break;
            case 57:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(33 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(17 + b1)), 9);
                break;
            case 58:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(33 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(17 + b1), 9);
                break;
            case 59:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(33 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(17 + b1), 9);
                break;
            case 60:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(33 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(33 + b1)), 9);
                break;
            case 61:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(33 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(33 + b1)), 9);
                break;
            case 62:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(33 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(33 + b1), 9);
                break;
            case 63:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(33 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(33 + b1), 9);
                break;
            case 64:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(33 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(49 + b1)), 9);
                break;
            case 65:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(33 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(49 + b1)), 9);
                break;
            case 66:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(33 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(49 + b1), 9);
                break;
            case 67:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(33 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(49 + b1), 9);
                break;
            case 68:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(49 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + b1)), 9);
                break;
            case 69:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(49 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + b1)), 9);
                break;
            case 70:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(49 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + b1), 9);
                break;
            case 71:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(49 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + b1), 9);
                break;
            case 72:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(49 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(17 + b1)), 9);
                break;
            case 73:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(49 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(17 + b1)), 9);
                break;
            case 74:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(49 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(17 + b1), 9);
                break;
            case 75:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(49 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(17 + b1), 9);
                break;
            case 76:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(49 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(33 + b1)), 9);
                break;
            case 77:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(49 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(33 + b1)), 9);
                break;
            case 78:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(49 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(33 + b1), 9);
                break;
            case 79:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(49 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(33 + b1), 9);
                break;
            case 80:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(49 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(49 + b1)), 9);
                break;
            case 81:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(49 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(49 + b1)), 9);
                break;
            case 82:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(-(49 + b0)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(49 + b1), 9);
                break;
            case 83:
                tmp = reader.readGlyphBytes(cursor, 1)[0];
                b0 = (TypeHelper.toInt(tmp, 6) & 240) >> 4;
                b1 = TypeHelper.toInt(tmp, 6) & 15;
                dx = TypeHelper.toShort(Integer.valueOf(49 + b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(49 + b1), 9);
                break;
            // Cases 84 to 119 read one byte for dx and then one for dy. With i = flag - 84, dx
            // adds its byte to 1 + 256 * (i / 12), dy adds its byte to 1 + 256 * ((i % 12) / 4),
            // and i % 4 sets the signs as in the nibble cases.
            case 84:
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 85:
                dx = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 86:
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 87:
                dx = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 88:
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 89:
                dx = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 90:
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 91:
                dx = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 92:
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 93:
                dx = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 94:
                dx = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 95:
                dx = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            // Example: flag 96 gives i = 12, so dx base 257 and dy base 1, both negative; bytes
            // 0x03 and 0x04 give dx = -260 and dy = -5.
            case 96:
                dx = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 97:
                dx = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 98:
                dx = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 99:
                dx = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 100:
                dx = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 101:
                dx = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 102:
                dx = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 103:
                dx = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 104:
                dx = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 105:
                dx = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 106:
                dx = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 107:
                dx = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 108:
                dx = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 109:
                dx = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 110:
                dx = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 111:
                dx = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(1 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 112:
                dx = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 113:
                dx = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 114:
                dx = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 115:
                dx = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(257 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 116:
                dx = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 117:
                dx = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                break;
            case 118:
                dx = TypeHelper.toShort(Integer.valueOf(-(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6))), 9);
                dy = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            case 119:
                dx = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                dy = TypeHelper.toShort(Integer.valueOf(513 + TypeHelper.toInt(Byte.valueOf(reader.readGlyphBytes(cursor, 1)[0]), 6)), 9);
                break;
            // Cases 120 to 123 read three bytes holding two 12-bit magnitudes: dx from the first
            // byte and the high nibble of the second, dy from the low nibble of the second and the
            // third; flag % 4 sets the signs. Example: bytes 0x12, 0x34, 0x56 give 0x123 = 291 and
            // 0x456 = 1110.
            case 120:
                byte[] tmpArray = reader.readGlyphBytes(cursor, 3);
                b0 = (TypeHelper.toInt(tmpArray[0], 6) << 8 | TypeHelper.toInt(tmpArray[1], 6) & 240) >> 4;
                b1 = ((TypeHelper.toInt(tmpArray[1], 6) & 15) << 8) + TypeHelper.toInt(tmpArray[2], 6);
                dx = TypeHelper.toShort(Integer.valueOf(-b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-b1), 9);
                break;
            case 121:
                tmpArray = reader.readGlyphBytes(cursor, 3);
                b0 = (TypeHelper.toInt(tmpArray[0], 6) << 8 | TypeHelper.toInt(tmpArray[1], 6) & 240) >> 4;
                b1 = ((TypeHelper.toInt(tmpArray[1], 6) & 15) << 8) + TypeHelper.toInt(tmpArray[2], 6);
                dx = TypeHelper.toShort(Integer.valueOf(b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-b1), 9);
                break;
            case 122:
                tmpArray = reader.readGlyphBytes(cursor, 3);
                b0 = (TypeHelper.toInt(tmpArray[0], 6) << 8 | TypeHelper.toInt(tmpArray[1], 6) & 240) >> 4;
                b1 = ((TypeHelper.toInt(tmpArray[1], 6) & 15) << 8) + TypeHelper.toInt(tmpArray[2], 6);
                dx = TypeHelper.toShort(Integer.valueOf(-b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(b1), 9);
                break;
            case 123:
                tmpArray = reader.readGlyphBytes(cursor, 3);
                b0 = (TypeHelper.toInt(tmpArray[0], 6) << 8 | TypeHelper.toInt(tmpArray[1], 6) & 240) >> 4;
                b1 = ((TypeHelper.toInt(tmpArray[1], 6) & 15) << 8) + TypeHelper.toInt(tmpArray[2], 6);
                dx = TypeHelper.toShort(Integer.valueOf(b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(b1), 9);
                break;
            // Cases 124 to 127 read four bytes, a 16-bit dx magnitude and then a 16-bit dy
            // magnitude, each high byte first, with signs chosen by flag % 4.
            case 124:
                tmpArray = reader.readGlyphBytes(cursor, 4);
                b0 = TypeHelper.toInt(tmpArray[0], 6) << 8 | TypeHelper.toInt(tmpArray[1], 6);
                b1 = TypeHelper.toInt(tmpArray[2], 6) << 8 | TypeHelper.toInt(tmpArray[3], 6);
                dx = TypeHelper.toShort(Integer.valueOf(-b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-b1), 9);
                break;
            case 125:
                tmpArray = reader.readGlyphBytes(cursor, 4);
                b0 = TypeHelper.toInt(tmpArray[0], 6) << 8 | TypeHelper.toInt(tmpArray[1], 6);
                b1 = TypeHelper.toInt(tmpArray[2], 6) << 8 | TypeHelper.toInt(tmpArray[3], 6);
                dx = TypeHelper.toShort(Integer.valueOf(b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(-b1), 9);
                break;
            case 126:
                tmpArray = reader.readGlyphBytes(cursor, 4);
                b0 = TypeHelper.toInt(tmpArray[0], 6) << 8 | TypeHelper.toInt(tmpArray[1], 6);
                b1 = TypeHelper.toInt(tmpArray[2], 6) << 8 | TypeHelper.toInt(tmpArray[3], 6);
                dx = TypeHelper.toShort(Integer.valueOf(-b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(b1), 9);
                break;
            case 127:
                tmpArray = reader.readGlyphBytes(cursor, 4);
                b0 = TypeHelper.toInt(tmpArray[0], 6) << 8 | TypeHelper.toInt(tmpArray[1], 6);
                b1 = TypeHelper.toInt(tmpArray[2], 6) << 8 | TypeHelper.toInt(tmpArray[3], 6);
                dx = TypeHelper.toShort(Integer.valueOf(b0), 9);
                dy = TypeHelper.toShort(Integer.valueOf(b1), 9);
        }

        // The point stores the decoded deltas, not absolute positions; computeBoundingBox and the
        // writers treat them as offsets from the previous point.
        glyph.points[index] = new GlyphPoint(dx, dy, onCurve);
    }

    /**
     * Turns point deltas into absolute positions by running sums from (0, 0) and tracks the
     * extremes. Example: deltas (10, 0), (5, 20), (-30, -5) visit (10, 0), (15, 20), (-15, 15),
     * giving xMin -15, yMin 0, xMax 15, yMax 20.
     */
    protected BoundingBox computeBoundingBox(SimpleGlyph glyph) {
        // Start values are the short extremes so the first point replaces them; with no points the
        // box stays at xMin 32767, yMin 32767, xMax -32768, yMax -32768.
        short xMin = 32767;
        short yMin = 32767;
        short xMax = -32768;
        short yMax = -32768;
        short x = 0;
        short y = 0;

        for (GlyphPoint point : glyph.points) {
            // Compound assignment on a short narrows the sum, so a running position beyond the
            // short range wraps around.
            x += point.x;
            if (x < xMin) {
                xMin = x;
            }

            if (x > xMax) {
                xMax = x;
            }

            y += point.y;
            if (y < yMin) {
                yMin = y;
            }

            if (y > yMax) {
                yMax = y;
            }
        }

        return new BoundingBox(xMin, yMin, xMax, yMax);
    }

    /**
     * Runs after every table has gone through readTableData. When a glyf table was decoded it
     * checks that loca was transformed too and that the index format and loca size agree,
     * re-encodes all glyphs, and replaces the glyf and loca entries; glyf and loca must be
     * transformed together, and a transformed hmtx is rejected in every case.
     */
    protected void rebuildGlyfAndLoca(byte[] data, TableRecord[] records, GenericDictionary<String, FontTables.TableEntry> tagToEntry) {
        if (this.transformInfo.glyphs != null) {
            // -1 means no transformed loca record was seen.
            if (this.transformInfo.locaTableIndex == -1) {
                throw new TransformException(StringUtil.format(TRANSFORM_PAIR_ERROR, new Object[]{"glyf", "loca"}));
            }

            // Only format 0 (2-byte offsets) and format 1 (4-byte offsets) are accepted.
            if (TypeHelper.toUnsignedInt(Integer.valueOf(this.transformInfo.indexFormat), 8) != 0 && TypeHelper.toUnsignedInt(Integer.valueOf(this.transformInfo.indexFormat), 8) != 1) {
                throw new TransformException(StringUtil.format(StringUtil.concat(new String[]{"Incorrect index format for font, {0} when acceptable", " values are [0,1]"}), new Object[]{StringHelper.toText(Integer.valueOf(this.transformInfo.indexFormat))}));
            }

            int offsetLength = TypeHelper.toUnsignedInt(Integer.valueOf(this.transformInfo.indexFormat), 8) == 0 ? 2 : 4;
            // loca has one entry more than there are glyphs. Example: 10 glyphs in format 0 need
            // (10 + 1) * 2 = 22 bytes, which must equal the loca record's origLength.
            int locaLength = (this.transformInfo.glyphs.size() + 1) * offsetLength;
            if (locaLength != TypeHelper.toLong(Long.valueOf(records[this.transformInfo.locaTableIndex].getOrigLength()), 10)) {
                throw new TransformException(StringUtil.format(StringUtil.concat(new String[]{"Original length for transformed 'loca' table must be {0}", ", but acual value is {1}"}), new Object[]{StringHelper.toText(Integer.valueOf(locaLength)), StringHelper.toText(Long.valueOf(records[this.transformInfo.locaTableIndex].getOrigLength()))}));
            }

            MemoryStream2 glyfStream = new MemoryStream2();

            try {
                MemoryStream2 locaStream = new MemoryStream2();

                try {
                    // Both tables are written in one pass so each loca entry matches the glyph
                    // just placed in glyf.
                    this.writeGlyphStreams(glyfStream, locaStream, this.transformInfo, this.transformInfo.glyphs.size());
                    locaStream.close();
                    glyfStream.close();
                    // The glyf and loca entries must already be in tagToEntry; their data, length
                    // and checksum are overwritten here.
                    FontTables.TableEntry locaEntry = tagToEntry.get_Item("loca");
                    FontTables.TableEntry glyfEntry = tagToEntry.get_Item("glyf");
                    locaEntry.data = locaStream.toByteArray();
                    locaEntry.length = TypeHelper.toLong(locaEntry.data.length, 9);
                    locaEntry.checksum = CffTableBase.computeChecksum(locaEntry.data);
                    glyfEntry.data = glyfStream.toByteArray();
                    glyfEntry.length = TypeHelper.toLong(glyfEntry.data.length, 9);
                    glyfEntry.checksum = CffTableBase.computeChecksum(glyfEntry.data);
                } finally {
                    // The inner finally disposes loca before the outer one disposes glyf,
                    // including when writing throws.
                    if (locaStream != null) {
                        locaStream.dispose();
                    }

                }
            } finally {
                if (glyfStream != null) {
                    glyfStream.dispose();
                }

            }
        } else if (this.transformInfo.locaTableIndex != -1) {
            throw new TransformException(StringUtil.format(TRANSFORM_PAIR_ERROR, new Object[]{"loca", "glyf"}));
        }

        // Checked last, so a transformed hmtx is rejected even after glyf and loca have been
        // rebuilt.
        if (this.transformInfo.hmtxTableIndex != -1) {
            throw new TransformException(StringUtil.concat(new String[]{"'hmtx' table presented in font in transformed version, which is not supported", " by current version of Aspose.Font"}));
        }
    }

    /**
     * Reads a glyph's instruction length as a 255UInt16 through cursor, which takes bytes from the
     * glyph stream, stores it, and when non-zero takes that many bytes from the instruction
     * stream. Example: length bytes 255 and 5 give 5 + 253 = 258 instruction bytes.
     */
    protected void readGlyphInstructions(Glyph glyph, final GlyphReader.GlyphCursor cursor) {
        int instructionSize = this.read255UInt16FromSource(new ByteSource() {
            @Override
            public byte nextByte() {
                return cursor.readByte();
            }
        });
        // The length is stored even when 0; instructions then stays null and the writers check the
        // length before touching it.
        glyph.instructionLength = instructionSize;
        if (TypeHelper.toUnsignedInt(Integer.valueOf(instructionSize), 8) != 0) {
            // A non-zero length against an instruction stream of size 0 means the table is
            // inconsistent.
            if (cursor.getReader().hasNoInstructions()) {
                throw new TransformException("Attempt to read instructions when instruction stream is empty");
            }

            glyph.instructions = cursor.getReader().readInstructionBytes(cursor.getCursor(), TypeHelper.toInt(Integer.valueOf(instructionSize), 8));
        }

    }

    /**
     * Maps the 6-bit tag index from the flags byte to its four-character tag; index 63 means the
     * tag is stored inline as the next four bytes of the reader, the only case that reads from it.
     * Example: flags 0x0A give index 10, tag glyf.
     */
    protected void setTableTagName(BinaryReader2 reader, TableRecord record) {
        switch ((int) record.getTagIndex()) {
            case 0:
                record.setTag("cmap");
                break;
            case 1:
                record.setTag("head");
                break;
            case 2:
                record.setTag("hhea");
                break;
            case 3:
                record.setTag("hmtx");
                break;
            case 4:
                record.setTag("maxp");
                break;
            case 5:
                record.setTag("name");
                break;
            case 6:
                record.setTag("OS/2");
                break;
            case 7:
                record.setTag("post");
                break;
            case 8:
                // Tags shorter than four letters are padded with spaces, as in this one and in CFF
                // and SVG below.
                record.setTag("cvt ");
                break;
            case 9:
                record.setTag("fpgm");
                break;
            case 10:
                record.setTag("glyf");
                break;
            case 11:
                record.setTag("loca");
                break;
            case 12:
                record.setTag("prep");
                break;
            case 13:
                record.setTag("CFF ");
                break;
            case 14:
                record.setTag("VORG");
                break;
            case 15:
                record.setTag("EBDT");
                break;
            case 16:
                record.setTag("EBLC");
                break;
            case 17:
                record.setTag("gasp");
                break;
            case 18:
                record.setTag("hdmx");
                break;
            case 19:
                record.setTag("kern");
                break;
            case 20:
                record.setTag("LTSH");
                break;
            case 21:
                record.setTag("PCLT");
                break;
            case 22:
                record.setTag("VDMX");
                break;
            case 23:
                record.setTag("vhea");
                break;
            case 24:
                record.setTag("vmtx");
                break;
            case 25:
                record.setTag("BASE");
                break;
            case 26:
                record.setTag("GDEF");
                break;
            case 27:
                record.setTag("GPOS");
                break;
            case 28:
                record.setTag("GSUB");
                break;
            case 29:
                record.setTag("EBSC");
                break;
            case 30:
                record.setTag("JSTF");
                break;
            case 31:
                record.setTag("MATH");
                break;
            case 32:
                record.setTag("CBDT");
                break;
            case 33:
                record.setTag("CBLC");
                break;
            case 34:
                record.setTag("COLR");
                break;
            case 35:
                record.setTag("CPAL");
                break;
            case 36:
                record.setTag("SVG ");
                break;
            case 37:
                record.setTag("sbix");
                break;
            case 38:
                record.setTag("acnt");
                break;
            case 39:
                record.setTag("avar");
                break;
            case 40:
                record.setTag("bdat");
                break;
            case 41:
                record.setTag("bloc");
                break;
            case 42:
                record.setTag("bsln");
                break;
            case 43:
                record.setTag("cvar");
                break;
            case 44:
                record.setTag("fdsc");
                break;
            case 45:
                record.setTag("feat");
                break;
            case 46:
                record.setTag("fmtx");
                break;
            case 47:
                record.setTag("fvar");
                break;
            case 48:
                record.setTag("gvar");
                break;
            case 49:
                record.setTag("hsty");
                break;
            case 50:
                record.setTag("just");
                break;
            case 51:
                record.setTag("lcar");
                break;
            case 52:
                record.setTag("mort");
                break;
            case 53:
                record.setTag("morx");
                break;
            case 54:
                record.setTag("opbd");
                break;
            case 55:
                record.setTag("prop");
                break;
            case 56:
                record.setTag("trak");
                break;
            case 57:
                record.setTag("Zapf");
                break;
            case 58:
                record.setTag("Silf");
                break;
            case 59:
                record.setTag("Glat");
                break;
            case 60:
                record.setTag("Gloc");
                break;
            case 61:
                record.setTag("Feat");
                break;
            case 62:
                record.setTag("Sill");
                break;
            // getTagIndex masks with 63, so every possible index from 0 to 63 has a case and only
            // this one consumes stream bytes.
            case 63:
                record.setTag(reader.readString(4));
        }

    }

    /**
     * Writes each glyph into glyf and its starting offset into loca, then one final loca entry for
     * the end of the last glyph, glyphCount + 1 entries in all. glyfOffset is advanced by the
     * previous glyph's size at the top of each pass. Example: sizes 12, 0 and 20 give loca offsets
     * 0, 12, 12 and 32.
     */
    protected void writeGlyphStreams(Stream glyfStream, Stream locaStream, TransformInfo info, int glyphCount) {
        int glyfOffset = 0;
        int glyphSize = 0;
        // rebuildGlyfAndLoca closes and disposes the underlying streams after this returns; the
        // writers here are only disposed.
        BinaryWriter glyfWriter = new BinaryWriter(glyfStream, false);

        try {
            BinaryWriter locaWriter = new BinaryWriter(locaStream, false);

            try {
                for (int i = 0; i < glyphCount; ++i) {
                    // Glyphs are taken by list position, which matches glyph index because
                    // readGlyphs adds one entry per index.
                    Glyph glyph = info.glyphs.get_Item(i);
                    glyfOffset += glyphSize;
                    if (TypeHelper.isInstance(glyph, SimpleGlyph.class)) {
                        // An empty simple glyph writes no bytes, so its loca entry equals the next
                        // one.
                        if (glyph.numberOfContours == 0) {
                            glyphSize = 0;
                        } else {
                            glyphSize = this.writeSimpleGlyph(glyfWriter, TypeHelper.castTo(glyph, SimpleGlyph.class));
                        }
                    } else {
                        glyphSize = this.writeCompositeGlyph(glyfWriter, TypeHelper.castTo(glyph, CompositeGlyph.class));
                    }

                    // The entry holds the start of glyph i; its size is only added to glyfOffset
                    // on the next pass.
                    this.writeLocaOffset(locaWriter, info.indexFormat, TypeHelper.toLong(Integer.valueOf(glyfOffset), 9));
                }

                // The final entry closes the last glyph; its offset is the total glyf size.
                this.writeLocaOffset(locaWriter, info.indexFormat, TypeHelper.toLong(Integer.valueOf(glyfOffset + glyphSize), 9));
            } finally {
                if (locaWriter != null) {
                    locaWriter.dispose();
                }

            }
        } finally {
            if (glyfWriter != null) {
                glyfWriter.dispose();
            }

        }

    }

    /**
     * Writes a simple glyph as header, contour end points, instruction length and bytes, one flag
     * byte per point, all x deltas, then all y deltas, and returns the byte count, padded to an
     * even number. Example: a raw size of 27 gets one zero byte and returns 28.
     */
    protected int writeSimpleGlyph(BinaryWriter writer, SimpleGlyph glyph) {
        int headerSize = this.writeGlyphHeader(writer, glyph);
        short contourCount = glyph.numberOfContours;

        for (int i = 0; i < contourCount; ++i) {
            // headerSize accumulates whatever byte count the writer reports for each 16-bit end
            // point.
            headerSize += writer.writeUnsignedShort(glyph.endPtsOfContours[i]);
        }

        // All instructionLength bytes are written from instructions, so the array must hold at
        // least that many whenever the length is non-zero.
        int instructionLength = TypeHelper.toInt(glyph.instructionLength, 8);
        int size = headerSize + writer.writeUnsignedShort(TypeHelper.toUnsignedInt(Integer.valueOf(instructionLength), 9));

        for (int i = 0; i < instructionLength; ++i) {
            writer.writeByteValue(glyph.instructions[i]);
            ++size;
        }

        // Each flag byte carries only the on-curve state as 1 or 0, from encodeOnCurveFlag.
        for (GlyphPoint point : glyph.points) {
            writer.writeByteValue(this.encodeOnCurveFlag(point));
            ++size;
        }

        // x deltas for all points come before any y delta.
        for (GlyphPoint point : glyph.points) {
            size += writer.writeShort(point.x);
        }

        for (GlyphPoint point : glyph.points) {
            size += writer.writeShort(point.y);
        }

        // The pad keeps every glyph at an even size, so every loca offset stays even and the
        // halving in writeLocaOffset for format 0 loses nothing.
        if (size % 2 != 0) {
            writer.writeByteValue((byte) 0);
            ++size;
        }

        return size;
    }

    /**
     * Writes the header, then each component's flags followed by its stored argument bytes, then
     * the instruction length and bytes only when instructionLength is non-zero, padded to an even
     * size like simple glyphs.
     */
    protected int writeCompositeGlyph(BinaryWriter writer, CompositeGlyph glyph) {
        int size = this.writeGlyphHeader(writer, glyph);

        for (ComponentInfo component : glyph.components) {
            size += writer.writeUnsignedShort(component.flags);
            // writeBytes reports no count, so the array length is added by hand.
            writer.writeBytes(component.argumentBytes);
            size += component.argumentBytes.length;
        }

        if (TypeHelper.toUnsignedInt(Integer.valueOf(glyph.instructionLength), 8) != 0) {
            size += writer.writeUnsignedShort(TypeHelper.toUnsignedInt(Integer.valueOf(glyph.instructionLength), 8));

            // Writes the whole instructions array, which readGlyphInstructions fills with exactly
            // instructionLength bytes.
            for (byte instruction : glyph.instructions) {
                writer.writeByteValue(instruction);
                ++size;
            }
        }

        if (size % 2 != 0) {
            writer.writeByteValue((byte) 0);
            ++size;
        }

        return size;
    }

    /**
     * Writes the contour count and then xMin, yMin, xMax, yMax as 16-bit values, returning the
     * byte total the writer reports; bbox must be set, and empty glyphs skip this call in
     * writeGlyphStreams so their null bbox is never read.
     */
    protected int writeGlyphHeader(BinaryWriter writer, Glyph glyph) {
        int size = writer.writeShort(glyph.numberOfContours);
        size += writer.writeShort(glyph.bbox.getXMin());
        size += writer.writeShort(glyph.bbox.getYMin());
        size += writer.writeShort(glyph.bbox.getXMax());
        size += writer.writeShort(glyph.bbox.getYMax());
        return size;
    }

    /**
     * Returns 1 for on-curve and 0 otherwise; no other flag bits are ever set.
     */
    protected byte encodeOnCurveFlag(GlyphPoint point) {
        return TypeHelper.toByte(Integer.valueOf(point.onCurve ? 1 : 0), 9);
    }

    // Short loca format stores offsets divided by two.
    protected void writeLocaOffset(BinaryWriter writer, int indexFormat, long offset) {
        // Example: in format 0 an offset of 32 is written as the 16-bit value 16; in format 1 the
        // same offset is written as a four-byte big-endian 32.
        if (TypeHelper.toUnsignedInt(Integer.valueOf(indexFormat), 8) == 0) {
            writer.writeUnsignedShort(TypeHelper.toUnsignedInt(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) / 2L), 10)), 10));
        } else {
            writer.writeUnsignedIntBigEndian(offset);
        }

    }

    /**
     * Bytes left between the reader's current position and its length.
     */
    protected long remainingLength(BinaryReader2 reader) {
        return reader.getLength() - reader.getPosition();
    }

    // Reads a value in the variable-length 255UInt16 encoding.
    protected int read255UInt16(BinaryReader2 reader) {
        int oneMoreByte = 255;
        int wordCode = 254;
        int lowestCode = 253;
        int lowCode = 253;
        // The first byte picks the form: 253 means a 16-bit value in the next two bytes, high byte
        // first; 255 means the next byte plus 253; 254 means the next byte plus 506; any other
        // byte is the value itself.
        byte code = reader.readByteValue();
        int result;
        if (TypeHelper.toInt(Byte.valueOf(code), 6) == TypeHelper.toUnsignedInt(Integer.valueOf(253), 8)) {
            // Example: 253, 0x01, 0x02 gives 0x0100 | 0x02 = 258.
            int high = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toUnsignedInt(Byte.valueOf(reader.readByteValue()), 6)), 8) << 8), 9)), 8) & 0xff00), 9);
            int low = TypeHelper.toUnsignedInt(Byte.valueOf(reader.readByteValue()), 6);
            result = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(high), 8) | TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(low), 8) & 0xff), 9)), 8)), 9);
        } else if (TypeHelper.toInt(Byte.valueOf(code), 6) == TypeHelper.toUnsignedInt(Integer.valueOf(255), 8)) {
            // Example: 255 then 5 gives 258; this form covers 253 to 508.
            result = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Byte.valueOf(reader.readByteValue()), 6)), 8) + TypeHelper.toInt(Integer.valueOf(253), 8)), 9);
        } else if (TypeHelper.toInt(Byte.valueOf(code), 6) == TypeHelper.toUnsignedInt(Integer.valueOf(254), 8)) {
            // Example: 254 then 0 gives 506; 254 then 255 gives 761.
            result = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Byte.valueOf(reader.readByteValue()), 6)), 8) + TypeHelper.toInt(Integer.valueOf(253), 8) * 2), 9);
        } else {
            result = TypeHelper.toUnsignedInt(Byte.valueOf(code), 6);
        }

        return result;
    }

    // Reads a UIntBase128 value; returns false when the encoding is invalid.
    protected boolean readBase128(BinaryReader2 reader, long[] valueOut) {
        long result = 0L;
        // valueOut[0] is cleared first, so it holds 0 whenever false is returned.
        valueOut[0] = 0L;

        // At most five bytes of 7 bits each are read; if the fifth still has its high bit set, the
        // loop ends and the value fails.
        for (int i = 0; i < 5; ++i) {
            byte code = reader.readByteValue();
            // A leading 0x80 would encode a leading zero group, which is rejected.
            if (i == 0 && TypeHelper.toInt(Byte.valueOf(code), 6) == 128) {
                return false;
            }

            // If any of the top 7 bits of a 32-bit value are already set, shifting by 7 more would
            // pass 32 bits, so the value fails.
            if (TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(result), 10) & 0xfe000000L), 10) != 0L) {
                return false;
            }

            // Each byte appends its low 7 bits. Example: 0x81 then 0x00 gives (1 << 7) | 0 = 128;
            // 0x3F alone gives 63.
            result = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(result, 10) << 7, 10), 10), 10) | TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toInt(code, 6) & 0x7f, 9), 10), 10);
            // A clear high bit ends the value and reports success.
            if ((TypeHelper.toInt(Byte.valueOf(code), 6) & 0x80) == 0) {
                valueOut[0] = result;
                return true;
            }
        }

        return false;
    }

    /**
     * Same decoding as read255UInt16, but each byte comes from byteSource, so the caller picks the
     * stream: readSimpleGlyph passes the point stream and readGlyphInstructions the glyph stream.
     */
    protected int read255UInt16FromSource(ByteSource byteSource) {
        int oneMoreByte = 255;
        int wordCode = 254;
        int lowestCode = 253;
        int lowCode = 253;
        // Bytes are pulled in order only as the form needs them, one to three in all.
        byte code = byteSource.nextByte();
        int result;
        if (TypeHelper.toInt(Byte.valueOf(code), 6) == TypeHelper.toUnsignedInt(Integer.valueOf(253), 8)) {
            int high = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toUnsignedInt(Byte.valueOf(byteSource.nextByte()), 6)), 8) << 8), 9)), 8) & 0xff00), 9);
            int low = TypeHelper.toUnsignedInt(Byte.valueOf(byteSource.nextByte()), 6);
            result = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(high), 8) | TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(low), 8) & 0xff), 9)), 8)), 9);
        } else if (TypeHelper.toInt(Byte.valueOf(code), 6) == TypeHelper.toUnsignedInt(Integer.valueOf(255), 8)) {
            result = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Byte.valueOf(byteSource.nextByte()), 6)), 8) + TypeHelper.toInt(Integer.valueOf(253), 8)), 9);
        } else if (TypeHelper.toInt(Byte.valueOf(code), 6) == TypeHelper.toUnsignedInt(Integer.valueOf(254), 8)) {
            result = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Byte.valueOf(byteSource.nextByte()), 6)), 8) + TypeHelper.toInt(Integer.valueOf(253), 8) * 2), 9);
        } else {
            result = TypeHelper.toUnsignedInt(Byte.valueOf(code), 6);
        }

        return result;
    }

    /**
     * Same UIntBase128 rules as readBase128 with bytes drawn from byteSource: at most five bytes,
     * no leading 0x80, no value over 32 bits, and valueOut[0] left at 0 when false is returned.
     */
    protected boolean readBase128FromSource(ByteSource byteSource, long[] valueOut) {
        long result = 0L;
        valueOut[0] = 0L;

        for (int i = 0; i < 5; ++i) {
            byte code = byteSource.nextByte();
            if (i == 0 && TypeHelper.toInt(Byte.valueOf(code), 6) == 128) {
                return false;
            }

            if (TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(result), 10) & 0xfe000000L), 10) != 0L) {
                return false;
            }

            result = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(result, 10) << 7, 10), 10), 10) | TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toInt(code, 6) & 0x7f, 9), 10), 10);
            if ((TypeHelper.toInt(Byte.valueOf(code), 6) & 0x80) == 0) {
                valueOut[0] = result;
                return true;
            }
        }

        return false;
    }

    static {
        // The order glyf, loca, hmtx fixes the case numbers used in readTableData.
        TRANSFORMABLE_TAGS = new KeywordTable("glyf", "loca", "hmtx");
    }

    /**
     * State handed from readTableData and readGlyphs to rebuildGlyfAndLoca for one font; -1 marks
     * a table that was not seen in transformed form.
     */
    protected static class TransformInfo {
        /**
         * Null until a transformed glyf table is decoded; rebuildGlyfAndLoca reads null as no glyf
         * to rebuild.
         */
        public GenericList<Glyph> glyphs;
        public int hmtxTableIndex = -1;
        /**
         * Byte offset of the transformed hmtx data in the decompressed buffer.
         */
        public int hmtxOffset = -1;
        public int locaTableIndex = -1;
        /**
         * Copied from the transformed glyf header; 0 selects 2-byte loca offsets and 1 selects
         * 4-byte ones.
         */
        public int indexFormat = 0;
    }

    /**
     * Parses the same transformed glyf header as GlyphReader, but straight from a byte array with
     * BigEndianReader; the section offsets it computes are relative to offset.
     */
    protected static class GlyfTable {
        private byte[] data;
        private int offset;
        private int length;
        private float version;
        private int numGlyphs;
        private int indexFormat;
        private long nContoursStreamSize;
        private long nPointsStreamSize;
        private long flagStreamSize;
        private long glyphStreamSize;
        private long compositeStreamSize;
        private long bboxStreamSize;
        private long instructionStreamSize;
        private long bboxBitmapSize;
        private int contoursOffset;
        private int pointsOffset;
        private int flagsOffset;
        private int glyphsOffset;
        private int compositeOffset;
        private int bboxBitmapOffset;
        private int bboxOffset;
        private int instructionsOffset;

        public GlyfTable(byte[] data, int offset, int length) {
            this.data = data;
            this.offset = offset;
            this.length = length;
            // Header layout: a 4-byte version at +0, the glyph count at +4, the index format at
            // +6, then seven 32-bit substream sizes from +8 to +32, 36 bytes in all.
            this.version = BigEndianReader.readFixed(data, offset);
            this.numGlyphs = BigEndianReader.readUInt16(data, offset + 4);
            this.indexFormat = BigEndianReader.readUInt16(data, offset + 6);
            this.nContoursStreamSize = BigEndianReader.readUInt32(data, offset + 8);
            this.nPointsStreamSize = BigEndianReader.readUInt32(data, offset + 12);
            this.flagStreamSize = BigEndianReader.readUInt32(data, offset + 16);
            this.glyphStreamSize = BigEndianReader.readUInt32(data, offset + 20);
            this.compositeStreamSize = BigEndianReader.readUInt32(data, offset + 24);
            this.bboxStreamSize = BigEndianReader.readUInt32(data, offset + 28);
            this.instructionStreamSize = BigEndianReader.readUInt32(data, offset + 32);
            // The contour-count stream starts right after the 36-byte header, and each later
            // section starts where the previous one ends.
            this.contoursOffset = 36;
            this.pointsOffset = this.contoursOffset + TypeHelper.toInt(this.nContoursStreamSize, 10);
            this.flagsOffset = this.pointsOffset + TypeHelper.toInt(this.nPointsStreamSize, 10);
            this.glyphsOffset = this.flagsOffset + TypeHelper.toInt(this.flagStreamSize, 10);
            this.compositeOffset = this.glyphsOffset + TypeHelper.toInt(this.glyphStreamSize, 10);
            this.bboxBitmapOffset = this.compositeOffset + TypeHelper.toInt(this.compositeStreamSize, 10);
            // The bbox bitmap has one bit per glyph rounded up to whole 32-bit words. Example: 100
            // glyphs give 4 * floor(131 / 32) = 16 bytes.
            this.bboxBitmapSize = TypeHelper.toLong(4.0 * MathUtil.floor(TypeHelper.toDouble(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(this.numGlyphs), 8) + 31), 9) / 32.0), 14);
            this.bboxOffset = this.bboxBitmapOffset + TypeHelper.toInt(this.bboxBitmapSize, 10);
            // The stored bbox stream size includes the bitmap, so the bitmap is subtracted to
            // leave the boxes alone. Example: a stored size of 40 with a 16-byte bitmap leaves 24
            // bytes, three boxes of 8 bytes each.
            this.bboxStreamSize = TypeHelper.toLong(TypeHelper.toLong(this.bboxStreamSize, 10) - TypeHelper.toLong(this.bboxBitmapSize, 10), 10);
            this.instructionsOffset = this.bboxOffset + TypeHelper.toInt(this.bboxStreamSize, 10);
        }

        /**
         * Contour counts are signed 16-bit values, two bytes per glyph. Example: glyph 3 is read
         * at offset + 36 + 6.
         */
        public short readContourCount(int glyphIndex) {
            return BigEndianReader.readInt16(this.data, this.offset + this.contoursOffset + 2 * glyphIndex);
        }

        /**
         * Decodes a 255UInt16 starting at buffer[b] with the same rules as read255UInt16, reading
         * one to three bytes.
         */
        private int read255UInt16Bytes(byte[] buffer, int b) {
            int oneMoreByte = 255;
            int wordCode = 254;
            int lowestCode = 253;
            int lowCode = 253;
            int pos = b;
            byte code = buffer[pos];
            ++pos;
            int result;
            if (TypeHelper.toInt(Byte.valueOf(code), 6) == TypeHelper.toUnsignedInt(Integer.valueOf(253), 8)) {
                int first = TypeHelper.toUnsignedInt(Byte.valueOf(buffer[pos]), 6);
                ++pos;
                int high = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(first), 8) << 8), 9)), 8) & 0xff00), 9);
                int low = TypeHelper.toUnsignedInt(Byte.valueOf(buffer[pos]), 6);
                ++pos;
                result = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(high), 8) | TypeHelper.toInt(Integer.valueOf(TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(low), 8) & 0xff), 9)), 8)), 9);
            } else if (TypeHelper.toInt(Byte.valueOf(code), 6) == TypeHelper.toUnsignedInt(Integer.valueOf(255), 8)) {
                int next = TypeHelper.toUnsignedInt(Byte.valueOf(buffer[pos]), 6);
                ++pos;
                result = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(next), 8) + TypeHelper.toInt(Integer.valueOf(253), 8)), 9);
            } else if (TypeHelper.toInt(Byte.valueOf(code), 6) == TypeHelper.toUnsignedInt(Integer.valueOf(254), 8)) {
                int next = TypeHelper.toUnsignedInt(Byte.valueOf(buffer[pos]), 6);
                ++pos;
                result = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(next), 8) + TypeHelper.toInt(Integer.valueOf(253), 8) * 2), 9);
            } else {
                result = TypeHelper.toUnsignedInt(Byte.valueOf(code), 6);
            }

            return result;
        }
    }

    /**
     * Known table tags, listed in the same order as tag indexes 0 to 62 in setTableTagName.
     */
    public static class TableTags {
        public static final String CMAP = "cmap";
        public static final String HEAD = "head";
        public static final String HHEA = "hhea";
        public static final String HMTX = "hmtx";
        public static final String MAXP = "maxp";
        public static final String NAME = "name";
        public static final String OS2 = "OS/2";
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
        /**
         * Differs from FEAT only by case; 'Feat' and 'feat' are separate tags.
         */
        public static final String GRAPHITE_FEAT = "Feat";
        public static final String SILL = "Sill";
    }

    /**
     * An immutable box of four shorts, filled once through the constructor.
     */
    protected static class BoundingBox {
        private short xMin;
        private short xMax;
        private short yMin;
        private short yMax;

        /**
         * Arguments come in the order xMin, yMin, xMax, yMax, not in field declaration order;
         * readBbox, computeBoundingBox and writeGlyphHeader all use that order.
         */
        public BoundingBox(short xMin, short yMin, short xMax, short yMax) {
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
        }

        public short getXMin() {
            return this.xMin;
        }

        public short getYMin() {
            return this.yMin;
        }

        public short getXMax() {
            return this.xMax;
        }

        public short getYMax() {
            return this.yMax;
        }
    }

    /**
     * Fields shared by both glyph kinds; readGlyphs tells the kinds apart by the sign of
     * numberOfContours, while writeGlyphStreams uses the runtime type.
     */
    protected static class Glyph {
        public short numberOfContours;
        /**
         * Null for glyphs with zero contours.
         */
        public BoundingBox bbox;
        /**
         * 0 means no instructions, and instructions then stays null.
         */
        public int instructionLength = 0;
        public byte[] instructions;

        public Glyph(short nContours) {
            this.numberOfContours = nContours;
        }
    }

    /**
     * endPtsOfContours holds indexes into points, one per contour; points holds one delta-coded
     * point per entry.
     */
    protected static class SimpleGlyph extends Glyph {
        public int[] endPtsOfContours;
        public GlyphPoint[] points;

        public SimpleGlyph(short length) {
            super(length);
        }
    }

    /**
     * Components are kept in the order they were read; numberOfContours is negative for this kind.
     */
    protected static class CompositeGlyph extends Glyph {
        public GenericList<ComponentInfo> components = new GenericList<>();

        public CompositeGlyph(short length) {
            super(length);
        }
    }

    /**
     * One composite component: its 16-bit flags and the raw bytes that follow them (glyph index,
     * arguments and any scale), kept unparsed and written back unchanged.
     */
    protected static class ComponentInfo {
        public int flags;
        public byte[] argumentBytes;
    }

    /**
     * x and y hold offsets from the previous point, starting from (0, 0), not absolute
     * coordinates.
     */
    protected static class GlyphPoint {
        public short x;
        public short y;
        public boolean onCurve;

        public GlyphPoint(short startX, short startY, boolean onCurve) {
            this.x = startX;
            this.y = startY;
            this.onCurve = onCurve;
        }
    }

    /**
     * Reads the substreams of a transformed glyf table by seeking one BinaryReader2 over the whole
     * data array. Every read seeks to offset plus a section offset plus a position from a
     * ReadCursor and then advances that position, so the reader keeps no per-stream position of
     * its own and the caller owns the cursors.
     */
    protected static class GlyphReader implements Disposable {
        private byte[] data;
        private int offset;
        private int length;
        private boolean disposed = false;
        private BinaryReader2 reader;
        private ByteStream stream;
        private float version;
        private int numGlyphs;
        private int indexFormat;
        private long nContoursSize;
        private long pointsSize;
        private long flagsSize;
        private long glyphsSize;
        private long compositeSize;
        private long bboxSize;
        private long instructionsSize;
        private long bboxBitmapSize;
        private int contoursOffset;
        private int pointsOffset;
        private int flagsOffset;
        private int glyphsOffset;
        private int compositeOffset;
        private int bboxBitmapOffset;
        private int bboxOffset;
        private int instructionsOffset;

        public GlyphReader(byte[] data, int offset, int length) {
            this.data = data;
            this.offset = offset;
            this.length = length;
            // The stream wraps the whole array; the table is reached by seeking to offset, so the
            // section offsets below are relative to it.
            this.stream = new MemoryByteStream(data);
            this.reader = new BinaryReader2(this.stream);
            this.reader.seek((long) this.offset);
            this.version = this.reader.readFixed();
            this.numGlyphs = this.reader.readUnsignedShortValue();
            this.indexFormat = this.reader.readUnsignedShortValue();
            this.nContoursSize = this.reader.readUnsignedIntValue();
            this.pointsSize = this.reader.readUnsignedIntValue();
            this.flagsSize = this.reader.readUnsignedIntValue();
            this.glyphsSize = this.reader.readUnsignedIntValue();
            this.compositeSize = this.reader.readUnsignedIntValue();
            this.bboxSize = this.reader.readUnsignedIntValue();
            this.instructionsSize = this.reader.readUnsignedIntValue();
            // The contour stream begins where the header ends; subtracting offset makes the value
            // relative to the table start.
            this.contoursOffset = TypeHelper.toInt(this.reader.getPosition(), 11) - this.offset;
            this.pointsOffset = this.contoursOffset + TypeHelper.toInt(this.nContoursSize, 10);
            this.flagsOffset = this.pointsOffset + TypeHelper.toInt(this.pointsSize, 10);
            this.glyphsOffset = this.flagsOffset + TypeHelper.toInt(this.flagsSize, 10);
            this.compositeOffset = this.glyphsOffset + TypeHelper.toInt(this.glyphsSize, 10);
            this.bboxBitmapOffset = this.compositeOffset + TypeHelper.toInt(this.compositeSize, 10);
            // One bit per glyph rounded up to whole 32-bit words, as in GlyfTable.
            this.bboxBitmapSize = TypeHelper.toLong(4.0 * MathUtil.floor(TypeHelper.toDouble(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(this.numGlyphs), 8) + 31), 9) / 32.0), 14);
            this.bboxOffset = this.bboxBitmapOffset + TypeHelper.toInt(this.bboxBitmapSize, 10);
            // bboxSize counts the bitmap as well, so only the remainder lies between the start of
            // the boxes and the instruction stream.
            this.instructionsOffset = this.bboxOffset + TypeHelper.toInt(TypeHelper.toLong(this.bboxSize, 10) - TypeHelper.toLong(this.bboxBitmapSize, 10), 10);
        }

        public int getNumGlyphs() {
            return this.numGlyphs;
        }

        public int getIndexFormat() {
            return this.indexFormat;
        }

        public boolean hasNoInstructions() {
            return TypeHelper.toLong(Long.valueOf(this.instructionsSize), 10) == 0L;
        }

        /**
         * Random access by glyph index: two signed bytes per glyph, independent of any cursor.
         */
        public short readContourCount(int glyfIndex) {
            this.reader.seek((long) (this.offset + this.contoursOffset + 2 * glyfIndex));
            return this.reader.readShortValue();
        }

        /**
         * Point counts are consumed in sequence through pointCursor.
         */
        public byte readPointByte(ReadCursor cursor) {
            this.reader.seek((long) (this.offset + this.pointsOffset + cursor.pointCursor));
            byte result = this.reader.readByteValue();
            ++cursor.pointCursor;
            return result;
        }

        /**
         * Random access into the flag stream; readNextFlag adds the cursor on top.
         */
        public byte readFlag(int index) {
            this.reader.seek((long) (this.offset + this.flagsOffset + index));
            return this.reader.readByteValue();
        }

        /**
         * Flags are consumed one per point in point order.
         */
        public byte readNextFlag(ReadCursor cursor) {
            byte result = this.readFlag(cursor.flagCursor);
            ++cursor.flagCursor;
            return result;
        }

        // One bit per glyph, most significant bit first.
        public boolean hasBboxFlag(int glyphIndex) {
            // Example: glyph 10 lies in bitmap byte 1 at bit position 7 - 2 = 5.
            int byteOffset = TypeHelper.toInt(MathUtil.floor(TypeHelper.toDouble(Integer.valueOf(glyphIndex), 9) / 8.0), 14);
            int position = this.offset + this.bboxBitmapOffset + byteOffset;
            this.reader.seek((long) position);
            return BitUtil.getBit(this.reader.readByteValue(), 7 - glyphIndex % 8);
        }

        /**
         * Boxes are packed in glyph order only for glyphs whose bit is set, so calls must follow
         * glyph order; each call takes 8 bytes.
         */
        public BoundingBox readBbox(ReadCursor cursor) {
            this.reader.seek((long) (this.offset + this.bboxOffset + cursor.bboxCursor));
            short xMin = this.reader.readShortValue();
            short yMin = this.reader.readShortValue();
            short xMax = this.reader.readShortValue();
            short yMax = this.reader.readShortValue();
            cursor.bboxCursor += 8;
            return new BoundingBox(xMin, yMin, xMax, yMax);
        }

        /**
         * Random access into the instruction stream, independent of the cursor.
         */
        public byte readInstructionByte(int index) {
            this.reader.seek((long) (this.offset + this.instructionsOffset + index));
            return this.reader.readByteValue();
        }

        /**
         * Sequential form of readInstructionByte that moves instructionCursor by one.
         */
        public byte readNextInstructionByte(ReadCursor cursor) {
            this.reader.seek((long) (this.offset + this.instructionsOffset + cursor.instructionCursor));
            byte result = this.reader.readByteValue();
            ++cursor.instructionCursor;
            return result;
        }

        /**
         * Advances instructionCursor by the number of bytes actually returned.
         */
        public byte[] readInstructionBytes(ReadCursor cursor, int byteCount) {
            this.reader.seek((long) (this.offset + this.instructionsOffset + cursor.instructionCursor));
            byte[] result = this.reader.readBytes(byteCount);
            cursor.instructionCursor += result.length;
            return result;
        }

        /**
         * Coordinate bytes and instruction lengths both come from this stream, so they share
         * glyphCursor and must be read in stream order.
         */
        public byte[] readGlyphBytes(ReadCursor cursor, int byteCount) {
            this.reader.seek((long) (this.offset + this.glyphsOffset + cursor.glyphCursor));
            byte[] result = this.reader.readBytes(byteCount);
            cursor.glyphCursor += result.length;
            return result;
        }

        /**
         * Raw component bytes; compositeCursor moves by the count returned.
         */
        public byte[] readCompositeBytes(ReadCursor cursor, int byteCount) {
            this.reader.seek((long) (this.offset + this.compositeOffset + cursor.compositeCursor));
            byte[] result = this.reader.readBytes(byteCount);
            cursor.compositeCursor += result.length;
            return result;
        }

        /**
         * The flags word is read as an unsigned 16-bit value and moves compositeCursor by two.
         */
        public int readCompositeUInt16(ReadCursor cursor) {
            this.reader.seek((long) (this.offset + this.compositeOffset + cursor.compositeCursor));
            int result = this.reader.readUnsignedShortValue();
            cursor.compositeCursor += 2;
            return result;
        }

        @Override
        public void dispose() {
            if (!this.disposed) {
                // The reader is dropped first, so any read after dispose fails.
                this.reader = null;
                if (this.stream.isOwned()) {
                    InputStream streamToDispose = this.stream.getStream();

                    try {
                        streamToDispose.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }

                this.disposed = true;
            }

        }

        /**
         * Binds a GlyphReader to a ReadCursor so ByteSource callbacks can pull bytes while the
         * cursor keeps moving.
         */
        public static class GlyphCursor {
            private GlyphReader reader;
            private ReadCursor cursor;

            public GlyphCursor(GlyphReader reader, ReadCursor glyphCursor) {
                this.reader = reader;
                this.cursor = glyphCursor;
            }

            public GlyphReader getReader() {
                return this.reader;
            }

            public ReadCursor getCursor() {
                return this.cursor;
            }

            /**
             * One byte from the glyph stream, not the instruction stream; readGlyphInstructions
             * relies on this to read instruction lengths.
             */
            public byte readByte() {
                return this.reader.readGlyphBytes(this.cursor, 1)[0];
            }

            /**
             * One byte from the point stream, moving pointCursor.
             */
            public byte readPointByte() {
                return this.reader.readPointByte(this.cursor);
            }
        }
    }

    /**
     * Independent read positions, one per substream, each relative to the start of its own
     * section; a single instance serves the whole glyf table, so every glyph continues where the
     * previous one stopped.
     */
    protected static class ReadCursor {
        public int pointCursor = 0;
        public int flagCursor = 0;
        public int glyphCursor = 0;
        public int compositeCursor = 0;
        public int bboxCursor = 0;
        public int instructionCursor = 0;
    }

    /**
     * One WOFF2 directory entry; the flags byte packs the tag index in its low 6 bits (mask 63)
     * and the transform version in its top 2 bits (mask 192).
     */
    protected static class TableRecord {
        private byte flags;
        private String tag;
        private long origLength;
        /**
         * Stays 0 for untransformed tables.
         */
        private long transformLength;
        /**
         * getTagIndex and getTransformVersion use the same mask values as literals.
         */
        public static final long TAG_INDEX_MASK = 63L;
        private static final long TRANSFORM_VERSION_MASK = 192L;

        public String getTag() {
            return this.tag;
        }

        public void setTag(String value) {
            this.tag = value;
        }

        public byte getFlags() {
            return this.flags;
        }

        public void setFlags(byte value) {
            this.flags = value;
        }

        public long getOrigLength() {
            return this.origLength;
        }

        public void setOrigLength(long value) {
            this.origLength = value;
        }

        public long getTransformLength() {
            return this.transformLength;
        }

        public void setTransformLength(long value) {
            this.transformLength = value;
        }

        /**
         * Example: flags 0x4A give tag index 0x4A & 63 = 10 (glyf) and transform version 0x4A &
         * 192 = 64.
         */
        public long getTagIndex() {
            return TypeHelper.toLong(this.flags, 6) & TypeHelper.toLong(63L, 10);
        }

        public long getTransformVersion() {
            return TypeHelper.toLong(this.flags, 6) & TypeHelper.toLong(192L, 10);
        }

        // glyf and loca are transformed unless the version bits are all set; other tables only when they are non-zero.
        public boolean isTransformed() {
            // The tag must already be set. Example: a glyf record with version 0 is transformed
            // and with version 192 it is not; an hmtx record with version 64 is transformed and
            // with version 0 it is not.
            long transformVersion = this.getTransformVersion();
            if (!StringUtil.isEqual(this.tag, "glyf") && !StringUtil.isEqual(this.tag, "loca")) {
                if (TypeHelper.toLong(Long.valueOf(transformVersion), 10) == 0L) {
                    return false;
                }

                return true;
            }

            if (TypeHelper.toLong(Long.valueOf(transformVersion), 10) == TypeHelper.toLong(Long.valueOf(192L), 10)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Static readers for big-endian values at index b of a byte array; array indexing throws when
     * b plus the value's width runs past the buffer.
     */
    static class BigEndianReader {
        /**
         * Example: bytes 0x01, 0x02 give 258.
         */
        public static int readUInt16(byte[] buffer, int b) {
            return TypeHelper.toUnsignedInt(Integer.valueOf((TypeHelper.toInt(Byte.valueOf(buffer[b]), 6) << 8) + TypeHelper.toInt(Byte.valueOf(buffer[b + 1]), 6)), 9);
        }

        public static long readUInt32(byte[] buffer, int b) {
            // The four bytes combine high byte first, and the sum is widened to long.
            return TypeHelper.toLong((TypeHelper.toInt(buffer[b], 6) << 24) + (TypeHelper.toInt(buffer[b + 1], 6) << 16) + (TypeHelper.toInt(buffer[b + 2], 6) << 8) + (TypeHelper.toInt(buffer[b + 3], 6) << 0), 9);
        }

        public static long readInt64(byte[] buffer, int b) {
            return (TypeHelper.toLong(buffer[b], 6) << 56) + (TypeHelper.toLong(buffer[b + 1], 6) << 48) + (TypeHelper.toLong(buffer[b + 2], 6) << 40) + (TypeHelper.toLong(buffer[b + 3], 6) << 32) + (TypeHelper.toLong(buffer[b + 4], 6) << 24) + (TypeHelper.toLong(buffer[b + 5], 6) << 16) + (TypeHelper.toLong(buffer[b + 6], 6) << 8) + (TypeHelper.toLong(buffer[b + 7], 6) << 0);
        }

        /**
         * Reinterprets the 32-bit value as an int.
         */
        public static int readInt32(byte[] buffer, int b) {
            return TypeHelper.toInt(readUInt32(buffer, b), 10);
        }

        /**
         * Reinterprets the 16-bit value as a signed short.
         */
        public static short readInt16(byte[] buffer, int b) {
            return TypeHelper.toShort(Integer.valueOf(readUInt16(buffer, b)), 8);
        }

        public static long readUInt64(byte[] buffer, int b) {
            return (TypeHelper.toUnsignedLong(buffer[b], 6) << 56) + (TypeHelper.toUnsignedLong(buffer[b + 1], 6) << 48) + (TypeHelper.toUnsignedLong(buffer[b + 2], 6) << 40) + (TypeHelper.toUnsignedLong(buffer[b + 3], 6) << 32) + (TypeHelper.toUnsignedLong(buffer[b + 4], 6) << 24) + (TypeHelper.toUnsignedLong(buffer[b + 5], 6) << 16) + (TypeHelper.toUnsignedLong(buffer[b + 6], 6) << 8) + (TypeHelper.toUnsignedLong(buffer[b + 7], 6) << 0);
        }

        // 16.16 fixed-point number.
        public static float readFixed(byte[] buffer, int b) {
            float fract = 0.0F;
            // The signed 16-bit integer part plus the unsigned 16-bit fraction over 65536.
            // Example: bytes 0x00, 0x01, 0x80, 0x00 give 1 + 32768 / 65536 = 1.5.
            return (float) readInt16(buffer, b) + TypeHelper.toInt(readUInt16(buffer, b + 2), 8) / 65536.0F;
        }

        public static byte readByte(byte[] buffer, int b) {
            return buffer[b];
        }
    }

    /**
     * Supplies bytes one at a time through nextByte, which the readers above call directly.
     * beginRead and awaitByte run nextByte through AsyncRunner instead, and awaitByte must receive
     * the AsyncResult2 returned by beginRead.
     */
    protected abstract static class ByteSource extends MulticastDelegate2 {
        public abstract byte nextByte();

        public final AsyncResult2 beginRead(AsyncCallback2 callback, Object extra) {
            return AsyncRunner.beginInvoke(new AsyncAction<Object>(this, callback, extra) {
                @Override
                public void run() {
                    // The byte is handed over with pushResult, and awaitByte later takes it back
                    // with peekResult.
                    ByteSource.this.pushResult(ByteSource.this.nextByte());
                }
            });
        }

        public final byte awaitByte(AsyncResult2 asyncResult) {
            // endInvoke waits for the asynchronous call to finish before the stored result is
            // read.
            AsyncRunner.endInvoke(this, asyncResult);
            return TypeHelper.unboxTo(this.peekResult(), byte.class).byteValue();
        }
    }
}
