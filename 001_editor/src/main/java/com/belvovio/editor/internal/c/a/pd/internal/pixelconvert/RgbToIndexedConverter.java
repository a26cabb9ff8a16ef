package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.bitops.BitOperations;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ColorLookup;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

/**
 * Converts 24\32 bit per pixel data to less than 8 bit per pixel.
 */
public class RgbToIndexedConverter extends IndexedConverterBase {

    /**
     * Fetched from DecoderContext once per instance; its tables are loaded again at the start of
     * every row.
     */
    private final ColorLookup lookup;

    private static final int fixedShift = 16;
    private static final int roundingHalf = 1 << (fixedShift - 1);
    private int[] crToRedTable;
    private int[] cbToBlueTable;
    private int[] cbToGreenTable;
    private int[] crToGreenTable;
    /**
     * Accumulates packed indices across pixels. It is written out and cleared at the end of each
     * row, so no bits carry over into the next row.
     */
    private byte packedByte;

    /**
     * Initializes a new instance of the RgbToIndexedConverter class.
     * @param dataOffsetIn First byte of the buffer to convert.
     * @param inputScanSizeIn Size of the input line in Bytes.
     * @param srcScanPadding Padding length of each scan source size
     * @param sourceType A type of the input buffer color.
     * @param inputArea A region to convert.
     * @param destinationType A type of the output buffer color.
     * @param fromBit First bit of the output buffer to place new bits.
     * @param paletteRef comprehensive palette to match.
     * @param destinationBitDepth Number of bits per output pixel.
     */
    public RgbToIndexedConverter(int dataOffsetIn, int inputScanSizeIn, int srcScanPadding,
                                 ColorType3 sourceType, Rectangle2 inputArea,
                                 ColorType3 destinationType, int fromBit, PixelPalette paletteRef, int destinationBitDepth) {

        super(dataOffsetIn, inputScanSizeIn, srcScanPadding,
              sourceType, inputArea.copy(), destinationType, fromBit,
              paletteRef, destinationBitDepth);

        this.lookup = DecoderContext.getColorLookup();
        this.initTables();
    }

    /**
     * Converts 24\32 bit per pixel data to less than 8 bit per pixel using
     * YCbCr to RGB color transform.
     * @param input Input pixel data.
     * @param inputIndex First byte of the buffer to convert.
     * @param inputPadding Number of padding bytes in input scan line.
     * @param rectSizeX Source rectangle width.
     * @param rectSizeY Source rectangle height
     * @param output Output buffer.
     * @param outputIndex First byte of the output buffer to place new bytes.
     * @param outputPadding Number of padding bytes in output scan line.
     * @param fromBit Byte shift before placing the new one.
     */
    @Override
    protected void convertRows(byte[] input, int inputIndex, int inputPadding, int rectSizeX, int rectSizeY,
                               byte[] output, int outputIndex, int outputPadding, int fromBit) {

        byte r, g, b, alpha;
        int col;

        for (int y = 0; y < rectSizeY; y++) {
            int num3 = inputIndex + (sourceLineSize * y);
            int outputInd = outputIndex + (y * outputPadding);
            int currentFromBit = fromBit;

            // These calls sit inside the row loop, so they run once per row, before any pixel of
            // that row is converted.
            lookup.loadConversionTables(); // prepare the lookup tables.
            lookup.loadClampTables();

            int inputInd = num3;
            for (int x = 0; x < rectSizeX; x++) {
                r = input[inputInd++];
                g = input[inputInd++];
                b = input[inputInd++];
                // Alpha is fixed, so the palette key always has 0xFF in its top byte.
                alpha = (byte) 0XFF;
                col = ((alpha & 0XFF) << 24) | ((YcbcrToRgbConverter.toRed(r, g, b) & 0XFF) << 16)
                      | ((YcbcrToRgbConverter.toGreen(r, g, b) & 0XFF) << 8)
                      | (YcbcrToRgbConverter.toBlue(r, g, b) & 0XFF);

                // Indices above maxIndex fall back to paletteDefaultIndex so they cannot spill
                // into a neighbouring pixel's bits.
                col = destinationPalette.getIndexAt(col);
                if (col > maxIndex) {
                    col = paletteDefaultIndex;
                }

                // The mask drops any bits shifted past bit 7.
                packedByte |= (byte) ((col << currentFromBit) & 0XFF);

                currentFromBit -= destinationBitDepth;
                // A byte is flushed when the next position would fall below bit 0 or when the row
                // ends; a short last byte keeps its unused low bits at zero. With a 2-bit depth
                // starting at bit 6, pixels land at bits 6, 4, 2 and 0, and then the byte is
                // written.
                if ((currentFromBit < 0) || ((x + 1) == rectSizeX)) {
                    currentFromBit = bitShiftStep;
                    output[outputInd++] = packedByte;
                    packedByte = 0;
                }
            }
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

        // Index i holds the chroma value i minus 128. The red and blue tables hold rounded
        // integers: 1.402 becomes 91881, and at i = 200 the red entry is (91881*72 + 32768) >> 16
        // = 101.
        for (int i = 0, j = -128; i < 255; i++, j++) {
            k =  toFixedPoint(1.402) * j + roundingHalf;
            this.crToRedTable[i] = BitOperations.shiftRight(k, fixedShift);
            this.cbToBlueTable[i] = BitOperations.shiftRight((toFixedPoint(1.772) * j + roundingHalf), fixedShift);
            // The green tables stay in 16.16 form, and only cbToGreenTable carries roundingHalf,
            // so adding one entry from each and shifting once rounds exactly once.
            this.crToGreenTable[i] = -toFixedPoint(0.71414) * j;
            this.cbToGreenTable[i] = -toFixedPoint(0.34414) * j + roundingHalf;
        }
    }
}
