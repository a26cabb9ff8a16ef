package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.bitops.BitOperations;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ColorLookup;

/**
 * Converts YCbCr pixel data to RGB color space. Unlike YccToRgbConverter,
 * this one places pixels in BGR order.
 */
public class YccToBgrConverter extends PixelConverter {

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
     * Initializes a new instance of the YccToBgrConverter class.
     * @param sourceBegin Input line start index.
     * @param sourceSizeIn Input line size.
     * @param sourcePadding Input line padding.
     * @param sourceColorType A type of the input buffer color.
     * @param rect A region to convert.
     * @param destinationColorType A type of the input buffer color.
     * @param destinationBegin Index to place data.
     */
    public YccToBgrConverter(int sourceBegin, int sourceSizeIn, int sourcePadding,
    ColorType3 sourceColorType, Rectangle2 rect, ColorType3 destinationColorType, int destinationBegin) {

        super(sourceBegin, sourceSizeIn, sourcePadding,
              sourceColorType, rect.copy(), destinationColorType, destinationBegin);
        this.lookup = DecoderContext.getColorLookup();
        this.initTables();
    }

    @Override
    protected void convertLine(byte[] input, int inputIndex, int inputPadding, int rectSizeX, int rectSizeY,
                               byte[] output, int outputIndex, int outputPadding) {

        // Loaded before the loop, so every pixel converted in this call sees them.
        lookup.loadConversionTables();
        lookup.loadClampTables();

        // Output always starts at 0 and the loop covers the whole input array, so the rectangle
        // and padding arguments play no part. The input length must be a multiple of 3, or the cb
        // and cr reads run past the end, and the output must be at least as long as the input.
        outputIndex = 0;
        int inputUpperBound = input.length;
        for (int i = 0; i < inputUpperBound; i += 3) {
            byte y = input[i];
            byte cb = input[i + 1];
            byte cr = input[i + 2];
            // Blue is written first, so the output is B, G, R triples.
            output[outputIndex++] = YcbcrToRgbConverter.toBlue(y, cb, cr);
            output[outputIndex++] = YcbcrToRgbConverter.toGreen(y, cb, cr);
            output[outputIndex++] = YcbcrToRgbConverter.toRed(y, cb, cr);
        }
    }


    /**
     * Convert double to integer fixed point.
     * @param value Double value.
     * @return Integer fixed value.
     */
    private static int toFixedPoint(double value) {
        return (int) (value * (1 << fixedShift) + 0.5);
    }

    /**
     * Initializes all the tables of the converter.
     */
    private void initTables() {

        this.crToRedTable = new int[256];
        this.cbToBlueTable = new int[256];
        this.crToGreenTable = new int[256];
        this.cbToGreenTable = new int[256];
        int k;

        // Index i stands for the chroma value i minus 128. Red and blue entries are rounded
        // integers, while green entries stay in 16.16 form; only cbToGreenTable holds
        // roundingHalf, so a single shift of their sum rounds once.
        for (int i = 0, j = -128; i < 255; i++, j++) {
            k =  toFixedPoint(1.402) * j + roundingHalf;
            this.crToRedTable[i] = BitOperations.shiftRight(k, fixedShift);
            this.cbToBlueTable[i] = BitOperations.shiftRight((toFixedPoint(1.772) * j + roundingHalf), fixedShift);
            this.cbToGreenTable[i] = -toFixedPoint(0.34414) * j + roundingHalf;
            this.crToGreenTable[i] = -toFixedPoint(0.71414) * j;
        }
    }
}
