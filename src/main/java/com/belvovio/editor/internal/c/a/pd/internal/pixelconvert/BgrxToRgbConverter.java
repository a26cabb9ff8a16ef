package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts the pixel data from BGRX color space to RGB.
 */
public class BgrxToRgbConverter extends PixelConverter {

    private static final int bytesPerPixel = 4;

    /**
     * Initializes a new instance of the BgrxToRgbConverter class.
     * @param sourceBegin The first source pixel offset.
     * @param sourceSizeIn Source stride width.
     * @param sourcePadding Source gap width.
     * @param sourceColorType Source pixels color type.
     * @param sourceArea Source rectangle.
     * @param destinationColorType Destination pixels color type.
     * @param destinationBegin Destination first bit.
     */
    public BgrxToRgbConverter(int sourceBegin, int sourceSizeIn, int sourcePadding,
    ColorType3 sourceColorType, Rectangle2 sourceArea, ColorType3 destinationColorType, int destinationBegin) {

        super(sourceBegin, sourceSizeIn, sourcePadding,
              sourceColorType, sourceArea.copy(), destinationColorType, destinationBegin);
    }

    /**
     * Converts input buffer to output one. Any passed rows should be processed at
     * one pass. There is no data type checking in this method.
     * @param input Input pixel data.
     * @param inputIndex First byte of the buffer to convert.
     * @param inputPadding Number of padding bytes in input scan line.
     * @param rectSizeX Source rectangle width.
     * @param rectSizeY Source rectangle height
     * @param output Output buffer.
     * @param outputIndex First byte of the output buffer to place new bytes.
     * @param outputPadding Number of padding bytes in output scan line.
     */
    @Override
    protected void convertLine(byte[] input, int inputIndex, int inputPadding, int rectSizeX, int rectSizeY,
            byte[] output, int outputIndex, int outputPadding) {

        // Each row reads four bytes per pixel and writes three. Input rows start sourceLineSize
        // apart and output rows start outputPadding apart, so outputPadding is the whole output
        // row stride.
        for (int i = 0; i < rectSizeY; i++) {
            int inputByte = inputIndex + (sourceLineSize * i);
            int outputByte = outputIndex + (i * outputPadding);
            int inputByteInd = inputByte;

            for (int j = 0; j < rectSizeX; j++) {
                // Input order is B, G, R, then an unused byte. The output reverses the first three
                // into R, G, B and drops the fourth; for example, bytes 10, 20, 30, 40 become 30,
                // 20, 10.
                byte b = input[inputByteInd++];
                byte g = input[inputByteInd++];
                byte r = input[inputByteInd++];
                inputByteInd++; // skip the unused byte
                output[outputByte++] = r;
                output[outputByte++] = g;
                output[outputByte++] = b;
            }
        }
    }
}
