/*
 * Base for converters that turn a rectangle of packed source pixels into another pixel format. The
 * constructor fixes the source rectangle, strides and bit widths, and rejects strides too small to
 * hold them. convert then intersects a requested rectangle with that source rectangle, finds the
 * first input byte, sizes output rows through getDestRowSize, checks that the output has room and
 * hands the copy to the subclass's convertLine. The static helpers enlarge a palette or validate
 * an indexed mapping for subclasses that work with palettes.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap3;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Palette;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public abstract class PixelConverter {


    public final IntRectangle sourceRect;
    public final PixelFormat2 destFormat;
    public final PixelFormat2 sourceFormat;
    public final int height;
    public final int width;
    public final int destBitsPerPixel;
    public final int srcBitsPerPixel;
    /**
     * firstBitIndex, lastBitIndex and the byte indices derived from them are measured in
     * destination bits, from the source rectangle's x and right edges.
     */
    public final int firstBitIndex;
    public final int lastBitIndex;
    public final int firstByteIndex;
    public final int lastByteIndex;
    public final int lineSize;
    public final int destLineSize;
    /**
     * Index of the last destination byte in a row spanning the full width. getDestRowSize compares
     * against it to detect whole rows.
     */
    public final int lastRowByte;
    /**
     * Last source byte touched by a row of the source rectangle, counted in source bits.
     */
    private final int lastSrcByte;


    protected PixelConverter(int width, int height, int lineSize, PixelFormat2 sourceFormat, IntRectangle sourceRect,
            PixelFormat2 destFormat, int destLineSize) {
        this.sourceRect = new IntRectangle();
        this.width = width;
        this.height = height;
        this.lineSize = lineSize;
        this.sourceFormat = sourceFormat;
        sourceRect.CloneTo(this.sourceRect);
        this.destLineSize = destLineSize;
        this.destFormat = destFormat;
        this.destBitsPerPixel = destFormat.getBitsPerPixel();
        this.firstBitIndex = this.sourceRect.getX() * this.destBitsPerPixel;
        this.lastBitIndex = this.sourceRect.getRight() * this.destBitsPerPixel - 1;
        this.firstByteIndex = this.firstBitIndex / 8;
        this.lastByteIndex = this.lastBitIndex / 8;
        // For example, x = 3, right = 10 and 24 destination bits give bits 72..239 and bytes
        // 9..29, so destLineSize must be at least 21.
        int minDestStride = this.lastByteIndex - this.firstByteIndex + 1;
        if (destLineSize < minDestStride) {
            throw new ArgumentOutOfRangeException("destinationLineSize", StringHelper.concat(new String[] { "Expected at least ", GroupCodes.toText(minDestStride), " bytes for the line size, otherwise the destination data does not fit." }));
        }

        this.srcBitsPerPixel = sourceFormat.getBitsPerPixel();
        // Rounds the bit count up to whole bytes: 5 pixels at 4 bits need (20 + 7) / 8 = 3 bytes.
        int minSrcLineSize = (this.srcBitsPerPixel * this.width + 7) / 8;
        if (lineSize < minSrcLineSize) {
            throw new ArgumentOutOfRangeException("lineSize", StringHelper.concat(new String[] { "Expected at least ", GroupCodes.toText(minSrcLineSize), " bytes for the line size, otherwise the source data does not fit." }));
        }

        this.lastRowByte = (width * this.destBitsPerPixel - 1) / 8;
        this.lastSrcByte = (this.sourceRect.getRight() * this.srcBitsPerPixel - 1) / 8;
    }

    public int convert(IntRectangle rectangle, byte[] buffer, int bufferOffset, byte[] outputBuffer, int outOffset) {
        if (buffer == null)
            throw new ArgumentNullException("data");
        // Only 0 <= bufferOffset < buffer.length is accepted. The output check below also allows
        // an offset equal to the length, which passes only when nothing ends up being written.
        if (buffer.length - bufferOffset <= 0 || buffer.length - bufferOffset > buffer.length)
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        if (outputBuffer == null)
            throw new ArgumentNullException("outputData");
        if (outputBuffer.length - outOffset < 0 || outputBuffer.length - outOffset > outputBuffer.length)
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        int written = 0;
        // Only the overlap with the source rectangle is converted. If the two do not overlap,
        // nothing is written and 0 is returned.
        IntRectangle source = IntRectangle.intersect(this.sourceRect, rectangle);
        int subWidth = source.getWidth();
        int subHeight = source.getHeight();
        int firstPixel = source.getX();
        int startX = rectangle.getX();
        if (subWidth > 0 && subHeight > 0) {
            // This local firstBitIndex is in source bits and shadows the field of the same name,
            // which is in destination bits.
            int firstBitIndex = firstPixel * this.srcBitsPerPixel;
            // buffer is laid out from rectangle's top-left corner, so the offset subtracts
            // rectangle's x in bytes and adds whole rows for the vertical gap. With 32 bits,
            // rectangle x = 2, overlap x = 5, one row down, lineSize 40 and offset 0, the start is
            // 20 - 8 + 40 = 52.
            int startInputByte = firstBitIndex / 8 - startX * this.srcBitsPerPixel / 8 + (source.getY() - rectangle
                    .getY()) * this.lineSize + bufferOffset;
            int destLineSize = getDestRowSize(firstBitIndex, subWidth, subHeight);
            // written is the row size times the row count, and outputBuffer must have that many
            // free bytes after outOffset.
            written = destLineSize * subHeight;
            if (outputBuffer.length - outOffset < written)
                throw new ArgumentOutOfRangeException("outputData",
                        StringHelper.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes", new Object[] { Integer.valueOf(written),
                                Integer.valueOf(outputBuffer.length - outOffset) }));
            convertLine(buffer, startInputByte, firstBitIndex, subWidth, subHeight, outputBuffer, outOffset,
                    destLineSize);
        }
        return written;
    }

    /**
     * Implementations read height rows of width pixels from line, with row i starting at
     * startSrcLine + i * lineSize. They write row i at destLineIndex + i * destLineSize in buffer.
     */
    protected abstract void convertLine(byte[] line, int startSrcLine, int firstBit, int width, int height, byte[] buffer, int destLineIndex, int destLineSize);

    /**
     * Returns source unchanged if it already has 2^maxValue entries. Otherwise it copies the
     * entries into a zero-filled array of that size, so with maxValue 4 a 2-entry palette grows to
     * 16 entries, 14 of them zero.
     */
    protected static ColorMap2 expandPalette(ColorMap2 source, int maxValue) {
        ColorMap2 palette = source;
        int count = (int) MathUtils.pow(2.0D, maxValue);
        if (source.getEntryCount() < count) {
            int[] entries = source.getEntries();
            int[] bigEntries = new int[count];
            System.arraycopy(entries, 0, bigEntries, 0, entries.length);
            palette = new Palette(bigEntries);
        }
        return palette;
    }

    /**
     * Lets converter fill one byte per palette entry, then throws if any value, read unsigned,
     * reaches maxValue. maxValue therefore acts as an exclusive upper bound.
     */
    protected static byte[] convertIndexed(ColorMap3 converter, PixelFormat2 sourceFormat, PixelFormat2 destFormat, int entriesCount, int maxValue) {
        if (converter == null)
            throw new ArgumentNullException("indexedConverter");
        byte[] converted = new byte[entriesCount];
        converter.convert(converted, sourceFormat, destFormat);
        for (int i = 0; i < entriesCount; i++) {
            if ((converted[i] & 0xFF) >= maxValue)
                throw new ArgumentOutOfRangeException("indexedConverter",
                        StringHelper.concat(new String[] { "The converted value at map index ", GroupCodes.toText(i), " is not valid since it goes out of destination entries range." }));
        }
        return converted;
    }

    protected int getDestRowSize(int firstBit, int width, int height) {
        // Divides the source bit position back to a pixel index, then scales it to destination
        // bits.
        int firstDestBit = firstBit / this.srcBitsPerPixel * this.destBitsPerPixel;
        int firstRowByte = firstDestBit / 8;
        int lastRowByte = (firstDestBit + width * this.destBitsPerPixel - 1) / 8;
        int rowSize = lastRowByte - firstRowByte + 1;
        // When the span starts at byte 0, ends at lastRowByte and covers several rows, the
        // caller's stride is used so rows land destLineSize apart, padding included. For example,
        // width 10 at 24 bits ends at byte 29, which matches lastRowByte for a converter built
        // with width 10.
        if (firstRowByte == 0 && lastRowByte == this.lastRowByte && height > 1) {
            rowSize = this.destLineSize;
        } else {
            // ratio uses integer division, so it exceeds 1 only when source pixels are at least
            // twice as wide as destination pixels. In that case the row loses one byte when the
            // last source byte is not in the final slot of its group of ratio bytes and is not the
            // source rectangle's last byte.
            int ratio = this.srcBitsPerPixel / this.destBitsPerPixel;
            if (ratio > 1) {
                int lastSrcByte = (firstBit + width * this.srcBitsPerPixel - 1) / 8;
                if (lastSrcByte % ratio < ratio - 1 && lastSrcByte != this.lastSrcByte)
                    rowSize--;
            }
        }
        return rowSize;
    }
}
