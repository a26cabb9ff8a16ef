/*
 * Base class for channel mixer adjustment layers. It finds the single MixerResource among the
 * supplied blocks and rejects headers whose colour mode is not 3 or 4. Subclasses supply the
 * per-channel view through getChannel and do the pixel mixing in computePixels, using the
 * monochrome flag that this class reads from and writes to the resource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.MixerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public abstract class ChannelMixerAdjustmentLayer extends ImageAdjustmentLayer {
    private MixerResource mixerResource;

    /**
     * The resource lookup runs before the colour-mode check, so a missing MixerResource is
     * reported first. getMixerResource is non-null once this constructor returns, which subclass
     * setup relies on.
     */
    ChannelMixerAdjustmentLayer(PsdHeader psdHeader, ResourceBlock[] resourceBlocks) {
        super(psdHeader, null, resourceBlocks);
        this.setResources(resourceBlocks);
        this.loadResources(resourceBlocks);
        checkColorMode(psdHeader);
    }

    public final boolean isMonochrome() {
        // Monochrome is the enabled flag of the MixerResource, so toggling it changes the resource
        // directly.
        return this.mixerResource.isEnabled();
    }

    public final void setMonochrome(boolean monochrome) {
        this.mixerResource.setEnabled(monochrome);
    }

    public final MixerResource getMixerResource() {
        return this.mixerResource;
    }

    public abstract ChannelBase getChannel(int index);

    @Override
    public abstract PixelResult<int[], Rectangle2> computePixels(Rectangle2 bounds, int[] pixels, Point2 topLeft, Point2 bottomRight);

    private static void checkColorMode(PsdHeader psdHeader) {
        // Only colour modes 3 and 4 are accepted; every other value throws ImageException2.
        switch (psdHeader.getColorMode()) {
            case 3:
            case 4:
                return;
            default:
                throw new ImageException2("Channel Mixer Adjustment Layer can be created only with Rgb or Cmyk ColorMode");
        }
    }

    private void loadResources(ResourceBlock[] resourceBlocks) {
        for (ResourceBlock block : resourceBlocks) {
            // The first MixerResource found is kept and any later ones are ignored.
            if (TypeHelper.isInstance(block, MixerResource.class)) {
                this.mixerResource = (MixerResource) block;
                break;
            }
        }

        if (this.mixerResource == null) {
            this.dispose();
            throw new ImageException2("Can not create ChannelMixer Adjustment Layer without MixrResource");
        }
    }
}
