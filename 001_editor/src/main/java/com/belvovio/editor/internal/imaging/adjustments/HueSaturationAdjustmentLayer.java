package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Hue2Resource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.HueRange;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Provides access to the Hue/Saturation adjustment layer, that provides ability
 * to apply this adjustment to the pixels of underlying layers (or group of layers).
 * Adjustment can be be applied to all colours as well as to individual pre-set colour ranges -
 * reds, yellows, greens, cyans, blues and magentas, as well as to differentiate the range
 * between colours, (i.e., setting the point where one colour ends and another begins).
 * Also it allows to colorize Underlying layers to tone with a single hue.
 */
public class HueSaturationAdjustmentLayer extends RasterLayerBase {
    // <summary>
    // Hue/Saturation resource
    // </summary>
    private Hue2Resource hueResource;

    /**
     * findResource runs last, so when no Hue2Resource is among the blocks, the already constructed
     * base layer is disposed before the InvalidValueException leaves the constructor.
     */
    HueSaturationAdjustmentLayer(PsdHeader header, ResourceBlock[] resource_blocks) {
        super(header, null, resource_blocks);
        loadResources(resource_blocks);
        findResource(resource_blocks);
    }

    public static HueSaturationAdjustmentLayer create(PsdHeader header, ResourceBlock[] resource_blocks) {
        return new HueSaturationAdjustmentLayer(header, resource_blocks);
    }

    /**
     * Gets or sets the Hue parameter. Valid range: [-180; 180]
     * 
     * @value Hue parameter
     */
    public final short getHue() {
        return this.hueResource.getHue1();
    }

    public final void setHue(short value) {
        // Both bounds are inclusive: -180 and 180 are accepted, 181 throws before the resource is
        // touched.
        if ((short)value < (short)(-180) || (short)value > (short)180)
            throw new ArgumentOutOfRangeException("Hue must be in range from -180 to +180");

        this.hueResource.setHue1(value);
    }

    /**
     * Gets or sets the Saturation parameter. Valid range: [-100; 100]
     * 
     * @value Saturation parameter
     */
    public final short getSaturation() {
        return this.hueResource.getSaturation1();
    }

    public final void setSaturation(short value) {
        // Inclusive bounds: -100 and 100 are accepted.
        if ((short)value < (short)(-100) || (short)value > (short)100)
            throw new ArgumentOutOfRangeException("Saturation must be in range from -100 to +100");

        this.hueResource.setSaturation1(value);
    }

    /**
     * Gets or sets the Lightness parameter. Valid range: [-100; 100]
     * 
     * @value Lightness parameter
     */
    public final short getLightness() {
        return this.hueResource.getLightness1();
    }

    public final void setLightness(short value) {

        if ((short)value < (short)(-100) || (short)value > (short)100)
            throw new ArgumentOutOfRangeException("Lightness must be in range from -100 to +100");

        this.hueResource.setLightness1(value);
    }

    /**
     * Gets or sets a value indicating whether to use colorize.
     * 
     * @value <c>true</c> if to use colorize; <c>false</c> otherwise
     */
    public final boolean isColorize() {
        return this.hueResource.isSecondSet();
    }

    /**
     * Colorize is stored as the resource's second-set flag and selects which branch
     * transformRegion takes.
     */
    public final void setColorize(boolean value) {
        this.hueResource.setSecondSet(value);
    }

    /**
     * Gets individual colour range by index.
     * 
     * @param colorRange Colour range index.
     * @return Individual colour range.
     */
    public final HueRange getColorRange(int colorRange) {
        // The index is not checked here, so a value outside the ranges array throws
        // ArrayIndexOutOfBoundsException.
        return this.hueResource.getRanges()[colorRange];
    }

    /**
     * Pixels are adjusted in place, and the same array is returned with the unchanged region
     * instance.
     */
    @Override
    public Pair<int[], Rectangle> transformRegion(Rectangle region, int[] pixels, Point mask_offset, Point original_offset) {
        setRight(original_offset.getX());
        setLeft(mask_offset.getX());
        setTop(mask_offset.getY());
        setBottom(original_offset.getY());

        // This runs before either loop, so saveArgb32Pixels receives the unadjusted pixels.
        saveArgb32Pixels(new Rectangle(0, 0, region.getWidth(), region.getHeight()), pixels);

        short saturation = getSaturation();
        short lightness = getLightness();
        short hue = getHue();

        // Range membership is decided from the original pixel's hue (pixels[i]), while the range
        // corrections are applied to the already shifted colour.
        if (!isColorize()) {
            for (int i = 0; i < pixels.length; i++) {
                // update color
                int color = pixels[i];
                color = shiftHsl(pixels[i], hue, saturation, lightness);
                color = applyRanges(color, pixels[i]);
                pixels[i] = color;
            }
        }
        else {
            // Maps saturation onto the colorize scale, e.g. 25 gives -50, 50 gives 0, 100 gives
            // 100. Adding 360 to the hue turns -180 into 180 and 180 into 540.
            int sat_angle = (saturation - 50) * 2;

            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = colorize(pixels[i], hue + 360.0, sat_angle, lightness);
            }
        }

