/*
 * Parses and serialises the bitmap part shared by several record handlers: a header, an optional
 * block of bytes between header and pixels, and the pixel bits. readDibRecord picks the header
 * layout by its size field, works out the pixel byte count and checks it against the bytes left in
 * the record before filling the payload. writeDibRecord writes the payload's header, its data
 * block and its bits in that order, matching what readDibRecord reads. dibBitsSize supplies the
 * pixel byte count and signals overflow with -1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.OS2Header;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BitmapInfoHeader2;

final class WmfDibUtil {
    /**
     * recordSize is the record length in 16-bit words; it is doubled into bytes when the space
     * left for the bitmap is checked.
     */
    static void readDibRecord(StreamPayload streamPayload, ImageStreamReader reader, int colourUsage,
            long recordSize) {
        // Read DIB record

        // Read structure size
        int headerSize = reader.readInt32();
        // Set by either header branch and checked against the record's remaining space before any
        // pixel bytes are read.
        long bitsSize;

        // DIB Header
        if (headerSize != 12) {

            // Any header size other than 12 is parsed as the longer layout with 32-bit width and
            // height plus compression and resolution fields.
            BitmapInfoHeader2 header = new BitmapInfoHeader2();
            streamPayload.setDescriptor(header);
            header.setHeaderSize(headerSize);
            header.setWidth(reader.readInt32());
            header.setHeight(reader.readInt32());
            header.setPlanes(reader.readInt16());
            header.setBitCount((short) reader.readUInt16());
            header.setCompression(reader.readInt32());
            header.setSizeImage(reader.readInt32());
            header.setXPelsPerMeter(reader.readInt32());
            header.setYPelsPerMeter(reader.readInt32());
            header.setColorsUsed(reader.readInt32());
            header.setColorsImportant(reader.readInt32());

            BitmapInfoHeader2 info = TypeHelper.castOrNull(streamPayload.getDescriptor(), BitmapInfoHeader2.class);
            // bitmap bits size: computed for these compressions, otherwise taken from the header
            switch (info.getCompression()) {
                case 0:
                case 3:
                case 11:
                    // Each row is rounded up to a multiple of 32 bits, then turned into bytes; for
                    // width 10, one plane and 24 bits per pixel that is 240 bits, rounded up to
                    // 256, giving 32 bytes per row.
                    long rowDwordLen = ((((long) info.getWidth() * info.getPlanes() * info.getBitCount() + 31) &
                            (~31L)) >> 3);
                    // Height may be negative, so its absolute value is the row count; with 32-byte
                    // rows and height -5 the bits take 160 bytes.
                    bitsSize = dibBitsSize(rowDwordLen, ExtendedMath.abs(info.getHeight()));
                    break;
                default:
                    // For other compressions the byte count cannot be derived from the dimensions,
                    // so the header's stored image size is used.
                    bitsSize = info.getSizeImage();
                    break;
            }

            // This runs after the byte count is chosen, so a 24- or 32-bit image with compression
            // 3 was sized as uncompressed and is then stored with compression 0.
            if (header.getBitCount() >= 24 && header.getCompression() == 3) {
                info.setCompression(0);
            }
        } else { // OS/2 DIB
            // A header size of exactly 12 selects the short layout with 16-bit width and height
            // and no compression, so its pixel size is always computed from the dimensions.
            OS2Header header = new OS2Header();
            streamPayload.setDescriptor(header);
            header.setHeaderSize(headerSize);
            header.setWidth(reader.readInt16());
            header.setHeight(reader.readInt16());
            header.setPlanes(reader.readInt16());
            header.setBitCount((short) reader.readUInt16());

            OS2Header info = TypeHelper.castOrNull(streamPayload.getDescriptor(), OS2Header.class);
            long rowDwordLen = ((((long) info.getWidth() * info.getPlanes() * info.getBitCount() + 31) & (~31L)) >> 3);
            bitsSize = dibBitsSize(rowDwordLen, ExtendedMath.abs(info.getHeight()));
        }

        // The record's end is found from the reader's saved offset plus the record size in bytes;
        // for a size of 100 words that is 200 bytes past it.
        long expectedDibRecordEnd = reader.getSavedOffset() + (2 * recordSize);
        long available = expectedDibRecordEnd - reader.getPosition();
        // A negative size comes from dibBitsSize reporting overflow; a size larger than what
        // remains would read past the record.
        if (bitsSize < 0 || bitsSize > available) {
            throw new ArgumentException("wmfDeviceIndependentBitmap bits size error!");
        }
        int bitsSizeInBytes = (int) bitsSize;
        // The bytes between the current position and the pixel bits, such as a colour table, form
        // the tail.
        int tailSize = (int) (available - bitsSizeInBytes);
        // A tail of three bytes or fewer is not stored as data.
        if (tailSize > 3) {
            // Get colour table alignment
            switch (colourUsage) {
                case 0:
                    // For a 1030-byte tail this keeps 1028 bytes.
                    tailSize &= ~0x03; // 4 byte alignment / rounding down
                    break;
                case 1:
                    tailSize &= ~0x01; // 2 byte alignment / rounding down
                    break;
                default:
                    // Any other colour usage stores an empty data block.
                    tailSize = 0;
                    break;
            }

            streamPayload.setData(reader.readBytes(tailSize));
        }

        // The bits are read last, after the header and any data block, and always exactly bitsSize
        // bytes.
        streamPayload.setBuffer(reader.readBytes(bitsSizeInBytes));
    }

    static void writeDibRecord(StreamPayload streamPayload, WmfWriter writer) {
        // Write DIB record
        BitmapHeader header = streamPayload.getDescriptor();
        // A payload with no header but with a stream is first passed to
        // BitmapSerializer.prepareData, which is expected to supply the header read just below.
        if (header == null && streamPayload.getStream() != null) {
            BitmapSerializer.prepareData(streamPayload);
            header = streamPayload.getDescriptor();
        }

        BitmapInfoHeader2 br = TypeHelper.castOrNull(header, BitmapInfoHeader2.class);

        if (br != null) {
            BitmapInfoHeader2 info = br;
            writer.writeInt32(info.getHeaderSize());
            writer.writeInt32(info.getWidth());
            writer.writeInt32(info.getHeight());
            writer.writeInt16(info.getPlanes());
            writer.writeUInt16((int) info.getBitCount());
            writer.writeInt32(info.getCompression());
            // The image size written is the length of the bits buffer, not the stored header
            // value, so a payload using this header must have a non-null buffer.
            writer.writeInt32(streamPayload.getBuffer().length);
            writer.writeInt32(info.getXPelsPerMeter());
            writer.writeInt32(info.getYPelsPerMeter());
            writer.writeInt32(info.getColorsUsed());
            writer.writeInt32(info.getColorsImportant());
        } else {
            OS2Header oh = TypeHelper.castOrNull(header, OS2Header.class);
            if (oh != null) {
                OS2Header os2 = oh;
                writer.writeInt32(os2.getHeaderSize());
                // Width is narrowed to 16 bits to fit the short header layout.
                writer.writeInt16((short) os2.getWidth());
                writer.writeInt16(os2.getHeight());
                writer.writeInt16(os2.getPlanes());
                writer.writeUInt16((int) os2.getBitCount());
            } else {
                // A payload whose header is neither layout cannot be written.
                throw new ArgumentException("wmfDeviceIndependentBitmap header error!");
            }
        }

        // The data block goes before the bits, in the order readDibRecord reads them.
        if (streamPayload.getData() != null) {
            writer.writeBytes(streamPayload.getData());
        }

        if (streamPayload.getBuffer() != null) {
            writer.writeBytes(streamPayload.getBuffer());
        }
    }

    /**
     * Returns rowLength times rows, or -1 when either is negative or the product would exceed
     * Integer.MAX_VALUE; zero rows give 0 and 32-byte rows times 5 give 160.
     */
    private static long dibBitsSize(long rowLength, long rows) {
        if (rowLength < 0 || rows < 0 || (rows != 0 && rowLength > Integer.MAX_VALUE / rows)) {
            return -1;
        }
        return rowLength * rows;
    }

    private WmfDibUtil() {
    }
}
