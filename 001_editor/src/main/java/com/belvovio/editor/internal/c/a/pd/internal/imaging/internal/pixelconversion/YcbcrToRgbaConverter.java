/*
 * Converts 3-byte YCbCr pixels into 4-byte pixels ordered blue, green, red, then an opaque 0xff.
 * The constructor fills four chroma tables in 16-bit fixed point. convertRows walks only the
 * rectangle, row by row with the two line strides. It reads each channel byte from the JPEG
 * decoder's default ColorProfile table at its offset plus luma plus the chroma term.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ColorProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;

public class YcbcrToRgbaConverter extends Disposable2 {

    private static final int fixedShift = 16;
    private static final int roundingBias = 32768;

    private final ColorProfile lookupSource = JpegDecoder.getDefaultTable();

    private int[] greenFromCr;
    private int[] redOffsets;
    private int[] blueOffsets;
    private int[] greenFromCb;

    public YcbcrToRgbaConverter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat,
            Rectangle2 rectangle, PixelFormat2 destinationFormat, int startFrom) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.Clone(), destinationFormat, startFrom);
        this.buildTables();
    }

    @Override
    protected void convertRows(byte[] source, int startRow, int width, int rectWidth,
            int rectHeight, byte[] destination, int startRowDestination, int destinationLineSize) {

        int offset = lookupSource.getOffset();
        final byte[] lookupTable = lookupSource.getTable();

        // Source rows advance by sourceLineSize and destination rows by destinationLineSize, so
        // padding in either buffer is skipped; each row reads rectWidth * 3 bytes and writes
        // rectWidth * 4.
        for (int j = 0; j < rectHeight; j++) {
            int sourceIdx = startRow + this.sourceLineSize * j;
            int destinationIdx = startRowDestination + j * destinationLineSize;

            for (int i = 0; i < rectWidth; i++) {
                // Bytes stay signed here and are masked with 0xff at each use, since a Java byte
                // above 127 would otherwise be a negative table index.
                byte y = source[sourceIdx++];
                byte cb = source[sourceIdx++];
                byte cr = source[sourceIdx++];

                // Blue comes first, from Cb alone; red comes last, from Cr alone.
                destination[destinationIdx++] = lookupTable[offset + (y & 0xff) + blueOffsets[cb & 0xff]];
                // The two green terms are added in fixed point and scaled down once, with
                // greenFromCb supplying the only rounding bias.
                destination[destinationIdx++] = lookupTable[offset + (y & 0xff) + BitMath.roundShift(greenFromCb[cb & 0xff] + greenFromCr[cr & 0xff], fixedShift)];
                destination[destinationIdx++] = lookupTable[offset + (y & 0xff) + redOffsets[cr & 0xff]];
                // Alpha is always opaque.
                destination[destinationIdx++] = (byte) 0xff;
            }
        }
    }

    private static int toFixedPoint(double value) {
        // Example: 0.34414 * 65536 = 22553.6, rounded to 22554.
        return (int) (value * 65536 + 0.5);
    }

    private void buildTables() {
        int crValue;
        this.redOffsets = new int[256];
        this.blueOffsets = new int[256];
        this.greenFromCr = new int[256];
        this.greenFromCb = new int[256];

        crValue = -128;
        // i and crValue advance together from 0 and -128, so byte 128 maps to a zero chroma
        // product and only the bias remains.
        for (int i = 0; i <= 255; i++) {
            this.redOffsets[i] = BitMath.roundShift(toFixedPoint(1.402) * crValue + roundingBias, fixedShift);
            this.blueOffsets[i] = BitMath.roundShift(toFixedPoint(1.772) * crValue + roundingBias, fixedShift);
            this.greenFromCr[i] = (int)(-toFixedPoint(0.71414) * crValue);
            this.greenFromCb[i] = (int)(-toFixedPoint(0.34414) * crValue + roundingBias);

            crValue++;
        }
    }
}
