package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

/**
 * An argb-raster pixel-processing class for 1-bit black/white data.
 */
@Deprecated
public class BilevelRaster extends RasterConverterBase {

    // Code for filling the destination byte[] (based on int[])
    private static final int THRESHOLD = 127;
    /**
     * BT.709 luminance weights. They sum to 1.0, so a weighted sum of linear channels in 0..1 also
     * stays in 0..1.
     */
    private final double RED_WEIGHT = 0.212655;
    private final double GREEN_WEIGHT = 0.715158;
    private final double BLUE_WEIGHT = 0.072187;
    private static final byte BIT_ON = 1,
            BIT_OFF = 0;

    /**
     * Initializes a new instance of the <see cref="BilevelRaster"/> class.
     *
     * @param b      The image to process.
     * @param region The region to lock.
     */
    public BilevelRaster(Bitmap2 b, LockedRegion region) {
        super(b, region);
    }

    /**
     * Converts the RGB samples array to a 1-bit bytes array
     */
    @Override
    public void convertSamples(int[] samples, byte[] result) {
        packBits(samples, result, true);
    }

    /**
     * Fills a specified pixel array from the image.
     */
    @Override
    protected void fillBytes(byte[] result) {
        // extract the pixel samples from the raster
        int[] pixels = getRaster4().getSamples(left, top, width, height, 0, (int[]) null);

        // pack the samples one bit per pixel
        packBits(pixels, result, false);
    }

    /*
      * packBits packs the pixels into one bit per pixel.
      * When fromSamples is set, each ARGB pixel is first thresholded to black or white.
      */
    private void packBits(int[] pixels, byte[] data, boolean fromSamples) {
        // Bits fill from the most significant end, so the first pixel of each byte lands in bit 7.
        int x = 0, idx = 0, bit = 7;
        while (x < pixels.length) {
            // convert the ARGB data to a single value, and threshold it to black or white.
            int pixel = fromSamples ? isBright(pixels[x]) : pixels[x];
            // Bits are ORed in, so the target bytes must start zeroed. Each pixel value must be 0
            // or 1, or it spills into neighbouring bits.
            data[idx] |= pixel << bit;
            bit--;
            ++x;
            // The row check comes before the byte check, so a row ending exactly on a byte
            // boundary advances only once.
            if (x % width == 0) {
                // new line
                bit = 7;
                // Skip the current byte plus the row padding. Example: width 10 fills byte 0 and
                // bits 7-6 of byte 1; with paddedStride 2, the next row starts at byte 4.
                idx += paddedStride + 1;
            } else if (bit == -1) {
                // byte complete
                bit = 7;
                idx++;
            }
        }
    }

    /*
      * Converts the ARGB color to its average brightness
      * and returns whether it exceeds the threshold
      */
    private int isBright(int sample) {
        // The comparison is strict, so an average of exactly 127 becomes 0.
        return luminance(sample) > THRESHOLD ? BIT_ON : BIT_OFF;
    }

    // Method to return single RGB value
    // we do not care about HSL, so return average of RGB
    private float luminance(int value) {
        // This is an unweighted mean of the three channels in 0..255; alpha is ignored.
        return ((value >> 16 & 0xFF) + (value >> 8 & 0xFF) + (value & 0xFF)) / 3f;
    }

    // Gamma correction
    private double toLinear(int colorChannel) {
        // Input is an 8-bit channel (0..255), and the result is linear light in 0..1.
        double c = colorChannel / 255.0;
        if (c <= 0.04045)
            return c / 12.92;
        else
            return Math.pow((c + 0.055) / 1.055, 2.4);
    }

    // Gamma correction
    private int toSrgb(double c) {
        double cf;
        if (c <= 0.0031308)
            cf = 12.92;
        else
            cf = 1.055 * Math.pow(c, 1 / 2.4) - 0.055;

        return (int) (255 * cf + 0.5);
    }


    // Colorimetry from ITU-R BT.709
    private int canCopyDirectly(int red, int green, int blue) {
        double Y = RED_WEIGHT * toLinear(red) + GREEN_WEIGHT * toLinear(green) + BLUE_WEIGHT * toLinear(blue);
        return toSrgb(Y);
    }
}
