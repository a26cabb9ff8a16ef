package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Inverts min-is-white samples of any bit count in place (0 becomes the largest value), so the
 * data reads as min-is-black.
 */
public class MinIsWhiteConverter extends RawConverterBase
{
    public MinIsWhiteConverter(int[] bitsPerSample, int width, int height, Rectangle2 bounds)
    {
        super(GenericChannelConverter.sum(bitsPerSample), width, height, bounds);
    }

    protected MinIsWhiteConverter(int bitsPerPixel, int width, int height, Rectangle2 bounds)
    {
        super(bitsPerPixel, width, height, bounds);
    }

    @Override
    protected void processPixels(ByteRasterBuffer data, int byteIndex, int bitOffset, int pixels)
    {
        long bit = (long) byteIndex * 8 + bitOffset;
        long end = bit + (long) pixels * getBitsPerPixel();
        // the leading bits up to a byte boundary, the whole bytes, then the trailing bits
        while (bit < end && (bit & 7) != 0)
        {
            writeBits(data, bit, 1, ~readBits(data, bit, 1));
            bit++;
        }

        for (; bit + 8 <= end; bit += 8)
        {
            data.setByteAt(bit >> 3, (byte) ~data.getByteAt(bit >> 3));
        }

        for (; bit < end; bit++)
        {
            writeBits(data, bit, 1, ~readBits(data, bit, 1));
        }
    }
}
