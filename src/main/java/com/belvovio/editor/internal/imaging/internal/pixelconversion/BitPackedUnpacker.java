/*
 * Expands one-bit-per-pixel data into ARGB colors by copying runs from a table built once for the
 * class; a set bit gives opaque black and a clear bit gives the all-bits color.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;

public class BitPackedUnpacker implements BlockBody
{
    static int[][] bitTable = new int[256][];
    // For every byte value, the eight colors its bits map to, most significant bit first.
    static
    {
        final int[] bits = new int[] { ArgbColors.getAllBits(), ArgbColors.getOpaqueBlack() };
        for (int row = 0; row < bitTable.length; row++)
        {
            bitTable[row] = new int[8];
            for (int bit = 0; bit < 8; bit++)
            {
                // The shift binds before the mask, so this reads bit 7 - bit of the row value.
                bitTable[row][bit] = bits[row >> 7 - bit & 1];
            }
        }
    }

    @Override
    public void unpack(int bitDepth, int[] colors, int destIndex, int count, byte[] src, int srcIndex, int bitOffset)
    {
        while (count > 0)
        {
            // end marks the bit just past those taken from the current byte, and bitOffset offsets
            // only the first byte. Example: bitOffset 5 and count 10 copy 3 colors and advance
            // srcIndex, then copy 7 more from the next byte, which stays current.
            int end = ExtendedMath.min(8 - bitOffset, count) + bitOffset;
            System.arraycopy(bitTable[src[srcIndex] & 0xFF], bitOffset, colors, destIndex, end - bitOffset);
            destIndex += (end - bitOffset);
            count -= (end - bitOffset);
            bitOffset = 0;

            if (end % 8 == 0)
            {
                srcIndex++;
            }
        }

    }

}
