package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

/**
 * Picks the lookup table form for the number of input channels: ColorLut interpolates over a
 * 3-input grid (8 cell corners), ColorLut16 over a 4-input grid (16 corners).
 */
final class ColorLutFactory
{
    private ColorLutFactory()
    {
    }

    public static ColorLut create(byte inputChannels, byte outputChannels, byte gridPoints, byte tableType)
    {
        switch (inputChannels & 0xFF)
        {
            case 3:
                return new ColorLut(inputChannels, outputChannels, gridPoints, tableType);
            case 4:
                return new ColorLut16(inputChannels, outputChannels, gridPoints, tableType);
            default:
                throw new ColorTransformException();
        }
    }
}
