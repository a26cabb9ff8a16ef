/*
 * Converts between packed ARGB ints and per-channel byte data whose red, green and blue bytes
 * carry Lab values. unpack ORs one channel's bytes into the ints at that channel's bit offset.
 * pack turns each pixel's Lab bytes into RGB bytes by going through XYZ with ColorConverter3.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.IColorToRawChannelConverter;

public class ArgbToLabConverter implements IColorToRawChannelConverter, BlockBody {
    private static final int ALPHA_SHIFT = 24;

    private static final int RED_SHIFT = 16;

    private static final int GREEN_SHIFT = 8;

    private static final int BLUE_SHIFT = 0;

    /**
     * Bit offset for each channel index: 0 is red, 1 green, 2 blue and 3 alpha.
     */
    private static final int[] channelShifts = new int[]{16, 8, 0, 24};

    public ArgbToLabConverter() {
    }

    @Override
    public final void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        // Each byte is ORed in, so dst must start cleared at these bits; calling once for each
        // channel index from 0 to 3 builds complete ints.
        int shift = channelShifts[channelIndex];

        for (int i = 0; i < pixelsCount; ++i) {
            int value = src[srcIndex++] & 255;
            dst[dstIndex] |= value << shift;
            ++dstIndex;
        }

    }

    @Override
    public final byte[] pack(int[] srcArgbSamples, int srcIndex, int pixelsCount) {
        byte[] dst = new byte[pixelsCount * channelShifts.length];
        int dstIndex = 0;
        // One-element arrays act as output slots for the ColorConverter3 calls and are reused for
        // every pixel.
        double[] x = new double[]{0.0};
        double[] y = new double[]{0.0};
        double[] z = new double[]{0.0};
        byte[] r = new byte[]{0};
        byte[] g = new byte[]{0};
        byte[] blueOut = new byte[]{0};

        for (int i = 0; i < pixelsCount; ++i) {
            int color = srcArgbSamples[srcIndex++];
            double red = (double) (color >> 16 & 255);
            double green = (double) (color >> 8 & 255);
            double blue = (double) (color >> 0 & 255);
            // The red, green and blue channels hold L, a and b.
            double lightness = red / 255.0 * 100.0;
            // Example: red 255 gives L 100, and green 128 with blue 128 gives a and b of 0.
            double ab_offset = 128.0;
            double av = green - ab_offset;
            double bv = blue - ab_offset;
            x[0] = 0.0;
            y[0] = 0.0;
            z[0] = 0.0;
            ColorConverter3.labToXyz(lightness, av, bv, x, y, z);
            r[0] = 0;
            g[0] = 0;
            blueOut[0] = 0;
            ColorConverter3.xyzToRgb(x[0], y[0], z[0], r, g, blueOut);
            // Three bytes are written per pixel and dstIndex advances by three, while the buffer
            // reserves four per pixel; the source alpha is not used.
            dst[dstIndex++] = r[0];
            dst[dstIndex++] = g[0];
            dst[dstIndex++] = blueOut[0];
        }

        return dst;
    }

    /**
     * Returns the bit offset for a channel index from 0 to 3; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getChannelShift(int index) {
        return channelShifts[index];
    }


}
