package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lut;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

/**
 * Picks the colour lookup table for the number of input channels: ColorLookupTable interpolates
 * three inputs, ColorLookupTable4D four. Other counts have no interpolation here (as the icc2
 * ColorLookupTableFactory).
 */
final class LookupTableFactory {

    private LookupTableFactory() {
    }

    static ColorLookupTable create(byte inputChannels, byte outputChannels, byte gridPoints, byte entrySize) {
        switch (inputChannels & 0xFF) {
            case 3:
                return new ColorLookupTable(inputChannels, outputChannels, gridPoints, entrySize);
            case 4:
                return new ColorLookupTable4D(inputChannels, outputChannels, gridPoints, entrySize);
            default:
                throw new ColorTransformException();
        }
    }
}
