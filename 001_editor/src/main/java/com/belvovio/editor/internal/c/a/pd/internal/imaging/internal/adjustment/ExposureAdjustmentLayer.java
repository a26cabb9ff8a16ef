/*
 * Adjusts exposure, offset and gamma on each pixel of an ARGB32 buffer in place, using values from
 * an ExposureResource that the constructor binds from the resource blocks. computePixels splits
 * each pixel and passes red, green and blue through applyExposure, applyOffset and applyGamma, in
 * that order, then repacks the pixel with alpha unchanged. The gamma field is shared state:
 * computePixels sets it from the current exposure before applyExposure divides by it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ExposureResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class ExposureAdjustmentLayer extends ImageAdjustmentLayer {

    /**
     * Source of all three parameters; never null once the constructor returns, because
     * bindResource throws otherwise.
     */
    private ExposureResource exposureResource;
    /**
     * Divisor read by applyExposure and recomputed in computePixels from the exposure; it holds 0
     * until computePixels first runs.
     */
    private double gamma;

    /**
     * bindResource runs after setResources. If no ExposureResource is among the blocks, it
     * disposes the layer and throws ImageException2.
     */
    ExposureAdjustmentLayer(PsdHeader psdHeader, ResourceBlock[] resourceBlocks) {
        super(psdHeader, null, resourceBlocks);
        setResources(resourceBlocks);
        bindResource(resourceBlocks);
    }

    public static ExposureAdjustmentLayer create(PsdHeader header, ResourceBlock[] resourceBlocks) {
        return new ExposureAdjustmentLayer(header, resourceBlocks);
    }

    public final float getExposure() {
        return this.exposureResource.getExposure();
    }

    /**
     * Bounds are inclusive: -20 and 20 are accepted, and a value outside them throws before the
     * resource changes.
     */
    public final void setExposure(float value) {
        if (value < -20 || value > 20) {
            throw new ArgumentOutOfRangeException("Photoshop is supported Exposure only between -20.0 and +20.0");
        }
        this.exposureResource.setExposure(value);
    }

    public final float getOffset() {
        return this.exposureResource.getOffset();
    }

    public final void setOffset(float value) {
        if (value < -0.5 || value > 0.5) {
            throw new ArgumentOutOfRangeException("Photoshop is supported Offset only between -0.5 and +0.5");
        }
        this.exposureResource.setOffset(value);
    }

    public final float getGammaCorrection() {
        return this.exposureResource.getGamma();
    }

    public final void setGammaCorrection(float value) {
        if (value < 0.01F || value > 9.99F) {
            throw new ArgumentOutOfRangeException("Photoshop is supported GammaCorrection only between +9.99 and +0.01");
        }
        this.exposureResource.setGamma(value);
    }

    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 itemBounds, int[] argb32Pixels,
                                                        Point2 clipLayerBottom, Point2 canvasBottom) {
        for (int i = 0; i < argb32Pixels.length; i++) {
            byte[] palette = new byte[4];
            byte[] r = new byte[1];
            byte[] g = new byte[1];
            byte[] b = new byte[1];
            byte[] a = new byte[1];

            ColorConverter3.splitArgb(argb32Pixels[i], r, g, b, a);

            palette[0] = r[0];
            palette[1] = g[0];
            palette[2] = b[0];
            palette[3] = a[0];

            // Depends only on exposure, so every pixel gets the same value. Exposure 1 gives base
            // 1.2, 1.2^0 = 1 and a divisor of about 2.718; exposure 0 gives 1.2^-1 ≈ 0.833 and a
            // divisor of about 3.26.
            this.gamma = 2.718281828459045 / ExtendedMath.pow(getExposureBase(), getExposure() - 1.0F);

            // Only indices 0 to 2 (red, green, blue) are adjusted; index 3 holds alpha and passes
            // through.
            for (int c = 0; c < 3; c++) {
                palette[c] = applyGamma(applyOffset(applyExposure(palette[c])));
            }

            argb32Pixels[i] = ColorConverter3.packArgb(palette[0], palette[1], palette[2], palette[3]);
        }

        // The input array itself is returned, modified in place, together with a clone of the
        // bounds.
        return new PixelResult<int[], Rectangle2>(argb32Pixels, itemBounds.Clone());
    }

    /**
     * Power curve on the 0..255 channel with exponent 1/gammaCorrection, rounded by adding 0.5 and
     * capped at 255; gamma correction 2 maps 64 to about 128, and 1 leaves values unchanged.
     */
    private byte applyGamma(byte channel) {
        return (byte) ExtendedMath.min(255, TypeHelper.toInt32(255.0 * ExtendedMath.pow((channel & 255) / 255.0, 1.0 / getGammaCorrection()) + 0.5));
    }

    private double getExposureBase() {
        return getExposure() >= 0.0 ? 1.2 : 1.162;
    }

    /**
     * A positive offset is used as is; a negative one becomes 0.5 minus its magnitude, so both 0
     * and -0.5 return the channel unchanged. With offset 0.25 and channel 100, s1 ≈ 0.529 * 255 ≈
     * 134.9 and s2 ≈ 0.00254, giving about 160.3 before clamping to 0..255.
     */
    private byte applyOffset(byte channel) {
        float offset = ExtendedMath.abs(getOffset());
        if (getOffset() < 0) offset = 0.5F - offset;

        if (offset < 0.00001) return channel;

        double s1 = (ExtendedMath.sqrt(offset) + 0.029) * 255.0;
        // For negative offsets the base term drops by 255 minus the channel value.
        if (getOffset() < 0) s1 = s1 + (channel & 0xFF) - 255.0;
        double s2 = 0.00166388 - 0.000629144 * ExtendedMath.log(offset);
        return NumberConverter2.toByte(Double.valueOf(ExtendedMath.max(0.0, ExtendedMath.min(255.0, s1 + (channel & 0xFF) * (channel & 0xFF) * s2))));
    }

    /**
     * Adds channel / gamma * exposure and clamps to 0..255: with exposure 1 and a divisor of about
     * 2.718, channel 100 becomes about 136.8, while exposure 0 leaves the channel unchanged.
     */
    private byte applyExposure(byte channel) {
        if (gamma == 0) return channel;
        return NumberConverter2.toByte(Double.valueOf(ExtendedMath.max(0.0, ExtendedMath.min(255.0, (channel & 0xFF) + (channel & 0xFF) / gamma * getExposure()))));
    }

    /**
     * If several ExposureResource blocks are present, the last one wins. An array with no match,
     * including an empty one, disposes the layer and throws.
     */
    private void bindResource(ResourceBlock[] resources){
        for(ResourceBlock resourceBlock: resources){
            if(TypeHelper.isInstance(resourceBlock, ExposureResource.class)) this.exposureResource = (ExposureResource)resourceBlock;
        }
        if(this.exposureResource == null){
            this.dispose();
            throw new ImageException2("Can not create Exposure Adjustment Layer without ExpaResource");
        }
    }
}
