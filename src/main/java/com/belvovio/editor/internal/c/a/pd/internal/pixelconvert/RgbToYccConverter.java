package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Converts RGB pixel data to YCbCr color space.
 */
public class RgbToYccConverter extends PixelConverter {

    /**
     * Eight 256-entry segments, one per weighted channel term. Each is indexed by its segment
     * offset plus the unsigned channel value, and every entry is in 16.16 fixed point.
     */
    private final int[] lumaTable;

    private static final int fixedShift = 16;
    private static final int roundingHalf = 1 << (fixedShift - 1);
    /**
     * This is 128 in fixed point, plus the rounding half, minus one. The minus one caps the
     * largest chroma sum at 0xFFFFFF: pure blue gives 32768*255 + 8421375 = 16777215, which shifts
     * to 255. With the full half it would reach 256 and wrap to 0 in the byte cast.
     */
    private static final int chromaBias = (128 << fixedShift) + roundingHalf - 1;

    private static final int zeroOffset = 0;
    private static final int greenLumaOffset = 256;
    private static final int blueLumaOffset = 512;
    private static final int cbRedOffset = 768;
    private static final int cbGreenOffset = 1024;
    private static final int crBlueOffset = 1280;
    private static final int crGreenOffset = 1536;
    private static final int cbBlueOffset = 1792;
    private static final int tableSize = 256 * 8;

    /**
     * Initializes a new instance of the RgbToYccConverter class.
     * @param sourceBegin First byte of the buffer to convert.
     * @param sourceSizeIn Size of the input line in Bytes.
     * @param sourcePadding Padding length size
     * @param sourceColorType A type of the input buffer color.
     * @param area A region to convert.
     * @param destinationColorType A type of the output buffer color.
     * @param destinationBegin First bit of the output buffer to place new bits.
     */
    public RgbToYccConverter(int sourceBegin, int sourceSizeIn, int sourcePadding, ColorType3 sourceColorType, Rectangle2 area, ColorType3 destinationColorType, int destinationBegin) {
        super(sourceBegin, sourceSizeIn, sourcePadding, sourceColorType, area.copy(), destinationColorType, destinationBegin);
        lumaTable = new int[tableSize];
        for (int i = 0; i <= 255; i++) {
            lumaTable[zeroOffset + i] = toFixedPoint(0.29900) * i;
            lumaTable[greenLumaOffset + i] = toFixedPoint(0.58700) * i;
            // The luma rounding half is carried by the blue entry, so each pixel adds it exactly
            // once. The three luma weights become 19595 + 38470 + 7471 = 65536, so white sums to
            // 255*65536 + 32768 and shifts to 255.
            lumaTable[blueLumaOffset + i] = (toFixedPoint(0.11400) * i) + roundingHalf;
            lumaTable[cbRedOffset + i] = -(toFixedPoint(0.16874) * i);
            lumaTable[cbGreenOffset + i] = -(toFixedPoint(0.33126) * i);
            // This segment serves as both the blue term of Cb and the red term of Cr, because both
            // weights are 0.5 with the same bias. The Cb red and green weights, 11059 + 21709,
            // equal 32768, so gray input gives exactly 128.
            lumaTable[crBlueOffset + i] = (toFixedPoint(0.50000) * i) + chromaBias;
            lumaTable[crGreenOffset + i] = -(toFixedPoint(0.41869) * i);
            lumaTable[cbBlueOffset + i] = -(toFixedPoint(0.08131) * i);
        }
    }

    /*
     * Each output component is calculated by adding up the table entries of the input components.
     * In order to avoid floating point arithmetic, the 16 most right bits represent 16 positions
     * after the decimal point.
     */
    /**
     * Converts input buffer to output one. Any passed rows should be proceeded at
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

        byte r, g, b;
        int ind;
        for (int y = 0; y < rectSizeY; y++) {
            // Input rows start sourceLineSize apart and output rows start outputPadding apart, so
            // outputPadding acts as the full output row stride.
            ind = (y * sourceLineSize) + inputIndex;
            int outputInd = outputIndex + (y * outputPadding);
            for (int x = 0; x < rectSizeX; x++) {
                r = input[ind++];
                g = input[ind++];
                b = input[ind++];
                // Each pixel takes four input bytes and produces three output bytes: Y, Cb and Cr.
                ind++; // skip alpha step.
                // Addition binds tighter than >>, so the whole sum is shifted. Every sum stays
                // within 0..16777215, so the shifted value fits a byte.
                output[outputInd++] = (byte) (lumaTable[zeroOffset + (r & 0XFF)] + lumaTable[greenLumaOffset + (g & 0XFF)] + lumaTable[blueLumaOffset + (b & 0XFF)] >> fixedShift);
                output[outputInd++] = (byte) (lumaTable[cbRedOffset + (r & 0XFF)] + lumaTable[cbGreenOffset + (g & 0XFF)] + lumaTable[crBlueOffset + (b & 0XFF)] >> fixedShift);
                output[outputInd++] = (byte) (lumaTable[crBlueOffset + (r & 0XFF)] + lumaTable[crGreenOffset + (g & 0XFF)] + lumaTable[cbBlueOffset + (b & 0XFF)] >> fixedShift);
            }
        }
    }

    /**
     * Convert double to integer fixed point.
     * @param value Double value.
     * @return Integer fixed value.
     */
    private static int toFixedPoint(double value) {
        // This rounds half up, which is correct only for the non-negative weights passed here. For
        // example, 0.299 * 65536 = 19595.26, which gives 19595.
        return (int) (value * (1 << fixedShift) + 0.5);
    }
}
