/*
 * Packs ARGB colors into four bytes per pixel in red, green, blue, alpha order. It also supplies
 * the shared channelShifts table that the inverted CMYK unpackers subclassing it use to place each
 * decoded channel.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.IColorToRawChannelConverter;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

public class CmykConverter implements IColorToRawChannelConverter
{
    /**
     * Maps a channel index to its bit position in an ARGB int: 0 is red, 1 green, 2 blue and 3
     * alpha.
     */
    static final int[] channelShifts = { 16, 8, 0, 24 };

    public static final int redShift = 16;
    public static final int greenShift = 8;
    public static final int blueShift = 0;
    public static final int alphaShift = 24;

    @Override
    public byte[] pack(int[] colors, int colorIndex, int count)
    {
        if (colors == null)
        {
            throw new ArgumentNullException("colors");
        }
        // For 10 colors, colorIndex 8 with count 3 gives 11 and throws.
        if (colorIndex + count > colors.length)
        {
            throw new ArgumentOutOfRangeException("colorIndex");
        }
        final byte[] bytes = new byte[count * channelShifts.length];
        int channelsCount = PixelDataFormat.getCmyk().getChannelsCount();
        for (int i = 0; i < count; i++)
        {
            // Each pixel's bytes start at a stride of the CMYK format's channel count.
            int index = i * channelsCount;
            int argb = colors[colorIndex + i];
            byte r = (byte)((argb >> redShift) & 0xFF);
            byte g = (byte)((argb >> greenShift) & 0xFF);
            byte b = (byte)((argb >> blueShift) & 0xFF);
            byte a = (byte)((argb >> alphaShift) & 0xFF);
            bytes[index++] = r;
            bytes[index++] = g;
            bytes[index++] = b;
            bytes[index] = a;
        }
        return bytes;
    }
}
