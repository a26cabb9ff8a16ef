/*
 * Applies an RGB channel mixer to ARGB pixels: each output channel is a weighted sum of the
 * original red, green and blue plus a constant. The weights come from three RgbMixerChannel
 * objects keyed 0, 1 and 2, built from the mixer resource at construction. Each channel gets a
 * listener, so an edited channel is written back to the resource, and in monochrome mode the same
 * data is copied to the other two channels. computePixels records the layer bounds, saves the
 * input, mixes in place and, when monochrome is set, reduces the result to gray.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Defines Channel mixer adjustment layer with Red, Green and Blue channels.
 */
public class RgbMixerLayer extends ChannelMixerAdjustmentLayer {
    /**
     * Keys are the RgbChannel values RED=0, GREEN=1 and BLUE=2, so computePixels can use a key
     * directly as the index of an output byte.
     */
    private Dictionary2<Integer, RgbMixerChannel> channels;

    RgbMixerLayer(PsdHeader header, ResourceBlock[] tags) {
        super(header, tags);
        // Runs after super(...) because it reads getMixerResource().
        initChannels();
    }

    public static RgbMixerLayer create(PsdHeader header, ResourceBlock[] tags) {
        return new RgbMixerLayer(header, tags);
    }

    public RgbMixerChannel getRedChannel() {
        return channels.get_Item(RgbChannel.RED);
    }

    public RgbMixerChannel getBlueChannel() {
        return channels.get_Item(RgbChannel.BLUE);
    }

    public RgbMixerChannel getGreenChannel() {
        return channels.get_Item(RgbChannel.GREEN);
    }

    /**
     * Gets ChannelData with given index
     *
     * @param index Index of Channel
     */
    @Override
    public ChannelBase getChannel(int index) {
        // Only indices 0..2 exist, matching the three keys that initChannels creates.
        if (index >= 3 || index < 0) {
            throw new ImageException2("RgbMixerChannelLayer has no more than 3 channels. Index of First channel is 0");
        }

        return channels.get_Item(index);
    }

    /**
     * @see ChannelMixerAdjustmentLayer#computePixels(Rectangle2, int[], Point2, Point2)
     */
    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 rectangle, int[] pixels, Point2 upLeft, Point2 rightDown) {
        setRight(rightDown.getX());
        setLeft(upLeft.getX());
        setTop(upLeft.getY());
        setBottom(rightDown.getY());

        saveArgb32Pixels(rectangle, pixels);

        for (int i = 0; i < pixels.length; i++) {
            byte[] red = new byte[1], green = new byte[1], blue = new byte[1], alpha = new byte[1];
            ColorConverter3.splitArgb(pixels[i], red, green, blue, alpha);
            byte originalRed = red[0];
            byte originalGreen = green[0];
            byte originalBlue = blue[0];
            byte originalAlpha = alpha[0];

            byte[] tmp = new byte[3];
            tmp[0] = originalRed;
            tmp[1] = originalGreen;
            tmp[2] = originalBlue;
            for (int j = 0; j < channels.size(); j++) {
                RgbMixerChannel channel = channels.get_Item(j);
                // Weights are percentages. For the red output with Red=100, Green=0, Blue=0 and
                // constant 0, a red of 200 gives 100*200 = 20000, and *0.01 gives 200, unchanged.
                // A constant of 100 adds 255.
                double result = channel.getConstant() * 255
                        + channel.getRed() * (originalRed & 0xff)
                        + channel.getGreen() * (originalGreen & 0xff)
                        + channel.getBlue() * (originalBlue & 0xff);
                result *= 0.01;

                // Clamped to 0..255 before the byte conversion, so a sum of 300 is stored as 255
                // and -20 as 0.
                tmp[j] = NumberConverter2.toByte(Double.valueOf(ExtendedMath.min(255, ExtendedMath.max(0, result))));
            }

            // Only RGB is mixed; the pixel keeps its original alpha.
            pixels[i] = ColorConverter3.packArgb(tmp[0], tmp[1], tmp[2], originalAlpha);
        }

        // When isMonochrome() is true, the mixed result is reduced to gray afterwards.
        if (isMonochrome()) {
            toMonochrome(pixels);
        }

        return new PixelResult<int[], Rectangle2>(pixels, rectangle.Clone());
    }

    /**
     * Creates one channel per key 0..2 from the resource's data and subscribes onChannelChanged,
     * so change notifications from any channel reach the resource.
     */
    private void initChannels() {
        channels = new Dictionary2<Integer, RgbMixerChannel>();
        for (int i = 0; i < 3; i++) {
            Integer key = i;
            RgbMixerChannel channel = new RgbMixerChannel(getMixerResource().getChannel(key));
            channels.addItem(key, channel);

            channel.listeners.add(new DeferredAction<ChannelChangeArgs>() {
                @Override
                public void execute(Object sender, ChannelChangeArgs args) {
                    onChannelChanged(sender, args);
                }
            });
        }
    }

    private void toMonochrome(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            byte[] red = new byte[1], green = new byte[1], blue = new byte[1];
            ColorConverter3.splitRgb(pixels[i], red, green, blue);

            // Takes ExtendedMath.max over the three channel bytes and writes that value to all
            // three.
            byte gray = ExtendedMath.max(red[0], ExtendedMath.max(green[0], blue[0]));
            pixels[i] = ColorConverter3.packRgb(gray, gray, gray);
        }
    }

    /**
     * Finds the changed channel by reference identity and stores its data on the reference point.
     * When isMonochrome() is true, the same data is copied to the other two channels so all three
     * stay identical. Iterators that are Disposable are disposed in finally blocks.
     */
    private void onChannelChanged(Object sender, ChannelChangeArgs args) {
        byte[] newData = null;
        Iterator iterator = channels.iterator();
        try {
            while (iterator.hasNext()) {
                DictionaryEntry2 pair = (DictionaryEntry2) iterator.next();
                // Channels are matched by reference, so only the exact object that raised the
                // event counts.
                if (pair.getValue() != sender) {
                    continue;
                }

                newData = channels.get_Item((Integer) pair.getKey()).getData();
                getMixerResource().setChannel((Integer) pair.getKey(), newData);
                break;
            }
        } finally {
            if (TypeHelper.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (isMonochrome()) {
            Iterator otherIterator = channels.iterator();
            try {
                while (otherIterator.hasNext()) {
                    DictionaryEntry2 pair = (DictionaryEntry2) otherIterator.next();
                    if (pair.getValue() == sender) {
                        continue;
                    }

                    ((RgbMixerChannel) pair.getValue()).setData(newData);
                    // Each copy is also written to the resource, so the stored data matches the
                    // channel objects.
                    getMixerResource().setChannel((Integer) pair.getKey(), newData);
                }
            } finally {
                if (TypeHelper.isOfType(otherIterator, Disposable.class)) {
                    ((Disposable) otherIterator).dispose();
                }
            }
        }
    }
}
