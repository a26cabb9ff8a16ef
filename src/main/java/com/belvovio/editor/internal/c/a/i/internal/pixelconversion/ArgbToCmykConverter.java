/*
 * Packs ARGB pixels, one int each, into a byte buffer of four bytes per pixel. It copies the bytes
 * at bit offsets 16, 8, 0 and 24 in that order and does no color arithmetic. The package-private
 * channelShifts table is also read by the inverted decoders that extend this class.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.IColorToRawChannelConverter;

public class ArgbToCmykConverter implements IColorToRawChannelConverter {
    /**
     * Bit offset of each channel byte, in the order the bytes are laid out per pixel; its length
     * also sets the output size of pack.
     */
    static final int[] channelShifts = new int[]{16, 8, 0, 24};

    public static final int RED_SHIFT = 16;

    public static final int GREEN_SHIFT = 8;

    public static final int BLUE_SHIFT = 0;

    public static final int ALPHA_SHIFT = 24;

    public ArgbToCmykConverter() {
    }

    @Override
    public byte[] pack(int[] srcArgbSamples, int srcIndex, int pixelsCount) {
        // Null input, or a range that runs past the array end, is rejected before anything is
        // allocated.
        if (srcArgbSamples == null) {
            throw new ArgumentNullException("colors");
        } else if (srcIndex + pixelsCount > srcArgbSamples.length) {
            throw new ArgumentOutOfRangeException("colorIndex");
        } else {
            byte[] dst = new byte[pixelsCount * channelShifts.length];
            int cmykChannelsCount = PixelDataFormat.getCmyk().getChannelsCount();

            for (int i = 0; i < pixelsCount; ++i) {
                // The buffer size comes from the length of channelShifts, while the per-pixel step
                // comes from the CMYK format's channel count, so the two must agree for every
                // pixel to land inside dst. Example: 0x80102030 becomes the bytes 0x10, 0x20,
                // 0x30, 0x80.
                int dstIndex = i * cmykChannelsCount;
                int color = srcArgbSamples[srcIndex + i];
                byte r = (byte) (color >> 16 & 255);
                byte g = (byte) (color >> 8 & 255);
                byte b = (byte) (color >> 0 & 255);
                byte k = (byte) (color >> 24 & 255);
                dst[dstIndex++] = r;
                dst[dstIndex++] = g;
                dst[dstIndex++] = b;
                dst[dstIndex] = k;
            }

            return dst;
        }
    }
}
