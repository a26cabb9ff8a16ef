/*
 * Turns interleaved Y, Cb, Cr triples into four CMYK bytes per pixel. Red, green and blue are read
 * from the DecoderContext color lookup table at luma plus a chroma offset taken from four 16.16
 * fixed-point tables, which the constructor fills through initTables; the results are then reduced
 * by a black component and scaled back to bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.bits.BitShift;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ColorLookupTable;

public class YcckToCmykTableConverter extends PixelConverter {
    private static final int FIXED_POINT_SHIFT = 16;
    private static final int ROUNDING_OFFSET = 32768;
    private final ColorLookupTable colorLookup = DecoderContext.getColorLookupTable();
    private int[] cbToBlueTable;
    private int[] cbToGreenTable;
    private int[] crToGreenTable;
    private int[] crToRedTable;

    public YcckToCmykTableConverter(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth,
                                    ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                                    ColorType3 destinationColorModel, int lineSize) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, sourceColorModel,
                sourceBounds.copy(), destinationColorModel, lineSize);
        initTables();
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height,
                               byte[] dst, int dstOffset, int dstStride) {
        int targetPos = 0;
        // Steps through all of src from index 0, three bytes at a time, independent of srcOffset,
        // width and height, and writes four bytes per triple from dst index 0.
        for (int sourcePos = 0; sourcePos < src.length; sourcePos += 3) {
            short y = (short) (src[sourcePos] & 0xff);
            short cb = (short) (src[sourcePos + 1] & 0xff);
            short cr = (short) (src[sourcePos + 2] & 0xff);

            // Masked samples 0..255 serve directly as table indices; cbToGreenTable already holds
            // the rounding half, so the summed green term is rounded by a single shift. At neutral
            // chroma, Cb = Cr = 128 (signed 0), every chroma term is 0 and each channel reads the
            // lookup entry at offset + y.
            int red = colorLookup.getData()[colorLookup.getOffset() + y + crToRedTable[cr]] & 0xff;
            int green = colorLookup.getData()[colorLookup.getOffset() + y + BitShift.shiftRight(cbToGreenTable[cb] + crToGreenTable[cr], FIXED_POINT_SHIFT)] & 0xff;
            int blue = colorLookup.getData()[colorLookup.getOffset() + y + cbToBlueTable[cb]] & 0xff;

            double cyan = 1 - red;
            double magenta = 1 - green;
            double yellow = 1 - blue;

            // Black is the smallest of 1.0, cyan, magenta and the luma sample y; yellow takes no
            // part.
            double black = MathUtil.min(MathUtil.min(MathUtil.min(1.0, cyan), magenta), y);
            double newMagenta;
            double newCyan;
            // Within 0.001 of 1 the division by 1 - black is skipped, cyan and magenta are written
            // as 0 and yellow is left as it is; otherwise each of the three becomes 1 - (value -
            // black) / (1 - black).
            if (MathUtil.abs(black - 1) < 0.001) {
                magenta = 0;
                newMagenta = 0;
                newCyan = newMagenta;
            } else {
                newCyan = 1 - ((cyan - black) / (1 - black));
                newMagenta = 1 - ((magenta - black) / (1 - black));
                yellow = 1 - ((yellow - black) / (1 - black));
            }

            // Each value is scaled by 255, clamped to 0..255 and cast, which truncates and keeps
            // the low eight bits, so 200.7 is stored as 0xC8.
            dst[targetPos++] = (byte) MathUtil.max(MathUtil.min(newCyan * 255, 255), 0f);
            dst[targetPos++] = (byte) MathUtil.max(MathUtil.min(newMagenta * 255, 255), 0f);
            dst[targetPos++] = (byte) MathUtil.max(MathUtil.min(yellow * 255, 255), 0f);
            dst[targetPos++] = (byte) MathUtil.max(MathUtil.min((black) * 255, 255), 0f);
        }
    }

    // Converts a coefficient to 16.16 fixed point
    private static int toFixed(double d) {
        return (int) ((d) * (1 << FIXED_POINT_SHIFT) + 0.5);
    }

    private void initTables() {
        crToRedTable = new int[256];
        cbToBlueTable = new int[256];
        crToGreenTable = new int[256];
        cbToGreenTable = new int[256];

        int i = 0;
        int cb = -128;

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
