package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts RGB color space to 8BPP Grayscale.
 */
public class RgbToGrayConverter extends PixelConverter {
    /**
     * Always 4: each input pixel spans four bytes, and the fourth is skipped.
     */
    private int bytesPerPixel;

    /**
     * Initializes a new instance of the RgbToGrayConverter class.
     * @param sourceBegin The first source pixel offset.
     * @param sourceSizeIn Source stride width.
     * @param sourcePadding Source gap width.
     * @param sourceColorType Source pixels color type.
     * @param sourceArea Source rectangle.
     * @param destinationColorType Destination pixels color type.
     * @param destinationBegin Destination first bit.
     */
    public RgbToGrayConverter(int sourceBegin, int sourceSizeIn, int sourcePadding,
    ColorType3 sourceColorType, Rectangle2 sourceArea, ColorType3 destinationColorType, int destinationBegin) {

        super(sourceBegin, sourceSizeIn, sourcePadding,
              sourceColorType, sourceArea.copy(), destinationColorType, destinationBegin);
        this.bytesPerPixel = 4;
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

        // Each pixel takes four input bytes and produces one output byte. Input rows start
        // sourceLineSize apart and output rows start outputPadding apart, so outputPadding is the
        // output row stride.
        for (int i = 0; i < rectSizeY; i++) {
            int offset = inputIndex + (sourceLineSize * i);
            int num3 = outputIndex + (i * outputPadding);
            int inputByteInd = offset;
            for (int k = 0; k < rectSizeX; k++) {
                byte r = input[inputByteInd++];
                byte g = input[inputByteInd++];
                byte b = input[inputByteInd++];
                inputByteInd++; // skip alpha value
                // The weights sum to 1.0, which keeps the value within 0..255. The cast truncates
                // rather than rounds.
                output[num3++] = (byte) ((0.2126 * (b & 0XFF)) + (0.7152 * (g & 0XFF)) + (0.0722 * (r & 0XFF)));
            }
        }
    }
}
