/*
 * Converts packed 3-byte YCbCr pixels into 4-byte pixels of red, green, blue and an opaque 0xff
 * byte. It also offers float per-channel helpers, which YcbcrToIndexedConverter uses. The
 * constructor fills four 256-entry fixed-point chroma tables once. convertRows then adds each
 * pixel's luma to a table term and reads the final byte from the lookup table of JpegDecoder's
 * default ColorProfile.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ColorProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;

public class YcbcrPixelConverter extends Disposable2 {

    private static final int fixedShift = 16;
    private static final int roundingBias = 32768;

    /**
     * getOffset() is added to every luma-plus-chroma sum before indexing, because chroma terms can
     * be negative; for example, redOffsets[0] is about -179.
     */
    private final ColorProfile lookupSource = JpegDecoder.getDefaultTable();

    /**
     * All four tables are indexed by the raw Cb or Cr byte, and entry i holds the term for chroma
     * value i - 128, so byte 128 contributes next to nothing.
     */
    private int[] greenFromCr;
    private int[] redOffsets;
    private int[] blueOffsets;
    private int[] greenFromCb;

    public YcbcrPixelConverter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat,
            Rectangle2 rectangle, PixelFormat2 destinationFormat, int startFrom) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.Clone(), destinationFormat, startFrom);
        this.buildTables();
    }

    @Override
    protected void convertRows(byte[] source, int startRow, int width, int rectWidth,
            int rectHeight, byte[] destination, int startRowDestination, int destinationLineSize) {

        int destinationIdx, offset;
        offset = lookupSource.getOffset();

        final byte[] lookupTable = lookupSource.getTable();
        destinationIdx = 0;

        // Steps through the whole source array three bytes at a time and fills destination from
        // index 0. The row, rectangle and line-size arguments do not enter this loop, so
        // source.length must be a multiple of 3 and destination must hold 4 bytes per source
        // triple.
        for (int i = 0; i < source.length; i += 3) {
            short lum = (short) (source[i] & 0xff);
            short cb = (short) (source[i + 1] & 0xff);
            short cr = (short) (source[i + 2] & 0xff);

            destination[destinationIdx++] = lookupTable[offset + lum + redOffsets[cr]];
            // Green adds the two fixed-point green terms first and scales them down once by
            // fixedShift bits; the rounding bias is carried only in greenFromCb, so it is counted
            // once.
            destination[destinationIdx++] = lookupTable[offset + lum + BitMath.roundShift(this.greenFromCb[cb] + greenFromCr[cr], fixedShift)];
            destination[destinationIdx++] = lookupTable[offset + lum + blueOffsets[cb]];
            // The fourth byte is always opaque alpha.
            destination[destinationIdx++] = (byte) 0xff;
        }
    }

    /**
     * Each helper adds a weighted distance of Cb or Cr from 128 to Y, clamps to 0..255 and rounds
     * half up; for example, y=100 and cr=200 give 100 + 1.402*72 = 200.94, stored as 201.
     */
    public static byte toRed(byte y, byte cb, byte cr) {
        float value = (y & 0xff) + 1.402f * ((cr & 0xff) - 128);
        return (byte) (0xff & (value < 0.0f ? 0 : value > 255.0f ? 255 : (int) (value + 0.5f)));
    }

    /**
     * Example: y=100, cb=128 and cr=200 give 100 - 0.71414*72 = 48.58, rounded to 49.
     */
    public static byte toGreen(byte y, byte cb, byte cr) {
        float value = (y & 0xff) - 0.34414f * ((cb & 0xff) - 128) - 0.71414f * ((cr & 0xff) - 128);
        return (byte) (0xff & (value < 0.0f ? 0 : value > 255.0f ? 255 : (int) (value + 0.5f)));
    }

    /**
     * Example: y=100 and cb=0 give 100 - 226.8, which clamps to 0.
     */
    public static byte toBlue(byte y, byte cb, byte cr) {
        float value = (y & 0xff) + 1.772f * ((cb & 0xff) - 128);
        return (byte) (0xff & (value < 0.0f ? 0 : value > 255.0f ? 255 : (int) (value + 0.5f)));
    }

    /**
     * Rounds a positive coefficient to 16 fractional bits, so 1.402 becomes 91881; callers negate
     * after rounding.
     */
    private static int toFixedPoint(double value) {
        return (int) (value * 65536 + 0.5);
    }

    private void buildTables() {
        int crValue;
        this.redOffsets = new int[256];
        this.blueOffsets = new int[256];
        this.greenFromCr = new int[256];
        this.greenFromCb = new int[256];

        crValue = -128;
        for (int i = 0; i <= 255; i++) {
            // The bias and the shift bring the product back to whole units: for i=0, 91881 * -128
            // + 32768 shifted by 16 is about -179.
            this.redOffsets[i] = BitMath.roundShift(toFixedPoint(1.402) * crValue + roundingBias, fixedShift);
            this.blueOffsets[i] = BitMath.roundShift(toFixedPoint(1.772) * crValue + roundingBias, fixedShift);
            // The green terms stay in fixed point and are combined and shifted in convertRows.
            this.greenFromCr[i] = (int)(-toFixedPoint(0.71414) * crValue);
            this.greenFromCb[i] = (int)(-toFixedPoint(0.34414) * crValue + roundingBias);

            crValue++;
        }
    }
}
