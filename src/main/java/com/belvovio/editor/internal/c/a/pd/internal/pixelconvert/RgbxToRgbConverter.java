package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts the pixel data from RGBX color space to RGB.
 */
public class RgbxToRgbConverter extends PixelConverter {

    private static final int bytesPerPixel = 4;

    /**
     * Initializes a new instance of the RgbxToRgbConverter class.
     * @param sourceBegin The first source pixel offset.
     * @param sourceSizeIn Source stride width.
     * @param sourcePadding Source gap width.
     * @param sourceColorType Source pixels color type.
     * @param sourceArea Source rectangle.
     * @param destinationColorType Destination pixels color type.
     * @param destinationBegin Destination first bit.
     */
    public RgbxToRgbConverter(int sourceBegin, int sourceSizeIn, int sourcePadding,
    ColorType3 sourceColorType, Rectangle2 sourceArea, ColorType3 destinationColorType, int destinationBegin) {

        super(sourceBegin, sourceSizeIn, sourcePadding,
              sourceColorType, sourceArea.copy(), destinationColorType, destinationBegin);
    }

    /**
     * Reads R, G, B plus one unused byte per pixel and writes R, G, B in the same order. Input
     * rows start sourceLineSize apart and output rows start outputPadding apart, so outputPadding
     * is the output row stride.
     */
    @Override
    protected void convertLine(byte[] input, int inputIndex, int inputPadding, int rectSizeX, int rectSizeY,
                               byte[] output, int outputIndex, int outputPadding) {

        for (int i = 0; i < rectSizeY; i++) {
            int inputOffset = inputIndex + (sourceLineSize * i);
            int outputOffset = outputIndex + (i * outputPadding);
            int currentInputByte = inputOffset;

            for (int j = 0; j < rectSizeX; j++) {
                byte r = input[currentInputByte++];
                byte g = input[currentInputByte++];
                byte b = input[currentInputByte++];
                currentInputByte++; // skip the unused byte
                output[outputOffset++] = r;
                output[outputOffset++] = g;
                output[outputOffset++] = b;
            }
        }
    }
}
