/*
 * Converts 3-byte Y,Cb,Cr pixels to 16-bit little-endian words with 5 bits per channel. The
 * constructor builds a per-instance fixed-point table from the three luma weight fields.
 * convertLine uses that table to get 0..255 RGB by lookup, then clamps, scales, rounds and packs
 * each channel. The base-class tables are not used here.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class YCbCrToRgb565 extends YCbCrConverterBase {

    public static final int CHANNEL_BITS = 8;
    public static final int CHANNEL_SIZE = 256;

    public static final double LUMA_RED = 0.299;
    public static final double LUMA_GREEN = 0.587;
    public static final double LUMA_BLUE = 0.114;

    public static final int SHIFT = 16;
    public static final int OFFSET_0 = 0;
    public static final int OFFSET_256 = 256;
    public static final int OFFSET_512 = 512;
    public static final int OFFSET_768 = 768;
    public static final int OFFSET_1024 = 1024;
    public static final int OFFSET_1280 = 1280;
    public static final int OFFSET_1536 = 1536;
    public static final int OFFSET_1792 = 1792;
    public static final int CENTER = 128;
    public static final int ONE = 65536;
    protected double lumaRedWeight = LUMA_RED;
    protected double lumaGreenWeight = LUMA_GREEN;
    protected double lumaBlueWeight = LUMA_BLUE;

    public YCbCrToRgb565() {
        // Runs when the object is constructed, using the weight values of the fields at that
        // moment; changing a weight field later does not rebuild the table.
        initLookupTable();
    }

    private void initLookupTable() {

        // With the default weights these come to 1.402, about 0.34414, about 0.71414 and 1.772.
        double redToBlue = 2 - 2 * lumaRedWeight;
        double blueToGreen = lumaBlueWeight * (2 - 2 * lumaBlueWeight) / lumaGreenWeight;
        double redToGreen = lumaRedWeight * (2 - 2 * lumaRedWeight) / lumaGreenWeight;
        double greenToBlue = 2 - 2 * lumaBlueWeight;

        // Seven segments of 256 entries each, so the offsets used run from 0 up to 1536 + 255.
        lumaLookup = new int[CHANNEL_SIZE * 7];

        for (int i = 0; i < CHANNEL_SIZE; i++) {
            // The first three segments hold Y << 16, one copy for each output channel.
            lumaLookup[i + OFFSET_0] = ONE * i;
            lumaLookup[i + OFFSET_256] = ONE * i;
            lumaLookup[i + OFFSET_512] = ONE * i;
            // Chroma entries are centred on 128, so a chroma byte of 128 adds nothing.
            lumaLookup[i + OFFSET_768] = toFixedPoint(redToBlue) * (i - CENTER);
            lumaLookup[i + OFFSET_1024] = -toFixedPoint(blueToGreen) * (i - CENTER);
            lumaLookup[i + OFFSET_1280] = -toFixedPoint(redToGreen) * (i - CENTER);
            lumaLookup[i + OFFSET_1536] = toFixedPoint(greenToBlue) * (i - CENTER);
        }
    }

    protected int[] lumaLookup;

    @Override
    protected void convertLine(byte[] source, int sourceIndex, int row, int width, int height, byte[] dest, int destIndex, int destStride) {

        for (int y = 0; y < height; y++) {
            int rowOffset = sourceIndex + (sourceLineSize * y);
            int destRowOffset = destIndex + (y * destStride);

            for (int x = 0; x < width; x++) {

                int offset = rowOffset + (x * CHANNEL_COUNT);

                int lum = source[offset++] & 0xff;
                int chromaBlue = source[offset++] & 0xff;
                int chromaRed = source[offset] & 0xff;

                // Each channel is Y plus its chroma terms in fixed point, shifted right by SHIFT
                // with no rounding bias, so it rounds toward negative infinity.
                int r = (lumaLookup[lum + OFFSET_0] + lumaLookup[chromaRed + OFFSET_768]) >> SHIFT;
                int g = (lumaLookup[lum + OFFSET_256] + lumaLookup[chromaBlue + OFFSET_1024] + lumaLookup[chromaRed + OFFSET_1280]) >> SHIFT;
                int b = (lumaLookup[lum + OFFSET_512] + lumaLookup[chromaBlue + OFFSET_1536]) >> SHIFT;

                // Clamping comes before scaling, so the scaled value never goes above 255/8.2258,
                // about 31.
                r = r < 0 ? 0 : r > 255 ? 255 : r;
                g = g < 0 ? 0 : g > 255 ? 255 : g;
                b = b < 0 ? 0 : b > 255 ? 255 : b;

                // scale 0..255 down to 0..31
                double red = r / 8.225806451612904;
                double green = g / 8.225806451612904;
                double blue = b / 8.225806451612904;

                // Blue goes to bits 0 to 4, green to bits 5 to 9 and red to bits 10 to 14. For Y =
                // Cb = Cr = 128 every channel is 128, which scales to about 15.56 and rounds to
                // 16, giving 0x4210.
                int rgb = 0;
                rgb = rgb | ((MAX_5BIT & TypeHelper.round(blue + 0.5)));
                rgb = rgb | ((MAX_5BIT & TypeHelper.round(green + 0.5)) << (CHANNEL_BITS - 3));
                rgb = rgb | ((MAX_5BIT & TypeHelper.round(red + 0.5)) << (CHANNEL_BITS + 2));

                // Low byte first, so 0x4210 is written as 0x10, 0x42.
                dest[destRowOffset++] = (byte) (rgb & 0xff);
                dest[destRowOffset++] = (byte) ((rgb & 0xff00) >> 8);
            }
        }
    }

    public static final int MAX_5BIT = 31;
    public static final int CHANNEL_COUNT = 3;
}
