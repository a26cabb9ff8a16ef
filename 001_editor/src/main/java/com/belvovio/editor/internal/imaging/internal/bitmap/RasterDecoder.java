/*
 * Base for writers that place rectangles of pixels into a bitmap stream at computed positions. At
 * depths below 8 bits several pixels share one byte, so a byte split by a region edge is kept in
 * pendingByte between calls and merged slot by slot through bitMasks. writePixels turns int pixels
 * into bytes through the subclass's decodeRow and then writes them row by row. For compressed
 * headers it encodes the block data directly instead, and for RLE headers it writes the
 * subclass-filled buffer in one piece. writePixelsFromBuffer does the same merging for bytes that
 * are already packed.
 */
package com.belvovio.editor.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;

public abstract class RasterDecoder extends BitmapDecoder {
    /**
     * One mask per pixel slot in a byte, most significant slot first; left null at 8 bits or more,
     * so packBits is only usable for packed depths.
     */
    private int[] bitMasks;
    /**
     * Partial byte carried from one region to the next; it is reset to 0 each time packBits
     * flushes it.
     */
    private byte pendingByte;
    private byte[] buffer;

    /**
     * With RLE compression writePixels writes this array rather than the one passed to decodeRow,
     * so decodeRow must fill it for that case.
     */
    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] value) {
        buffer = value;
    }

    protected RasterDecoder(BitmapFile metadata, StreamContainer stream, IColorPalette palette) {
        super(metadata, stream, palette);

        int pixelWidth = metadata.getBitsPerPixel();
        // Masking with 0xffff reads the depth as an unsigned 16-bit value.
        if ((pixelWidth & 0xffff) < 8) {
            // The case when we store more than one pixel in one byte.
            int partsCount = 8 / (pixelWidth & 0xffff);
            int mask = (1 << (pixelWidth & 0xffff)) - 1;

            this.bitMasks = new int[partsCount];
            for (int i = 0; i < partsCount; i++) {
                // Example: 4 bits gives partsCount 2, mask 0xF and masks {0xF0, 0x0F}; 1 bit gives
                // {0x80, 0x40, …, 0x01}.
                this.bitMasks[i] = mask << ((pixelWidth & 0xffff) * (partsCount - i - 1));
            }
        }

    }

    public final boolean isCompressed() {
        return !com.belvovio.editor.internal.c.a.i.internal.dxt1.Dxt1Codec.isDxt1(this.getHeader().getCompression());
    }

    public void writePixels(Rectangle region, int[] pixels) {
        // Compressed output skips row positioning and pendingByte entirely.
        if (this.getHeader().isCompressed()) {
            writeDirect(pixels, region);
            return;
        }

        Bounds span = getRegionSpan(region);

        byte[] rgbArray = new byte[span.width * region.getHeight()];

        // Seeds the first byte with bits left over from the previous region so decodeRow can OR
        // further pixels into it.
        if (span.height != 0) {
            rgbArray[0] = this.pendingByte;
        }

        this.decodeRow(rgbArray, pixels, region, span);

        boolean isRleCompressed = this.getHeader().isRleCompressed();
        if (isRleCompressed) {
            rgbArray = this.getBuffer();
        }

        // A trailing partial byte is left out of the row written now and kept for the next call.
        if (!span.visible) {
            span.width -= 1;
            this.pendingByte = rgbArray[rgbArray.length - 1];
        }

        if (isRleCompressed) {
            this.getStream().write(rgbArray);
        } else {
            writeRows(rgbArray, span.width, span.order, span.left, span.top,
                    region.getHeight());
        }
    }


    public void writePixelsFromBuffer(Rectangle region, byte[] buffer, int index) {
        Bounds span = this.getRegionSpan(region);
        boolean isLastColumn = region.getRight() == this.getHeader().getWidth();

        boolean bufferWritten = false;
        if (span.height != 0) {
            int pixelWidth = this.getHeader().getBitsPerPixel() & 0xffff;
            // Used as the first mask slot passed to packBits.
            int pixelsCount = span.height / pixelWidth;
            int bitsCount = region.getWidth() * pixelWidth;

            packBits(pixelWidth, pixelsCount, bitsCount, buffer, index, isLastColumn);

            bufferWritten = true;
        }

        if (!span.visible) {
            span.width -= 1;
            int pixelWidth = this.getHeader().getBitsPerPixel() & 0xffff;
            int startIndex = (region.getLeft() * pixelWidth) / 8;
            int indexRightOffset = index - startIndex;
            int endBits = region.getRight() * pixelWidth;
            // Example: 4 bits, left 3, right 7, index 1 gives startIndex 1, endBits 28 and
            // lastIndex 0 + 27 / 8 = 3.
            int lastIndex = indexRightOffset + (endBits - 1) / 8;

            // Skips merging when the first merge above already handled this same byte.
            if (!bufferWritten || lastIndex != index) {
                int lastByteOffset = endBits % 8;

                // Bits of the last byte that lie before the region, clamped to 0; with the example
                // above 28 % 8 = 4, and 4 - 16 is negative, so no padding.
                int zeroPaddingLeft = lastByteOffset - region.getWidth() * pixelWidth;
                if (zeroPaddingLeft < 0) {
                    zeroPaddingLeft = 0;
                }

                lastByteOffset = lastByteOffset - zeroPaddingLeft;
                zeroPaddingLeft = zeroPaddingLeft / pixelWidth;

                packBits(pixelWidth, zeroPaddingLeft, lastByteOffset, buffer, lastIndex, isLastColumn);
            }
        }

        this.writeRows(buffer, span.width, span.order, span.left, span.top, region.getHeight());
    }

    protected abstract void decodeRow(byte[] pixels, int[] palette, Rectangle region, Bounds span);

    private void writeDirect(int[] pixels, Rectangle rectangle) {
        byte[] data = new byte[com.belvovio.editor.internal.c.a.i.internal.dxt1.Dxt1Codec.getDataSize(rectangle.getWidth(), rectangle.getHeight())];
        com.belvovio.editor.internal.c.a.i.internal.dxt1.Dxt1Codec.encode(this.getHeader().getCompression(), pixels, data, rectangle);

        this.getStream().write(data);
    }

    /**
     * Falls back to alternativeRowLength when the array size is not rowLength * height; row i
     * starts at startPosition + i * rowStride.
     */
    private void writeRows(byte[] pixels, int rowLength, int alternativeRowLength, long startPosition, long rowStride, int height) {
        IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();
        int localRowLength = rowLength;
        if (pixels.length != rowLength * height) {
            localRowLength = alternativeRowLength;
        }

        int current = 0;
        long pos = startPosition;
        StreamContainer stream = this.getStream();
        for (int i = 0; i < height; i++) {
            // Checks for interruption once every 64 rows.
            if ((i & 0x3f) == 0 && monitor.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            stream.setPosition(pos);
            stream.write(pixels, current, localRowLength);
            current += localRowLength;
            pos += rowStride;
        }
    }

    /**
     * Example: 4 bits, stopTrack 1, bitsCount 4 ORs buffer[index] & 0x0F into pendingByte, track
     * becomes 2, which equals the slot count, so the byte is written back and cleared.
     */
    private void packBits(int pixelWidth, int stopTrack, int bitsCount, byte[] buffer, int index, boolean isLastColumn) {
        int track = stopTrack;

        // Merge the masked pixel bits into the pending byte.
        while (track < this.bitMasks.length) {
            if (bitsCount <= 0) {
                break;
            }

            byte firstVisiblePart = (byte) ((buffer[index] & 0xff) & (this.bitMasks[track]));

            this.pendingByte |= firstVisiblePart;
            track++;
            bitsCount -= pixelWidth;
        }

        // Flush the pending byte when it is full or the row ends.
        if (track == this.bitMasks.length || isLastColumn) {
            buffer[index] = this.pendingByte;
            this.pendingByte = 0; // Reset byte.
        }
    }
}
