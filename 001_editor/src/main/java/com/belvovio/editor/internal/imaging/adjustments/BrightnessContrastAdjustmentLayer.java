/*
 * Applies a brightness and contrast adjustment to a region's pixels, backed by a required
 * brightness/contrast resource and an optional image-adjustment resource found among the layer's
 * blocks. findIndexResource decides which of the two holds the live values: the contrast resource
 * when the other is missing or flagged legacy, otherwise the image-adjustment resource. On the
 * non-legacy path transformRegion runs every pixel through adjustPixel, which chains a piecewise
 * contrast curve and a logistic brightness blend; on the legacy path it calls the inherited
 * adjustBrightness and adjustContrast and reads the pixels back from the layer. Instances come
 * from create or the package-private constructor.
 */
package com.belvovio.editor.internal.imaging.adjustments;

public class BrightnessContrastAdjustmentLayer extends com.belvovio.editor.internal.imaging.adjustments.RasterLayerBase {
    /**
     * Centre of the 0 to 255 channel range; subtracting it and dividing by it maps a channel to
     * about -1 to 0.99.
     */
    private static final double MIDPOINT = 128.0;

    /**
     * May stay null; a null here makes findIndexResource true, so every read and write then goes
     * to contrastResource.
     */
    private com.belvovio.editor.internal.c.a.i.internal.curves2.ImageAdjustmentResource brightnessResource;
    /**
     * Required: findResources throws when no block of this type is found.
     */
    private com.belvovio.editor.internal.c.a.i.internal.curves2.BrightnessContrastResource contrastResource;

    BrightnessContrastAdjustmentLayer(com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader header,
                                      com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock[] resourceBlocks) {
        super(header, null, resourceBlocks);
        initResources(resourceBlocks);
        findResources(resourceBlocks);
    }

    public static BrightnessContrastAdjustmentLayer create(com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader header,
                                                           com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock[] resourceBlocks) {
        return new BrightnessContrastAdjustmentLayer(header, resourceBlocks);
    }

    /**
     * flushInfo gives the brightness and syncPosition the contrast, each read from whichever
     * resource findIndexResource selects at the moment of the call.
     */
    public final int flushInfo() {
        if (findIndexResource())
            return contrastResource.getBrightness();
        else return brightnessResource.getBrightness();
    }

    public final void setBrightness(int value) {
        if (findIndexResource()) {
            // The contrast resource takes a short, so the int is narrowed through
            // HexParser.toShort; the other resource takes the int as is.
            contrastResource.setBrightness(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toShort(value));
        } else
            brightnessResource.setBrightness(value);
    }

    public final int syncPosition() {
        if (findIndexResource())
            return contrastResource.getContrast();
        else return brightnessResource.getContrast();
    }

    public final void setContrast(int value) {
        if (findIndexResource())
            contrastResource.setContrast(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toShort(value));
        else
            brightnessResource.setContrast(value);
    }

    /**
     * True means legacy handling: either there is no image-adjustment resource or it has its
     * legacy flag set.
     */
    private boolean findIndexResource() {
        return brightnessResource == null || brightnessResource.isUseLegacy();
    }

    @Override
    public com.belvovio.editor.internal.imaging.pixels.Pair<int[], com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle> transformRegion(
            com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle region,
            int[] pixels,
            com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point regionA,
            com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point regionB) {
        setRight(regionB.getX());
        setLeft(regionA.getX());
        setTop(regionA.getY());
        setBottom(regionB.getY());

        // The legacy branch ends by reading the region back with loadArgb32Pixels after this save
        // and the two inherited adjustment calls, so its result comes from the layer rather than
        // from the incoming array.
        saveArgb32Pixels(region, pixels);

        // The non-legacy branch rewrites the caller's array in place, reading brightness and
        // contrast again for every pixel.
        if (!findIndexResource())
            for (int i = 0; i < pixels.length; i++)
                pixels[i] = adjustPixel(pixels[i], flushInfo(), syncPosition());
        else {
            adjustBrightness(flushInfo());
            adjustContrast(syncPosition());
            // The array returned on this path is the one loaded from the layer, not the caller's
            // array.
            pixels = loadArgb32Pixels(region);
        }

        return new com.belvovio.editor.internal.imaging.pixels.Pair<int[], com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle>(pixels, region
                .Clone());
    }

