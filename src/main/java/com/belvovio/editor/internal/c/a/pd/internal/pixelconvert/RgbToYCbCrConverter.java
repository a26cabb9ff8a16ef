/*
 * Converts 3-byte pixels into Y, Cb, Cr bytes using integer math only. The constructor fills one
 * 2048-entry table with eight 256-entry segments. Each segment holds a channel value multiplied by
 * one coefficient in 16.16 fixed point, with the rounding and centering terms already folded in.
 * Each output channel is then the sum of three table lookups shifted right by 16.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class RgbToYCbCrConverter extends PixelConverter {
    /**
     * Results are stored with 16 fractional bits, so a right shift by 16 returns to whole numbers.
     */
    private static final int fixedPointShift = 16;
	private static final int cbBlueOffset = 1280;
    private static final int crBlueOffset = 1792;
    private static final int yBlueOffset = 512;
	/**
	 * 8388608 is 128 << 16. Folded into the blue Cb entries, and read back as Cr red, it adds 128
	 * to both chroma channels after the shift.
	 */
	private static final int roundingBias = 8388608;
    private static final int cbGreenOffset = 1024;
	private static final int crGreenOffset = 1536;
    private static final int yGreenOffset = 256;
	/**
	 * 32768 is 0.5 in 16.16, so the final shift rounds to the nearest integer instead of always
	 * rounding down.
	 */
	private static final int halfRounding = 32768;
    private static final int cbRedOffset = 768;
	/**
	 * This offset equals cbBlueOffset, so Cr's red term reads the same segment as Cb's blue term:
	 * 0.5 times the value plus the centering and rounding terms.
	 */
	private static final int crRedOffset = 1280;
    private static final int yRedOffset = 0;
	private static final int tableSize = 2048;

    // fixed-point (16.16) lookup tables of the per-channel coefficients
    private final int[] colorTable = new int[tableSize];

    public RgbToYCbCrConverter(int sourceBaseline, int sourceLinePixels, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
                               ColorType3 desertColorModel, int desertBitDepth)
    {
        super(sourceBaseline, sourceLinePixels, sourceBitDepth, sourceColorModel,
            sourceRectangle.copy(), desertColorModel, desertBitDepth);
		for (int a = 0; a <= 255; a++){
			// toFixed16 of 0.299, 0.587 and 0.114 gives 19595, 38470 and 7471, which add to
			// exactly 65536. White therefore sums to 255 << 16 plus 32768 and shifts down to 255.
			this.colorTable[a + yRedOffset] = toFixed16(0.299) * a;
			this.colorTable[a + yGreenOffset] = toFixed16(0.587) * a;
			// The rounding half is added only in the blue segment, so it is counted once per Y
			// sum.
			this.colorTable[a + yBlueOffset] = toFixed16(0.114) * a + halfRounding;
			this.colorTable[a + cbRedOffset] = -toFixed16(0.16874) * a;
			this.colorTable[a + cbGreenOffset] = -toFixed16(0.33126) * a;
			// The -1 keeps the maximum in range. For 0, 0, 255 the sum is 32768*255 + 8388608 +
			// 32767 = 16777215, which shifts to 255, while 16777216 would give 256 and wrap to
			// byte 0.
			this.colorTable[a + cbBlueOffset] = toFixed16(0.5) * a + roundingBias + halfRounding - 1;
			this.colorTable[a + crGreenOffset] = -toFixed16(0.41869) * a;
			this.colorTable[a + crBlueOffset] = -toFixed16(0.08131) * a;
		}
    }

    @Override
    protected void convertLine(byte[] pixels, int lLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int desertLocation, int dLineSize){
        for (int lPosition = 0; lPosition < sLines; lPosition++){
            int sPixelLocation = lLocation + sourceLineSize * lPosition;
            int lDesert = lPosition * dLineSize + desertLocation;
            int sPixel = sPixelLocation;
            for (int a = 0; a < sLineWidth; a++){
                byte rByte = pixels[sPixel++];
                byte gByte = pixels[sPixel++];
                byte bByte = pixels[sPixel++];
                // In Java, + binds tighter than >>, so the three lookups are added before the
                // shift. For a negative sum the arithmetic shift rounds toward minus infinity.
                int y = this.colorTable[(rByte & 0xFF) + yRedOffset] + this.colorTable[(gByte & 0xFF) + yGreenOffset] +
						this.colorTable[(bByte & 0xFF) + yBlueOffset] >> fixedPointShift;
                int cb = this.colorTable[(rByte & 0xFF) + cbRedOffset] + this.colorTable[(gByte & 0xFF) + cbGreenOffset] +
						this.colorTable[(bByte & 0xFF) + cbBlueOffset] >> fixedPointShift;
                int cr = this.colorTable[(rByte & 0xFF) + crRedOffset] + this.colorTable[(gByte & 0xFF) + crGreenOffset] +
						this.colorTable[(bByte & 0xFF) + crBlueOffset] >> fixedPointShift;
                bytes[lDesert++] = (byte) y;
                bytes[lDesert++] = (byte) cb;
                bytes[lDesert++] = (byte) cr;
            }
        }
    }

    private static int toFixed16(double value)
    {
        // Rounds to the nearest 1/65536. For example, 0.5 becomes 32768.
        return (int)(value * 65536.0 + 0.5);
    }
}
