/*
 * Converts interleaved Y, Cb, Cr samples into R, G, B pixels followed by an opaque alpha byte,
 * using the floating-point JPEG equations in the static toRed, toGreen and toBlue methods, which
 * YcbcrToRgbaTableConverter also calls. The constructor copies the source bounds, takes the color
 * lookup table from DecoderContext and then builds four 16.16 fixed-point chroma tables through
 * initTables; convertLine does its per-pixel work through the static float methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.bits.BitShift;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ColorLookupTable;

public class YcbcrToRgbConverter extends PixelConverter {
    private final ColorLookupTable colorLookup;
    private static final int FIXED_POINT_SHIFT = 16;
    private static final int ROUNDING_OFFSET = 32768;
    private int[] cbToBlueTable;
    private int[] crToRedTable;
    private int[] cbToGreenTable;
    private int[] crToGreenTable;

    /**
     * Reads both samples unsigned, centres Cr on 128, clamps to 0..255 and rounds half up: Y =
     * 100, Cr = 200 gives 100 + 1.402 * 72 = 200.944, stored as 201, while Y = 200, Cr = 255 gives
     * 378.054, clamped to 255.
     */
    public static byte toRed(byte y, byte cb, byte cr) {
        float v = (y & 0xff) + 1.402f * ((cr & 0xff) - 128);
        float clampedV = v < 0 ? 0 : (v > 255 ? 255 : v);
        return (byte) ((int) (clampedV + 0.5f) & 0xff);
    }

    public static byte toGreen(byte y, byte cb, byte cr) {
        float v = (y & 0xff) - 0.34414f * ((cb & 0xff) - 128) - 0.71414f * ((cr & 0xff) - 128);
        float clampedV = v < 0 ? 0 : (v > 255 ? 255 : v);
        return (byte) ((int) (clampedV + 0.5f) & 0xff);
    }

    public static byte toBlue(byte y, byte cb, byte cr) {
        float v = (y & 0xff) + 1.772f * ((cb & 0xff) - 128);
        float clampedV = v < 0 ? 0 : (v > 255 ? 255 : v);
        return (byte) ((int) (clampedV + 0.5f) & 0xff);
    }

    public YcbcrToRgbConverter(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth,
                               ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                               ColorType3 destinationColorModel, int lineSize) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, sourceColorModel,
                sourceBounds.copy(), destinationColorModel, lineSize);
        this.colorLookup = DecoderContext.getColorLookupTable();
        initTables();
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height,
                               byte[] dst, int dstOffset, int dstStride) {
        this.colorLookup.getOffset();
        this.colorLookup.getData();

        int sourcePos = 0;
        int targetPos = 0;
        byte y, cb, cr;
        int length = src.length;

        // Walks all of src from index 0 in Y, Cb, Cr triples, independent of srcOffset, width and
        // height, and writes four bytes per triple from dst index 0; src.length has to be a
        // multiple of 3 and dst has to hold at least src.length / 3 * 4 bytes, or an
        // ArrayIndexOutOfBoundsException is thrown.
        while (sourcePos < length) {
            y = src[sourcePos++];
            cb = src[sourcePos++];
            cr = src[sourcePos++];
            dst[targetPos++] = YcbcrToRgbConverter.toRed(y, cb, cr);
            dst[targetPos++] = YcbcrToRgbConverter.toGreen(y, cb, cr);
            dst[targetPos++] = YcbcrToRgbConverter.toBlue(y, cb, cr);
            dst[targetPos++] = (byte) 255;
        }
    }

    // Converts a coefficient to 16.16 fixed point
    private static int toFixed(double d) {
        return (int) (d * (1 << FIXED_POINT_SHIFT) + 0.5);
    }

    private void initTables() {
        crToRedTable = new int[256];
        cbToBlueTable = new int[256];
        crToGreenTable = new int[256];
        cbToGreenTable = new int[256];

        int i = 0;
        int cb = -128;

        // i and the signed chroma cb advance together, so entry i stands for cb = i - 128; the red
        // and blue terms add ROUNDING_OFFSET, half of 1 << 16, before shifting, e.g. i = 228 gives
        // 91881 * 100 + 32768 = 9220868, which shifts right 16 bits to 140.
        while (i < 255) {
            crToRedTable[i] = BitShift.shiftRight(toFixed(1.402) * cb + ROUNDING_OFFSET, FIXED_POINT_SHIFT);
            cbToBlueTable[i] = BitShift.shiftRight(toFixed(1.772) * cb + ROUNDING_OFFSET, FIXED_POINT_SHIFT);
            crToGreenTable[i] = (-toFixed(0.71414)) * cb;
            cbToGreenTable[i] = -toFixed(0.34414) * cb + ROUNDING_OFFSET;
            i++;
            cb++;
        }
    }
}
