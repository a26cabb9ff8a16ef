package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.bitops.BitOperations;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ColorLookup;

/**
 * Converts YCbCr data to RGB colour space.
 */
public class YccToRgbConverter extends PixelConverter {

    /**
     * Fetched from DecoderContext once per instance; its tables are loaded again on every call.
     */
    private final ColorLookup lookup;
    private int[] crToRedTable;
    private int[] cbToBlueTable;
    private int[] crToGreenTable;
    private int[] cbToGreenTable;

    private static final int fixedShift = 16;
    private static final int roundingHalf = 1 << (fixedShift - 1);

    /**
     * Initializes a new instance of the YccToRgbConverter class.
     *
     * @param sourceBegin Input line start index.
     * @param sourceSizeIn Input line size.
     * @param sourcePadding Input line padding.
     * @param sourceColorType A type of the input buffer color.
     * @param rect A region to convert.
     * @param destinationColorType A type of the input buffer color.
     * @param destinationBegin Index to place data.
     */
    public YccToRgbConverter(int sourceBegin, int sourceSizeIn, int sourcePadding,
    ColorType3 sourceColorType, Rectangle2 rect, ColorType3 destinationColorType, int destinationBegin) {

        super(sourceBegin, sourceSizeIn, sourcePadding,
              sourceColorType, rect.copy(), destinationColorType, destinationBegin);
        this.lookup = DecoderContext.getColorLookup();
        this.initTables();
    }

    /**
     * Converts the whole input buffer of YCbCr triples to RGB triples, starting
     * at the beginning of the output buffer.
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

        // Loaded at the start of every call, before any pixel is converted.
        lookup.loadConversionTables();
        lookup.loadClampTables();

        // Because of this, inputIndex, outputIndex and the rectangle take no part. The input
        // length must be a multiple of 3, or the cb and cr reads run past the end, and the output
        // must be at least as long as the input.
        outputIndex = 0;
        int inputBound = input.length;
        for (int i = 0; i < inputBound; i += 3) {
            byte y = input[i];
            byte cb = input[i + 1];
            byte cr = input[i + 2];
            output[outputIndex++] = YcbcrToRgbConverter.toRed(y, cb, cr);
            output[outputIndex++] = YcbcrToRgbConverter.toGreen(y, cb, cr);
            output[outputIndex++] = YcbcrToRgbConverter.toBlue(y, cb, cr);
        }
    }

    /**
     * Convert double to integer fixed point.
     *
     * @param value Double value.
     * @return Integer fixed value.
     */
    private static int toFixedPoint(double value) {
        // This rounds half up, which is valid only for positive values: 1.772 * 65536 = 116129.8,
        // which gives 116130.
        return (int) (value * (1 << fixedShift) + 0.5);
    }

    /**
     * Initializes all the tables of the converter.
     */
    private void initTables() {

        crToRedTable = new int[256];
        cbToBlueTable = new int[256];
        crToGreenTable = new int[256];
        cbToGreenTable = new int[256];
        int k;

        // Index i stands for j = i - 128. At i = 200, the blue entry is (116130*72 + 32768) >> 16
        // = 128, matching 1.772 * 72 = 127.58 rounded.
        for (int i = 0, j = -128; i < 255; i++, j++) {
            k = toFixedPoint(1.402) * j + roundingHalf;
            crToRedTable[i] = BitOperations.shiftRight(k, fixedShift);

            cbToBlueTable[i] = BitOperations.shiftRight((toFixedPoint(1.772) * j + roundingHalf), fixedShift);

            // The green tables stay unshifted in 16.16 form, and only cbToGreenTable carries
            // roundingHalf, so adding one entry of each and shifting once rounds exactly once.
            crToGreenTable[i] = -toFixedPoint(0.71414) * j;

            cbToGreenTable[i] = -toFixedPoint(0.34414) * j + roundingHalf;

        }
    }
}