    /**
     * Blends channel c with a logistic curve: n = (c − 128)/128, k = 3.74 + 1.1·((128 − c)/128)²,
     * curve = 1.014/(1.014 + 2.45^(−k·n)), clamped to 0..1 and scaled by 255. The weight a = (100
     * − brightness)/100 keeps a share of the original, so brightness 0 returns c and 100 returns
     * the pure curve. For c = 128, n = 0 and the curve is 1.014/2.014 ≈ 0.5035, about 128.4 at
     * brightness 100; the blend is clamped to 0..255 before toByte.
     */
    private static byte applyBrightness(byte channel, int brightness) {
        final double scale = 1.014;
        double brightNorm = ((channel & 0xff) - MIDPOINT) / MIDPOINT;

        final double midArg = 3.74 +
                com.belvovio.editor.internal.c.a.i.internal.core.MathUtils
                        .pow(((MIDPOINT - (channel & 0xff)) /
                                        MIDPOINT),
                                2.0) * 1.1;

        final double b = scale +
                com.belvovio.editor.internal.c.a.i.internal.core.MathUtils
                        .pow(2.45, -
                                (midArg * brightNorm)
                        );

        // For negative brightness a exceeds 1 and 1 − a is negative, moving the result away from
        // the curve; the outer clamp keeps it within 0..255.
        final double a = (100.0 - brightness) / 100.0;

        final double result = scale / (b);

        return com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toByte(
                com.belvovio.editor.internal.c.a.i.internal.core.MathUtils
                        .min(255.0,
                                com.belvovio.editor.internal.c.a.i.internal.core.MathUtils
                                        .max(0.0,
                                                (a *
                                                        (channel & 0xff) +
                                                        (1.0 - a) *
                                                                (com
                                                                        .belvovio
                                                                        .editor
                                                                        .internal
                                                                        .components
                                                                        .graphics
                                                                        .imaging
                                                                        .internal
                                                                        .core
                                                                        .MathUtils
                                                                        .min(
                                                                                1.0,
                                                                                com.belvovio
                                                                                        .editor
                                                                                        .internal
                                                                                        .components
                                                                                        .graphics
                                                                                        .imaging
                                                                                        .internal
                                                                                        .core
                                                                                        .MathUtils
                                                                                        .max(
                                                                                                0.0,
                                                                                                result
                                                                                        )
                                                                ) * 255.0
                                                                )
                                                )
                                        )
                        )
        );
    }

    /**
     * Zero counts as positive, and contrastPositive with contrast 0 has f = 0, so it returns the
     * channel value itself.
     */
    private static byte applyContrastCurve(byte channel, int contrast) {
        double v;
        if (contrast >= 0)
            v = contrastPositive(channel, contrast);
        else
            v = contrastNegative(channel, contrast);
        return com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toByte(v);
    }

    private static double contrastPositive(byte channel, int contrast) {
        // Dark channels up to 60 are blended linearly towards 1.88 times their value; at contrast
        // 100 a channel of 50 becomes 94.
        if ((channel & 0xff) <= 60) {
            final double f = contrast / 100.0;
            return com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.min(255.0,
                    com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.max(0.0,
                            f * ((channel & 0xff) * 1.88) +
                                    (1.0 - f) * (channel & 0xff)));
        } else {
            // Above 60 the target comes from a quadratic in m: for c = 128, m = 0, sMax = 0.6089
            // and sNew ≈ 205.9, so contrast 50 gives 0.5 × 205.9 + 0.5 × 128 ≈ 167.0.
            final double m = ((channel & 0xff) - MIDPOINT) / MIDPOINT;
            final double sMax = -0.6387 * m * m + 1.0298 * m + 0.6089;
            final double sNew = MIDPOINT + (MIDPOINT * sMax);

            final double f = contrast / 100.0;
            return com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.min(255.0,
                    com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.max(0.0,
                            f * (sNew) +
                                    (1.0 - f) * (channel & 0xff)));
        }
    }

