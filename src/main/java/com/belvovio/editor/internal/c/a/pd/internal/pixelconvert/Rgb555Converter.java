package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts RgbData24 input buffer to Rgb555 output one.
 */
public class Rgb555Converter extends PixelConverter {

    private static final int bytesPerPixel = 4;
    private static final int channelMask = 0X1F;

    /**
     * Initializes a new instance of the Rgb555Converter class.
     * @param sourceBegin The first source pixel offset.
     * @param sourceSizeIn Source stride width.
     * @param sourcePadding Source gap width.
     * @param sourceColorType Source pixels color type.
     * @param sourceArea Source rectangle.
     * @param destinationColorType Destination pixels color type.
     * @param destinationBegin Destination first bit.
     */
    public Rgb555Converter(int sourceBegin, int sourceSizeIn, int sourcePadding,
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
     * @param rectangleWidth Source rectangle width.
     * @param rectangleHeight Source rectangle height
     * @param output Output buffer.
     * @param outputIndex First byte of the output buffer to place new bytes.
     * @param outputPadding Number of padding bytes in output scan line.
     */
    @Override
    protected void convertLine(byte[] input, int inputIndex, int inputPadding, int rectangleWidth, int rectangleHeight,
    byte[] output, int outputIndex, int outputPadding) {

        // Input rows start sourceLineSize apart and output rows start outputPadding apart; each
        // pixel takes four input bytes and produces two output bytes.
        for (int i = 0; i < rectangleHeight; i++) {
            int inputByte = inputIndex + (sourceLineSize * i);
            int outputByte = outputIndex + (i * outputPadding);
            int currentByte = inputByte;

            for (int j = 0; j < rectangleWidth; j++) {
                // Input order is B, G, R, then an unused byte.
                byte b = input[currentByte++];
                byte g = input[currentByte++];
                byte r = input[currentByte++];
                currentByte++; // skip alpha step.
                // scale 8-bit channels down to 5 bits (255 / 31)
                int red = (int) ((r & 0XFF) / 8.225806451612904 + 0.5);
                int green = (int) ((g & 0XFF) / 8.225806451612904 + 0.5);
                int blue = (int) ((b & 0XFF) / 8.225806451612904 + 0.5);
                // Red occupies bits 0-4, green bits 5-9 and blue bits 10-14; bit 15 stays 0. An
                // input of 255 maps to 31 (31.0 + 0.5, truncated), and 128 maps to 16 (15.56 +
                // 0.5).
                int nw = (channelMask & red) | ((channelMask & green) << 5) | ((channelMask & blue) << 10);
                // The 16-bit value is written low byte first; pure red gives 0x1F, 0x00.
                output[outputByte++] = (byte) (nw & 0XFF);
                output[outputByte++] = (byte) ((nw & 0XFF00) >> 8);
            }
        }
    }
}
