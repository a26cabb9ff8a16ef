package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LevelsAdjustment;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LevelsResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * <p>
 * Represents Levels Adjustment Layer that allows to remap input tonal levels to new output levels. Tones between the
 * shadow and highlight input levels are mapped to the interval between the output shadow and output highlight levels.
 * </p>
 * <p>
 * The midtone parameter of input levels controls gamma.
 * </p>
 * <p>
 * Levels Adjustment Layer provides ability to control each channel; RGB and CMYK color modes also have a master
 * adjustment.
 * </p>
 */
public class LevelsAdjustmentLayer extends RasterLayerBase {
    // <summary>
    // Levels resource
    // </summary>
    private LevelsResource levlResource;

    /**
     * Highest usable channel index: RGB 3, CMYK 4, grayscale and duotone 0, LAB 2, bitmap, indexed
     * and multichannel -1. Any other mode keeps the field default of 0.
     */
    private int maxChannel;

    LevelsAdjustmentLayer(PsdHeader header, ResourceBlock[] resource_blocks) {
        super(header, null, resource_blocks);
        loadResources(resource_blocks);
        findResource(resource_blocks);
        // Must follow super, since it reads the header's colour mode. It is not reached when
        // findResource throws.
        initMaxChannel();
    }

    public static LevelsAdjustmentLayer create(PsdHeader header, ResourceBlock[] blocks) {
        return new LevelsAdjustmentLayer(header, blocks);
    }

    /**
     * Gets the master Levels adjustments
     * 
     * @return Master Levels adjustments
     */
    public final LevelsAdjustment getMasterLevel() {
        // Level 0 holds the master adjustment, and only colour modes 3 and 4 have one.
        if (isMasterValid()) {
            return this.levlResource.getLevel(0);
        }

        // no master adjustment for this color mode
        return null;
    }

    /**
     * Gets Levels adjustment for particular channel
     * 
     * @param channel - Channel to get adjustment for
     * @return Levels adjustment for the channel
     */
    public final LevelsAdjustment getChannelLevel(int channel) {
        // Only indices above maxChannel are rejected.
        checkChannel(channel);

        // Channel levels are stored at channel + 1 because index 0 is the master.
        return this.levlResource.getLevel(channel + 1);
    }

    /**
     * Transforms rectangular region of the pixels
     * 
     * @return Transformed pixels with regions.
     */
    @Override
    public Pair<int[], Rectangle> transformRegion(Rectangle region, int[] pixels, Point mask_offset,
            Point original_offset) {
        // One slot per channel index 0..maxChannel, e.g. 4 entries for RGB.
        byte[] components = new byte[maxChannel + 1];

        // get per-component processing data
        LevelsAdjustment[] adjustments = new LevelsAdjustment[maxChannel + 1];
        for (int i = 0; i < adjustments.length; i++) {
            adjustments[i] = getChannelLevel(i);
        }

        // get master adjustment
        LevelsAdjustment master = getMasterLevel();
        boolean isMasterValid = isMasterValid();

        for (int i = 0; i < pixels.length; i++) {
            // get alpha and color components
            byte[][] refPixel = {
                    components
            };
            setArgbPixel(pixels[i], refPixel);
            components = refPixel[0];

            // apply per-channel adjustments
            for (int chan = 0; chan <= maxChannel; chan++) {
                // Per-channel levels run first; the master is then applied to their output, so
                // swapping the loops changes results.
                components[chan] = applyLevels(components[chan], adjustments[chan]);
            }

            // apply master-level adjustments
            if (isMasterValid) {
                for (int chan = 0; chan <= maxChannel; chan++) {
                    components[chan] = applyLevels(components[chan], master);
                }
            }

            // update pixel with applied adjustments
            pixels[i] = getArgbPixel(components, (byte)((pixels[i] >> 24) & 0xFF));
        }

        return new Pair<int[], Rectangle>(pixels, region.Clone());

    }

