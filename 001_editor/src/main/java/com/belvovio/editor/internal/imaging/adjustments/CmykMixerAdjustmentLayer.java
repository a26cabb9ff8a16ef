/*
 * Mixes colours in CMYK space: each pixel is converted from RGB to CMYK percentages, each of the
 * four output channels is a clamped weighted sum of those percentages plus a constant, and the
 * result is turned back into RGB or, in monochrome mode, into a gray taken from the mixed black
 * channel. The channel settings live in a dictionary of CmykMixerChannel wrappers built from the
 * shared mixer resource, and a listener on each wrapper writes its data back into the resource
 * when a value changes. In monochrome mode a change to one channel is copied to the other three.
 */
package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public class CmykMixerAdjustmentLayer extends com.belvovio.editor.internal.imaging.adjustments.ChannelMixerAdjustmentLayer {
    /**
     * Four channels, indexed 0 to 3 by the CmykChannel constants.
     */
    private static final int CHANNEL_COUNT = 4;

    /**
     * Keys 0 to 3, filled once in findInfoResource; addInfoResource keeps the wrappers here and
     * the resource's channel data in step.
     */
    private Dictionary<Integer, com.belvovio.editor.internal.imaging.adjustments.CmykMixerChannel> channels2;

    CmykMixerAdjustmentLayer(com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader header,
                             com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock[] resourceBlocks) {
        super(header, resourceBlocks);
        // Runs after the base constructor because it reads the mixer resource through
        // syncPosition, which the base sets.
        findInfoResource();
    }

    public static CmykMixerAdjustmentLayer create(com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader header,
                                                  com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock[] resourceBlocks) {
        return new CmykMixerAdjustmentLayer(header, resourceBlocks);
    }

    public final CmykMixerChannel findIndexResource() {
        return channels2.get_Item(CmykChannel.CYAN);
    }

    public final CmykMixerChannel findTimestampResource() {
        return channels2.get_Item(CmykChannel.MAGENTA);
    }

    public final CmykMixerChannel findOpacityResource() {
        return channels2.get_Item(CmykChannel.YELLOW);
    }

    public final CmykMixerChannel findNameResource() {
        return channels2.get_Item(CmykChannel.BLACK);
    }

    @Override
    public AdjustmentLayerData getChannel(int channel) {
        // Accepts 0 to 3; 4 or -1 throws InvalidValueException instead of reaching the dictionary.
        if (channel >= CHANNEL_COUNT || channel < 0)
            throw new com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException(
                    "CmykMixerChannelLayer has up to " + CHANNEL_COUNT + " channels. Index of First channel is 0");
        return channels2.get_Item(channel);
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
        saveArgb32Pixels(region, pixels);

        // One-element arrays act as out parameters for the converters and are reused across
        // pixels, reset before each call.
        byte[] r = new byte[]{0};
        byte[] g = new byte[]{0};
        byte[] b = new byte[]{0};
        byte[] a = new byte[]{0};

        double[] cyan = new double[]{0};
        double[] magenta = new double[]{0};
        double[] yellow = new double[]{0};
        double[] black = new double[]{0};

        // Holds the four mixed percentages of the current pixel, indexed by CmykChannel.
        double[] nc = new double[CHANNEL_COUNT];

        for (int i = 0; i < pixels.length; i++) {
            r[0] = 0;
            g[0] = 0;
            b[0] = 0;
            a[0] = 0;

            com.belvovio.editor.internal.components.graphics.imaging.internal.imaging3.ColorConverter.splitArgb(pixels[i],
                    r, g, b, a);

            cyan[0] = 0;
            magenta[0] = 0;
            yellow[0] = 0;
            black[0] = 0;

            com.belvovio.editor.internal.components.graphics.imaging.internal.imaging3.ColorConverter.rgbToCmykPercent(r[0],
                    g[0], b[0],
                    cyan, magenta,
                    yellow, black);

            for (int j = 0; j < CHANNEL_COUNT; j++) {
                final CmykMixerChannel channel = channels2.get_Item(j);

                // Output = 0.01 × (constant × 100 + Σ coefficient × input percentage), clamped to
                // 0..100. With constant 0, cyan coefficient 100 and the rest 0, an input cyan of
                // 40 gives 0.01 × 4000 = 40, unchanged.
                nc[j] = com.belvovio.editor.internal.c.a.i.internal.core.MathUtils
                        .min(100.0, com.belvovio.editor.internal.c.a.i.internal.core.MathUtils
                                .max(0.0,
                                        0.01 * (channel.getConstant() * 100 +
                                                (channel.getCyanValue() * cyan[0]) +
                                                (channel.getMagentaValue() * magenta[0]) +
                                                (channel.getYellowValue() * yellow[0]) +
                                                (channel.getBlackValue() * black[0]))));
            }

            // Monochrome uses only the mixed black channel: black 40 gives (1 − 0.4) × 255 = 153
            // for all three channels, packed by packRgb without the pixel's alpha.
            if (flushInfo()) {
                final byte gray = com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toByte(
                        (1 - (nc[CmykChannel.BLACK] / 100)) * 255);

                pixels[i] = com.belvovio.editor.internal.components.graphics.imaging.internal.imaging3.ColorConverter.packRgb(gray, gray, gray);
            } else {
                // cmykToRgb writes the new red, green and blue into the reused arrays, and the
                // alpha split earlier is packed back unchanged.
                com.belvovio.editor.internal.components.graphics.imaging.internal.imaging3.ColorConverter.cmykToRgb(
                        nc[CmykChannel.CYAN], nc[CmykChannel.MAGENTA],
                        nc[CmykChannel.YELLOW], nc[CmykChannel.BLACK],
                        r, g, b);

                pixels[i] = com.belvovio.editor.internal.components.graphics.imaging.internal.imaging3.ColorConverter.packArgb(r[0], g[0], b[0], a[0]);
            }
        }
        return new com.belvovio.editor.internal.imaging.pixels.Pair<int[], com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle>(
                pixels,
                region.Clone());
    }

    /**
     * Wraps each of the resource's four raw channel data in a CmykMixerChannel keyed by index and
     * subscribes a listener that passes the changed wrapper to addInfoResource.
     */
    private void findInfoResource() {
        channels2 = new Dictionary<Integer, CmykMixerChannel>();

        for (int i = 0; i < CHANNEL_COUNT; i++) {
            final CmykMixerChannel cyan = new CmykMixerChannel(syncPosition().getChannel(i));
            channels2.addItem(i, cyan);
            cyan.listeners.add(new EventHandler2<ValueChangedEvent>() {
                @Override
                public void invoke(Object sender, ValueChangedEvent event) {
                    addInfoResource(sender);
                }
            });
        }
    }

    /**
     * Finds the entry whose wrapper is the sender, compared by reference, and stores that
     * wrapper's data into the resource at the same key. Each loop disposes its iterator in a
     * finally block when the iterator is IDisposable, even if the loop throws.
     */
    private void addInfoResource(Object sender) {
        byte[] data = null;
        Iterator<KeyValuePair<Integer, CmykMixerChannel>> keyValuePairIterator = channels2.iterator();
        try {
            while (keyValuePairIterator.hasNext()) {
                KeyValuePair<Integer, CmykMixerChannel> entry = keyValuePairIterator.next();
                if (entry.getValue() == sender) {
                    data = channels2.get_Item(entry.getKey()).getData();
                    syncPosition().setChannel(entry.getKey(), data);
                    break;
                }
            }
        }
        finally {
            Object tempVar = keyValuePairIterator;
            if (com.belvovio.editor.internal.components.graphics.imaging.internal.utils.TypeHelper.isAssignableTo(tempVar , IDisposable.class))
                (IDisposable.class).cast(tempVar).dispose();
        }

        // Outside monochrome mode only the changed channel is written back.
        if (!flushInfo()) return;

        // in monochrome mode the other channels take over the changed channel's data
        Iterator<KeyValuePair<Integer, CmykMixerChannel>> keyValuePairIterator2 = channels2.iterator();
        try {
            while (keyValuePairIterator2.hasNext()) {
                KeyValuePair<Integer, CmykMixerChannel> entry = keyValuePairIterator2.next();
                // Every channel other than the sender is given the sender's data, both in its
                // wrapper and in the resource.
                if (entry.getValue() == sender) continue;
                entry.getValue().setData(data);
                syncPosition().setChannel(entry.getKey(), data);
            }
        }
        finally {
            Object tempVar = keyValuePairIterator2;
            if (com.belvovio.editor.internal.components.graphics.imaging.internal.utils.TypeHelper.isAssignableTo(tempVar, IDisposable.class))
                IDisposable.class.cast(tempVar).dispose();
        }
    }

}
