/*
 * Tints ARGB pixels the way a photo filter does. Each pixel is multiplied by the filter color with
 * its alpha forced opaque, optionally shifted back to its original luminance, then mixed with the
 * original by a factor built from the layer alpha and the density. The color, density and
 * luminosity flag are all read from a SettingsResource taken from the tags at construction; if
 * there is none, the layer is disposed and construction throws. computePixels records the layer
 * bounds and saves the input before it overwrites the array in place, then returns that array with
 * a clone of the rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.SettingsResource;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents Photo filter adjustment layer
 */
public class PhotoFilterLayer extends ImageAdjustmentLayer {
    /**
     * Weights that setLuminosity uses to measure and spread brightness; they sum to about 1.0, so
     * adding the same amount to R, G and B raises this weighted luminance by that amount.
     */
    private final double[] LUMA_WEIGHTS = { 0.297361, 0.627355, 0.075285 };

    /**
     * Every getter and setter reads or writes through this object, so it must be non-null;
     * findResource makes sure of that before construction finishes.
     */
    private SettingsResource resource;

    /**
     * setResources runs before findResource, so the base layer holds the tags before the settings
     * are looked up; if the lookup fails, this half-built layer is disposed before the exception
     * leaves.
     */
    PhotoFilterLayer(PsdHeader header, ResourceBlock[] tags) {
        super(header, null, tags);
        setResources(tags);
        findResource(tags);
    }

    public static PhotoFilterLayer create(PsdHeader header, ResourceBlock[] tags) {
        return new PhotoFilterLayer(header, tags);
    }

    /**
     * Gets or sets the filter color
     */
    public final Color2 getColor() {
        return resource.getEntry();
    }

    public final void setColor(Color2 value) {
        // Stores value.Clone() rather than the caller's object.
        resource.setEntry(value.Clone());
    }

    /**
     * Gets or sets the density of the filter, in the range 0...100
     */
    public final int getDensity() {
        return resource.getValue();
    }

    public final void setDensity(int value) {
        // Out-of-range values throw before the resource is touched, so the stored density stays
        // unchanged.
        if (value < 0 || value > 100) {
            throw new ArgumentOutOfRangeException("Density must be in range from 0 to 100");
        }

        resource.setValue(value);
    }

    /**
     * Gets or sets a value indicating whether the luminosity of image will be preserved
     */
    public final boolean isPreserveLuminosity() {
        return resource.isEnabled();
    }

    public final void setPreserveLuminosity(boolean value) {
        resource.setEnabled(value);
    }

