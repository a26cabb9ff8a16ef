package com.belvovio.editor.internal.c.a.pd.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

/**
 * Picks the transform block for the number of input channels: TransformBlock interpolates over a
 * 3-input grid (8 cell corners), TransformBlock3D over a 4-input grid (16 corners). Other counts
 * have no interpolation here (as the built lookup table factories).
 */
final class TransformBlockFactory {

    private TransformBlockFactory() {
    }

    static TransformBlock create(byte inputChannels, byte outputChannels, byte dimension, byte coeficientBytesCount) {
        switch (inputChannels & 0xFF) {
            case 3:
                return new TransformBlock(inputChannels, outputChannels, dimension, coeficientBytesCount);
            case 4:
                return new TransformBlock3D(inputChannels, outputChannels, dimension, coeficientBytesCount);
            default:
                throw new ColorTransformException();
        }
    }
}
