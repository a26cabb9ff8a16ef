/*
 * Writes each ARGB pixel as four bytes in R, G, B, A order, the reverse of Rgba32ToArgbConverter's
 * 8-bit path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

public class ArgbToRgba32Converter extends IntToByteConverter
{
    public ArgbToRgba32Converter(RegionProcessor target)
    {
        super(target);
    }

    @Override
    protected byte[] convertToBytes(int[] pixels)
    {
        byte[] target = new byte[pixels.length * 4];
        int targetIndex = 0;
        for (int value : pixels)
        {
            // Alpha goes to the last slot of each 4-byte group. Example: 0x80102030 gives 10 20 30
            // 80.
            target[targetIndex + 3] = (byte)((value >> 24) & 0xFF);
            target[targetIndex] = (byte)((value >> 16) & 0xFF);
            target[targetIndex + 1] = (byte)((value >> 8) & 0xFF);
            target[targetIndex + 2] = (byte)(value & 0xFF);

            targetIndex += 4;
        }

        return target;
    }
}
