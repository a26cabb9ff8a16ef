/*
 * Inverts 8-bit CMYK samples and ORs each into the selected channel of existing ARGB colors; a
 * channel index outside 0..3 leaves colors untouched.
 */
package com.belvovio.editor.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;

public class InvertedCmyk8Unpacker extends CmykConverter implements BlockBody
{
    @Override
    public void unpack(int channelIndex, int[] colors, int destIndex, int count, byte[] src, int srcIndex, int bitOffset)
    {
        if (channelIndex < 0 || channelIndex >= channelShifts.length)
        {
            return;
        }
        int shift = channelShifts[channelIndex];
        for (int pixel = 0; pixel < count; pixel++)
        {
            // The mask keeps the byte unsigned before inverting, so 0x10 becomes 0xEF.
            int value = 0xFF - (src[srcIndex++] & 0xFF);
            colors[destIndex] = colors[destIndex++] | (value << shift);
        }
    }
}
