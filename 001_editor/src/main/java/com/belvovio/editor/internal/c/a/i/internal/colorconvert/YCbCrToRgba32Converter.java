/*
 * Converts rows of three-byte Y, Cb, Cr pixels into four-byte pixels with opaque alpha. The
 * constructor calls initTables to build per-chroma offset tables. convertLine adds those offsets
 * to the luma value and reads each channel byte from the lookup array held by workBuffer. Each
 * output pixel is written as blue, green, red, then 255.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.DecoderState;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.mathutil.FixedPointMath;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts packed YCbCr data to 32-bit Rgba output.
 */
public class YCbCrToRgba32Converter extends PixelConverter {
    private static final int precisionBits = 16;
    private static final int halfStep = 0x8000;
    private final DecoderState workBuffer = JpegScanDecoder.getDefaultLookup();
    private int[] blueCbTable;
    private int[] greenCbTable;
    private int[] greenCrTable;
    private int[] redCrTable;

    /**
     * Constructor
     *
     * @param srcBitsPerPixel Source bits per pixel
     * @param srcByteOffsetVal Source byte offset value
     * @param srcLineSizeVal Source line size value
     * @param srcImagePixelFormat Source image pixel format
     * @param srcRect Source rectangle
     * @param destImagePixelFormat Destination image pixel format
     * @param destLineSizeVal Destination line size value
     */
    public YCbCrToRgba32Converter(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
            PixelFormat2 srcImagePixelFormat, IntRectangle srcRect, PixelFormat2 destImagePixelFormat,
            int destLineSizeVal) {
        super(srcBitsPerPixel, srcByteOffsetVal, srcLineSizeVal, srcImagePixelFormat, srcRect.getWidth(),
                destImagePixelFormat, destLineSizeVal);
        initTables();
    }

    /** {@inheritDoc} */
    @Override
    protected void convertLine(byte[] src, int srcByteOffset, int byteWidth,
            int pixelWidth, int height, byte[] dest, int destByteOffset, int destLineSize) {
        // buf is read at base plus luma plus a signed chroma offset, so it must hold entries on
        // both sides of base for the most negative and most positive offsets.
        int base = workBuffer.getTableOffset();
        byte[] buf = workBuffer.getTable();
        for (int y = 0; y < height; y++) {
            // Source rows start lineSize bytes apart and destination rows destLineSize bytes
            // apart. src advances three bytes and dest four bytes per pixel, so each destination
            // row needs at least 4 * pixelWidth bytes.
            int srcLineStart = srcByteOffset + lineSize * y;
            int destLineStart = y * destLineSize + destByteOffset;
            int si = srcLineStart, di = destLineStart;
            for (int x = 0; x < pixelWidth; x++) {
                byte y2 = src[si++];
                byte cb = src[si++];
                byte cr = src[si++];
                // Masking with 255 turns the signed bytes into 0..255 so they can index the
                // tables; without it a sample of 0x80 or more would give a negative index.
                dest[di++] = (byte) buf[base + (y2 & 255) + blueCbTable[cb & 255]];
                // Green sums the Cb and Cr fixed-point terms before one shift, so the halfStep
                // stored in greenCbTable rounds the total once.
                dest[di++] = (byte) buf[base + (y2 & 255) + FixedPointMath.shiftRight(greenCbTable[cb & 255] + greenCrTable[cr & 255], precisionBits)];
                dest[di++] = (byte) buf[base + (y2 & 255) + redCrTable[cr & 255]];
                // Alpha is 255 for every pixel, whatever the input.
                dest[di++] = (byte) 255;
            }
        }
    }

    private static int toFixedPoint(double v) {
        // Rounds to nearest for non-negative v; for example 0.34414 becomes 22554.
        return (int) (v * 65536 + 0.5);
    }

    /**
     * Entry i stands for chroma i - 128, so index 0 is -128 and index 255 is 127. The red and blue
     * tables hold rounded whole offsets, while the green tables keep 16 fraction bits.
     */
    private void initTables() {
        redCrTable = new int[256];
        blueCbTable = new int[256];
        greenCrTable = new int[256];
        greenCbTable = new int[256];
        int cb = -128;
        for (int i = 0; i <= 255; i++) {
            redCrTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.402) * cb) + halfStep, precisionBits);
            blueCbTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.772) * cb) + halfStep, precisionBits);
            greenCrTable[i] = -toFixedPoint(0.71414) * cb;
            greenCbTable[i] = -toFixedPoint(0.34414) * cb + halfStep;
            cb++;
        }
    }
}
