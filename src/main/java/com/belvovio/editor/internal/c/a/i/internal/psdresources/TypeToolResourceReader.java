/*
 * Parses one chunk into a WarpBody built from a fixed header, font records, per-range metric
 * records, a bounds block, a glyph table and a tail. Unlike the sibling readers, readEmbedded does
 * not seek. It expects the stream at the start of a 12-byte prefix whose last word gives the size
 * of everything after it. Fields are read in strict order at offsets fixed by the size constants.
 * The tail takes whatever remains up to that size, so every earlier read must stay inside the
 * block.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.FontHeader;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpBody;
import com.belvovio.editor.internal.c.a.i.internal.curves2.GlyphEntry;
import com.belvovio.editor.internal.c.a.i.internal.curves2.GlyphMetrics2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class TypeToolResourceReader implements ChunkReader {
    /**
     * Used twice: as the number of transform doubles in the header, and as the byte size of each
     * font record's prefix (a 2-byte version plus a 4-byte data size).
     */
    public static final int infoSize = 6;
    /**
     * A 2-byte version, six 8-byte doubles (48 bytes), 2-byte flags at 50 and a 2-byte point count
     * at 52 add up to 54.
     */
    public static final int headerSize = 54;
    /**
     * Three words, of which readEmbedded uses only the one at offset 8, as the block size.
     */
    public static final int prefixSize = 12;
    /**
     * Font record suffix: a 2-byte weight plus two 4-byte ints.
     */
    public static final int pointRecordSize = 10;
    /**
     * Metric record: 2-byte index and 2-byte length, five ints from offset 4 to 24, then two flag
     * bytes at 24 and 25.
     */
    public static final int layerRecordSize = 26;
    /**
     * Seven fields taking 2 + 4*6 = 26 bytes, plus the 2-byte buffer count at 26.
     */
    public static final int extraHeaderSize = 28;
    public static final int blockLength = 11;

    @Override
    public boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean result = false;
        byte[] chunk = new byte[8];
        if (streamContainer.read(chunk) == 8) {
            int chunkSize = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(chunk, 0);
            int chunkId = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(chunk, 4);
            result = (chunkSize == 943868237) && (1954108264 == chunkId);
        }
        return result;
    }

    @Override
    public ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        // Just read data, chunk was already parsed
        int blockSize = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, prefixSize), 8);

        // streamPos is the first byte after the prefix; the tail read at the end is measured from
        // it.
        long streamPos = streamContainer.getPosition();
        // Ok, start reading warp data.

        byte[] header = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, headerSize);

        WarpBody body = new WarpBody();
        body.setVersion(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(header, 0));

        double[] transform = new double[infoSize];
        for (int i2 = 0; i2 < infoSize; i2++) {
            // Doubles start after the 2-byte version: entry 0 sits at offset 2 and entry 5 at 42,
            // ending at 50 where the flags begin.
            transform[i2] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toDouble(header, (2 + (i2 * 8)));
        }
        body.setTransform(transform);
        body.setFlags(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(header, 50));

        // A count of zero gives an empty array, while a negative count makes the array allocation
        // throw.
        short pointCount = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(header, 52);
        FontHeader[] points = new FontHeader[pointCount];
        for (int p = 0; p < pointCount; p++) {
            byte[] bytes = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, infoSize);
            FontHeader pointRecord = new FontHeader();
            pointRecord.setVersion(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(bytes, 0));
            pointRecord.setDataSize(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(bytes, 2));

            // Three padded Pascal strings follow the six-byte prefix, so each record's total size
            // depends on their lengths and cannot be stepped over with a fixed stride.
            pointRecord.setFontName(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readPaddedPascalString(streamContainer));
            pointRecord.setFontFamily(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readPaddedPascalString(streamContainer));
            pointRecord.setFontStyle(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readPaddedPascalString(streamContainer));

            bytes = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, pointRecordSize);
            pointRecord.setWeight(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(bytes, 0));
            pointRecord.setAscent(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(bytes, 2));
            pointRecord.setDescent(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(bytes, 6));
            points[p] = pointRecord;
        }
        body.setPoints(points);

        short layerCount = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 2), 0);
        GlyphMetrics2[] layerRecords = new GlyphMetrics2[layerCount];
        for (int i3 = 0; i3 < layerCount; i3++) {
            GlyphMetrics2 layerRecord = new GlyphMetrics2();
            byte[] b = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, layerRecordSize);
            // The value is read as unsigned and then narrowed back to short, so anything above
            // 32767 ends up negative in the record.
            layerRecord.setStartIndex((short) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toUInt16(b, 0));
            layerRecord.setLength(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(b, 2));
            layerRecord.setAscent(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(b, 4));
            layerRecord.setDescent(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(b, 8));
            layerRecord.setAdvance(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(b, 12));
            layerRecord.setLeftBearing(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(b, 16));
            layerRecord.setRightBearing(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(b, 20));
            // Any non-zero byte counts as true. Byte 25, the last one in the record, holds the
            // reversed flag.
            layerRecord.setVertical((b[24] & 0xFF) > 0);
            layerRecord.setReversed((b[b.length - 1] & 0xFF) > 0);

            layerRecords[i3] = layerRecord;
        }
        body.setSegments(layerRecords);

        byte[] extraHeader = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, extraHeaderSize);
        body.setSubpathCount(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(extraHeader, 0));
        body.setHeaderSize(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(extraHeader, 2));
        body.setRecordSize(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(extraHeader, 6));
        body.setLeft(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(extraHeader, 10));
        body.setTop(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(extraHeader, 14));
        body.setRight(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(extraHeader, 18));
        body.setBottom(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(extraHeader, 22));
        // This last field of the block sizes the glyph table read below.
        short bufferCount = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(extraHeader, 26);

        // skip 4 bytes
        com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 4);

        // Each glyph takes four bytes, but only the first two of them are used.
        byte[] buf = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, (4L * bufferCount));
        GlyphEntry[] entries = new GlyphEntry[bufferCount];
        for (int i4 = 0; i4 < bufferCount; i4++) {
            GlyphEntry entry = new GlyphEntry();
            // Example: entry 3 reads the 16-bit value at offset 12, and the mask keeps it as an
            // unsigned char code.
            entry.setCharCode((char) (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(buf, (i4 * 4)) & 0xffff));
            entries[i4] = entry;
        }
        body.setGlyphs(entries);

        // Reads the remaining bytes up to streamPos + blockSize. Example: streamPos 12, blockSize
        // 500 and position 400 give a 112-byte tail.
        byte[] tail = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, (int) ((streamPos + blockSize) - streamContainer.getPosition()));
        body.setStartX(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(tail, 0));
        // Indices up to 31 are read, so the tail must be at least 32 bytes. These four fields each
        // take a single byte rather than a 16-bit value.
        body.setStartY((short) (tail[25] & 0xFF));
        body.setEndX((short) (tail[27] & 0xFF));
        body.setEndY((short) (tail[29] & 0xFF));
        body.setPadding((short) (tail[31] & 0xFF));
        // The full tail is kept as raw data alongside the fields decoded from it.
        body.setData(tail);

        return body;
    }
}
