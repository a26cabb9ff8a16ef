package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.dib.BitmapInfoHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.OS2Header;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.BitmapSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp2.BitmapFileHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Bitmap record body: a DIB header and the bitmap bits, located by offsets
 * relative to the start of the record.
 */
public class DibRecord {
    /**
     * Absolute stream position where the record's data starts. The other offsets are relative to
     * it.
     */
    private final long dataOffset;
    private final int dataSize;
    private final int headerOffset;
    private final int headerSize;
    private final int bitsOffset;
    private final int bitsSize;

    public DibRecord(long dataOffset, int dataSize, int headerOffset, int headerSize, int bitsOffset, int bitsSize) {
        this.dataOffset = dataOffset;
        this.dataSize = dataSize;
        this.headerOffset = headerOffset;
        this.headerSize = headerSize;
        this.bitsOffset = bitsOffset;
        this.bitsSize = bitsSize;
    }

    /**
     * Reads the DIB bitmap contained in this record.
     *
     * @param reader Reader positioned just after the object record header.
     * @return The bitmap payload, or {@code null} when the record holds no header.
     */
    public StreamPayload readBitmap(BinaryReader2 reader) {
        // Bytes left in the record from the current position. For example, with dataOffset 100,
        // dataSize 60 and position 120, 40 bytes remain.
        int remaining = (int) (dataOffset + this.dataSize - reader.getStream().getPosition());
        // With 0 bytes left it returns null without moving. A negative count means the reader has
        // already passed the record's end.
        if (remaining > 0) {
            if (headerSize > 0) {
                return readBitmapData(reader);
            }
            // Skip to the end of record
            reader.getStream().seek(remaining, 1);
        } else if (remaining < 0) {
            throw new ObjectException("Read more bytes than the object size.");
        }

        return null;
    }

    /**
     * Computes the field offsets and sizes used by the record export algorithms.
     *
     * @param baseOffset      Base offset.
     * @param dib             The bitmap to analyze.
     * @param headerOffset    Output: header offset.
     * @param headerSize      Output: header size.
     * @param maskOffset      Output: bitmap bits offset.
     * @param maskSize        Output: bitmap bits size.
     */
    public static void computeLayout(
            int baseOffset,
            StreamPayload dib,
            int[] headerOffset,
            int[] headerSize,
            int[] maskOffset,
            int[] maskSize) {
        // A missing bitmap gives zero offsets and sizes for the whole layout.
        if (dib == null) {
            headerOffset[0] = 0;
            headerSize[0] = 0;
            maskOffset[0] = 0;
            maskSize[0] = 0;
            return;
        }

        if (dib.getStream() == null) {
            throw new NotImplementedException();
        }

        // prepareData runs before the descriptor and buffers are read, so the sizes below reflect
        // the prepared data.
        BitmapSerializer.prepareData(dib);
        headerOffset[0] = baseOffset + StreamArrayUtils.computePadding(baseOffset, 4);
        headerSize[0] = dib.getDescriptor().getHeaderSize();
        // The header size includes any extra data after the descriptor. For example, 40 + 8 = 48.
        if (dib.getData() != null) {
            headerSize[0] += dib.getData().length;
        }

        // The bits start after the header plus padding. For example, offset 32 plus size 48 gives
        // 80, before padding.
        int maskPosition = headerOffset[0] + headerSize[0];
        maskOffset[0] = maskPosition + StreamArrayUtils.computePadding(maskPosition, 4);
        maskSize[0] = dib.getBuffer().length;
    }

    /**
     * Writes a bitmap in WMF form.
     *
     * @param writer       Target stream.
     * @param header       The DIB header.
     * @param headerOffset Offset of DIB header from start of record.
     * @param maskOffset   Offset of the bitmap bits from start of record.
     */
    public static void writeBitmap(BinaryWriter writer, StreamPayload header, int headerOffset, int maskOffset) {
        // A null header writes nothing, which matches computeLayout's zero layout.
        if (header == null) {
            return;
        }

        // The offsets count from the record start, which is 8 bytes before this stream position.
        // Padding fills the gap up to headerOffset.
        StreamArrayUtils.writePadding(writer, headerOffset - (8 + (int) writer.getStream().getPosition()));

        BitmapInfoHeader2 bitmapHeader = TypeHelper.asType(header.getDescriptor(), BitmapInfoHeader2.class);
        if (bitmapHeader != null) {
            writer.writeInt32(bitmapHeader.getHeaderSize());
            writer.writeInt32(bitmapHeader.getWidth());
            writer.writeInt32(bitmapHeader.getHeight());
            writer.writeInt16(bitmapHeader.getPlanes());
            writer.writeInt16(bitmapHeader.getBitCount());
            writer.writeInt32(bitmapHeader.getCompression());
            // The image-size field is taken from the actual bits buffer, not from the header.
            writer.writeInt32(header.getBuffer().length);
            writer.writeInt32(bitmapHeader.getXPelsPerMeter());
            writer.writeInt32(bitmapHeader.getYPelsPerMeter());
            writer.writeInt32(bitmapHeader.getColorsUsed());
            writer.writeInt32(bitmapHeader.getColorsImportant());
        } else {
            // The OS/2 header form stores width and height as 16-bit values.
            OS2Header os2Header = TypeHelper.asType(header.getDescriptor(), OS2Header.class);
            if (os2Header != null) {
                writer.writeInt32(os2Header.getHeaderSize());
                writer.writeInt16(os2Header.getWidth());
                writer.writeInt16(os2Header.getHeight());
                writer.writeInt16(os2Header.getPlanes());
                writer.writeInt32(os2Header.getBitCount());
            } else {
                throw new ArgumentException("wmfDeviceIndependentBitmap header error!");
            }
        }

        if (header.getData() != null) {
            writer.writeBytes(header.getData(), 0, header.getData().length);
        }

        // 8 bytes header size
        StreamArrayUtils.writePadding(writer, maskOffset - (8 + (int) writer.getStream().getPosition()));

        if (header.getBuffer() != null) {
            writer.writeBytes(header.getBuffer(), 0, header.getBuffer().length);
        }
    }

    private StreamPayload readBitmapData(BinaryReader2 reader) {
        // The sums are done in long so that a large offset plus a size cannot wrap past the int
        // range and slip through the check.
        if (headerOffset < 0 || headerSize < 0 || bitsOffset < 0 || bitsSize < 0
                || (long) headerOffset + headerSize > dataSize
                || (long) bitsOffset + bitsSize > dataSize) {
            throw new ObjectException("Bitmap data exceeds the object size.");
        }

        Stream2 readerStream = reader.getStream();
        readerStream.seek(dataOffset + headerOffset, 0);

        // 14-byte bitmap file header, then the DIB header and the bits
        byte[] buffer = new byte[14 + headerSize + bitsSize];
        BitmapFileHeader bfh = new BitmapFileHeader();
        bfh.setFileSize(buffer.length);
        bfh.setDataOffset(14 + headerSize);

        BinaryWriter writer = new BinaryWriter(new MemoryStream2(buffer));
        // The file header fills the first 14 bytes of the buffer. The writer is disposed even if
        // that write fails.
        try {
            bfh.writeTo(writer);
        } finally {
            writer.dispose();
        }

        // The stream was already positioned at the header by the seek above.
        readerStream.read(buffer, 14, headerSize);

        // Move to the bitmap bits
        readerStream.seek(dataOffset + bitsOffset, 0);
        readerStream.read(buffer, 14 + headerSize, bitsSize);
        StreamPayload payload = new StreamPayload();
        payload.setStream(new MemoryStream2(buffer, 0, buffer.length, false, true));
        return payload;
    }
}
