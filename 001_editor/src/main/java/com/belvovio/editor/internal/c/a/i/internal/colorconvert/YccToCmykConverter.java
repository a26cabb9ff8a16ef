/*
 * Turns three-byte pixels into four output bytes through floating point. The first byte acts as
 * luma, and the third and second act as chroma offsets around 128. The resulting colour is mapped
 * to cyan, magenta, yellow and a shared black, and four scaled bytes are written per pixel.
 * convertLine walks the whole source buffer from index 0 in steps of three and fills the
 * destination from index 0, so the destination needs four bytes for every three source bytes.
 * buildTables fills four chroma lookup tables in 16.16 fixed point.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.DecoderState;
import com.belvovio.editor.internal.vendor.imaging.lib.internal.numerics.FixedPointMath;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class YccToCmykConverter extends PixelConverter {
    private static final int fixedPointShift = 16;
    /**
     * Half of 1 << 16, added before a 16-bit shift so the result rounds to nearest.
     */
    private static final int fixedPointRounding = 32768;

    /**
     * Indexed by the raw chroma byte; the four tables stay null until buildTables has run.
     */
    private int[] crToRedTable;
    private int[] cbToBlueTable;
    private int[] crToGreenTable;
    private int[] cbToGreenTable;

    private DecoderState decoderState;

    public YccToCmykConverter(int destWidth, int destHeight, int destBitsInPixel,
                              PixelFormat2 sourceFormat, IntRectangle workRectangle,
                              PixelFormat2 destFormat, int lineSize) {
        super(destWidth, destHeight, destBitsInPixel, sourceFormat,
            workRectangle.copy(), destFormat, lineSize);
    }

    @Override
    protected void convertLine(byte[] sourceBuffer, int sourceStart, int sourceY,
                               int sourceStride, int sourcePixelSize, byte[] destBuffer,
                               int destStart, int destStride) {
        int dstIndex = 0;
        // A source length that is not a multiple of three makes the last iteration read past the
        // end of the array.
        for (int i = 0; i < sourceBuffer.length; i += 3)
        {
            short r = (short) (sourceBuffer[i] & 0xff);
            short g = (short) (sourceBuffer[i + 1] & 0xff);
            short b = (short) (sourceBuffer[i + 2] & 0xff);

            float rN = (float)(r + 1.402 * (b - 128));
            float gN = (float)(r - 0.34414 * (g - 128) - 0.71414 * (b - 128));
            float bN = (float)(r + 1.772 * (g - 128));

            float c = 1 - rN / 255;
            float m = 1 - gN / 255;
            float y = 1 - bN / 255;

            float cmykK = MathUtils.min(1, c);
            cmykK = MathUtils.min(cmykK, m);
            cmykK = MathUtils.min(cmykK, y);

            float cmykC;
            float cmykM;
            float cmykY;
            // Near-black check: K within 0.001 of 1 would make the divisor 1 - K almost zero, so
            // the colour parts are set to 0 instead.
            if (MathUtils.abs(cmykK - 1) < 0.001)
            {
                cmykC = 0;
                cmykM = 0;
                cmykY = 0;
            }
            else
            {
                cmykC = (c - cmykK) / (1 - cmykK);
                cmykM = (m - cmykK) / (1 - cmykK);
                cmykY = (y - cmykK) / (1 - cmykK);
            }

            // The product 255 × (1 - cmykC) × (1 - K) reduces to 255 × (1 - c), which is rN, so
            // outside the near-black case the first three bytes are rN, gN and bN bounded to
            // 0..255. The fourth byte is 255 × (1 - K). Example: inputs of 128, 128, 128 give rN =
            // gN = bN = 128, K = 127/255 and cmykC = 0, so four bytes of 128 are written.
            destBuffer[dstIndex++] = (byte)  MathUtils.max(0, MathUtils.min(255, 255 * (1 - cmykC) * (1 - cmykK)));
            destBuffer[dstIndex++] = (byte) MathUtils.max(0, MathUtils.min(255, 255 * (1 - cmykM) * (1 - cmykK)));
            destBuffer[dstIndex++] = (byte) MathUtils.max(0, MathUtils.min(255, 255 * (1 - cmykY) * (1 - cmykK)));
            destBuffer[dstIndex++] = (byte) MathUtils.max(0, MathUtils.min(255, 255 * (1 - cmykK)));
        }
    }

    // Converts a coefficient to 16.16 fixed point, rounded to nearest.
    private static int toFixed(double value) {
        return (int) ((value) * (1L << fixedPointShift) + 0.5);
    }

    private void buildTables() {
        crToRedTable = new int[0x100];
        cbToBlueTable = new int[0x100];
        crToGreenTable = new int[0x100];
        cbToGreenTable = new int[0x100];

        // x runs from -128 to 127 alongside i, so each entry holds the term for the byte value
        // minus 128.
        for (int i = 0, x = -128; i <= 255; i++, x++)
        {
            crToRedTable[i] = FixedPointMath.shiftRight(fixedPointRounding + toFixed(1.40200) * x, fixedPointShift);

            cbToBlueTable[i] = FixedPointMath.shiftRight(fixedPointRounding + toFixed(1.77200) * x, fixedPointShift);

            // The green entries stay in unshifted 16.16 form, and only cbToGreenTable carries the
            // rounding term.
            crToGreenTable[i] = -toFixed(0.71414) * x;
            cbToGreenTable[i] = fixedPointRounding + -toFixed(0.34414) * x;
        }
    }
}
