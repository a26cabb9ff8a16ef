package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

/**
 * Converts 24\32 bit per pixel data to less than 8 bit per pixel.
 */
class RgbToPackedIndexConverter extends IndexedConverterBase {

    /**
     * Holds the indices being packed; it is written out and cleared at the end of each row.
     */
    private byte packedByte;

    /**
     * Initializes a new instance of the RgbToPackedIndexConverter class.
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
    public RgbToPackedIndexConverter(int dataOffsetIn, int inputScanSizeIn, int srcScanPadding,
    ColorType3 sourceType, Rectangle2 inputArea, ColorType3 destinationType, int fromBit,
    PixelPalette paletteRef, int destinationBitDepth) {

        super(dataOffsetIn, inputScanSizeIn, srcScanPadding,
              sourceType, inputArea.copy(), destinationType, fromBit,
              paletteRef, destinationBitDepth);

    }

    /**
     * Converts 24\32 bit per pixel data to less than 8 bit per pixel using
     * RGB to RGB color transform.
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

        int num6;
        for (int y = 0; y < rectSizeY; y++) {
            num6 = inputIndex + (sourceLineSize * y);
            int num7 = outputIndex + (y * outputPadding);
            int p = fromBit;
            int m = num6;

            for (int x = 0; x < rectSizeX; x++) {
                byte red = input[m++];
                byte green = input[m++];
                byte blue = input[m++];

                // The three bytes of a pixel form an ARGB palette key with a fixed opaque alpha;
                // red 1, green 2, blue 3 gives 0xFF010203.
                num6 = 0XFF << 24 | (red & 0XFF) << 16
                       | (green & 0XFF) << 8 | (blue & 0XFF);

                num6 = this.destinationPalette.getIndexAt(num6);
                // Out-of-range indices fall back to paletteDefaultIndex so they cannot spill into
                // a neighbouring pixel's bits.
                if (num6 > maxIndex) {
                    num6 = paletteDefaultIndex;
                }

                // The mask drops any bits shifted past bit 7.
                packedByte |= (byte) ((num6 << p) & 0XFF);

                p -= this.destinationBitDepth;
                // A byte is flushed when the next bit position would be negative or the row ends.
                // Each row therefore starts on a fresh byte, and a partial last byte keeps its low
                // bits at zero.
                if ((p < 0)  || ((x + 1) == rectSizeX)) {
                    p = bitShiftStep;
                    output[num7++] = packedByte;
                    packedByte = 0;
                }
            }
        }
    }
}
