/*
 * Turns packed RGB pixels into one luminance byte each using integer fixed-point arithmetic. The
 * constructor precomputes a 2048-entry table of coefficient-times-value products, so
 * convertToBytes needs only three lookups, two adds and a shift per pixel. The output buffer needs
 * at least one byte per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ScanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

public class GrayscaleConverter extends ScanEncoder {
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
    private static final int Y_R_OFFSET = 0;
    private static final int TABLE_SIZE = 2048;
    /**
     * Holds eight consecutive 256-entry segments, where segment k starts at k*256 and holds one
     * coefficient multiplied by every byte value.
     */
    private final int[] lookupTable;

    public GrayscaleConverter(ScanlineDecoder nextStage) {
        this.nextStage = nextStage;
        this.colorType = ColorType3.getGrayscale();
        this.lookupTable = new int[2048];

        // Fixed-point (16.16) coefficient tables; only the luminance part is used.
        for (int value = 0; value <= 255; ++value) {
            // The three luma coefficients round to 19595, 38470 and 7471, which add up to exactly
            // 65536, so equal channels map back to the same gray level.
            this.lookupTable[0 + value] = this.toFixed(0.299D) * value;
            this.lookupTable[256 + value] = this.toFixed(0.587D) * value;
            // Adding 32768 (one half in 16.16) once, through the blue segment, makes the final
            // shift round to nearest instead of truncating.
            this.lookupTable[512 + value] = this.toFixed(0.114D) * value + 32768;
            this.lookupTable[768 + value] = -this.toFixed(0.16874D) * value;
            this.lookupTable[1024 + value] = -this.toFixed(0.33126D) * value;
            this.lookupTable[1280 + value] = this.toFixed(0.5D) * value + 8388608 + 32768 - 1;
            this.lookupTable[1536 + value] = -this.toFixed(0.41869D) * value;
            this.lookupTable[1792 + value] = -this.toFixed(0.08131D) * value;
        }

    }

    @Override
    protected void convertToBytes(int[] pixels, byte[] output) {
        int offset = 0;
        int index = 0;

        for (int count = pixels.length; index < count; ++index) {
            int pixel = pixels[index];
            byte red = (byte)(pixel >> 16 & 255);
            byte green = (byte)(pixel >> 8 & 255);
            byte blue = (byte)(pixel & 255);
            // White 255,255,255 sums to 65536*255 + 32768 and shifts down to 255, and black sums
            // to 32768 and shifts to 0.
            output[offset++] = (byte)(this.lookupTable[0 + (red & 255)] + this.lookupTable[256 + (green & 255)] + this.lookupTable[512 + (blue & 255)] >> 16);
        }

    }

    /**
     * Scales to 16.16 fixed point and rounds half up, so 0.299 becomes 19595.
     */
    private static int toFixed(double value) {
        return (int)(value * 65536.0D + 0.5D);
    }
}
