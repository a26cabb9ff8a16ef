/*
 * Applies a color balance adjustment to ARGB pixels, using nine shadow, midtone and highlight
 * values and a preserve-luminosity flag held in a ColorBalanceResource found among the layer's
 * resource blocks. The getters and range-checked setters read and write that resource directly.
 * computePixels overwrites four of the values from its point arguments and then runs
 * applyColorBalance. That method derives an offset, a midtone level and a range for each of red,
 * green and blue, using one of two formulas chosen by the flag, and then maps every pixel through
 * the same gamma curve.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ColorBalanceResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ChannelMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

public class ColorBalanceLayer extends ImageAdjustmentLayer {

    /**
     * Set only by resolveBalanceResource during construction, which throws when no match exists,
     * so every accessor can dereference it; the setters write straight into this resource block.
     */
    private ColorBalanceResource balanceResource;

    /**
     * Disposes the layer and throws ImageException2 when resources holds no ColorBalanceResource.
     */
    public ColorBalanceLayer(PsdHeader header, ResourceBlock[] resources) {
        super(header, null, resources);
        setResources(resources);
        resolveBalanceResource(resources);
    }

    /**
     * Returns the resource's preserve-luminosity flag; applyColorBalance picks its offset formulas
     * by this value.
     */
    public final boolean flushMetadata() {
        return this.balanceResource.getPreserveLuminosity();
    }

    public final void setPreserveLuminosity(boolean value) {
        this.balanceResource.setPreserveLuminosity(value);
    }

    /**
     * Shadow cyan-red value, the red channel's shadow input in applyColorBalance.
     */
    public final short updateReferencePoint() {
        return this.balanceResource.getShadowCyanRed();
    }

    /**
     * Accepts -100 through 100 inclusive and otherwise throws before storing anything; every other
     * setter here repeats this check with its own message.
     */
    public final void setShadowCyan(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(ColorBalanceResource.shadowCyanRedMessage);
        }

        this.balanceResource.setShadowCyanRed(value);
    }

    /**
     * Shadow magenta-green value, the green channel's shadow input.
     */
    public final short findLayerId() {
        return this.balanceResource.getShadowMagentaGreen();
    }

    public final void setShadowMagenta(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(ColorBalanceResource.shadowMagentaGreenMessage);
        }

        this.balanceResource.setShadowMagentaGreen(value);
    }

    /**
     * Shadow yellow-blue value, the blue channel's shadow input.
     */
    public final short findLastModified() {
        return this.balanceResource.getShadowYellowBlue();
    }

    public final void setShadowYellow(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(ColorBalanceResource.shadowYellowBlueMessage);
        }

        this.balanceResource.setShadowYellowBlue(value);
    }

    /**
     * Midtone cyan-red value, the red channel's midtone input.
     */
    public final short findOpacityResource() {
        return this.balanceResource.getMidtoneCyanRed();
    }

    public final void setMidtoneCyan(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(ColorBalanceResource.midtoneCyanRedMessage);
        }

        this.balanceResource.setMidtoneCyanRed(value);
    }

    /**
     * Midtone magenta-green value, the green channel's midtone input.
     */
    public final short findUnicodeName() {
        return this.balanceResource.getMidtoneMagentaGreen();
    }

    public final void setMidtoneMagenta(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(ColorBalanceResource.midtoneMagentaGreenMessage);
        }

        this.balanceResource.setMidtoneMagentaGreen(value);
    }

    /**
     * Midtone yellow-blue value, the blue channel's midtone input.
     */
    public final short findRenderInfo() {
        return this.balanceResource.getMidtoneYellowBlue();
    }

    public final void setMidtoneYellow(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(ColorBalanceResource.midtoneYellowBlueMessage);
        }

        this.balanceResource.setMidtoneYellowBlue(value);
    }

    /**
     * Highlight cyan-red value, the red channel's highlight input.
     */
    public final short findSectionDivider() {
        return this.balanceResource.getHighlightCyanRed();
    }

    public final void setHighlightCyan(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(ColorBalanceResource.highlightCyanRedMessage);
        }

        this.balanceResource.setHighlightCyanRed(value);
    }

    /**
     * Highlight magenta-green value, the green channel's highlight input.
     */
    public final short createDefaultDataSource() {
        return this.balanceResource.getHighlightMagentaGreen();
    }

    public final void setHighlightMagenta(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(ColorBalanceResource.highlightMagentaGreenMessage);
        }

        this.balanceResource.setHighlightMagentaGreen(value);
    }

    /**
     * Highlight yellow-blue value, the blue channel's highlight input.
     */
    public final short createBaseDataSource() {
        return this.balanceResource.getHighlightYellowBlue();
    }

    public final void setHighlightYellow(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(ColorBalanceResource.highlightYellowBlueMessage);
        }

        this.balanceResource.setHighlightYellowBlue(value);
    }

    /**
     * Stores points2.x as midtone cyan-red, points.x as shadow magenta-green, points.y as shadow
     * cyan-red and points2.y as shadow yellow-blue, each cast to short, so they stay in the
     * resource after the call. An out-of-range value throws from its setter, after earlier setters
     * have already stored theirs and before any pixel changes. The array is adjusted in place and
     * returned with inputBounds.Clone().
     */
    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 inputBounds,
            int[] pixels, Point2 points, Point2 points2) {

        this.setMidtoneCyan((short) points2.getX());
        this.setShadowMagenta((short) points.getX());
        this.setShadowCyan((short) points.getY());
        this.setShadowYellow((short) points2.getY());

        // saveArgb32Pixels runs before the adjustment, so it gets the unadjusted pixels, over a
        // rectangle at the origin with the input's width and height.
        this.saveArgb32Pixels(new Rectangle2(0, 0, inputBounds.getWidth(), inputBounds.getHeight()), pixels);
        this.applyColorBalance(pixels);

        return new PixelResult<int[], Rectangle2>(pixels, inputBounds.Clone());
    }

    /**
     * Works in place: each pixel is split, red, green and blue go through mapper with their shadow
     * value and then applyMidtoneGamma with their midtone and range, and alpha is packed back
     * unchanged.
     */
    public final void applyColorBalance(int[] pixels) {
        double shadowRed = 0;
        double shadowGreen = 0;
        double shadowBlue = 0;

        // Suffix 1 gathers the cyan-red values (red), 2 magenta-green (green), 3 yellow-blue
        // (blue).
        double shadow1Tmp = this.updateReferencePoint();
        double midtone1Tmp = this.findOpacityResource();
        double highlight1Tmp = this.findSectionDivider();
        double shadow2Tmp = this.findLayerId();
        double midtone2Tmp = this.findUnicodeName();
        double highlight2Tmp = this.createDefaultDataSource();
        double shadow3Tmp = this.findLastModified();
        double midtone3Tmp = this.findRenderInfo();
        double highlight3Tmp = this.createBaseDataSource();

        double shadow1 = shadow1Tmp;
        double shadow2 = shadow2Tmp;
        double shadow3 = shadow3Tmp;

        byte r = 0;
        byte g = 0;
        byte b = 0;
        byte a = 0;

        double midtone1;
        double midtone2;
        double midtone3;
        double range1;
        double range2;
        double range3;
        ChannelMapper<Byte, Double, Double> mapper;
        // With luminosity preserved the values become offsets relative to the other channels: the
        // largest shadow and the smallest highlight get 0, and the channel with the largest
        // midtone gets half the midtone spread.
        if (this.flushMetadata()) {
            double[] ranges1 = new double[1];
            double[] ranges2 = new double[1];
            double[] ranges3 = new double[1];
            splitMinMax(midtone1Tmp, midtone2Tmp, midtone3Tmp, ranges1, ranges2, ranges3);
            midtone1 = ranges1[0];
            midtone2 = ranges2[0];
            midtone3 = ranges3[0];
            double[] shadow1Ref = new double[1];
            shadow1Ref[0] = shadow1;
            double[] shadow2Ref = new double[1];
            shadow2Ref[0] = shadow2;
            double[] shadow3Ref = new double[1];
            shadow3Ref[0] = shadow3;
            // The shadow arrays' initial contents are overwritten; shadows 20, -10, 0 give offsets
            // 0, 30, 20.
            computeMaxOffsets(shadow1Tmp, shadow2Tmp, shadow3Tmp, shadow1Ref, shadow2Ref, shadow3Ref);
            double highlight1 = 0;
            double highlight2 = 0;
            double highlight3 = 0;
            double[] highlight1Ref = new double[1];
            highlight1Ref[0] = highlight1;
            double[] highlight2Ref = new double[1];
            highlight2Ref[0] = highlight2;
            double[] highlight3Ref = new double[1];
            highlight3Ref[0] = highlight3;
            // Highlights 10, 50, -10 give offsets 20, 60, 0.
            computeMinOffsets(highlight1Tmp, highlight2Tmp, highlight3Tmp, highlight1Ref, highlight2Ref,
                    highlight3Ref);
            highlight1 = highlight1Ref[0];
            highlight2 = highlight2Ref[0];
            highlight3 = highlight3Ref[0];
            // the shadow offsets may be reduced so that every channel range stays at least 1
            range1 = applyMidtoneGammaAdjust(shadow1Ref, highlight1);
            shadow1 = shadow1Ref[0];
            range2 = applyMidtoneGammaAdjust(shadow2Ref, highlight2);
            shadow2 = shadow2Ref[0];
            range3 = applyMidtoneGammaAdjust(shadow3Ref, highlight3);
            shadow3 = shadow3Ref[0];
            // Subtracts the non-negative shadow offset from the unsigned channel; a negative
            // result counts as 0 in applyMidtoneGamma, so channel 20 with offset 30 ends at 0.
            mapper = new ChannelMapper<Byte, Double, Double>() {
                @Override
                public Double map(Byte t1, Double t2) {

                    return (t1 & 0xff) - t2;
                }
            };
        } else {
            // Without preservation the raw shadow values serve directly as mapper offsets, and
            // each channel's midtone and range come only from its own three values.
            midtone1 = computeMidtoneLevel(shadow1Tmp, midtone1Tmp, highlight1Tmp);
            midtone2 = computeMidtoneLevel(shadow2Tmp, midtone2Tmp, highlight2Tmp);
            midtone3 = computeMidtoneLevel(shadow3Tmp, midtone3Tmp, highlight3Tmp);
            // Shadow -30 with highlight 40 gives 255 - 40 - 30 = 185.
            range1 = computeChannelRange(shadow1Tmp, highlight1Tmp);
            range2 = computeChannelRange(shadow2Tmp, highlight2Tmp);
            range3 = computeChannelRange(shadow3Tmp, highlight3Tmp);

            // Only a negative shadow moves the channel down, clamped at 0 (50 with -30 gives 20);
            // a positive shadow leaves it as is and acts only through the midtone level.
            mapper = new ChannelMapper<Byte, Double, Double>() {
                @Override
                public Double map(Byte v, Double offset) {

                    return offset < 0.0 ? ExtendedMath.max((v & 0xff) + offset, 0.0) : (double) (v & 0xff);
                }
            };
        }

        // r, g, b and a only carry values in and out of splitArgb through one-element arrays.
        for (int i = 0; i < pixels.length; i++) {
            byte[] rRef = {r};
            byte[] gRef = {g};
            byte[] bRef = {b};
            byte[] aRef = {a};
            ColorConverter3.splitArgb(pixels[i], rRef, gRef, bRef, aRef);
            r = rRef[0];
            g = gRef[0];
            b = bRef[0];
            a = aRef[0];
            pixels[i] = ColorConverter3.packArgb(
                    (applyMidtoneGamma(mapper.map(r, shadow1), midtone1, range1)),
                    (applyMidtoneGamma(mapper.map(g, shadow2), midtone2, range2)),
                    (applyMidtoneGamma(mapper.map(b, shadow3), midtone3, range3)),
                    a);
        }
    }

    /**
     * Returns 255 minus both offsets; below 1 the offset in midtone[0] drops to 255 - min - 1 and
     * the range becomes exactly 1. Offsets 200 and 200 give -145, so the offset becomes 54.
     */
    private static double applyMidtoneGammaAdjust(double[] midtone, double min) {
        double current = 255 - midtone[0] - min;
        if (current < 1) {
            midtone[0] = 255 - min - 1;
            current = 1;
        }
        return current;
    }

    /**
     * Midtones 40, 10, -20 give min -20, max 40, mid 30, so the results are 30, 10 - 30 + 20 = 0
     * and -20 - 30 + 20 = -30. Every channel within 1e-6 of the maximum gets mid, so equal
     * midtones all get 0.
     */
    private static void splitMinMax(double m1,
            double m2,
            double m3,
            double[] ranges1,
            double[] ranges2,
            double[] ranges3) {
        double min = ExtendedMath.min(m1, ExtendedMath.min(m2, m3));
        double max = ExtendedMath.max(m1, ExtendedMath.max(m2, m3));

        double mid = (max - min) / 2;
        boolean maxRed = ExtendedMath.abs(m1 - max) < 1e-6;
        boolean maxGreen = ExtendedMath.abs(m2 - max) < 1e-6;
        boolean maxBlue = ExtendedMath.abs(m3 - max) < 1e-6;

        ranges1[0] = maxRed ? mid : m1 - mid - min;
        ranges2[0] = maxGreen ? mid : m2 - mid - min;
        ranges3[0] = maxBlue ? mid : m3 - mid - min;
    }

    /**
     * Each result is the value's distance below the largest of the three, so 0 or more.
     */
    private static void computeMaxOffsets(double m1,
            double m2,
            double m3,
            double[] min1,
            double[] min2,
            double[] min3) {
        double max = ExtendedMath.max(m1, ExtendedMath.max(m2, m3));
        min1[0] = max - m1;
        min2[0] = max - m2;
        min3[0] = max - m3;
    }

    /**
     * Each result is the value's distance above the smallest of the three, so 0 or more.
     */
    private static void computeMinOffsets(double m1,
            double m2,
            double m3,
            double[] max1,
            double[] max2,
            double[] max3) {
        double min = ExtendedMath.min(m1, ExtendedMath.min(m2, m3));
        max1[0] = m1 - min;
        max2[0] = m2 - min;
        max3[0] = m3 - min;
    }

    /**
     * Raises max(channel, 0) / maxCh to 1 / 2^(m/100), scales by 255 and clamps to 0..255 before
     * conversion. Channel 100 with range 200 gives 127.5 at m 0 and 0.5^0.5 * 255, about 180.3, at
     * m 100; a channel above its range passes 255 and is clamped.
     */
    private static byte applyMidtoneGamma(double cChannel,
            double m,
            double maxCh) {
        double contrast = ExtendedMath.pow(2.0, m / 100.0);
        return TypeHelper.toByte(clampToRange(
                ExtendedMath.pow(ExtendedMath.max(cChannel, 0.0) / maxCh, 1.0 / contrast) * 255.0, 0.0, 255.0));
    }

    /**
     * Subtracts only a positive th and adds only a negative first, so either can narrow the range
     * below 255 but never widen it.
     */
    private static double computeChannelRange(double first, double th) {
        double current = 255;
        if (th > 0) {
            current -= th;
        }

        if (first < 0) {
            current += first;
        }

        return current;
    }

    /**
     * Shadow 20, midtone 10, highlight -40 give 10 + 10 - 20 = 0.
     */
    private static double computeMidtoneLevel(double s, double m, double h) {
        return (s / 2) + m + (h / 2);
    }

    private static double clampToRange(double value, double lower, double upper) {

        return value < lower ? lower : Math.min(value, upper);
    }

    /**
     * The last ColorBalanceResource wins when several are present; with none, including an empty
     * array, the layer is disposed before the exception.
     */
    private void resolveBalanceResource(ResourceBlock[] resources) {
        for (ResourceBlock resourceBlock : resources) {
            if (TypeHelper.isInstance(resourceBlock, ColorBalanceResource.class)) {
                this.balanceResource = (ColorBalanceResource) resourceBlock;
            }
        }

        if (this.balanceResource == null) {
            this.dispose();
            throw new ImageException2("Cannot create Color Balance Adjustment Layer without BlncResource");
        }
    }
}
