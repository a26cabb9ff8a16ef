package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts pixels from RGB colors to Grayscale with Alpha channel.
 */
public class RgbToGrayAlphaConverter extends PixelConverter {

    /**
     * Initializes a new instance of the RgbToGrayAlphaConverter class.
     * @param sourceBegin The first source pixel offset.
     * @param sourceSizeIn Source stride width.
     * @param sourcePadding Source gap width.
     * @param sourceColorType Source pixels color type.
     * @param sourceArea Source rectangle.
     * @param destinationColorType Destination pixels color type.
     * @param destinationBegin Destination first bit.
     */
    public RgbToGrayAlphaConverter(int sourceBegin, int sourceSizeIn, int sourcePadding, ColorType3 sourceColorType, Rectangle2 sourceArea, ColorType3 destinationColorType, int destinationBegin) {
        super(sourceBegin, sourceSizeIn, sourcePadding, sourceColorType, sourceArea.copy(), destinationColorType, destinationBegin);
    }

    /**
     * Converts input buffer to output one. Any passed rows should be processed at
     * one pass. There is no position or data type checking in this method.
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
        // Reads four bytes per pixel and writes two: a gray byte, then the fourth input byte
        // unchanged as alpha. Input rows start sourceLineSize apart and output rows start
        // outputPadding apart.
        for (int i = 0; i < rectSizeY; i++) {
            int num2 = inputIndex + (sourceLineSize * i);
            int num3 = outputIndex + (i * outputPadding);
            int offset = num2;
            for (int k = 0; k < rectSizeX; k++) {
                byte r = input[offset++];
                byte g = input[offset++];
                byte b = input[offset++];
                byte alpha = input[offset++];
                // The weights add to 1.0, so the value stays within 0..255. The double is
                // truncated toward zero, not rounded.
                output[num3++] = (byte) ((0.2126 * (b & 0XFF)) + (0.7152 * (g & 0XFF)) + (0.0722 * (r & 0XFF)));
                output[num3++] = alpha;
            }
        }
    }
}
