/*
 * Picks a scaler by bit depth: 1, 2 and 4-bit data get an unpacking scaler that follows the
 * palette flag, and 16-bit data gets PngImageTwoByteBitScaler. Every other depth, 8 included, gets
 * null, which the caller takes to mean no scaling.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

class PngImageScalerFactory {
    public static PngImageDataScaler getScaler(int bitDepth, int width, int height, boolean isIndex) {
        PngImageDataScaler scaler = null;

        switch (bitDepth) {
            case 1:
                scaler = new PngImageOneBitScaler(width, height, isIndex);
                break;
            case 2:
                scaler = new PngImageTwoBitScaler(width, height, isIndex);
                break;
            case 4:
                scaler = new PngImageFourBitScaler(width, height, isIndex);
                break;
            case 16:
                scaler = new PngImageTwoByteBitScaler(width, height);
                break;
        }

        return scaler;
    }
}
