/*
 * Packs ARGB pixels into three bytes each (red, green, blue) and drops the alpha byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.IColorToRawChannelConverter;

public class ArgbToRgb24Converter implements IColorToRawChannelConverter {
    /**
     * Holds the alpha offset 24 as a fourth entry; it is package-private and is read by the
     * Shifted decoders that extend this class.
     */
    static final int[] channelShifts = new int[]{16, 8, 0, 24};

    public static final int RED_SHIFT = 16;

    public static final int GREEN_SHIFT = 8;

    public static final int BLUE_SHIFT = 0;

    public ArgbToRgb24Converter() {
    }

    @Override
    public byte[] pack(int[] srcColors, int srcIndex, int pixelsCount) {
        // Null input, or a range that runs past the array end, is rejected before anything is
        // allocated.
        if (srcColors == null) {
            throw new ArgumentNullException("colors");
        } else if (srcIndex + pixelsCount > srcColors.length) {
            throw new ArgumentOutOfRangeException("colorIndex");
        } else {
            int outputChannelsCount = PixelDataFormat.getRgb24Bpp().getChannelsCount();
            byte[] dst = new byte[pixelsCount * outputChannelsCount];

            for (int i = 0; i < pixelsCount; ++i) {
                // The stride and the buffer size both come from the channel count of the 24-bit
                // RGB format. Example: 0xFF112233 yields 0x11, 0x22, 0x33.
                int dstIdx = i * outputChannelsCount;
                int color = srcColors[srcIndex + i];
                byte r = (byte) (color >> 16 & 255);
                byte g = (byte) (color >> 8 & 255);
                byte b = (byte) (color >> 0 & 255);
                dst[dstIdx++] = r;
                dst[dstIdx++] = g;
                dst[dstIdx] = b;
            }

            return dst;
        }
    }
}
