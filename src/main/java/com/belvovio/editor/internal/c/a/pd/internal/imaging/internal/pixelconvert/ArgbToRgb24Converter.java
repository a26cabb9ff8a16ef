/*
 * Drops alpha and writes each ARGB pixel as three bytes in R, G, B order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

public class ArgbToRgb24Converter extends IntToByteConverter
{
    public ArgbToRgb24Converter(RegionProcessor target)
    {
        super(target);
    }

    @Override
    protected byte[] convertToBytes(int[] pixels)
    {
        byte[] target = new byte[pixels.length * 3];
        int targetIndex = 0;
        for (int i = 0; i < pixels.length; i++)
        {
            int val = pixels[i];

            // Example: 0x80102030 gives 10 20 30; the alpha 0x80 is lost.
            target[targetIndex] = (byte) ((val >> 16) & 0xFF);
            target[targetIndex + 1] = (byte) ((val >> 8) & 0xFF);
            target[targetIndex + 2] = (byte) (val & 0xFF);
            targetIndex += 3;
        }

        return target;
    }
}
