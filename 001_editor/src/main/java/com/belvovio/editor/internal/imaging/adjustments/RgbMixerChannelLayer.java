/*
 * Applies an RGB channel mix to a block of ARGB pixels: each of three MixerChannel entries, keyed
 * 0 to 2, computes one output component as a percent-weighted sum of the pixel's original red,
 * green and blue plus a constant. The channels are built in the constructor from the data returned
 * by syncPosition(), and each channel's valueChanged event writes its data back there. When
 * flushInfo() returns true, transformRegion also turns the mixed result grey, and a change to one
 * channel is copied to the other two.
 */
package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.external.vendor.imaging.internal.lang.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public class RgbMixerChannelLayer extends ChannelMixerAdjustmentLayer {
    /**
     * Keys 0, 1 and 2 select the output red, green and blue; it is filled only in
     * findNameResource, so it is null until the constructor has run that.
     */
    private Dictionary<Integer, MixerChannel> channels3;

    RgbMixerChannelLayer(PsdHeader header, ResourceBlock[] resources){
        super(header, resources);
        // Must run after super so syncPosition() has channel data to read; every accessor below
        // relies on the three entries it creates.
        findNameResource();
    }

    public static RgbMixerChannelLayer create(PsdHeader header, ResourceBlock[] resources){
        return new RgbMixerChannelLayer(header, resources);
    }

    /**
     * Returns the entry for key 0; findTimestampResource returns key 2 and findOpacityResource key
     * 1, so these methods are not in key order.
     */
    public final MixerChannel findIndexResource() {
        return channels3.get_Item(0);
    }

    public final MixerChannel findTimestampResource() {
        return channels3.get_Item(2);
    }

    public final MixerChannel findOpacityResource() {
        return channels3.get_Item(1);
    }

    @Override
    public AdjustmentLayerData getChannel(int index) {
        // Only 0 to 2 are valid; 3 or -1 throws InvalidValueException instead of returning null.
        if (index < 3 && index >= 0) {
            return channels3.get_Item(index);
        }
        throw new InvalidValueException("RgbMixerChannelLayer has up to 3 channels. Index of First channel is 0");
    }

    @Override
    public Pair<int[], Rectangle> transformRegion(Rectangle imageRectangle, int[] updateRegion, Point pixelsOffset, Point updateRegionPosition) {
        setRight(updateRegionPosition.getX());
        setLeft(pixelsOffset.getX());
        setTop(pixelsOffset.getY());
        setBottom(updateRegionPosition.getY());

        // Called before the loop changes anything, so it receives the pixels as they arrived.
        saveArgb32Pixels(imageRectangle, updateRegion);

        // One-element arrays act as out-parameters for splitArgb; they are reused for every pixel
        // and reset at the start of each pass.
        byte[] a = new byte[]{0};
        byte[] r = new byte[]{0};
        byte[] g = new byte[]{0};
        byte[] b = new byte[]{0};

        for (int i = 0; i < updateRegion.length; i++) {
            a[0] = 0;
            r[0] = 0;
            g[0] = 0;
            b[0] = 0;

            ColorConverter2.splitArgb(updateRegion[i], r, g, b, a);

            byte[] newRgb = new byte[3];
            newRgb[0] = r[0];
            newRgb[1] = g[0];
            newRgb[2] = b[0];

            // Channel k writes only output component k but reads the original r, g and b, so one
            // channel's result never feeds the next. Weights are percentages: red 100, green 50,
            // blue 0, constant 0 on r=200, g=100 gives 0.01*(20000+5000)=250; sums above 255 or
            // below 0 are clamped.
            for (int k = 0; k < channels3.size(); k++) {
                MixerChannel channel = channels3.get_Item(k);
                newRgb[k] = HexParser.toInt(MathUtils.min(255d, MathUtils.max(0d, 0.01d * (
                        channel.getConstant() * 255 +
                                channel.getRed() * (r[0] & 0xFF) +
                                channel.getGreen() * (g[0] & 0xFF) +
                                channel.getBlue() * (b[0] & 0xFF)
                ))));
            }

            // Alpha is carried over from the source pixel unchanged.
            updateRegion[i] = ColorConverter2.packArgb(newRgb[0], newRgb[1], newRgb[2], a[0]);
        }

        // Runs after mixing, so the grey value is taken from the mixed colors.
        if(flushInfo()) {
            desaturate(updateRegion);
        }

        return new Pair<>(updateRegion, imageRectangle.Clone());
    }

    private void findNameResource() {
        channels3 = new Dictionary<Integer, MixerChannel>();
        for (int i = 0; i < 3; i++) {
            MixerChannel c = new MixerChannel(syncPosition().getChannelData(i));
            channels3.addItem(i, c);
            // Every edit to a channel's values calls addInfoResource with that channel as sender.
            c.valueChanged.add(new EventHandler2<ValueChangedEvent>() {
                @Override
                public void invoke(Object sender, ValueChangedEvent e) {
                    RgbMixerChannelLayer.this.addInfoResource(sender);
                }
            });
        }
    }

    private static void desaturate(int[] updateRegion) {
        byte[] r = new byte[]{0};
        byte[] g = new byte[]{0};
        byte[] b = new byte[]{0};

        for (int i = 0; i < updateRegion.length; i++) {

            ColorConverter2.splitRgb(updateRegion[i], r, g, b);
            // Red is averaged with the average of green and blue; the same value c goes to all
            // three channels, and no alpha is passed to packRgb.
            byte c = MathUtils.average(r[0], MathUtils.average(g[0], b[0]));
            updateRegion[i] = ColorConverter2.packRgb(c, c, c);
        }
    }

    private void addInfoResource(final Object sender) {
        byte[] data = null;
        Iterator it = channels3.iterator();
        try {
            KeyValuePair kvp;
            while (it.hasNext()) {
                kvp = (KeyValuePair) it.next();
                // The sender is matched by reference, not by equal data, and its bytes are stored
                // back under the same key.
                if (kvp.getValue() == sender) {
                    data = channels3.get_Item((Integer) kvp.getKey()).getData();
                    syncPosition().setChannelData((Integer) kvp.getKey(), data);
                    break;
                }
            }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable, even if the
            // lookup throws.
            if (TypeHelper.implementsInterface(it, IDisposable.class))
                ((IDisposable) it).dispose();
        }
        // Copy the changed data to the other channels as well
        if (flushInfo()) {
            Iterator iter = channels3.iterator();
            try {
                while (iter.hasNext()) {
                    KeyValuePair kvp2 = (KeyValuePair) iter.next();
                    // The sender is skipped because its data was stored above; each other channel
                    // gets the same bytes in its MixerChannel and via setChannelData.
                    if (kvp2.getValue() != sender) {
                        ((MixerChannel) kvp2.getValue()).setData(data);
                        syncPosition().setChannelData((Integer) kvp2.getKey(), data);
                    }
                }
            } finally {
                if (TypeHelper.implementsInterface(iter, IDisposable.class))
                    ((IDisposable) iter).dispose();
            }
        }
    }
}