    private static double contrastNegative(byte channel, int contrast) {
        // The absolute value makes f grow with the strength of negative contrast; below −100 it
        // exceeds 1.
        final double f = com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs((contrast / 100.0));
        // Channels up to 180 are pulled towards 0.53495 of their value, and the weight on the
        // original never drops below −0.4; at contrast −100 a channel of 100 becomes 53.495.
        if ((channel & 0xff) <= 180)
            return com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.min(255.0,
                    com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.max(0.0,
                            f * ((channel & 0xff) * 0.53495) +
                                    com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.max(-0.4, 1.0 - f) * (channel & 0xff)));
        else {
            // Bright channels use another quadratic: for c = 255, m ≈ 0.992, sMax ≈ 0.787 and sNew
            // ≈ 228.7, which is the output at contrast −100.
            final double m = ((channel & 0xff) - MIDPOINT) / MIDPOINT;
            final double sMax = 2.3441 * m * m - 1.6232 * m + 0.0895;
            final double sNew = MIDPOINT + (MIDPOINT * sMax);
            return com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.min(255.0,
                    com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.max(0.0,
                            f * (sNew) +
                                    com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.max(-0.4, 1.0 - f) * (channel & 0xff)));
        }
    }

    /**
     * Splits the pixel into red, green and blue, applies the contrast curve to each channel with
     * the second argument and then the brightness blend with the third, and packs the three back
     * with packRgb, which gets no alpha from this method.
     */
    private static int adjustPixel(int pixel,
                                   int contrast,
                                   int brightness) {
        // temp starts as zeros, so t0 to t2 hold zero until splitRgb fills them as out parameters.
        byte[] temp = new byte[3];
        byte[] t0 = new byte[]{temp[0]};
        byte[] t1 = new byte[]{temp[1]};
        byte[] t2 = new byte[]{temp[2]};
        com.belvovio.editor.internal.components.graphics.imaging.internal.imaging3.ColorConverter.splitRgb(pixel,
                t0,
                t1,
                t2);
        temp[0] = t0[0];
        temp[1] = t1[0];
        temp[2] = t2[0];

        for (int i = 0; i < temp.length; i++) {
            temp[i] = applyBrightness(
                    applyContrastCurve(temp[i], contrast),
                    brightness);
        }

        return com.belvovio.editor.internal.components.graphics.imaging.internal.imaging3.ColorConverter.packRgb(temp[0],
                temp[1],
                temp[2]);
    }

    /**
     * Both type checks run on every block with no break, so for each type the last matching block
     * wins; a block matching neither is skipped.
     */
    private void findResources(com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock[] resourceBlocks) {
        for (com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock resourceBlock : resourceBlocks) {
            if (com.belvovio.editor.internal.components.graphics.imaging.internal.utils.TypeHelper.isInstanceOf(resourceBlock,
                    com.belvovio.editor.internal.c.a.i.internal.curves2.ImageAdjustmentResource.class))
                brightnessResource =
                        (com.belvovio.editor.internal.c.a.i.internal.curves2.ImageAdjustmentResource) resourceBlock;
            if (com.belvovio.editor.internal.components.graphics.imaging.internal.utils.TypeHelper.isInstanceOf(resourceBlock,
                    com.belvovio.editor.internal.c.a.i.internal.curves2.BrightnessContrastResource.class))
                contrastResource =
                        (com.belvovio.editor.internal.c.a.i.internal.curves2.BrightnessContrastResource) resourceBlock;
        }

        // Only the contrast resource is required; dispose runs before the exception leaves the
        // constructor.
        if (contrastResource == null) {
            dispose();
            throw new com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException(
                    "Can not create Brightness/Contrast Adjustment Layer without BritResource");
        }
    }
}
