package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

/**
 * Picks the colour lookup table for the number of input channels: ColorLookupTable interpolates
 * three inputs (trilinear), ColorLookupTable4 four. Other counts have no interpolation here.
 */
final class ColorLookupTableFactory {

    private ColorLookupTableFactory() {
    }

    static ColorLookupTable create(byte inputChannels, byte outputChannels, byte gridPoints, byte precision) {
        switch (inputChannels & 0xFF) {
            case 3:
                return new ColorLookupTable(inputChannels, outputChannels, gridPoints, precision);
            case 4:
                return new ColorLookupTable4(inputChannels, outputChannels, gridPoints, precision);
            default:
                throw new ColorTransformException();
        }
    }
}
