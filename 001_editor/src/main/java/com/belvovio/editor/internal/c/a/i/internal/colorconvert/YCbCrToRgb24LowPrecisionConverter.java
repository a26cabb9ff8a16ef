package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.DecoderState;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.mathutil.FixedPointMath;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts packed YCbCr data to 24-bit Rgb output using lower fixed-point precision.
 */
public class YCbCrToRgb24LowPrecisionConverter extends PixelConverter {
    /**
     * With 13 fractional bits the scale is 8192. fixedOne (4096) is half of that and is added for
     * round-to-nearest.
     */
    private static final int precisionBits = 13;
    private static final int fixedOne = 4096;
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
    public YCbCrToRgb24LowPrecisionConverter(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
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
        // sizes and height are ignored. Three bytes in give three bytes out, so dest needs
        // src.length bytes.
        for (int i = 0; i < src.length; i += 3) {
            short y = (short) (src[i] & 255);
            short cb = (short) (src[i + 1] & 255);
            short cr = (short) (src[i + 2] & 255);
            // Written in the order blue, green, red, the reverse of YCbCrToRgb24Converter.
            dest[pixelCount++] = buf[base + y + blueCbTable[cb]];
            // Both green terms are summed at 13-bit precision and shifted once. The rounding half
            // is in greenCbTable.
            dest[pixelCount++] = buf[base + y + FixedPointMath.shiftRight(greenCbTable[cb] + greenCrTable[cr], precisionBits)];
            dest[pixelCount++] = buf[base + y + redCrTable[cr]];
        }
    }

    private static int toFixedPoint(double v) {
        // 1.402 * 8192 = 11485.18, which gives 11485.
        return (int) (v * 8192.0 + 0.5);
    }

    private void initTables() {
        redCrTable = new int[256];
        blueCbTable = new int[256];
        greenCrTable = new int[256];
        greenCbTable = new int[256];
        int cb = -128;
        for (int i = 0; i <= 255; i++) {
            // red Cr table
            redCrTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.402) * cb) + fixedOne, precisionBits);

            // blue Cb table
            blueCbTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.772) * cb) + fixedOne, precisionBits);

            // green Cr table
            greenCrTable[i] = -toFixedPoint(0.71414) * cb;

            // green Cb table
            greenCbTable[i] = -toFixedPoint(0.34414) * cb + fixedOne;
            cb++;
        }
    }
}
