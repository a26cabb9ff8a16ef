package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Subsample channel data.
 */
public class ChannelSubsampleConverter extends PixelConverter {

    /**
     * Initializes a new instance of the ChannelSubsampleConverter class.
     * @param sourceBegin The first source pixel offset.
     * @param sourceSizeIn Source stride width.
     * @param sourcePadding Source gap width.
     * @param sourceColorType Source pixels color type.
     * @param sourceArea Source rectangle.
     * @param destinationColorType Destination pixels color type.
     * @param destinationBegin Destination first bit.
     */
    public ChannelSubsampleConverter(int sourceBegin, int sourceSizeIn, int sourcePadding,
    ColorType3 sourceColorType, Rectangle2 sourceArea, ColorType3 destinationColorType, int destinationBegin) {

        super(sourceBegin, sourceSizeIn, sourcePadding,
              sourceColorType, sourceArea.copy(), destinationColorType, destinationBegin);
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

        // Output always starts at index 0 and the loop walks the whole input array, so the
        // rectangle, padding and index arguments do not limit it. The output must hold at least
        // ceil(input.length / 3) bytes; for a 9-byte input, bytes 0, 3 and 6 are copied.
        outputIndex = 0;

        for (int i = 0; i < input.length; i += 3) {
            output[outputIndex++] = input[i];
        }
    }
}
