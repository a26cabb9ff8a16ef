/*
 * Turns ARGB ints into one gray byte each, using the weights 0.21, 0.71 and 0.07; alpha is
 * dropped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ArgbToGrayConverter extends IntToByteConverter
{
    public ArgbToGrayConverter(RegionProcessor target)
    {
        super(target);
    }

    @Override
    protected byte[] convertToBytes(int[] pixels)
    {
        byte[] target = new byte[pixels.length];

        for (int i = 0; i < pixels.length; i++)
        {
            int value = pixels[i];
            // Example: 0xFF808080 gives 0.99 × 128 = 126.72 before TypeHelper.toByte.
            target[i] = TypeHelper.toByte(0.21 * ((value >> 16) & 0xFF) + 0.71 * ((value >> 8) & 0xFF) + 0.07 * (value & 0xFF));
        }

        return target;
    }
}
