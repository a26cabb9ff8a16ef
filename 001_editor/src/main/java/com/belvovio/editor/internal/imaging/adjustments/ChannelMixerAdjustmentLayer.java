/*
 * Base for channel mixer layers: the constructor finds the mixer resource among the blocks and
 * then accepts only headers whose colour mode is 3 or 4, throwing otherwise. The found resource is
 * shared with subclasses through syncPosition, and its enabled flag serves as the monochrome
 * switch read by flushInfo and written by setMonochrome. Subclasses supply per-channel data
 * through getChannel and the pixel transform.
 */
package com.belvovio.editor.internal.imaging.adjustments;

public abstract class ChannelMixerAdjustmentLayer extends com.belvovio.editor.internal.imaging.adjustments.RasterLayerBase {
    private com.belvovio.editor.internal.c.a.i.internal.curves2.ChannelMixerResource channelMixerResource;

    ChannelMixerAdjustmentLayer(com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader header,
                                com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock[] resourceBlocks) {
        super(header, null, resourceBlocks);
        initResources(resourceBlocks);

        // The resource lookup runs before the colour mode check, so a missing resource is reported
        // even when the colour mode is also unsupported.
        findResource(resourceBlocks);
        validateColorMode(header);
    }

    public final boolean flushInfo() {
        return channelMixerResource.isEnabled();
    }

    public final void setMonochrome(boolean value) {
        channelMixerResource.setEnabled(value);
    }

    /**
     * Returns the resource object itself; subclasses read and write channel data through it.
     */
    public final com.belvovio.editor.internal.c.a.i.internal.curves2.ChannelMixerResource syncPosition() {
        return channelMixerResource;
    }

    public abstract com.belvovio.editor.internal.imaging.adjustments.AdjustmentLayerData getChannel(int channel);

    @Override
    public abstract com.belvovio.editor.internal.imaging.pixels.Pair<int[], com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle> transformRegion(
            com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle region,
            int[] pixels,
            com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point regionA,
            com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point regionB);

    private static void validateColorMode(com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader psdSource) {
        switch (psdSource.getColorMode()) {
            // Modes 3 and 4 pass; every other value throws InvalidValueException.
            case 3:
            case 4:
                break;
            default:
                throw new com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException(
                        "Channel Mixer Adjustment Layer can be created only with Rgb or Cmyk ColorMode");
        }
    }

    private void findResource(com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock[] resourceBlocks) {
        for (com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock resourceBlock : resourceBlocks) {
            if (com.belvovio.editor.internal.components.graphics.imaging.internal.utils.TypeHelper.isInstanceOf(resourceBlock,
                    com.belvovio.editor.internal.c.a.i.internal.curves2.ChannelMixerResource.class)) {
                channelMixerResource = (com.belvovio.editor.internal.c.a.i.internal.curves2.ChannelMixerResource) resourceBlock;
                // Stops at the first matching block, so any later mixer blocks are ignored.
                break;
            }
        }

        // dispose is called before the InvalidValueException leaves the constructor.
        if (channelMixerResource == null) {
            dispose();
            throw new com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException(
                    "Can not create ChannelMixer Adjustment Layer without MixrResource");
        }
    }
}
