package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

/**
 * Bit order helpers for raster data stored least significant bit first (TIFF fill order 2).
 */
public final class BitOrder
{
    private static final byte[] REVERSED = new byte[256];

    static
    {
        for (int i = 0; i < 256; i++)
        {
            REVERSED[i] = (byte) (Integer.reverse(i) >>> 24);
        }
    }

    private BitOrder()
    {
    }

    /**
     * Reverses the bit order of each of count bytes starting at offset, in place: 0x01 becomes
     * 0x80, 0x0F becomes 0xF0.
     */
    public static void reverseBits(byte[] data, int offset, int count)
    {
        for (int i = offset, end = offset + count; i < end; i++)
        {
            data[i] = REVERSED[data[i] & 0xFF];
        }
    }
}
