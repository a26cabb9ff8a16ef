/*
 * Applies a brightness/contrast adjustment to ARGB pixel arrays for an adjustment layer built from
 * PSD resource blocks. The constructor registers the blocks and picks out up to two settings
 * blocks, and a BrightnessContrastResource block is required. Every getter, setter and
 * computePixels asks isLegacyMode which block to use. In the newer mode computePixels runs each
 * pixel through adjustPixel, which applies applyBrightness and then applyContrast to each colour
 * channel. In legacy mode the work goes to the inherited adjustBrightness and adjustContrast on
 * the saved pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BrightnessContrast;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BrightnessContrastResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class BrightnessContrastLayer extends ImageAdjustmentLayer {
    private static final double MIDPOINT = 128.0D;
    /**
     * Holds the BrightnessContrast block; it stays null when no such block is supplied, which
     * forces legacy mode.
     */
    private BrightnessContrast brightness;
    /**
     * Holds the BrightnessContrastResource block; it is never null after construction, because
     * loadResources throws otherwise.
     */
    private BrightnessContrastResource contrast;

    /**
     * Resources are registered before they are scanned. If the required block is absent,
     * loadResources disposes the layer and throws ImageException2, so no half-built layer is
     * returned.
     */
    BrightnessContrastLayer(PsdHeader psdHeader, ResourceBlock[] resourceBlocks) {
        super(psdHeader, null, resourceBlocks);
        this.setResources(resourceBlocks);
        this.loadResources(resourceBlocks);
    }

    public static BrightnessContrastLayer create(PsdHeader psdHeader, ResourceBlock[] resourceBlocks) {
        return new BrightnessContrastLayer(psdHeader, resourceBlocks);
    }

    public final int getBrightness() {
        return this.isLegacyMode() ? this.contrast.getBrightness() : this.brightness.getBrightness();
    }

    public final void setBrightness(int brightness) {
        if (this.isLegacyMode()) {
            // The legacy block stores shorts, so the int is narrowed with
            // NumberConverter2.toShort; the newer block takes the int unchanged.
            this.contrast.setBrightness(NumberConverter2.toShort(brightness));
        } else {
            this.brightness.setBrightness(brightness);
        }

    }

    public final int getContrast() {
        return this.isLegacyMode() ? this.contrast.getContrast() : this.brightness.getContrast();
    }

    public final void setContrast(int contrast) {
        if (this.isLegacyMode()) {
            this.contrast.setContrast(NumberConverter2.toShort(contrast));
        } else {
            this.brightness.setContrast(contrast);
        }

    }

    // The legacy resource is used when the newer one is missing or marked as legacy.
    private boolean isLegacyMode() {
        return this.brightness == null || this.brightness.isUseLegacy();
    }

    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 bounds, int[] pixels, Point2 topLeft, Point2 bottomRight) {
        // The layer edges come from the two corner points: x gives left and right, y gives top and
        // bottom.
        this.setRight(bottomRight.getX());
        this.setLeft(topLeft.getX());
        this.setTop(topLeft.getY());
        this.setBottom(bottomRight.getY());
        this.saveArgb32Pixels(bounds, pixels);
        // The newer path changes the caller's array in place and returns it. The legacy path
        // returns whatever loadArgb32Pixels yields for bounds after the inherited adjustments.
        if (!this.isLegacyMode()) {
            for (int i = 0; i < pixels.length; ++i) {
                pixels[i] = adjustPixel(pixels[i], this.getBrightness(), this.getContrast());
            }
        } else {
            this.adjustBrightness(this.getBrightness());
            this.adjustContrast(this.getContrast());
            pixels = this.loadArgb32Pixels(bounds);
        }

        return new PixelResult<int[], Rectangle2>(pixels, bounds.Clone());
    }

    /**
     * Applies an S-curve for contrast. With x = (c - 128) / 128, the steepness is 3.74 + 1.1·x²,
     * and the curve is 1.014 / (1.014 + 2.45^(-steepness·x)), clamped to 0..1 and scaled by 255.
     * For example, c = 128 gives x = 0 and 1.014 / 2.014 ≈ 0.5035, which is about 128.4.
     */
    private static byte applyContrast(byte pixelChannel, int value) {
        double x = ((double) (pixelChannel & 255) - 128.0D) / 128.0D;
        double alpha = (128.0D - (double) (pixelChannel & 255)) / 128.0D;
        alpha = ExtendedMath.pow(alpha, 2.0D);
        alpha = 3.74D + alpha * 1.1D;
        alpha = 1.014D / (1.014D + ExtendedMath.pow(2.45D, -alpha * x));
        // The weight blends the original value with the curve: value 100 gives weight 0 (the curve
        // only), and value 0 gives weight 1 (unchanged). A negative value gives a weight above 1,
        // which pushes the result away from the curve, and the final clamp keeps it within 0..255.
        double weight = (100.0D - (double) value) / 100.0D;
        alpha = weight * (double) (pixelChannel & 255) + (1.0D - weight) * (ExtendedMath.min(1.0D, ExtendedMath.max(0.0D, alpha)) * 255.0D);
        return NumberConverter2.toByte(ExtendedMath.min(255.0D, ExtendedMath.max(0.0D, alpha)));
    }

    private static byte applyBrightness(byte pixelChannel, int value) {
        // Zero counts as brightening; with alpha 0 it returns the channel unchanged.
        return NumberConverter2.toByte(value >= 0 ? brightenValue(pixelChannel, value) : darkenValue(pixelChannel, value));
    }

    private static double brightenValue(byte pixelChannel, int value) {
        double result;
        // Dark channels (0..60) use a straight gain of 1.88, and brighter ones use a quadratic in
        // x. The two meet near 112.8 at c = 60. For example, c = 50 at value 100 gives 94, and at
        // value 50 it gives 0.5·94 + 0.5·50 = 72.
        if ((pixelChannel & 255) <= 60) {
            result = (double) (pixelChannel & 255) * 1.88D;
            double alpha = (double) value / 100.0D;
            result = alpha * result + (1.0D - alpha) * (double) (pixelChannel & 255);
            result = ExtendedMath.min(255.0D, ExtendedMath.max(0.0D, result));
        } else {
            result = ((double) (pixelChannel & 255) - 128.0D) / 128.0D;
            // For c = 128, x = 0 gives 0.6089·128 + 128 ≈ 205.9 at full strength.
            result = -0.6387D * result * result + 1.0298D * result + 0.6089D;
            result = result * 128.0D + 128.0D;
            double alpha = (double) value / 100.0D;
            result = alpha * result + (1.0D - alpha) * (double) (pixelChannel & 255);
            result = ExtendedMath.min(255.0D, ExtendedMath.max(0.0D, result));
        }

        return result;
    }

    private static double darkenValue(byte pixelChannel, int value) {
        // alpha is the strength as a positive fraction, so value -50 gives 0.5.
        double alpha = ExtendedMath.abs((double) value / 100.0D);
        double result;
        // Channels up to 180 are scaled by 0.53495. For example, c = 100 at value -100 gives about
        // 53.5, and at value -50 it gives 0.5·53.5 + 0.5·100 ≈ 76.7.
        if ((pixelChannel & 255) <= 180) {
            result = 0.53495D * (double) (pixelChannel & 255);
            // The weight of the original value is 1 - alpha, floored at -0.4. The floor only takes
            // effect once alpha exceeds 1.4, that is, for values below -140.
            result = alpha * result + ExtendedMath.max(-0.4D, 1.0D - alpha) * (double) (pixelChannel & 255);
            result = ExtendedMath.min(255.0D, ExtendedMath.max(0.0D, result));
        } else {
            result = ((double) (pixelChannel & 255) - 128.0D) / 128.0D;
            // For c = 255, x ≈ 0.992 gives about 0.787, which maps to roughly 228.7 at value -100.
            result = 2.3441D * result * result + -1.6232D * result + 0.0895D;
            result = result * 128.0D + 128.0D;
            result = alpha * result + ExtendedMath.max(-0.4D, 1.0D - alpha) * (double) (pixelChannel & 255);
            result = ExtendedMath.min(255.0D, ExtendedMath.max(0.0D, result));
        }

        return result;
    }

    /**
     * The one-element arrays act as output parameters for splitRgb. Only the three colour channels
     * are adjusted and passed to packRgb.
     */
    private static int adjustPixel(int argb, int brightness, int contrast) {
        byte[] tmp = new byte[3];
        byte[] red = new byte[]{tmp[0]};
        byte[] green = new byte[]{tmp[1]};
        byte[] blue = new byte[]{tmp[2]};
        ColorConverter3.splitRgb(argb, red, green, blue);
        tmp[0] = red[0];
        tmp[1] = green[0];
        tmp[2] = blue[0];

        for (int j = 0; j < 3; ++j) {
            // Brightness runs first, so the contrast curve works on the brightened value.
            tmp[j] = applyBrightness(tmp[j], brightness);
            tmp[j] = applyContrast(tmp[j], contrast);
        }

        return ColorConverter3.packRgb(tmp[0], tmp[1], tmp[2]);
    }

    /**
     * No loop exits early, so the last block of each type wins. A missing BrightnessContrast block
     * is allowed and simply means legacy mode.
     */
    private void loadResources(ResourceBlock[] resourceBlocks) {
        for (ResourceBlock block : resourceBlocks) {
            if (TypeHelper.isInstance(block, BrightnessContrast.class)) {
                this.brightness = (BrightnessContrast) block;
            }

            if (TypeHelper.isInstance(block, BrightnessContrastResource.class)) {
                this.contrast = (BrightnessContrastResource) block;
            }
        }

        if (this.contrast == null) {
            this.dispose();
            throw new ImageException2("Can not create Brightness/Contrast Adjustment Layer without BritResource");
        }
    }
}
