/*
 * Converts rows of three-byte Y, Cb, Cr pixels into two-byte 5-5-5 RGB pixels. initTables, run
 * from the constructor, fills per-chroma offset tables. convertLine adds each offset to the luma
 * value and reads the channel from the byte table held by workBuffer. It then scales each channel
 * to five bits and writes the packed value low byte first.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.DecoderState;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.mathutil.FixedPointMath;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts packed YCbCr data to 16-bit Rgb555 output.
 */
public class YCbCrToRgb555Converter extends PixelConverter {
    private static final int precisionBits = 16;
    /**
     * Keeps the low five bits of a scaled channel, the range 0 to 31.
     */
    private static final int channelMask = 0x1f;
    private static final int halfStep = 0x8000;
    private static final int shiftBits = 3;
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
    public YCbCrToRgb555Converter(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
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
        // both sides of base. With Cb 0 the blue offset is about -227, and with Cb 255 it is about
        // +225.
        int base = workBuffer.getTableOffset();
        byte[] buf = workBuffer.getTable();
        for (int y = 0; y < height; y++) {
            // Source rows are lineSize bytes apart and destination rows destLineSize bytes apart;
            // src advances three bytes and dest two bytes per pixel.
            int srcLineStart = srcByteOffset + lineSize * y;
            int destLineStart = y * destLineSize + destByteOffset;
            int si = srcLineStart, di = destLineStart;
            for (int x = 0; x < pixelWidth; x++) {
                short y2 = (short) (src[si++] & 255);
                short cb = (short) (src[si++] & 255);
                short cr = (short) (src[si++] & 255);
                byte r = (byte) buf[base + y2 + redCrTable[cr]];
                // Green adds the Cb and Cr fixed-point terms before the single shift, so the
                // halfStep stored in greenCbTable rounds the sum only once.
                byte g = (byte) buf[base + y2 + FixedPointMath.shiftRight(greenCbTable[cb] + greenCrTable[cr], precisionBits)];
                byte b = (byte) buf[base + y2 + blueCbTable[cb]];

                int rgb = 0;
                // Dividing by 255/31 maps 0..255 onto 0..31 with rounding; for example 255 gives
                // 31 and 128 gives 16. Blue fills bits 0-4, green bits 5-9 and red bits 10-14, and
                // bit 15 stays zero.
                rgb |= ((int) ((b & 255) / 8.225806451612904 + 0.5)) & channelMask;
                rgb |= (((int) ((g & 255) / 8.225806451612904 + 0.5)) & channelMask) << 5;
                rgb |= (((int) ((r & 255) / 8.225806451612904 + 0.5)) & channelMask) << 10;
                // Stored little-endian: white, with all channels 255, packs to 0x7FFF and is
                // written as 0xFF then 0x7F.
                dest[di++] = (byte) (rgb & 255);
                dest[di++] = (byte) ((rgb & 65280) >> 8);
            }
        }
    }

    private static int toFixedPoint(double v) {
        return (int) (v * 65536.0 + 0.5);
    }

    /**
     * Entry i covers chroma i - 128 for all 256 indices. The red and blue tables hold rounded
     * whole offsets; for example red at Cr 255 is round(1.402 * 127) = 178. The green tables keep
     * 16 fraction bits so that convertLine can combine them.
     */
    private void initTables() {
        redCrTable = new int[256];
        blueCbTable = new int[256];
        greenCrTable = new int[256];
        greenCbTable = new int[256];
        int cb = -128;
        for (int i = 0; i <= 255; i++) {
            // red Cr table
            redCrTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.402) * cb) + halfStep, precisionBits);

            // blue Cb table
            blueCbTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.772) * cb) + halfStep, precisionBits);

            // green Cr table
            greenCrTable[i] = -toFixedPoint(0.71414) * cb;

            // green Cb table
            greenCbTable[i] = -toFixedPoint(0.34414) * cb + halfStep;
            cb++;
        }
    }
}
