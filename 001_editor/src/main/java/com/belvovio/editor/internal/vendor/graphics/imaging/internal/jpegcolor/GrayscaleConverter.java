/*
 * Converts RGB pixels, given as interleaved bytes or packed 0xRRGGBB ints, to one 8-bit luma byte
 * each using a precomputed 16.16 fixed-point table. Luma for a pixel is three table lookups summed
 * and shifted right by 16, so no multiplication is done per pixel.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegPixelLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GrayscaleConverter extends JpegPixelLoader {
    private static final int SHIFT_BITS = 16;
    private static final int CB_B_OFFSET = 1280;
    private static final int CR_G_OFFSET = 1792;
    private static final int Y_B_OFFSET = 512;
    private static final int ROUNDING_BIAS = 8388608;
    private static final int CB_G_OFFSET = 1024;
    private static final int CR_R_OFFSET = 1536;
    private static final int Y_G_OFFSET = 256;
    private static final int HALF_ONE = 32768;
    private static final int CB_R_OFFSET = 768;
    private static final int Y_R_OFFSET = 0;
    private static final int TABLE_SIZE = 2048;
    /**
     * Eight 256-entry blocks, one per weight; entry i of a block holds that weight in fixed point
     * times the channel value i.
     */
    private static final int[] CONVERSION_TABLE = new int[TABLE_SIZE];

    // Fixed-point (16.16) weight tables, one 256-entry block per channel weight.
    static {
        for (int i = 0; i <= 255; i++) {
            CONVERSION_TABLE[Y_R_OFFSET + i] = toFixedPoint(0.299) * i;
            CONVERSION_TABLE[Y_G_OFFSET + i] = toFixedPoint(0.587) * i;
            // HALF_ONE is 0.5 in 16.16 form. It is added once per pixel through the blue block, so
            // the later right shift rounds to nearest instead of truncating.
            CONVERSION_TABLE[Y_B_OFFSET + i] = toFixedPoint(0.114) * i + HALF_ONE;
            CONVERSION_TABLE[CB_R_OFFSET + i] = -toFixedPoint(0.16874) * i;
            CONVERSION_TABLE[CB_G_OFFSET + i] = -toFixedPoint(0.33126) * i;
            CONVERSION_TABLE[CB_B_OFFSET + i] = toFixedPoint(0.5) * i + ROUNDING_BIAS + HALF_ONE - 1;
            CONVERSION_TABLE[CR_R_OFFSET + i] = -toFixedPoint(0.41869) * i;
            CONVERSION_TABLE[CR_G_OFFSET + i] = -toFixedPoint(0.08131) * i;
        }
    }

    public GrayscaleConverter(IPartialRawDataLoader loader) {
        this.baseLoader = loader;
        this.pixelFormat = PixelDataFormat.Grayscale;
    }

    @Override
    protected void convert(byte[] rgb, byte[] out) {
        int outIndex = 0;
        int[] table = CONVERSION_TABLE;
        for (int i = 0; i < rgb.length; i += 3) {
            byte r = rgb[i];
            byte g = rgb[i + 1];
            byte b = rgb[i + 2];
            // The shift applies to the whole sum because + binds tighter than >>. For gray (100,
            // 100, 100) the three weights add to about 1.0, so the sum is about 100 × 65536 +
            // 32768, which shifts down to 100. out gets one byte for each 3 input bytes.
            out[outIndex++] = (byte) (table[(r & 0xFF) + Y_R_OFFSET] + table[(g & 0xFF) + Y_G_OFFSET]
                    + table[(b & 0xFF) + Y_B_OFFSET] >> SHIFT_BITS);
        }
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        int outIndex = 0;
        byte[] output = new byte[pixels.length];
        int[] table = CONVERSION_TABLE;
        for (int pixel : pixels) {
            // Only the low 8 bits of each shifted value are used, through the 0xFF mask at the
            // lookup, so the top byte of the int is ignored.
            int r = pixel >> 16;
            int g = pixel >> 8;
            int b = pixel;
            output[outIndex++] = (byte) (table[(r & 0xFF) + Y_R_OFFSET] + table[(g & 0xFF) + Y_G_OFFSET]
                    + table[(b & 0xFF) + Y_B_OFFSET] >> SHIFT_BITS);
        }
        return output;
    }

    private static int toFixedPoint(double value) {
        return TypeHelper.toInt(value * 65536.0 + 0.5);
    }
}