        return new Pair<int[], Rectangle>(pixels, region);
    }

    /**
     * Only the RGB bytes are converted; alpha is ignored. Results come back through the
     * single-element arrays.
     */
    private static void rgbToHsl(int pixel, double[] h, double[] s, double[] l) {
        // convert pixels
        byte r = (byte)((pixel >> 16) & 0xFF);
        byte g = (byte)((pixel >> 8) & 0xFF);
        byte b = (byte)(pixel & 0xFF);

        // convert
        ColorConverter2.rgbToHsl(r, g, b, h, s, l);
    }

    /**
     * Moves a channel toward max for a positive percentage and toward min for a negative one, by
     * that share of the distance. Example: sub 100, max 200, min 50; triplet 50 gives 150, triplet
     * -50 gives 75.
     */
    private static byte reduceLightness(byte sub, double triplet, byte max, byte min) {
        // apply additional correction
        double mod = triplet / 100d;
        byte mulval;
        if (mod > 0) {
            mulval = (byte)((max & 0xFF) - (sub & 0xFF));
        }
        else {
            mulval = (byte)((sub & 0xFF) - (min & 0xFF));
        }

        // apply
        double howMuch = (sub & 0xFF) + ((mulval & 0xFF) * mod);
        double notMoreThan = MathUtils.min((max & 0xFF), howMuch);

        // keep the value within the channel bounds
        return TypeHelper.toByte(MathUtils.max((min & 0xFF), notMoreThan));
    }

    /**
     * Moves lightness toward 100 (positive fraction) or toward 0 (otherwise) by the given
     * percentage of the remaining gap. Example: l 40, fraction 50 gives 70; fraction -50 gives 20.
     * The result is always in 0..100, so it fits a signed byte.
     */
    private static byte computeLightness(double lightness, double fraction) {
        double increaseAmount;
        if (fraction > 0) {
            increaseAmount = 100 - lightness;
        }
        else {
            increaseAmount = lightness;
        }

        double inPercents = (fraction / 100);
        double shiftAmount = increaseAmount * inPercents;
        double shifted = lightness + shiftAmount;
        double noLessThanZero = MathUtils.max(0.0, shifted);
        double noMoreThan100 = MathUtils.min(100.0, noLessThanZero);
        return TypeHelper.toByte(noMoreThan100);
    }

    /**
     * The divisor grows the correction as |fraction| nears 100. Example: s 50, fraction 50 gives
     * 50 + 50/51*50, about 99. For |fraction| up to 100 the divisor is at least 1.
     */
    private static double computeSaturation(double saturation, double fraction) {
        // apply saturation correction
        double satPart = saturation / (101 - MathUtils.abs(fraction)) * fraction;
        double newSaturation = saturation + satPart;

        // both braces to bound values
        double noLessThanZero = MathUtils.max(0.0, newSaturation);
        double noMoreThan100 = MathUtils.min(100.0, noLessThanZero);
        return noMoreThan100;
    }

    // performs interpolation of affected values by ranges
    private int applyRanges(int origPixel, int pixel) {
        // origPixel is the colour being corrected; pixel is used only to find the hue. Matching
        // ranges apply one after another, each on the previous result.
        int output = origPixel;

        double[] inputH = {
                0
        };
        double[] inputS = {
                0
        };
        double[] inputL = {
                0
        };
        rgbToHsl(pixel, inputH, inputS, inputL);

        // needed to determine that pixel is in particular range
        double absoluteHue = inputH[0];

        HueRange[] ranges = hueResource.getRanges();
        for (int i = 0; i < ranges.length; i++) {
            HueRange range = ranges[i];

            // ranges without corrections are skipped
            if (range.getExtraA() == 0 && range.getExtraB() == 0 && range.getExtraC() == 0) {
                continue;
            }

            // check whether pixel is in some particular interval
            if (range.isInRange(absoluteHue)) {
                // get applied range
                double innerRange = range.positionRatio(absoluteHue);

                // calculate applied value (innerRange to ranges dimension) percent
                double percent = MathUtils.max(0.0, MathUtils.min(1.0, innerRange));

                // a pixel should be in some intervals;
                // and to avoid artifacts we need to interpolate corrections
                // using neighbouring ranges

                // affects whole pixel
                if (range.isInInnerRange(absoluteHue)) {
                    output = applyRange(output, range.getExtraA(), range.getExtraB(), range.getExtraC());
                }
                else {
                    output = applyRange(output, range.getExtraA() * percent, range.getExtraB() * percent,
                            range.getExtraC() * percent);
                }
            }
        }

        return output;
    }

    /**
     * Keeps the pixel's saturation and lightness, replaces its hue, then shifts saturation and
     * lightness with a zero hue shift. The alpha written by shiftHsl comes from the packRgb
     * result, not the input pixel.
     */
    private static int colorize(int pixel, double hue, double saturation, double lightness) {
        double[] inputH = {
                0
        };
        double[] inputS = {
                0
        };
        double[] inputL = {
                0
        };
        rgbToHsl(pixel, inputH, inputS, inputL);

        double s = inputS[0];
        double l = inputL[0];

        // tone the pixel with the given hue
        byte[] inputR = {
                0
        };
        byte[] inputG = {
                0
        };
        byte[] inputB = {
                0
        };
        ColorConverter2.hslToRgb(hue, s, l, inputR, inputG, inputB);

        return shiftHsl(ColorConverter2.packRgb(inputR[0], inputG[0], inputB[0]), 0, saturation, lightness);
    }

    /**
     * The input pixel's alpha is carried over unchanged.
     */
    private static int shiftHsl(int pixel, double hue, double saturation, double lightness) {
        double[] inputH = {
                0
        };
        double[] inputS = {
                0
        };
        double[] inputL = {
                0
        };
        rgbToHsl(pixel, inputH, inputS, inputL);

        // get HSL sub values
        double h = inputH[0];
        double s = inputS[0];
        double l = inputL[0];

        // compute new part
        h = (h + hue) % 360;
        s = computeSaturation(s, saturation);
        // computeLightness returns 0..100, so the mask leaves the value unchanged.
        l = computeLightness(l, lightness) & 0xFF;

        if (h < 0) {
            h = 360 + h;
        }

        // convert back and apply to pixel
        byte[] inputR = {
                0
        };
        byte[] inputG = {
                0
        };
        byte[] inputB = {
                0
        };
        ColorConverter2.hslToRgb(h, s, l, inputR, inputG, inputB);

        // replace pixel
        int r = inputR[0];
        int g = inputG[0];
        int b = inputB[0];

        // update
        return ColorConverter2.packArgb((byte)r, (byte)g, (byte)b, (byte)((pixel >> 24) & 0xFF));
    }

    /**
     * Lightness is applied first in RGB by pulling channels toward max or min. Hue and saturation
     * are then applied in HSL, keeping the lightness of the modified RGB. Alpha is preserved.
     */
    private static int applyRange(int pixel, double hue, double saturation, double lightness) {
        // convert to
        byte[] inputR = {
                0
        };
        byte[] inputG = {
                0
        };
        byte[] inputB = {
                0
        };
        byte[] inputA = {
                0
        };
        ColorConverter2.splitArgb(pixel, inputR, inputG, inputB, inputA);

        // get values
        byte r = inputR[0];
        byte g = inputG[0];
        byte b = inputB[0];
        byte a = inputA[0];

        // there is no need to apply same to alpha channel
        byte max = MathUtils.maxOf(b, MathUtils.maxOf(r, g));
        byte min = MathUtils.minOf(b, MathUtils.minOf(r, g));

        // modify color
        byte newR = reduceLightness(r, lightness, max, min);
        byte newG = reduceLightness(g, lightness, max, min);
        byte newB = reduceLightness(b, lightness, max, min);

        // local variables for converting
        double[] inputH = {
                0
        };
        double[] inputS = {
                0
        };
        double[] inputL = {
                0
        };
        ColorConverter2.rgbToHsl(newR, newG, newB, inputH, inputS, inputL);

        // get new values
        double h = inputH[0];
        double s = inputS[0];
        double l = inputL[0];

        // corrections
        h = (h + hue) % 360;

        // saturation should also be corrected, but its correction is not linear
        s = computeSaturation(s, saturation);

        if (h < 0) {
            h = 360 + h;
        }

        // convert back and apply to pixel
        inputR[0] = newR;
        inputG[0] = newG;
        inputB[0] = newB;
        ColorConverter2.hslToRgb(h, s, l, inputR, inputG, inputB);

        // replace pixel
        r = inputR[0];
        g = inputG[0];
        b = inputB[0];

        // update
        return ColorConverter2.packArgb((byte)r, (byte)g, (byte)b, a);
    }

    // finds resource block
    private void findResource(ResourceBlock[] resource_blocks) {
        // search for resource
        for (ResourceBlock resourceBlock : resource_blocks) {
            if (TypeHelper.isInstanceOf(resourceBlock, Hue2Resource.class)) {
                hueResource = (Hue2Resource)resourceBlock;
                // no break: the last matching block is used
            }
        }

        // check existence of resource
        if (hueResource == null) {
            // The base layer is released before throwing, because the object never finishes
            // construction.
            dispose();
            throw new InvalidValueException(
                    "Can not create HueSaturation Adjustment Layer without Hue2Resource");
        }
    }
}
