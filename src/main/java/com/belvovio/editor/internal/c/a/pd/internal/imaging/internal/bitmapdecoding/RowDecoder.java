package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression2.BitmapCompressionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;

/**
 * Writes bitmap rows.
 */
public abstract class RowDecoder extends BitmapDecoderBase {
    private int[] pixelMasks;
    private byte carryByte;
    private byte[] rowBuffer;

    protected RowDecoder(BitmapHeader bitmapHeader, StreamContainer2 stream, ColorPalette3 colors) {
        super(bitmapHeader, stream, colors);
        // For bit depths below 8, build one mask per pixel slot in a byte, with the leftmost pixel
        // in the high bits. For example, 4 bits gives {0xF0, 0x0F} and 1 bit gives {0x80, 0x40,
        // ..., 0x01}.
        if ((bitmapHeader.getBitsPerPixel() & 0xFFFF) < 8) {
            final int bitsPerPixel = bitmapHeader.getBitsPerPixel() & 0xFFFF;
            final int pixelsPerByte = 8 / bitsPerPixel;
            final int mask = 0xFF >> (8 - bitsPerPixel);
            this.pixelMasks = new int[pixelsPerByte];
            for (int i = 0; i < pixelsPerByte; i++) {
                this.pixelMasks[i] = mask << (bitsPerPixel * (pixelsPerByte - i - 1));
            }
        }
    }

    public byte[] getRowBuffer() {
        return rowBuffer;
    }

    public void setRowBuffer(byte[] value) {
        rowBuffer = value;
    }

    public final boolean isCompressed() {
        return BitmapCompressionHelper.isSupported(getHeader().getCompression());
    }

    public void writePixels(Rectangle2 bounds, int[] pixels) {
        if (getHeader().isCompressed()) {
            writeRawPixels(pixels, bounds);
        } else {
            final RowInfo rowInfo = computeRowInfo(bounds);
            final int rowBytes = rowInfo.rowBytes;
            final int rectHeight = bounds.getHeight();
            byte[] data = new byte[rowBytes * rectHeight];
            // A slice that starts mid-byte shares its first byte with the previous slice, so that
            // byte starts from the carried partial bits.
            if (rowInfo.leadingBits != 0) {
                data[0] = carryByte;
            }

            fillRow(data, pixels, bounds, rowInfo);

            boolean compressed = getHeader().isRleCompressed();
            if (compressed) {
                data = getRowBuffer();
            }

            // The last byte is partial, so it is kept as the carry for the next slice and left out
            // of what is written now.
            if (!rowInfo.aligned) {
                rowInfo.rowBytes--;
                carryByte = data[data.length - 1];
            }

            if (compressed) {
                getStream().write(data);
            } else {
                writeRowsAt(data, rowInfo.rowBytes, rowInfo.stride, rowInfo.offset, rowInfo.step, rectHeight);
            }
        }

    }

    /**
     * Merges the partial edge bytes of a slice into the given buffer and writes the buffer rows to the stream.
     *
     * @param bounds           The slice bounds.
     * @param buffer           The source buffer.
     * @param destinationIndex An index within a buffer to start write from.
     */
    public void writeRowSegment(Rectangle2 bounds, byte[] buffer, int destinationIndex) {
        final RowInfo rowInfo = computeRowInfo(bounds.Clone()).trim();
        // At the image's right edge no later slice will finish the byte, so the partial byte must
        // be flushed.
        boolean overflow = bounds.getRight() == getHeader().getWidth();
        boolean firstPixelPackedAlready = false;

        if (rowInfo.leadingBits != 0) {
            final int pixelBits = getHeader().getBitsPerPixel() & 0xFFFF;
            final int fullPixels = rowInfo.leadingBits / pixelBits;
            final int count = bounds.getWidth() * pixelBits;
            packBits(pixelBits, fullPixels, count, buffer, destinationIndex, overflow);

            firstPixelPackedAlready = true;
        }

        if (!rowInfo.aligned) {
            rowInfo.rowBytes--;
            final int pixelBits = getHeader().getBitsPerPixel() & 0xFFFF;
            // Find the buffer index of the slice's last byte. For example, at 4 bits with left 3
            // and right 7: 12/8=1 leading byte, 28 total bits, (27/8)-1=2, so the index is
            // destinationIndex+2.
            final int leadingBytes = bounds.getLeft() * pixelBits / 8;
            final int totalBits = bounds.getRight() * pixelBits;
            final int totalBytes = (totalBits - 1) / 8 - leadingBytes;
            final int index = totalBytes + destinationIndex;

            // Skip this if the last byte is the same byte already packed as the first one.
            if (!firstPixelPackedAlready || index != destinationIndex) {
                final int leadingBits = totalBits % 8;
                final int offset = leadingBits - bounds.getWidth() * pixelBits;
                // A negative offset means the slice began before this byte, so packing starts at
                // its first pixel.
                final int start = offset < 0 ? 0 : offset;
                final int startPixel = start / pixelBits;
                final int count = leadingBits - start;
                packBits(pixelBits, startPixel, count, buffer, index, overflow);
            }
        }

        writeRowsAt(buffer, rowInfo.rowBytes, rowInfo.stride, rowInfo.offset, rowInfo.step, bounds.getHeight());
    }

    protected abstract void fillRow(byte[] dest, int[] pixels, Rectangle2 bounds, RowInfo rowInfo);

    protected final RowInfo computeRowInfo(Rectangle2 bounds) {
        return new RowInfo(getHeader(), bounds);
    }

    private void writeRawPixels(int[] pixels, Rectangle2 bounds) {
        byte[] data = new byte[BitmapCompressionHelper.computeDataSize(bounds.getWidth(), bounds.getHeight())];
        BitmapCompressionHelper.encode(getHeader().getCompression(), pixels, data, bounds);
        getStream().write(data);
    }

    private void writeRowsAt(byte[] data,
                             int rowBytes,
                             int stride,
                             long offset,
                             long step,
                             int count) {
        CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
        // A buffer holding exactly count rows is packed at rowBytes per row; otherwise rows are
        // read at stride.
        int bytesPerRow = data.length == rowBytes * count ? rowBytes : stride;
        StreamContainer2 stream = getStream();
        for (int i = 0; i < count; i++) {
            // Check for cancellation once every 64 rows to keep the check cheap.
            if ((i & 0x3F) == 0 && cancelFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }
            // Each row is written at its own position, which moves by step, so rows need not be
            // contiguous in the stream.
            stream.setPosition(offset);
            stream.write(data, bytesPerRow * i, bytesPerRow);

            offset += step;
        }
    }

    // Merges the masked pixels of bytes[index] into the carry byte; stores and resets it once the byte is full or at the right edge.
    private void packBits(int pixelBits, int startPixel, int totalBits, byte[] bytes, int index, boolean overflow) {
        int currentPixel = startPixel;
        // Stops at the end of the byte or when the requested bits run out, whichever comes first.
        while (currentPixel < pixelMasks.length && totalBits > 0) {
            byte bits = (byte) (bytes[index] & 0xFF & pixelMasks[currentPixel]);
            carryByte |= (byte) (0xFF & bits);
            totalBits -= pixelBits;
            currentPixel++;
        }

        // A full byte, or the image's right edge, stores the carry and clears it for the next
        // byte.
        if (currentPixel == pixelMasks.length || overflow) {
            bytes[index] = carryByte;
            carryByte = 0;
        }
    }
}
