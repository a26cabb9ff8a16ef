package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts Grayscale to Grayscale w\ Alpha.
 */
public class GrayToGrayAlphaConverter extends PixelConverter {

    /**
     * Initializes a new instance of the GrayToGrayAlphaConverter class.
     * @param sourceBegin The first source pixel offset.
     * @param sourceSizeIn Source stride width.
     * @param sourcePadding Source gap width.
     * @param sourceColorType Source pixels color type.
     * @param sourceArea Source rectangle.
     * @param destinationColorType Destination pixels color type.
     * @param destinationBegin Destination first bit.
     */
    public GrayToGrayAlphaConverter(int sourceBegin, int sourceSizeIn, int sourcePadding,
    ColorType3 sourceColorType, Rectangle2 sourceArea, ColorType3 destinationColorType, int destinationBegin) {

        super(sourceBegin, sourceSizeIn, sourcePadding,
              sourceColorType, sourceArea.copy(), destinationColorType, destinationBegin);
    }

    /**
     * Takes every third input byte as the gray value and writes it followed by
     * an opaque alpha byte, starting at the beginning of the output buffer.
     */
    @Override
    protected void convertLine(byte[] input, int inputIndex, int inputPadding, int rectSizeX, int rectSizeY,
                               byte[] output, int outputIndex, int outputPadding) {

        // The index argument is overwritten and the loop covers the whole input array, so the
        // rectangle and padding arguments play no part. The output must hold two bytes for every
        // started group of three input bytes: 9 input bytes need 6.
        outputIndex = 0;

        for (int i = 0; i < input.length; i += 3) {
            output[outputIndex + 0] = input[i];
            output[outputIndex + 1] = (byte) 0XFF;
            outputIndex += 2;
        }
    }
}
