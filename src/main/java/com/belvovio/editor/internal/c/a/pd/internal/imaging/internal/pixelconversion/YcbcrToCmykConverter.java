/*
 * Turns Y, Cb, Cr byte triples into four output bytes. Each triple is converted to RGB with the
 * JFIF formulas centered on 128, then to cyan, magenta, yellow and black fractions, with black
 * taken as the smallest inverted channel. Read and write positions come only from a counter over
 * the whole of sourceData and a write index that starts at 0, so destinationData needs four bytes
 * for every three source bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ColorProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class YcbcrToCmykConverter extends Disposable2 {
    private static final int FIXED_SHIFT = 16;
    private static final int ROUND_HALF = 1 << (FIXED_SHIFT - 1);
    private ColorProfile cmykConverter;
    private int[] crToRedTable;
    private int[] cbToBlueTable;
    private int[] crToGreenTable;
    private int[] cbToGreenTable;

    public YcbcrToCmykConverter(int width, int height, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize) {
        super(width, height, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize);
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLength, int rowCount, byte[] destinationData, int destinationIndex, int destinationLineSize) {
        int resultIndex = 0;
        for (int i = 0; i < sourceData.length; i += 3) {
            short y = (short) (sourceData[i] & 0xFF);
            short cb = (short) (sourceData[i + 1] & 0xFF);
            short cr = (short) (sourceData[i + 2] & 0xFF);

            // RGB is not clamped here, so values can fall below 0 or above 255 and the CMYK
            // fractions outside 0..1; only the final bytes are clamped.
            float r = (float) (y + 1.402 * (cr - 128));
            float g = (float) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128));
            float b = (float) (y + 1.772 * (cb - 128));

            float cyan = 1 - r / 255;
            float magenta = 1 - g / 255;
            float yellow = 1 - b / 255;
            float black = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1, cyan), magenta), yellow);

            // When black is within 0.001 of 1, dividing by 1 - black would blow up, so the other
            // inks are zeroed; Y = 0 with Cb = Cr = 128 gives r = g = b = 0, black = 1 and four
            // zero bytes.
            if (ExtendedMath.abs(black - 1) < 0.001) {
                yellow = 0;
                magenta = 0;
                cyan = 0;
            } else {
                cyan = (cyan - black) / (1 - black);
                magenta = (magenta - black) / (1 - black);
                yellow = (yellow - black) / (1 - black);
            }

            // Since (1 - (cyan - black) / (1 - black)) × (1 - black) equals 1 minus cyan before
            // rescaling, which is r / 255, the first three bytes come out as r, g and b clamped to
            // 0..255, up to float rounding; white (Y = 255, Cb = Cr = 128) gives 255, 255, 255,
            // 255.
            destinationData[resultIndex++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, 255 * (1 - cyan) * (1 - black)));
            destinationData[resultIndex++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, 255 * (1 - magenta) * (1 - black)));
            destinationData[resultIndex++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, 255 * (1 - yellow) * (1 - black)));
            // The fourth byte is 255 × (1 - black), clamped, for example 255 whenever black is 0.
            destinationData[resultIndex++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, 255 * (1 - black)));
        }
    }

    /**
     * Rounds to 16.16 fixed point; toFixed16(1.402) is 91881.472 + 0.5, which becomes 91881.
     */
    private static int toFixed16(double value) {
        // convert to fixed point 16 value
        return (int) (value * (1 << FIXED_SHIFT) + 0.5);
    }

    private void buildTables() {
        this.crToRedTable = new int[256];
        this.cbToBlueTable = new int[256];
        this.crToGreenTable = new int[256];
        this.cbToGreenTable = new int[256];

        for (int i = 0, val = -128; i <= 255; ++i, ++val) {
            crToRedTable[i] = IntMath.shiftRight(toFixed16(1.402) * val + ROUND_HALF, FIXED_SHIFT);
            cbToBlueTable[i] = IntMath.shiftRight(toFixed16(1.772) * val + ROUND_HALF, FIXED_SHIFT);
            crToGreenTable[i] = -(toFixed16(0.71414) * val);
            cbToGreenTable[i] = -(toFixed16(0.34414) * val) + ROUND_HALF;
        }
    }
}
