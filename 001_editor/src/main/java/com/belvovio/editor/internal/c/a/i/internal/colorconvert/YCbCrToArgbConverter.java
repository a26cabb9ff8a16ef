package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.DecoderState;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.mathutil.FixedPointMath;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts packed YCbCr data to 32-bit Argb output.
 */
public class YCbCrToArgbConverter extends PixelConverter {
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
    public YCbCrToArgbConverter(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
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
        int base = workBuffer.getTableOffset();
        byte[] buf = workBuffer.getTable();
        int pixelCount = 0;
        // The whole src array is walked from index 0 and dest is filled from index 0. Offsets, row
        // sizes and height are ignored. Every 3 input bytes produce 4 output bytes, so dest needs
        // 4 * src.length / 3 bytes.
        for (int i = 0; i < src.length; i += 3) {
            short y = (short) (src[i] & 255);
            short cb = (short) (src[i + 1] & 255);
            short cr = (short) (src[i + 2] & 255);
            // Output order is red, green, blue, and the constant 255 comes last, not first.
            dest[pixelCount++] = (byte) buf[base + y + redCrTable[cr]];
            dest[pixelCount++] = (byte) buf[base + y + FixedPointMath.shiftRight(greenCbTable[cb] + greenCrTable[cr], precisionBits)];
            dest[pixelCount++] = (byte) buf[base + y + blueCbTable[cb]];
            dest[pixelCount++] = (byte) 255;
        }
    }

    /**
     * Converts a single YCbCr triplet to red.
     *
     * @param y Luma sample
     * @param cb Blue-difference chroma sample
     * @param cr Red-difference chroma sample
     * @return Calculated red component
     */
    public static byte yCbCrToRed(byte y, byte cb, byte cr) {
        // This float path does not use the lookup tables, so it works without an instance;
        // Monochrome1BitDitherConverter calls it per pixel. For example y = 100 and cr = 200 give
        // 100 + 1.402 * 72 = 200.94, which rounds to 201.
        float red = (y & 255) + 1.402f * ((cr & 255) - 128);
        // The value is clamped to 0..255 before rounding, so y = 255 with cr = 255 (433.05) gives
        // 255. Values of 128 and above come back as negative bytes, so callers must mask with
        // 0xff.
        return (byte) (255 & (red < 0.0f ? 0 : red > 255.0f ? 255 : (int) (red + 0.5f)));
    }

    /**
     * Converts a single YCbCr triplet to green.
     *
     * @param y Luma sample
     * @param cb Blue-difference chroma sample
     * @param cr Red-difference chroma sample
     * @return Calculated green component
     */
    public static byte yCbCrToGreen(byte y, byte cb, byte cr) {
        // Neutral chroma leaves luma unchanged: y = 128, cb = 128, cr = 128 gives green = 128.
        float green = (y & 255) - (0.34414f * ((cb & 255) - 128)) - (0.71414f * ((cr & 255) - 128));
        return (byte) (255 & (green < 0.0f ? 0 : green > 255.0f ? 255 : (int) (green + 0.5f)));
    }

    /**
     * Converts a single YCbCr triplet to blue.
     *
     * @param y Luma sample
     * @param cb Blue-difference chroma sample
     * @param cr Red-difference chroma sample
     * @return Calculated blue component
     */
    public static byte yCbCrToBlue(byte y, byte cb, byte cr) {
        // Blue uses only Cb. For example cb = 0 with y = 100 gives 100 - 226.8, which is clamped
        // to 0.
        float blue = (y & 255) + 1.772f * ((cb & 255) - 128);
        return (byte) (255 & (blue < 0.0f ? 0 : blue > 255.0f ? 255 : (int) (blue + 0.5f)));
    }

    private static int toFixedPoint(double v) {
        return (int) (v * 65536 + 0.5);
    }

    private void initTables() {
        redCrTable = new int[256];
        blueCbTable = new int[256];
        greenCrTable = new int[256];
        greenCbTable = new int[256];
        int cb = -128;
        for (int i = 0; i <= 255; i++) {
            // Entry i is for chroma i - 128. The red and blue tables are shifted to whole deltas
            // now, while the green tables keep 16-bit precision until convertLine sums them.
            redCrTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.402) * cb) + halfStep, precisionBits);
            blueCbTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.772) * cb) + halfStep, precisionBits);
            greenCrTable[i] = -toFixedPoint(0.71414) * cb;
            greenCbTable[i] = -toFixedPoint(0.34414) * cb + halfStep;
            cb++;
        }
    }
}
