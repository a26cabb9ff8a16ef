/*
 * Applies a curves adjustment: it converts each pixel's ARGB value into color channel bytes, looks
 * those bytes up in the byte tables of a CurvesAdjustment resource and packs the result back.
 * Construction rejects color modes 0, 2 and 7 and resource lists without a CurvesAdjustment,
 * disposing the layer before the exception leaves. The enabled and disabled setters and both
 * boolean getters act on the resource's legacy flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.CurvesAdjustment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TransferFunctionBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * Curves adjustment layer
 */
public class CurvesLayer extends ImageAdjustmentLayer {
    /**
     * Set only by resolveCurvesResource, which throws when none is found, so the accessors can
     * dereference it.
     */
    private CurvesAdjustment curvesResource;

    /**
     * failed stays true until the resource is resolved, so the finally block disposes the layer on
     * any exception, the color mode rejection included, while the exception still propagates.
     */
    CurvesLayer(PsdHeader header, ResourceBlock[] resources) {
        super(header, null, resources);
        boolean failed = true;
        try {
            final int colorMode = header.getColorMode();
            switch (colorMode) {
                case 0:
                case 2:
                case 7:
                    throw new ImageException2(
                            "Curves Adjustment layer not supported in the Bitmap, Indexed and Multichannel Color Modes");
                default:
                    setResources(resources);
                    resolveCurvesResource(resources);
                    failed = false;
                    break;
            }
        } finally {
            if (failed) {
                dispose();
            }
        }
    }

    /**
     * Same checks and exceptions as the constructor.
     */
    public static CurvesLayer create(PsdHeader header, ResourceBlock[] resources) {
        return new CurvesLayer(header, resources);
    }

    /**
     * Returns the legacy flag; setEnabled writes that same flag and skips the write when it
     * already matches.
     */
    public final boolean flushMetadata() {
        return this.curvesResource.isLegacy();
    }

    public final void setEnabled(boolean value) {
        if (value == this.curvesResource.isLegacy()) {
            return;
        }

        this.curvesResource.setLegacy(value);
    }

    /**
     * Inverse of the legacy flag that setDisabled writes: setDisabled(true) stores legacy false,
     * so this returns true.
     */
    public final boolean updateReferencePoint() {
        return !this.flushMetadata();
    }

    public final void setDisabled(boolean value) {
        this.setEnabled(!value);
    }

    /**
     * Ignores both points and rewrites pixels in place. Rows 1 to getCount() - 1 and row 0 are
     * indexed by unsigned channel bytes 0..255, so the table needs at least getCount() rows.
     */
    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 inputBounds, int[] pixels, Point2 points,
                                                        Point2 points2) {
        final byte[][] tmpCurve = this.getCurveChannels();

        if (tmpCurve.length == 0) {
            // signalise  about failed adjustment resource
            throw new InvalidDescriptorException("Quantity of channels for Curves Map can not be 0");
        }

        // the first curve is applied to every channel after that channel's own curve
        final TransferFunctionBase curve = this.findLayerId();
        final int gamut = curve.getCount();

        byte[] color = new byte[gamut];

        for (int i = 0; i < pixels.length; i++) {
            // fill color channels with color values
            byte[][] tmp = {color};
            this.fillColorChannels(pixels[i], tmp);
            color = tmp[0];
            // replace each color value in every channel with number from response curve
            int count = gamut - 1;
            // With getCount() 4, count is 3: red 10 becomes tmpCurve[1][10], and that byte is then
            // looked up in tmpCurve[0].
            for (int j = 0; j < count; j++) {
                color[j] = tmpCurve[j + 1][color[j] & 0xFF];

                color[j] = tmpCurve[0][color[j] & 0xFF];
            }

            // Alpha is the original pixel's top byte: 0x80FF0000 gives 0x80.
            pixels[i] = this.packColor(color, (byte) ((pixels[i] >> 24) & 0xFF));
        }

        return new PixelResult<int[], Rectangle2>(pixels, inputBounds.Clone());
    }

    public final TransferFunctionBase findLayerId() {
        return this.curvesResource.getCurve();
    }

    private byte[][] getCurveChannels() {
        return this.curvesResource.getCurve().getCurves();
    }

    /**
     * The last CurvesAdjustment wins; when this throws, the constructor's finally block disposes
     * the layer.
     */
    private void resolveCurvesResource(ResourceBlock[] resources) {
        for (ResourceBlock resource : resources) {
            if (resource instanceof CurvesAdjustment) {
                this.curvesResource = (CurvesAdjustment) resource;
            }
        }

        if (this.curvesResource == null) {
            throw new ImageException2("Can not create Curves Adjustment Layer without LevlResource");
        }
    }
}
