/*
 * Converts 3-byte YCbCr pixels into 16-bit pixels with five bits for each of blue, green and red.
 * For each rectangle row, it reads chroma-corrected channel bytes from the JPEG decoder's default
 * ColorProfile table, using the constructor-built fixed-point tables. It then scales each byte
 * down to 0..31 and stores the packed value as two bytes, low byte first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ColorProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;

public class YcbcrToRgb555Converter extends Disposable2 {

    private static final int maxIndex = 31;
    private static final int fixedShift = 16;
    private static final int roundingBias = 32768;

    private final ColorProfile lookupSource = JpegDecoder.getDefaultTable();

    private int[] greenFromCr;
    private int[] redOffsets;
    private int[] blueOffsets;
    private int[] greenFromCb;
    private static final int channelCount = 3;
    
    public YcbcrToRgb555Converter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat,
            Rectangle2 rectangle, PixelFormat2 destinationFormat, int startFrom) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.Clone(), destinationFormat, startFrom);

        this.buildTables();
    }

    @Override
    protected void convertRows(byte[] source, int startRow, int width, int rectWidth, int rectHeight, byte[] destination, int startRowDestination, int destinationLineSize) {
        int offset = lookupSource.getOffset();
        final byte[] lookupTable = lookupSource.getTable();

        // Rows are located by sourceLineSize and destinationLineSize strides from startRow and
        // startRowDestination, so only rectWidth by rectHeight pixels are converted.
        for (int j = 0; j < rectHeight; j++) {
            int sourceIdx = startRow + this.sourceLineSize * j;
            int destinationIdx = startRowDestination + j * destinationLineSize;

            for (int i = 0; i < rectWidth; i++) {
                // Each source pixel is three bytes, Y then Cb then Cr; masking with 0xff turns
                // them into 0..255 for table indexing.
                short lum = (short) (source[sourceIdx++] & 0xff);
                short cb = (short) (source[sourceIdx++] & 0xff);
                short cr = (short) (source[sourceIdx++] & 0xff);

                // This is the same per-channel lookup as the 24-bit converters, giving full 8-bit
                // channels before reduction.
                byte r = lookupTable[offset + lum + redOffsets[cr]];
                byte g = lookupTable[offset + lum + BitMath.roundShift(this.greenFromCb[cb] + greenFromCr[cr], fixedShift)];
                byte b = lookupTable[offset + lum + blueOffsets[cb]];

                // 5 bits per channel: blue in the low bits, red in the high bits
                int pixel = 0x1f & (int) ((b & 0xff) / 8.225806451612904 + 0.5);
                // Dividing by 255/31 and adding 0.5 maps 0..255 onto 0..31 with rounding: 255
                // gives 31, and 128 gives 16.06, truncated to 16. The 0x1f mask keeps each field
                // to five bits.
                pixel |= (0x1f & (int) ((g & 0xff) / 8.225806451612904 + 0.5)) << 5;
                pixel |= (0x1f & (int) ((r & 0xff) / 8.225806451612904 + 0.5)) << 10;

                // The low byte is stored first; bit 15 stays zero because the three fields fill
                // only bits 0 to 14.
                destination[destinationIdx++] = (byte) (pixel & 0xff);
                destination[destinationIdx++] = (byte) ((pixel & 0xff00) >> 8);
            }
        }
    }

    private static int toFixedPoint(double value) {
        // Example: 1.772 * 65536 = 116129.8, rounded to 116130.
        return (int) (value * 65536 + 0.5);
    }

    private void buildTables() {
        int crValue;
        this.greenFromCb = new int[256];
        this.blueOffsets = new int[256];
        this.greenFromCr = new int[256];
        this.redOffsets = new int[256];

        crValue = -128;
        // Entry i serves chroma byte i and holds the term for i - 128; blue at i = 255 is 116130 *
        // 127 plus the bias, which scales to roughly 225.
        for (int i = 0; i <= 255; i++) {
            this.redOffsets[i] = BitMath.roundShift(toFixedPoint(1.402) * crValue + roundingBias, fixedShift);
            this.blueOffsets[i] = BitMath.roundShift(toFixedPoint(1.772) * crValue + roundingBias, fixedShift);
            this.greenFromCr[i] = (int)(-toFixedPoint(0.71414) * crValue);
            this.greenFromCb[i] = (int)(-toFixedPoint(0.34414) * crValue + roundingBias);

            crValue++;
        }
    }
}
