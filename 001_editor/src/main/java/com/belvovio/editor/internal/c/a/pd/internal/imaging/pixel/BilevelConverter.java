/*
 * Converts an image region into one bit per pixel, packing eight pixels into each byte. packPixels
 * thresholds each ARGB pixel by the plain average of its red, green and blue. unpackPixels takes
 * band 0 samples from the raster and uses them as bits directly. Both methods share packBits,
 * which places the bits and the row padding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;

@Deprecated
public class BilevelConverter extends PixelConverter {
    private static final byte BIT_OFF = 0;
    private static final byte BIT_ON = 1;
    private static final int THRESHOLD = 127;
    /**
     * The three weights sum to 1.0 and are applied to linearized channels in luminanceFromRgb.
     */
    private final double redWeight = 0.212655d;
    private final double greenWeight = 0.715158d;
    private final double blueWeight = 0.072187d;

    public BilevelConverter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
        super(bitmapImage, pixelFormatInfo);
    }

    @Override
    public void packPixels(int[] pixels, byte[] imageData) {
        packBits(pixels, imageData, true);
    }

    @Override
    protected void unpackPixels(byte[] imageData) {
        // Raw samples are shifted in without masking, so this path expects band 0 to hold only 0
        // or 1.
        packBits(getRaster().getSamples(this.startX, this.startY, this.width, this.height, 0, (int[]) null), imageData, false);
    }

    // Writes one bit per pixel, most significant bit first; each row starts on a new byte.
    private void packBits(int[] pixels, byte[] imageData, boolean packPixelsToBits) {
        // Bits are ORed into imageData, so the array must start zero-filled, as the fresh array
        // from toRawImage does.
        int index = 0;
        int bitPosition = 7;
        for (int pixelIndex = 0; pixelIndex < pixels.length; pixelIndex++) {
            int pixel = packPixelsToBits ? isLight(pixels[pixelIndex]) : pixels[pixelIndex];
            imageData[index] = (byte) (imageData[index] | (pixel << bitPosition));
            bitPosition--;
            int nextPixelIndex = pixelIndex + 1;
            // Example with width 10: pixels 0 to 7 fill byte 0, and pixels 8 and 9 take bits 7 and
            // 6 of byte 1. The row then ends, so index skips the padding plus one and the next row
            // starts on a fresh byte.
            if (nextPixelIndex % this.width == 0) {
                bitPosition = 7;
                index += this.outputRowPadding + 1;
            } else if (bitPosition == -1) {
                bitPosition = 7;
                index++;
            }
        }
    }

    private int isLight(int color) {
        // Example: channels 200, 100 and 90 average 130, which gives 1; an average of 127 or less
        // gives 0.
        return luminance(color) > 127.0f ? 1 : 0;
    }

    private float luminance(int color) {
        return ((((color >> 16) & 255) + ((color >> 8) & 255)) + (color & 255)) / 3.0f;
    }

    private double linearize(int val) {
        double s = val / 255.0d;
        // This is sRGB decoding: values up to 0.04045 are divided by 12.92, and larger values go
        // through the 2.4 power curve.
        return s <= 0.04045d ? s / 12.92d : Math.pow((s + 0.055d) / 1.055d, 2.4d);
    }

    private int gammaEncode(double d) {
        return (int) ((255.0d * (d <= 0.0031308d ? 12.92d : (1.055d * Math.pow(d, 0.4166666666666667d)) - 0.055d)) + 0.5d);
    }

    private int luminanceFromRgb(int red, int green, int blue) {
        return gammaEncode((redWeight * linearize(red)) + (greenWeight * linearize(green)) + (blueWeight * linearize(blue)));
    }
}
