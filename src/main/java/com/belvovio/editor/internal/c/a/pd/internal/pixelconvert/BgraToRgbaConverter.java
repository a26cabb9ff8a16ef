/*
 * Turns blue-green-red-alpha pixels into red-green-blue-alpha by swapping the first and third byte
 * of each four-byte pixel. Green and alpha stay in place. Rows of the rectangle are handled one at
 * a time, and each row starts at its own offset in the input and output arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts the pixel data from BGRA order to RGBA.
 */
public class BgraToRgbaConverter extends PixelConverter {
    private static final int bytesPerPixel = 4;

    public BgraToRgbaConverter(int sourceBegin, int sourceSizeIn, int sourcePadding,
    ColorType3 sourceColorType, Rectangle2 area, ColorType3 destinationColorType, int destinationBegin) {

        super(sourceBegin, sourceSizeIn, sourcePadding,
              sourceColorType, area.copy(), destinationColorType, destinationBegin);
    }

    @Override
    protected void convertLine(byte[] input, int inputIndex, int inputPadding, int rectSizeX, int rectSizeY,
                               byte[] output, int outputIndex, int outputPadding) {

        for (int i = 0; i < rectSizeY; i++) {
            // Row i begins at inputIndex + sourceLineSize * i, so with inputIndex 10 and
            // sourceLineSize 40, row 2 starts at byte 90.
            int currentInputOffset = inputIndex + (sourceLineSize * i);
            // outputPadding serves as the output row stride here.
            int currentOutputOffset = outputIndex + (i * outputPadding);
            int currentInputByte = currentInputOffset;

            // Each pixel reads four bytes and writes four, so both arrays need rectSizeX * 4 bytes
            // from each row offset.
            for (int j = 0; j < rectSizeX; j++) {
                byte b = input[currentInputByte++];
                byte g = input[currentInputByte++];
                byte r = input[currentInputByte++];
                byte alpha = input[currentInputByte++];
                output[currentOutputOffset++] = r;
                output[currentOutputOffset++] = g;
                output[currentOutputOffset++] = b;
                output[currentOutputOffset++] = alpha;
            }
        }
    }
}
