/*
 * Adjusts hue, saturation and lightness of an ARGB32 buffer in place, using a Hue2Resource bound
 * at construction: hue comes from getColorStart, saturation from getColorEnd, lightness from
 * getFadeStart and the colorize switch from isModern. In normal mode, adjustHsl applies the master
 * deltas to each pixel. applyChannels then adds the per-range deltas, choosing ranges by the
 * original pixel's hue. In colorize mode, colorize gives each pixel the master hue and then runs
 * adjustHsl with a rescaled saturation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.HueSaturationRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Hue2Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class HueSaturationAdjustmentLayer extends ImageAdjustmentLayer {

    private Hue2Resource hueSaturationResource;

    HueSaturationAdjustmentLayer(PsdHeader psdHeader, ResourceBlock[] resourceBlocks) {
        super(psdHeader, null, resourceBlocks);
        setResources(resourceBlocks);
        bindResource(resourceBlocks);
    }

    public static HueSaturationAdjustmentLayer create(PsdHeader header, ResourceBlock[] resourceBlocks) {
        return new HueSaturationAdjustmentLayer(header, resourceBlocks);
    }

    public final short getHue() {
        return this.hueSaturationResource.getColorStart();
    }

    /**
     * Inclusive range; an out-of-range value throws before the resource changes. Saturation and
     * lightness check -100..100 the same way.
     */
    public final void setHue(short value) {
        if (value < -180 || value > 180)
            throw new ArgumentOutOfRangeException("Hue must be in range from -180 to +180");
        this.hueSaturationResource.setColorStart(value);
    }

    public final short getSaturation() {
        return this.hueSaturationResource.getColorEnd();
    }

    public final void setSaturation(short value) {
        if (value < -100 || value > 100)
            throw new ArgumentOutOfRangeException("Saturation must be in range from -100 to +100");
        this.hueSaturationResource.setColorEnd(value);
    }

    public final short getLightness() {
        return this.hueSaturationResource.getFadeStart();
    }

    public final void setLightness(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException("Lightness must be in range from -100 to +100");
        }
        this.hueSaturationResource.setFadeStart(value);
    }

    public final boolean isColorize() {
        return this.hueSaturationResource.isModern();
    }

    public final void setColorize(boolean value) {
        this.hueSaturationResource.setModern(value);
    }

    /**
     * The index goes straight into the resource's range array, so that array's bounds apply.
     */
    public final HueSaturationRange getChannel(int index) {
        return this.hueSaturationResource.getRanges()[index];
    }

    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 itemBounds, int[] argb32Pixels,
                                                        Point2 clipLayerBottom, Point2 canvasBottom) {
        //calculate selection
        setRight(canvasBottom.getX());
        // Selection edges mix the two points: left and top come from clipLayerBottom, right and
        // bottom from canvasBottom.
        setLeft(clipLayerBottom.getX());
        setTop(clipLayerBottom.getY());
        setBottom(canvasBottom.getY());

        //place data in a common structure
        saveArgb32Pixels(new Rectangle2(0, 0, itemBounds.getWidth(), itemBounds.getHeight()), argb32Pixels);

        // The buffer reaches saveArgb32Pixels before any pixel changes; the settings are read once
        // and shared by every pixel.
        short saturation = getSaturation();
        short lightness = getLightness();
        short hue = getHue();

        // applyChannels starts from the master-adjusted pixel but selects ranges by the hue of the
        // untouched original pixel.
        if (!isColorize()) { // perform Hue/Saturation adjustment
            for (int i = 0; i < argb32Pixels.length; i++)
                argb32Pixels[i] = applyChannels(adjustHsl(argb32Pixels[i], hue, saturation, lightness), argb32Pixels[i]);
        } else {
            // Turns the stored saturation into a delta for adjustHsl: 25 becomes -50, 50 becomes 0
            // and 100 becomes 100. The hue is passed 360 higher.
            double saturationLevel = 2 * (saturation - 50);
            for (int i = 0; i < argb32Pixels.length; i++)
                argb32Pixels[i] = colorize(argb32Pixels[i], hue + 360.0, saturationLevel, lightness);
        }
        // Returns the caller's bounds object itself, not a clone, with the modified input array.
        return new PixelResult<int[], Rectangle2>(argb32Pixels, itemBounds);
    }

    /**
     * Converts from Rgb to HSL color space
     *
     * @param color      input rgb color
     * @param hue        output hue value
     * @param saturation output saturation value
     * @param lightness  output lightness value
     */
    private static void toHsl(int color, double[] hue, double[] saturation, double[] lightness) {
        // Red comes from bits 16-23, green from 8-15 and blue from 0-7; alpha is not passed.
        ColorConverter3.rgbToHsl((byte) ((color >> 16) & 0xFF), (byte) ((color >> 8) & 0xFF), (byte) (color & 0xFF), hue, saturation, lightness);
    }

    /**
     * Moves a channel toward the pixel's max (positive scale) or min (negative scale) by scale
     * percent of the distance, clamped to [min, max]. With channel 100, max 200 and min 50, scale
     * 50 gives 100 + 100 * 0.5 = 150, and scale -50 gives 100 + 50 * -0.5 = 75.
     */
    private static byte blendChannel(byte colorChannel, double scale, byte max, byte min) {
        //calculate new color channel value for pixel
        double amount = scale / 100D;
        byte input = (byte) ((amount > 0) ? (max & 0xFF) - (colorChannel & 0xFF) : (colorChannel & 0xFF) - (min & 0xFF));
        return TypeHelper.toByte(ExtendedMath.max(min & 0xFF, ExtendedMath.min(max & 0xFF, (colorChannel & 0xFF) + (input & 0xFF) * amount)));
    }

    /**
     * A positive value moves lightness toward 100 by that percent of the gap; a negative one moves
     * it toward 0 by that percent of the current value. Lightness 40 with 50 gives 70, and with
     * -50 gives 20; the result is clamped to 0..100.
     */
    private static byte lightnessAdjust(double lightness, double value) {
        return TypeHelper.toByte(ExtendedMath.min(100.0, ExtendedMath.max(0.0, lightness + ((value > 0) ? 100.0 - lightness : lightness) * (value / 100.0))));
    }

    /**
     * Multiplies saturation by 1 + value / (101 - |value|): saturation 40 with 50 gives about
     * 79.2. A value of 100 multiplies by 101, so any nonzero saturation clamps to 100, and -100
     * gives 0.
     */
    private static double saturationAdjust(double saturation, double value) {
        return ExtendedMath.min(100.0, ExtendedMath.max(0.0, saturation + saturation / (101.0 - ExtendedMath.abs(value)) * value));
    }

    /**
     * pixel is the color the ranges adjust; originalPixel only supplies the hue that selects them.
     */
    private int applyChannels(int pixel, int originalPixel) {
        int result = pixel;

        double hue = 0.0, saturation = 0.0, lightness = 0.0;
        double[] h = {hue};
        double[] s = {saturation};
        double[] l = {lightness};

        //main adjustments
        toHsl(originalPixel, h, s, l);
        hue = h[0];
        saturation = s[0];
        lightness = l[0];

        //calculate per-range adjustments
        HueSaturationRange[] ranges = this.hueSaturationResource.getRanges();
        for (int index = 0; index < ranges.length; index++) {
            HueSaturationRange range = ranges[index];
            // A range whose three deltas are all zero would change nothing, so it is skipped.
            if (range.getHue() == 0 && range.getSaturation() == 0 && range.getLightness() == 0) continue;

            // Matching ranges stack, each one adjusting the result of the previous range, in array
            // order.
            if (!range.containsAngle(hue)) continue;
            double factor = ExtendedMath.max(0.0, ExtendedMath.min(1.0, range.getPosition(hue)));
            // When containsFade is true the full deltas apply; otherwise they are scaled by
            // getPosition clamped to 0..1, so at factor 0.5 a hue delta of 20 becomes 10.
            if (range.containsFade(hue)) {
                result = adjustPixel(result, range.getHue(), range.getSaturation(), range.getLightness());
            } else {
                result = adjustPixel(result, range.getHue() * factor, range.getSaturation() * factor, range.getLightness() * factor);
            }
        }
        return result;
    }

    /**
     * Keeps the pixel's own saturation and lightness with the given hue, rebuilds RGB, then
     * applies the saturation and lightness deltas with no hue shift.
     */
    private static int colorize(int argb32, double hue, double saturation, double lightness) {
        //main adjustments
        double[] h = {0.0};
        double[] s = {0.0};
        double[] l = {0.0};
        toHsl(argb32, h, s, l);
        double pixelSaturation = s[0];
        double pixelLightness = l[0];

        byte[] r = {0};
        byte[] g = {0};
        byte[] b = {0};
        ColorConverter3.hslToRgb(hue, pixelSaturation, pixelLightness, r, g, b);

        int tempArgb32 = ColorConverter3.packRgb(r[0], g[0], b[0]);
        return adjustHsl(tempArgb32, 0.0, saturation, lightness);
    }

    /**
     * The hue shift wraps into 0..360: hue 10 with delta -30 gives a remainder of -20, which
     * becomes 340. Lightness comes back from lightnessAdjust as a byte and is read unsigned; alpha
     * is copied from bits 24-31 of the input.
     */
    private static int adjustHsl(int pixel, double deltaHue, double deltaSaturation, double deltaLightness) {

        //init HSL
        double hue = 0.0, saturation = 0.0, lightness = 0.0;
        //main adjustments
        double[] h = {0.0};
        double[] s = {0.0};
        double[] l = {0.0};
        toHsl(pixel, h, s, l);
        hue = h[0];
        saturation = s[0];
        lightness = l[0];

        //hue adjustment
        hue = (hue + deltaHue) % 360.0;
        //saturation adjustment
        saturation = saturationAdjust(saturation, deltaSaturation);
        //lightness adjustment
        byte adjustedLightness = lightnessAdjust(lightness, deltaLightness);

        if (hue < 0.0) hue = 360.0 + hue;
        //get RGBA
        byte[] red = {0};
        byte[] green = {0};
        byte[] blue = {0};
        ColorConverter3.hslToRgb(hue, saturation, adjustedLightness & 0xFF, red, green, blue);

        return ColorConverter3.packArgb(red[0], green[0], blue[0], (byte) ((pixel >> 24) & 0xFF));
    }

    /**
     * Unlike adjustHsl, this changes lightness in RGB, blending each channel between the pixel's
     * own smallest and largest channel. The hue and saturation deltas then apply in HSL, keeping
     * the blended pixel's lightness and the original alpha.
     */
    private static int adjustPixel(int argb32, double deltaHue, double deltaSaturation, double deltaLightness) {

        //init RGBA
        byte[] r = {0};
        byte[] g = {0};
        byte[] b = {0};
        byte[] a = {0};
        ColorConverter3.splitArgb(argb32, r, g, b, a);
        byte red = r[0];
        byte green = g[0];
        byte blue = b[0];
        byte alpha = a[0];

        byte max = ExtendedMath.max(blue, ExtendedMath.max(red, green));
        byte min = ExtendedMath.min(blue, ExtendedMath.min(red, green));

        //lightness adjustment
        red = blendChannel(red, deltaLightness, max,
                min);
        green = blendChannel(green, deltaLightness, max,
                min);
        blue = blendChannel(blue, deltaLightness, max,
                min);

        //init hsl
        double[] h = {0};
        double[] s = {0};
        double[] l = {0};
        ColorConverter3.rgbToHsl(red, green, blue, h, s, l);
        double hue = h[0];
        double saturation = s[0];
        double lightness = l[0];

        //hue adjustment
        hue = (hue + deltaHue) % 360.0;
        //saturation adjustment
        saturation = saturationAdjust(saturation, deltaSaturation);

        //get RGBA
        if (hue < 0.0) hue = 360.0 + hue;

        byte[] r1 = {red};
        byte[] g1 = {green};
        byte[] b1 = {blue};
        ColorConverter3.hslToRgb(hue, saturation, lightness, r1, g1, b1);
        return ColorConverter3.packArgb(r1[0], g1[0], b1[0], alpha);
    }

    /**
     * The last matching Hue2Resource wins; if none is found, the layer is disposed and
     * ImageException2 is thrown.
     */
    private void bindResource(ResourceBlock[] resources){
        for (ResourceBlock resourceBlock: resources){
            if(TypeHelper.isInstance(resourceBlock, Hue2Resource.class)) this.hueSaturationResource = (Hue2Resource) resourceBlock;
        }
        if(this.hueSaturationResource == null){
            this.dispose();
            throw new ImageException2("Can not create HueSaturation Adjustment Layer without Hue2Resource");
        }
    }
}
