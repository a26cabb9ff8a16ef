/*
 * Picks the adjustment layer type for a PSD layer by scanning its resource blocks and building a
 * layer from the first block whose type is recognized. createTransform is the only entry point. It
 * passes the header and the whole block array, not just the matching block, to the chosen layer's
 * create method or constructor, so the layer reads its settings from the full set. The private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.BrightnessContrastLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ColorBalanceLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.CmykMixerLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.CurvesLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ExposureAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.HueSaturationAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ImageAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.InvertAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.LevelsAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.BlackWhiteLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.PhotoFilterLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.RgbMixerLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BlackAndWhiteResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BrightnessContrastResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.CurvesAdjustment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ExposureResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Hue2Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LevelsResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.MixerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.EmptyResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ColorBalanceResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.SettingsResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Creates adjustment layers from resource blocks.
 */
public final class TransformFactory {
    private TransformFactory() {
    }

    /**
     * Initializes transform.
     *
     * @param header PSD header.
     * @param blocks Layer resource blocks.
     * @return Initialized transform, or null if no block matches.
     */
    public static ImageAdjustmentLayer createTransform(PsdHeader header, ResourceBlock[] blocks) {
        // Blocks are checked in array order and the first recognized one decides, so when two
        // recognized blocks are present the earlier one wins. A null array throws
        // NullPointerException from the loop, and an empty array falls through to null.
        for (ResourceBlock resourceBlock : blocks) {
            if (TypeHelper.isOfType(resourceBlock, BrightnessContrastResource.class)) {
                return BrightnessContrastLayer.create(header, blocks);
            }
            if (TypeHelper.isOfType(resourceBlock, MixerResource.class)) {
                // A mixer block yields a layer only for color mode 3 (RgbMixerLayer) or 4
                // (CmykMixerLayer). For any other mode the break leaves only the switch: the
                // remaining type checks still run on the same block, and the loop then moves to
                // the next block, where a later match can still return a layer.
                switch (header.getColorMode()) {
                    case 3:
                        return RgbMixerLayer.create(header, blocks);
                    case 4:
                        return CmykMixerLayer.create(header, blocks);
                    default:
                        break;
                }
            }
            if (TypeHelper.isOfType(resourceBlock, ExposureResource.class)) {
                return ExposureAdjustmentLayer.create(header, blocks);
            }
            if (TypeHelper.isOfType(resourceBlock, SettingsResource.class)) {
                return PhotoFilterLayer.create(header, blocks);
            }
            if (TypeHelper.isOfType(resourceBlock, Hue2Resource.class)) {
                return HueSaturationAdjustmentLayer.create(header, blocks);
            }
            if (TypeHelper.isOfType(resourceBlock, ColorBalanceResource.class)) {
                return new ColorBalanceLayer(header, blocks);
            }
            if (TypeHelper.isOfType(resourceBlock, LevelsResource.class)) {
                return LevelsAdjustmentLayer.create(header, blocks);
            }
            if (TypeHelper.isOfType(resourceBlock, CurvesAdjustment.class)) {
                return CurvesLayer.create(header, blocks);
            }
            // A block of type EmptyResource is enough on its own to produce an
            // InvertAdjustmentLayer.
            if (TypeHelper.isOfType(resourceBlock, EmptyResource.class)) {
                return new InvertAdjustmentLayer(header, blocks);
            }
            if (TypeHelper.isOfType(resourceBlock, BlackAndWhiteResource.class)) {
                return new BlackWhiteLayer(header, blocks);
            }
        }

        // Reached when no block is recognized, including an empty array or a mixer block in an
        // unsupported color mode with no recognized block after it, so callers must handle null.
        return null;
    }
}
