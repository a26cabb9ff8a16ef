package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts RGB data to packed YCbCr.
 */
public class RgbToYCbCrConverter extends PixelConverter {
    private static final int precisionBits = 16;
    private static final int crRedOffset = 1280;
    private static final int crBlueOffset = 1792;
    private static final int blueLumaOffset = 512;
    /**
     * 0x800000 is 128 << 16, the +128 chroma offset in 16-bit fixed point. halfStep (0x8000) is
     * one half and is used for round-to-nearest.
     */
    private static final int roundingBias = 0x800000;
    private static final int cbGreenOffset = 1024;
    private static final int crGreenOffset = 1536;
    private static final int greenLumaOffset = 256;
    private static final int halfStep = 0x8000;
    private static final int cbRedOffset = 768;
    private static final int crRedTableBase = 1280;
    private static final int redLumaOffset = 0;
    private static final int tableSize = 2048;
    /**
     * Eight 256-entry slices at offsets 0, 256, ..., 1792, one for each channel coefficient. The
     * slice at 1280 serves both the blue term of Cb and the red term of Cr, because both
     * coefficients are 0.5.
     */
    private final int[] lookupTable;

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
    public RgbToYCbCrConverter(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
            PixelFormat2 srcImagePixelFormat, IntRectangle srcRect, PixelFormat2 destImagePixelFormat,
            int destLineSizeVal) {
        super(srcBitsPerPixel, srcByteOffsetVal, srcLineSizeVal, srcImagePixelFormat, srcRect.copy(),
                destImagePixelFormat, destLineSizeVal);
        lookupTable = new int[tableSize];

        //tables precalculation for YCbCr
        for (int i = 0; i <= 255; ++i) {
            // red luma
            lookupTable[i + redLumaOffset] = toFixedPoint(0.299) * i;
            // green luma
            lookupTable[i + greenLumaOffset] = toFixedPoint(0.587) * i;
            // blue luma
            lookupTable[i + blueLumaOffset] = toFixedPoint(0.114) * i + halfStep;

            // red blue chroma
            lookupTable[i + cbRedOffset] = -toFixedPoint(0.16874) * i;
            // green blue chroma
            lookupTable[i + cbGreenOffset] = -toFixedPoint(0.33126) * i;
            // blue blue chroma and red red chroma
            lookupTable[i + crRedTableBase] = toFixedPoint(0.5) * i + roundingBias + halfStep - 1;

            // green red chroma
            lookupTable[i + crGreenOffset] = -toFixedPoint(0.41869) * i;
            // blue red chroma
            lookupTable[i + crBlueOffset] = -toFixedPoint(0.08131) * i;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void convertLine(byte[] src, int srcByteOffset, int byteWidth,
            int pixelWidth, int height, byte[] dest, int destByteOffset, int destLineSize) {
        for (int y = 0; y < height; y++) {
            int srcLineStart = srcByteOffset + lineSize * y;
            int destLineStart = y * destLineSize + destByteOffset;
            int si = srcLineStart, di = destLineStart;
            for (int x = 0; x < pixelWidth; x++) {
                byte v0 = src[si++];
                byte v1 = src[si++];
                byte v2 = src[si++];
                // The source has four bytes per pixel and the fourth is skipped. The output has
                // three bytes per pixel and no alpha.
                si++;
                // The rounding half is stored only in the blue-luma slice, so the sum rounds once.
                // White: (19595 + 38470 + 7471) * 255 + 32768 = 65536 * 255 + 32768, and >> 16
                // gives 255.
                dest[di++] = (byte) ((lookupTable[redLumaOffset + (v0 & 255)]
                        + lookupTable[greenLumaOffset + (v1 & 255)] + lookupTable[blueLumaOffset + (v2 & 255)])
                        >> precisionBits);
                // For gray input the Cb weights -11059 - 21709 + 32768 sum to 0, so Cb = (0x800000
                // + 0x7fff) >> 16 = 128. Cr balances the same way: -27439 - 5329 + 32768 = 0.
                dest[di++] = (byte) ((lookupTable[cbRedOffset + (v0 & 255)]
                        + lookupTable[cbGreenOffset + (v1 & 255)] + lookupTable[crRedTableBase + (v2 & 255)])
                        >> precisionBits);
                dest[di++] = (byte) ((lookupTable[crRedTableBase + (v0 & 255)]
                        + lookupTable[crGreenOffset + (v1 & 255)] + lookupTable[crBlueOffset + (v2 & 255)])
                        >> precisionBits);
            }
        }
    }

    /**
     * Scales by 2^16 and rounds to nearest for positive v. For example 0.299 * 65536 = 19595.26,
     * which gives 19595.
     */
    private static int toFixedPoint(double v) {
        return (int) (v * 65536 + 0.5);
    }
}
