/*
 * Converts each 4-byte source pixel, read as blue, green, red with the fourth byte skipped, into
 * three bytes Y, Cb, Cr using 16.16 fixed-point arithmetic. The constructor fills the table with
 * each coefficient times every byte value, one 256-entry block per coefficient. convertLine then
 * needs only table reads, additions and one shift per channel.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class RgbToYCbCrConverter2 extends PixelConverter {

    private static final int OFFSET_0 = 0;
    private static final int OFFSET_1280_A = 256 * 5; // 1280
    private static final int OFFSET_1792 = 256 * 7;   // 1792
    private static final int OFFSET_512 = 256 * 2;    // 512
    private static final int CHROMA_BIAS = 0x800000;  // 8388608
    private static final int OFFSET_1024 = 256 * 4;   // 1024
    private static final int OFFSET_1536 = 256 * 6;   // 1536
    private static final int OFFSET_256 = 256;        // 256
    private static final int ROUNDING_HALF = 0x8000;  // 32768
    private static final int OFFSET_768 = 256 * 3;    // 768
    private static final int OFFSET_1280_B = 256 * 5; // 1280
    private static final int FIXED_POINT_SHIFT = 16;
    private static final int LOOKUP_SIZE = 256 * 8;   // 2048
    /**
     * Blocks 0 to 2 hold the luma weights for red, green and blue, and blocks 3 and 4 the negative
     * Cb weights for red and green. Block 5 holds the 0.5 weight with chroma bias and rounding,
     * shared by Cb blue and Cr red. Blocks 6 and 7 hold the negative Cr weights for green and
     * blue.
     */
    private final int[] lookupTable = new int[LOOKUP_SIZE];

    public RgbToYCbCrConverter2(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat,
                                IntRectangle sourceRectangle, PixelFormat2 destinationFormat, int destBitsPerPixel) {
        super(width, height, srcBitsPerPixel, sourceFormat, sourceRectangle.copy(),
                destinationFormat, destBitsPerPixel);

        for (int value = 0; value <= 255; value++) {
            // Y
            lookupTable[value + OFFSET_0] = toFixedPoint(0.299) * value;
            lookupTable[value + OFFSET_256] = toFixedPoint(0.587) * value;
            // The rounding half is added once per luma sum. White gives (19595 + 38470 + 7471) *
            // 255 + 32768 = 16744448, which shifts to 255.
            lookupTable[value + OFFSET_512] = toFixedPoint(0.114) * value + ROUNDING_HALF;

            // CB
            lookupTable[value + OFFSET_768] = -toFixedPoint(0.16874) * value;
            lookupTable[value + OFFSET_1024] = -toFixedPoint(0.33126) * value;
            // CHROMA_BIAS is 128 in 16.16 form. Subtracting 1 stops full blue in Cb or full red in
            // Cr from summing to exactly 2^24, which would shift to 256 and wrap to 0 in the byte
            // cast.
            lookupTable[value + OFFSET_1280_B] = toFixedPoint(0.5) * value + CHROMA_BIAS + ROUNDING_HALF - 1;

            // CR
            lookupTable[value + OFFSET_1536] = -toFixedPoint(0.41869) * value;
            lookupTable[value + OFFSET_1792] = -toFixedPoint(0.08131) * value;
        }

    }

    @Override
    protected void convertLine(byte[] source, int sourceBufferOffset, int sourceRowOffset, int pixelsPerRow, int rows, byte[] destination, int destBufferOffset, int destRowOffset) {
        for (int y = 0; y < rows; y++) {
            int srcOffset = sourceBufferOffset + (y * lineSize);
            int dstOffset = (y * destRowOffset) + destBufferOffset;

            for (int x = 0; x < pixelsPerRow; x++) {
                byte b = source[srcOffset++]; // Blue
                byte g = source[srcOffset++]; // Green
                byte r = source[srcOffset++]; // Red
                srcOffset++; // Skip Alpha
                int luma = (lookupTable[(r & 0xff) + OFFSET_0] + lookupTable[(g & 0xff) + OFFSET_256] + lookupTable[(b & 0xff) + OFFSET_512]) >> FIXED_POINT_SHIFT;
                // The negative Cb weights 11059 and 21709 add to 32768 and cancel the 0.5 weight,
                // so any gray pixel yields Cb = 128. Cr behaves the same way, since 27439 + 5329
                // is also 32768.
                int cb = (lookupTable[(r & 0xff) + OFFSET_768] + lookupTable[(g & 0xff) + OFFSET_1024] + lookupTable[(b & 0xff) + OFFSET_1280_A]) >> FIXED_POINT_SHIFT;
                int cr = (lookupTable[(r & 0xff) + OFFSET_1280_A] + lookupTable[(g & 0xff) + OFFSET_1536] + lookupTable[(b & 0xff) + OFFSET_1792]) >> FIXED_POINT_SHIFT;
                destination[dstOffset++] = (byte) luma;
                destination[dstOffset++] = (byte) cb;
                destination[dstOffset++] = (byte) cr;
            }
        }
    }

    private static int toFixedPoint(double x) {
        // Rounds to the nearest step of 1/65536, so 0.587 becomes 38470.
        return (int) (x * 65536 + 0.5);
    }
}
