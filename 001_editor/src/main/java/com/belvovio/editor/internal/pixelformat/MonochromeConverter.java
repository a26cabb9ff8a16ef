/*
 * Packs a region of the bitmap into one bit per pixel. ARGB pixels are thresholded on the plain
 * average of red, green and blue, while readRaster takes band-0 raster samples and packs them as
 * they are. Both paths feed packBits.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;

import java.awt.image.WritableRaster;

@Deprecated
public class MonochromeConverter extends RasterConverterBase {
    private static final byte BIT_ZERO = 0;
    private static final byte BIT_ONE = 1;
    /**
     * A pixel becomes 1 only when its average exceeds 127: 127, 127, 127 gives 0, while 128, 128,
     * 127 averages about 127.67 and gives 1.
     */
    private static final int THRESHOLD = 127;

    private final double redWeight = 0.212655;
    private final double greenWeight = 0.715158;
    private final double blueWeight = 0.072187;

    public MonochromeConverter(Bitmap2 bmp, DecoderOptions option) {
        super(bmp, option);
    }

    @Override
    public void packPixels(int[] argb, byte[] rv) {
        this.packBits(argb, rv, true);
    }

    @Override
    protected void readRaster(byte[] rv) {
        WritableRaster raster = this.getRaster3();
        // The region is `bitsPerPixel` wide and `channels` high. Each sample is ORed in unmasked,
        // so it must already be 0 or 1 to stay within its own bit.
        int[] data = raster.getSamples(this.originX, this.originY, this.bitsPerPixel, this.channels, 0, (int[]) null);
        this.packBits(data, rv, false);
    }

    // One bit per pixel, most significant bit first; every row ends on a byte boundary plus rowStride padding.
    private void packBits(int[] data, byte[] rv, boolean byteOut) {
        int k = 0;
        int shift = 7;

        for (int i = 0; i < data.length; ++i) {
            int bit;
            if (byteOut) {
                bit = this.toBit(data[i]);
            } else {
                bit = data[i];
            }

            // Bits are ORed into rv, which depends on toImage handing over a freshly zeroed array.
            rv[k] |= (byte) (bit << shift);
            --shift;
            // The row-end check runs before the full-byte check, so a finished row always moves
            // past its last byte and its padding. With width 10, bits 0-7 fill byte 0, bits 8-9
            // take the top of byte 1, and the next row starts at 2 + rowStride.
            if ((i + 1) % this.bitsPerPixel == 0) {
                shift = 7;
                k += this.rowStride + 1;
            } else if (shift == -1) {
                shift = 7;
                ++k;
            }
        }

    }

    private int toBit(int argb) {
        boolean result = (double) this.average(argb) > THRESHOLD;

        return result ? 1 : 0;
    }

    private float average(int argb) {
        int r = argb >> 16 & 255;
        int g = argb >> 8 & 255;

        int b = argb & 255;
        return (float) (r + g + b) / 3.0f;
    }

    private double linearize(int colorByte) {
        double sRGB = (double) colorByte / 255.0;
        return sRGB <= 0.04045 ? sRGB / 12.92 : Math.pow((sRGB + 0.055) / 1.055, 2.4);
    }

    /**
     * Applies the sRGB gamma curve to a linear value and scales it to 0..255.
     */
    private int encodeGamma(double value) {
        value = (value <= 0.0031308) ? 12.92 * value : 1.055 * Math.pow(value, 1 / 2.4) - 0.055;
        return (int) (value * 255.0 + 0.5);
    }

    private int isSkippable(int pointR, int pointG, int pointB) {
        double rLin = this.linearize(pointR);
        double gLin = this.linearize(pointG);
        double bLin = this.linearize(pointB);
        double luminance = this.redWeight * rLin + this.greenWeight * gLin + this.blueWeight * bLin;

        return this.encodeGamma(luminance);
    }
}