    /**
     * @see ImageAdjustmentLayer#computePixels(Rectangle2, int[], Point2, Point2)
     */
    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 rectangle, int[] pixels, Point2 upLeft, Point2 rightDown) {
        setLeft(upLeft.getX());
        setTop(upLeft.getY());
        setRight(rightDown.getX());
        setBottom(rightDown.getY());
        // Runs before any pixel is changed, so it receives the input exactly as passed in.
        saveArgb32Pixels(rectangle, pixels);

        // Only the RGB bits of the filter color count; multiply takes each pixel's alpha from the
        // pixel itself.
        int color = 0xff000000 | (getColor().toArgb() & 0xffffff); // ignore alpha
        int[] temp = new int[pixels.length];
        // Example: combined alpha 255 and density 25 give 1.0 * 0.25 = 0.25, so each channel moves
        // a quarter of the way toward the filtered value; density 0 gives 0 and leaves pixels
        // unchanged.
        double blendFactor = ((getCombinedAlpha() & 0xff) / 255d) * (getDensity() / 100d);
        for (int i = 0; i < pixels.length; i++) {
            // Filtered colors go into temp because the original pixels are still needed for
            // luminance and for the final blend.
            temp[i] = multiply(pixels[i], color);
        }

        if (isPreserveLuminosity()) {
            for (int i = 0; i < pixels.length; i++) {
                // Luminance comes from the unfiltered pixel with 0.299/0.587/0.114 weights, so the
                // tinted color is pulled back to the brightness the pixel had before filtering.
                double lum = luminance(pixels[i]);  // set luminance of temp to luminance of pixels
                temp[i] = setLuminosity(lum, temp[i]);
            }
        }

        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = blend(pixels[i], temp[i], blendFactor);
        }

        return new PixelResult<int[], Rectangle2>(pixels, rectangle.Clone());
    }

    private static double luminance(int c) {
        return 0.299 * (java.lang.Byte.toUnsignedInt((byte) (c >>> 16)))
                + 0.587 * (java.lang.Byte.toUnsignedInt((byte) (c >>> 8)))
                + 0.114 * (java.lang.Byte.toUnsignedInt((byte) c));
    }

    /**
     * Per-channel linear interpolation: factorB 0 gives colorA's RGB and 1 gives colorB's. For
     * example, 200 and 100 at 0.25 give 200*0.75 + 100*0.25 = 175. Alpha is always colorA's.
     */
    private static int blend(int colorA, int colorB, double factorB) {
        return (colorA & 0xff000000)
                | ((TypeHelper.round(((colorA >> 16) & 0xff) * (1 - factorB) + ((colorB >> 16) & 0xff) * factorB) & 0xff) << 16)
                | ((TypeHelper.round(((colorA >> 8) & 0xff) * (1 - factorB) + ((colorB >> 8) & 0xff) * factorB) & 0xff) << 8)
                | (TypeHelper.round((colorA & 0xff) * (1 - factorB) + (colorB & 0xff) * factorB) & 0xff);
    }

    /**
     * Multiply blend with integer division: 200 and 128 give 25600/255 = 100 after truncation. A
     * filter channel of 255 leaves that channel unchanged, and alpha comes from colorA.
     */
    private static int multiply(int colorA, int colorB) {
        return (colorA & 0xff000000)
                | ((((colorA >> 16) & 0xff) * ((colorB >> 16) & 0xff) / 255) & 0xff) << 16
                | ((((colorA >> 8) & 0xff) * ((colorB >> 8) & 0xff) / 255) & 0xff) << 8
                | (((colorA) & 0xff) * ((colorB) & 0xff) / 255) & 0xff;
    }

    /**
     * Adds the same offset to all three channels so their weighted luminance equals lum. It then
     * makes up to three passes that move luminance lost above 255 onto the channels still below
     * 255, clamps each channel to 0..255 and returns an opaque color.
     */
    private int setLuminosity(double lum, int argb) {
        double[] rgb = new double[] {
                java.lang.Byte.toUnsignedInt((byte) (argb >> 16)),
                java.lang.Byte.toUnsignedInt((byte) (argb >> 8)),
                java.lang.Byte.toUnsignedInt((byte) argb),
        };
        double lumNow = LUMA_WEIGHTS[0] * rgb[0] + LUMA_WEIGHTS[1] * rgb[1] + LUMA_WEIGHTS[2] * rgb[2];

        // Example: lum 100 and lumNow 80 give l = 20, so every channel rises by 20.
        double l = lum - lumNow;
        rgb[0] += l;
        rgb[1] += l;
        rgb[2] += l;
        // dampen is the weighted luminance that clamping at 255 would throw away; the loop stops
        // once it is 1 or less.
        double dampen = ExtendedMath.max(0, rgb[0] - 255) * LUMA_WEIGHTS[0]
                + ExtendedMath.max(0, rgb[1] - 255) * LUMA_WEIGHTS[1]
                + ExtendedMath.max(0, rgb[2] - 255) * LUMA_WEIGHTS[2];
        int iter = 0;
        while (iter < 3 && dampen > 1) {
            double free = 3;
            for (double v : rgb) {
                if (v >= 255) {
                    free--;
                }
            }
            // Shares the lost luminance evenly among the channels still under 255; dividing by a
            // channel's weight turns that share back into a channel amount.
            l = dampen / free;
            for (int i = 0; i < rgb.length; i++) {
                if (rgb[i] < 255) {
                    double delta = l / LUMA_WEIGHTS[i];
                    rgb[i] += delta;
                    // Only the part of delta that stays under 255 is subtracted, so any new
                    // overflow is left in dampen for the next pass.
                    dampen -= (delta - ExtendedMath.max(0, rgb[i] - 255)) * LUMA_WEIGHTS[i];
                }
            }

            iter++;
        }

        return 0xFF << 24
                | ((java.lang.Byte.toUnsignedInt(NumberConverter2.toByte(Double.valueOf(ExtendedMath.min(255, ExtendedMath.max(0, rgb[0]))))) & 0xff) << 16)
                | ((java.lang.Byte.toUnsignedInt(NumberConverter2.toByte(Double.valueOf(ExtendedMath.min(255, ExtendedMath.max(0, rgb[1]))))) & 0xff) << 8)
                | (java.lang.Byte.toUnsignedInt(NumberConverter2.toByte(Double.valueOf(ExtendedMath.min(255, ExtendedMath.max(0, rgb[2]))))) & 0xff);
    }

    /**
     * If several tags are SettingsResource instances, the last one found is used.
     */
    private void findResource(ResourceBlock[] tags) {
        for (ResourceBlock tag : tags) {
            if (TypeHelper.isInstance(tag, SettingsResource.class)) {
                resource = (SettingsResource) tag;
            }
        }

        if (resource == null) {
            dispose();
            throw new ImageException2("Can not create PhotoFilter Adjustment Layer without PhflResource");
        }
    }
}
