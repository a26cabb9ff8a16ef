/*
 * Converts packed RGB pixels into Y, Cb and Cr bytes with 16.16 fixed-point table lookups. The
 * constructor fills a 2048-entry table of coefficient-times-value products once. convertToBytes
 * then needs nine lookups and three shifts per pixel, and it rejects a buffer that is not exactly
 * three bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

public class YCbCrConverter extends ScanEncoder {
    private static final int SHIFT = 16;
    private static final int CB_B_OFFSET = 1280;
    private static final int CR_B_OFFSET = 1792;
    private static final int Y_B_OFFSET = 512;
    private static final int CHROMA_BIAS = 8388608;
    private static final int CB_G_OFFSET = 1024;
    private static final int CR_G_OFFSET = 1536;
    private static final int Y_G_OFFSET = 256;
    private static final int ROUNDING = 32768;
    private static final int CB_R_OFFSET = 768;
    private static final int CR_R_OFFSET = 1280;
    private static final int Y_R_OFFSET = 0;
    private static final int TABLE_SIZE = 2048;
    /**
     * Holds eight 256-entry segments at multiples of 256; the 0.5 segment at 1280 serves both the
     * blue term of Cb and the red term of Cr.
     */
    private final int[] lookupTable;

    public YCbCrConverter(ScanlineDecoder nextStage) {
        this.nextStage = nextStage;
        this.colorType = ColorType3.getYCbCr();
        this.lookupTable = new int[2048];

        // Fixed-point (16.16) coefficient tables for the RGB to YCbCr transform.
        for (int value = 0; value <= 255; ++value) {
            this.lookupTable[0 + value] = this.toFixed(0.299D) * value;
            this.lookupTable[256 + value] = this.toFixed(0.587D) * value;
            this.lookupTable[512 + value] = this.toFixed(0.114D) * value + 32768;
            this.lookupTable[768 + value] = -this.toFixed(0.16874D) * value;
            this.lookupTable[1024 + value] = -this.toFixed(0.33126D) * value;
            // 8388608 is 128 in 16.16, which centres chroma at 128. The extra 32767 rounds just
            // under a half, so pure blue sums to 16777215 and shifts to 255 rather than reaching
            // 256, which a byte would wrap to 0.
            this.lookupTable[1280 + value] = this.toFixed(0.5D) * value + 8388608 + 32768 - 1;
            this.lookupTable[1536 + value] = -this.toFixed(0.41869D) * value;
            this.lookupTable[1792 + value] = -this.toFixed(0.08131D) * value;
        }

    }

    @Override
    protected void convertToBytes(int[] pixels, byte[] output) {
        // The length check runs before anything is written, so a wrongly sized buffer is left
        // untouched.
        if (pixels.length * 3 != output.length) {
            throw new IllegalArgumentException("Cannot convert colors.");
        } else {
            int offset = 0;
            int index = 0;

            for (int count = pixels.length; index < count; ++index) {
                int pixel = pixels[index];
                byte red = (byte)(pixel >> 16 & 255);
                byte green = (byte)(pixel >> 8 & 255);
                byte blue = (byte)(pixel & 255);
                output[offset++] = (byte)(this.lookupTable[0 + (red & 255)] + this.lookupTable[256 + (green & 255)] + this.lookupTable[512 + (blue & 255)] >> 16);
                // The chroma coefficients in each row add to zero after rounding (-11059 - 21709 +
                // 32768 and 32768 - 27439 - 5329), so any gray input gives Cb = Cr = 8421375 >> 16
                // = 128.
                output[offset++] = (byte)(this.lookupTable[768 + (red & 255)] + this.lookupTable[1024 + (green & 255)] + this.lookupTable[1280 + (blue & 255)] >> 16);
                output[offset++] = (byte)(this.lookupTable[1280 + (red & 255)] + this.lookupTable[1536 + (green & 255)] + this.lookupTable[1792 + (blue & 255)] >> 16);
            }

        }
    }

    /**
     * Rounds value*65536 half up, so 0.5 becomes 32768.
     */
    private static int toFixed(double value) {
        return (int)(value * 65536.0D + 0.5D);
    }
}
