/*
 * Runs the channel mixer in CMYK space. At construction it wraps the mixer resource's four channel
 * records as MixerChannel objects keyed 0 to 3, and listens to each one. When a channel changes,
 * onChannelChanged writes its bytes back into the resource, and in monochrome mode it also copies
 * them to the other channels. computePixels converts each ARGB pixel to CMYK percentages,
 * recomputes each output ink as a weighted sum, and converts back, or emits grey when monochrome.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

import java.util.Iterator;

public class CmykMixerLayer extends ChannelMixerAdjustmentLayer {
    private static final int CHANNEL_COUNT = 4;
    private Dictionary2<Integer, MixerChannel> channels;

    /**
     * The superclass constructor must finish first, because initChannels reads the mixer resource
     * it loads.
     */
    CmykMixerLayer(PsdHeader psdHeader, ResourceBlock[] resourceBlocks) {
        super(psdHeader, resourceBlocks);
        this.initChannels();
    }

    public static CmykMixerLayer create(PsdHeader psdHeader, ResourceBlock[] resourceBlocks) {
        return new CmykMixerLayer(psdHeader, resourceBlocks);
    }

    public final MixerChannel getCyanChannel() {
        return this.channels.get_Item(0);
    }

    public final MixerChannel getMagentaChannel() {
        return this.channels.get_Item(1);
    }

    public final MixerChannel getYellowChannel() {
        return this.channels.get_Item(2);
    }

    public final MixerChannel getBlackChannel() {
        return this.channels.get_Item(3);
    }

    @Override
    public ChannelBase getChannel(int index) {
        // Valid indexes are 0 to 3, matching the keys that initChannels creates.
        if (index < 4 && index >= 0) {
            return this.channels.get_Item(index);
        } else {
            throw new ImageException2("CmykMixerChannelLayer has no more than 4 channels. Index of First channel is 0");
        }
    }

    @Override
    public PixelResult<int[], Rectangle2> computePixels(Rectangle2 bounds, int[] pixels, Point2 topLeft, Point2 bottomRight) {
        this.setRight(bottomRight.getX());
        this.setLeft(topLeft.getX());
        this.setTop(topLeft.getY());
        this.setBottom(bottomRight.getY());
        this.saveArgb32Pixels(bounds.Clone(), pixels);

        // Each pixel is handled on its own; the one-element arrays serve as output parameters for
        // the converter calls.
        for (int i = 0; i < pixels.length; ++i) {
            byte R = 0;
            byte G = 0;
            byte B = 0;
            byte A = 0;
            byte[] tmpR = new byte[]{R};
            byte[] tmpG = new byte[]{G};
            byte[] tmpB = new byte[]{B};
            byte[] tmpA = new byte[]{A};
            ColorConverter3.splitArgb(pixels[i], tmpR, tmpG, tmpB, tmpA);
            R = tmpR[0];
            G = tmpG[0];
            B = tmpB[0];
            A = tmpA[0];
            double C = 0.0D;
            double M = 0.0D;
            double Y = 0.0D;
            double K = 0.0D;
            double[] tmpC = new double[]{C};
            double[] tmpM = new double[]{M};
            double[] tmpY = new double[]{Y};
            double[] tmpK = new double[]{K};
            ColorConverter3.rgbToCmykPercent(R, G, B, tmpC, tmpM, tmpY, tmpK);
            C = tmpC[0];
            M = tmpM[0];
            Y = tmpY[0];
            K = tmpK[0];
            double[] newValues = new double[4];

            for (int j = 0; j < this.channels.size(); ++j) {
                MixerChannel ch = this.channels.get_Item(j);
                // Each output ink is 0.01 × (constant·100 + the coefficient-weighted sum of C, M,
                // Y, K), clamped to 0..100. For example, cyan coefficient 100 with the others 0
                // and C = 40 gives 40 (unchanged); a constant of 10 adds 10 points.
                newValues[j] = ExtendedMath.min(100.0D, ExtendedMath.max(0.0D, 0.01D * (ch.getConstant() * 100 + ch.getCyan() * C + ch.getMagenta() * M + ch.getYellow() * Y + ch.getBlack() * K)));
            }

            // Monochrome output depends only on the computed black value: K = 40 gives (1 -
            // 0.4)·255 = 153 in all three channels.
            if (this.isMonochrome()) {
                byte grayScale = NumberConverter2.toByte((1.0D - newValues[3] / 100.0D) * 255.0D);
                pixels[i] = ColorConverter3.packRgb(grayScale, grayScale, grayScale);
            } else {
                tmpR[0] = R;
                tmpG[0] = G;
                tmpB[0] = B;
                ColorConverter3.cmykToRgb(newValues[0], newValues[1], newValues[2], newValues[3], tmpR, tmpG, tmpB);
                // The original alpha is kept in colour mode.
                pixels[i] = ColorConverter3.packArgb(tmpR[0], tmpG[0], tmpB[0], A);
            }
        }

        return new PixelResult<int[], Rectangle2>(pixels, bounds.Clone());
    }

    /**
     * Each MixerChannel wraps the resource bytes for its index, and its listener routes changes to
     * onChannelChanged.
     */
    private void initChannels() {
        this.channels = new Dictionary2<Integer, MixerChannel>();

        for (int i = 0; i < 4; ++i) {
            Integer key = i;
            MixerChannel value = new MixerChannel(this.getMixerResource().getChannel(i));
            this.channels.addItem(key, value);
            value.listeners.add(new DeferredAction<ChannelChangeArgs>() {
                @Override
                public void execute(Object sender, ChannelChangeArgs args) {
                    CmykMixerLayer.this.onChannelChanged(sender, args);
                }
            });
        }

    }

    /**
     * The sender is matched by reference against the stored channels. If it is not one of them,
     * changedChannelValues stays null, and that null is what the monochrome step hands on.
     */
    private void onChannelChanged(Object sender, ChangeEvent args) {
        byte[] changedChannelValues = null;
        Iterator iterator = this.channels.iterator();

        try {
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                DictionaryEntry2 entry = (DictionaryEntry2) iterator.next();
                if (entry.getValue() == sender) {
                    changedChannelValues = ((MixerChannel) ((Dictionary2) this.channels).get_Item(entry.getKey())).getData();
                    this.getMixerResource().setChannel(((Integer) entry.getKey()).intValue(), changedChannelValues);
                    break;
                }
            }
        } finally {
            // The iterator is disposed in finally, but only when it implements Disposable.
            if (TypeHelper.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // In monochrome mode the changed values are copied to every other channel.
        if (this.isMonochrome()) {
            Iterator syncIterator = this.channels.iterator();

            try {
                while (syncIterator.hasNext()) {
                    DictionaryEntry2 entry = (DictionaryEntry2) syncIterator.next();
                    if (entry.getValue() != sender) {
                        ((MixerChannel) entry.getValue()).setData(changedChannelValues);
                        // The resource is updated alongside each channel object, so both hold the
                        // same bytes.
                        this.getMixerResource().setChannel(((Integer) entry.getKey()).intValue(), changedChannelValues);
                    }
                }
            } finally {
                if (TypeHelper.isOfType(syncIterator, Disposable.class)) {
                    ((Disposable) syncIterator).dispose();
                }

            }
        }

    }
}
