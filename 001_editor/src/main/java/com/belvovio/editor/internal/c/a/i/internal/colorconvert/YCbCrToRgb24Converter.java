package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.DecoderState;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.mathutil.FixedPointMath;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts packed YCbCr data to 24-bit Rgb output using fixed-point lookup tables.
 */
public class YCbCrToRgb24Converter extends PixelConverter {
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
    public YCbCrToRgb24Converter(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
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
        // sizes and height are ignored. dest needs src.length bytes.
        for (int i = 0; i < src.length; i += 3) {
            short y = (short) (src[i] & 255);
            short cb = (short) (src[i + 1] & 255);
            short cr = (short) (src[i + 2] & 255);
            // Written in the order red, green, blue. Neutral chroma (cb = cr = 128) gives zero
            // deltas, so all three channels come out from the table entry at base + y.
            dest[pixelCount++] = buf[base + y + redCrTable[cr]];
            // greenCbTable includes halfStep and greenCrTable does not, so the shifted sum rounds
            // exactly once.
            dest[pixelCount++] = buf[base + y + FixedPointMath.shiftRight(greenCbTable[cb] + greenCrTable[cr], precisionBits)];
            dest[pixelCount++] = buf[base + y + blueCbTable[cb]];
        }
    }

    private static int toFixedPoint(double v) {
        return (int) (v * 65536 + 0.5);
    }

    private void initTables() {
        redCrTable = new int[256];
        blueCbTable = new int[256];
        greenCrTable = new int[256];
        greenCbTable = new int[256];
        // The counter goes from -128 to 127 while i goes from 0 to 255. This centers the unsigned
        // chroma byte.
        int cb = -128;
        for (int i = 0; i <= 255; i++) {
            // red Cr table
            redCrTable[i] = FixedPointMath.shiftRight(
                    (toFixedPoint(1.402) * cb) + halfStep, precisionBits);

            // blue Cb table
            blueCbTable[i] = FixedPointMath.shiftRight(
                    (toFixedPoint(1.772) * cb) + halfStep, precisionBits);

            // green Cr table
            greenCrTable[i] = -toFixedPoint(0.71414) * cb;

            // green Cb table
            greenCbTable[i] = -toFixedPoint(0.34414) * cb + halfStep;
            cb++;
        }
    }
}