    // performs levels change correction for pixel
    private static byte applyLevels(byte pixelComponent, LevelsAdjustment levelChannel) {
        if (levelChannel == null) {
            throw new ArgumentNullException("levelChannel");
        }

        // Maps the input between shadow and highlight, applies 1/midtone as a gamma, then scales
        // into the output range and clamps to it. Adding e keeps the divisor nonzero when
        // highlight equals shadow. Example: shadow 0, highlight 255, pixel 128 gives 128/257.7,
        // about 0.497; with midtone 1 and output 0..255 that becomes about 126.7.
        double pixel = pixelComponent & 0xFF;

        double firstShift = pixel - levelChannel.getShadowLevel();
        double negativeRangeHeight = levelChannel.getHighlightLevel() - levelChannel.getShadowLevel() + Math.E;
        double firstPart = firstShift / negativeRangeHeight;
        double firstPartNotLessThanZero = MathUtils.max(0.0, firstPart);

        // apply highlights and shadows
        double firstNotMorethenOne = MathUtils.min(255.0, firstPartNotLessThanZero);

        // apply midtones as gamma
        double secondPart = MathUtils.pow(firstNotMorethenOne, 1f / levelChannel.getMidtoneLevel());

        // apply output level
        double outputRange = levelChannel.getOutputHighlightLevel() - levelChannel.getOutputShadowLevel();
        double thirdPart = secondPart * outputRange + levelChannel.getOutputShadowLevel();

        // correct overshadow range
        double result =
                MathUtils.min(levelChannel.getOutputHighlightLevel(),
                        MathUtils.max(levelChannel.getOutputShadowLevel(), thirdPart));

        return TypeHelper.toByte(result);
    }

    /**
     * Only CMYK (4) and RGB (3) carry a master adjustment.
     */
    private boolean isMasterValid() {
        switch (getHeader().getColorMode()) {
            case 4: // CMYK
            case 3: // RGB
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns silently for any index up to maxChannel. For colour modes not listed below, larger
     * indices also pass. Bitmap, indexed and multichannel report InvalidValueException rather than
     * an out-of-range error.
     */
    private void checkChannel(int channel) {
        // correct channel index
        if (channel <= maxChannel) {
            return;
        }

        // correct color mode index
        switch (getHeader().getColorMode()) {
            case 3:
                throw new ArgumentOutOfRangeException(
                        "RGB Color mode supports only 4 channels: RGB, R, G and B");
            case 4:
                throw new ArgumentOutOfRangeException(
                        "CMYK Color mode supports only 5 channels: CMYK, C, M, Y and K");
            case 1:
                throw new ArgumentOutOfRangeException(
                        "Grayscale Color mode supports only 1 channel: Gray");
            case 8:
                throw new ArgumentOutOfRangeException(
                        "Duotone Color mode supports only 1 channel: Monotone");
            case 9:
                throw new ArgumentOutOfRangeException(
                        "LAB Color mode supports only 3 channels: Lightness, A and B");
            case 0:
            case 2:
            case 7:
                throw new InvalidValueException(
                        "Levels Adjustment layer is not supported in the Bitmap, Indexed and Multichannel Color Modes");
            default:
                break;
        }
    }

    // sets the highest channel index supported by the header's color mode
    private void initMaxChannel() {
        // An unlisted colour mode leaves maxChannel unchanged.
        switch (getHeader().getColorMode()) {
            case 3: // RGB
                maxChannel = 3;
                break;
            case 4: // CMYK
                maxChannel = 4;
                break;
            case 1: // grayscale
            case 8: // duotone
                maxChannel = 0;
                break;
            case 9: // LAB
                maxChannel = 2;
                break;
            case 0: // bitmap
            case 2: // indexed
            case 7: // multichannel
                maxChannel = -1;
                break;
            default:
                break;
        }
    }

    // finds resource block
    private void findResource(ResourceBlock[] resource_blocks) {
        // search for resource
        for (ResourceBlock resourceBlock : resource_blocks) {
            if (TypeHelper.isInstanceOf(resourceBlock, LevelsResource.class)) {
                levlResource = (LevelsResource)resourceBlock;
                // no break: the last matching block is used
            }
        }

        // check existence of resource
        if (levlResource == null) {
            dispose();
            throw new InvalidValueException(
                    "Can not create Levels Adjustment Layer without LevlResource");
        }
    }
}
