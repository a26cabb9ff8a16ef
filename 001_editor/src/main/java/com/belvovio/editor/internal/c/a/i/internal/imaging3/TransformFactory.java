/*
 * Picks which adjustment layer to build from a layer's resource blocks. createTransform walks the
 * blocks in array order and tests each one against a fixed list of resource types. The first test
 * that succeeds decides the layer class, and that layer receives the header and the whole
 * resources array, not just the matching block. When nothing matches it returns null.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.i.internal.curves2.BlackAndWhiteResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.BrightnessContrastResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ChannelMixerResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColorBalance;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColoredResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.CurveBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.EmptyResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ExpaResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Hue2Resource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LevelsResource;
import com.belvovio.editor.internal.imaging.adjustments.BlackWhiteAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.BrightnessContrastAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.ColorBalanceAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.CmykMixerAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.CurvesAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.ExposureAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.HueSaturationAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.InvertAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.LevelsAdjustmentLayer;
import com.belvovio.editor.internal.imaging.adjustments.PhotoFilterLayer;
import com.belvovio.editor.internal.imaging.adjustments.RasterLayerBase;
import com.belvovio.editor.internal.imaging.adjustments.RgbMixerChannelLayer;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The layer transform resources factory.
 */
public final class TransformFactory {
    /**
     * Private so the class cannot be instantiated; its only other member is the static factory
     * method.
     */
    private TransformFactory() {

    }

    /**
     * Creates the transform layer.
     *
     * @param header    The PSD header.
     * @param resources The image resources.
     * @return The adjustment layer.
     */
    public static RasterLayerBase createTransform(PsdHeader header, ResourceBlock[] resources) {
        // Blocks are tested in array order, so when two recognised blocks are present the earlier
        // one wins. An empty array skips the loop and yields null, and a null array throws
        // NullPointerException.
        for (ResourceBlock resouce : resources) {
            // Within one block the checks run top to bottom, so if a block ever passed two of
            // these type tests, the one listed first would decide the layer.
            if (TypeHelper.isInstance(resouce, BrightnessContrastResource.class)) {
                return BrightnessContrastAdjustmentLayer.create(header, resources);
            }

            if (TypeHelper.isInstance(resouce, ChannelMixerResource.class)) {
                // Only color modes 3 and 4 produce a mixer layer. Any other mode leaves the switch
                // without returning, and the loop goes on testing this block against the remaining
                // types and then the next blocks.
                switch (header.getColorMode()) {
                    case 3: // RGB
                        return RgbMixerChannelLayer.create(header, resources);
                    case 4: // CMYK
                        return CmykMixerAdjustmentLayer.create(header, resources);
                }
            }

            if (TypeHelper.isInstance(resouce, ExpaResource.class)) {
                return ExposureAdjustmentLayer.create(header, resources);
            }

            if (TypeHelper.isInstance(resouce, ColoredResource.class)) {
                return PhotoFilterLayer.create(header, resources);
            }

            if (TypeHelper.isInstance(resouce, Hue2Resource.class)) {
                return HueSaturationAdjustmentLayer.create(header, resources);
            }

            if (TypeHelper.isInstance(resouce, ColorBalance.class)) {
                // Color balance, invert and black-and-white layers are built through their
                // constructors, while the other branches call static create methods.
                return new ColorBalanceAdjustmentLayer(header, resources);
            }

            if (TypeHelper.isInstance(resouce, LevelsResource.class)) {
                return LevelsAdjustmentLayer.create(header, resources);
            }

            if (TypeHelper.isInstance(resouce, CurveBlock.class)) {
                return CurvesAdjustmentLayer.create(header, resources);
            }

            if (TypeHelper.isInstance(resouce, EmptyResource.class)) {
                return new InvertAdjustmentLayer(header, resources);
            }

            if (TypeHelper.isInstance(resouce, BlackAndWhiteResource.class)) {
                return new BlackWhiteAdjustmentLayer(header, resources);
            }
        }

        // Reached when resources is empty, when no block matches a listed type, or when every
        // mixer block came with an unsupported color mode; callers must handle the null.
        return null;
    }
}
