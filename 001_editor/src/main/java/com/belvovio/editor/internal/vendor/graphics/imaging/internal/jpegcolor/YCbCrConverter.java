/*
 * Converts RGB pixels to 8-bit Y, Cb, Cr triples using a 16.16 fixed-point lookup table built once
 * at class load. Each output component is the sum of three table entries, one per input channel,
 * shifted right by 16 and clamped to 0..255. convert rewrites interleaved bytes triple for triple
 * at the same positions, while toBytes unpacks 0xRRGGBB ints into a new array of three bytes per
 * pixel.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegPixelLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class YCbCrConverter extends JpegPixelLoader {
    private static final int BIT_DEPTH = 8;
    private static final int LEVELS = 256;
    private static final double Y_R_WEIGHT = 0.299d;
    private static final double Y_G_WEIGHT = 0.587d;
    private static final double Y_B_WEIGHT = 0.114d;
    private static final int FIXED_SHIFT = 16;
    private static final int ZERO_OFFSET = 0;
    private static final int Y_G_OFFSET = 256;
    private static final int Y_B_OFFSET = 512;
    private static final int CB_R_OFFSET = 768;
    private static final int CB_G_OFFSET = 1024;
    private static final int CB_B_OFFSET = 1280;
    private static final int CR_R_OFFSET = 1536;
    private static final int CR_G_OFFSET = 1792;
    private static final int CR_B_OFFSET = 2048;
    private static final int TABLE_SIZE_2304 = 2304;
    private static final int CHROMA_CENTER = 128;
    private static final int FIXED_ONE = 65536;
    private static final double R_WEIGHT = 0.299d;
    private static final double G_WEIGHT = 0.587d;
    private static final double B_WEIGHT = 0.114d;
    /**
     * Filled by buildConversionTable during class initialization, before any constructor runs, and
     * only read afterwards by convert and toBytes.
     */
    private static final int[] CONVERSION_TABLE = buildConversionTable();

    public YCbCrConverter(IPartialRawDataLoader baseLoader) {
        this.baseLoader = baseLoader;
        this.pixelFormat = PixelDataFormat.getYCbCr();
    }

    // Fixed-point (16.16) weight tables; chroma blocks carry a +128 offset.
    private static int[] buildConversionTable() {
        double cb_r = 0.16873589164785552d;
        double cb_g = 0.3312641083521444d;
        double cb_b = 0.5d;
        double cr_r = 0.5d;
        double cr_g = 0.41868758915834514d;
        double cr_b = 0.08131241084165478d;
        // Nine 256-entry blocks, 9 × 256 = 2304. The blocks at CR_R_OFFSET, CR_G_OFFSET and
        // CR_B_OFFSET hold the Cb weights (-0.1687, -0.3313, +0.5). Those at CB_R_OFFSET,
        // CB_G_OFFSET and CB_B_OFFSET hold the Cr weights (+0.5, -0.4187, -0.0813). convert and
        // toBytes read them in that pairing.
        int[] table = new int[TABLE_SIZE_2304];
        int levels = 256;
        for (int i = 0; i < levels; i++) {
            table[i + 0] = toFixedPoint(Y_R_WEIGHT) * i;
            table[i + Y_G_OFFSET] = toFixedPoint(Y_G_WEIGHT) * i;
            table[i + Y_B_OFFSET] = toFixedPoint(B_WEIGHT) * i;
            table[i + CR_R_OFFSET] = -toFixedPoint(cb_r) * i;
            table[i + CR_G_OFFSET] = -toFixedPoint(cb_g) * i;
            // 8388608 is 128 × 65536, the +128 chroma offset in fixed point, added once per
            // component through the blue entry.
            table[i + CR_B_OFFSET] = (toFixedPoint(cb_b) * i) + 8388608;
            table[i + CB_R_OFFSET] = toFixedPoint(cr_r) * i;
            table[i + CB_G_OFFSET] = -toFixedPoint(cr_g) * i;
            table[i + CB_B_OFFSET] = (-toFixedPoint(cr_b) * i) + 8388608;
        }
        return table;
    }

    private static int toFixedPoint(double value) {
        // Scales by 65536 and adds 0.5 before the int conversion, so 0.299 becomes about 19595.
        return TypeHelper.toInt((FIXED_ONE * value) + 0.5d);
    }

    @Override
    protected void convert(byte[] pixels, byte[] result) {
        // Input and output must have the same length because each triple is written back at the
        // same index; the length must also be a multiple of 3.
        if (pixels.length != result.length) {
            throw new JpegException("Cannot convert colors.");
        }
        for (int i = 0; i < pixels.length; i += 3) {
            int r = pixels[i] & 255;
            int g = pixels[i + 1] & 255;
            int b = pixels[i + 2] & 255;
            // Y has no rounding term, so the shift truncates. The chroma weights of each triple
            // add to zero, so white (255, 255, 255) gives Y about 255 and Cb, Cr about 128. Pure
            // red gives Cr about 0.5 × 255 + 128 = 255.5, which shifts to 255.
            int yval = (CONVERSION_TABLE[r + 0] + CONVERSION_TABLE[g + Y_G_OFFSET] + CONVERSION_TABLE[b + Y_B_OFFSET]) >> FIXED_SHIFT;
            int cb = (CONVERSION_TABLE[r + CR_R_OFFSET] + CONVERSION_TABLE[g + CR_G_OFFSET] + CONVERSION_TABLE[b + CR_B_OFFSET]) >> FIXED_SHIFT;
            int cr = (CONVERSION_TABLE[r + CB_R_OFFSET] + CONVERSION_TABLE[g + CB_G_OFFSET] + CONVERSION_TABLE[b + CB_B_OFFSET]) >> FIXED_SHIFT;
            // Clamping is needed before the byte cast: >> on a negative sum stays negative, and a
            // value past 255 would wrap, e.g. (byte) 256 is 0.
            if (yval < 0) {
                yval = 0;
            } else if (yval > 255) {
                yval = 255;
            }
            if (cb < 0) {
                cb = 0;
            } else if (cb > 255) {
                cb = 255;
            }
            if (cr < 0) {
                cr = 0;
            } else if (cr > 255) {
                cr = 255;
            }
            result[i] = (byte) yval;
            result[i + 1] = (byte) cb;
            result[i + 2] = (byte) cr;
        }
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        byte[] result = new byte[(pixels.length * 3)];
        int writeIndex = 0;
        int[] table = CONVERSION_TABLE;
        int length = pixels.length;
        for (int i = 0; i < length; i++) {
            int pixel = pixels[i];
            // The masks keep 8 bits per channel, so the top byte of the int is ignored.
            int r = (pixel >> 16) & 255;
            int g = (pixel >> 8) & 255;
            int b = pixel & 255;
            int yval = (table[r + 0] + table[g + Y_G_OFFSET] + table[b + Y_B_OFFSET]) >> FIXED_SHIFT;
            int cb = (table[r + CR_R_OFFSET] + table[g + CR_G_OFFSET] + table[b + CR_B_OFFSET]) >> FIXED_SHIFT;
            int cr = (table[r + CB_R_OFFSET] + table[g + CB_G_OFFSET] + table[b + CB_B_OFFSET]) >> FIXED_SHIFT;
            if (yval < 0) {
                yval = 0;
            } else if (yval > 255) {
                yval = 255;
            }
            if (cb < 0) {
                cb = 0;
            } else if (cb > 255) {
                cb = 255;
            }
            if (cr < 0) {
                cr = 0;
            } else if (cr > 255) {
                cr = 255;
            }
            result[writeIndex++] = (byte) yval;
            result[writeIndex++] = (byte) cb;
            result[writeIndex++] = (byte) cr;
        }
        return result;
    }
}
