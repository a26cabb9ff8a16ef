/*
 * Converts three-byte pixels (red first) into luma, Cb and Cr bytes using a table of precomputed
 * fixed-point products, one 256-entry row per coefficient. onInitialized fills the table and
 * convertLine reads it, so the table must exist before any line is converted. Each output byte is
 * a sum of three table entries shifted right by 16 bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/// <summary>
/// RGB to YCbCr conversion using lookup tables. The products are stored as fixed point integers scaled by 65536
/// and shifted down after summation.
/// </summary>
class RgbToYCbCrLookup extends ColorConverterBase
{
    private static final int shiftBits = 16;
    private static final int cbRedBase = 1280;
    private static final int crBlueBase = 1280 + 512;
    private static final int blueRowBase = 256 * 2;
    /**
     * Adds 128 to chroma in fixed point, so zero chroma lands at mid-range.
     */
    private static final int halfRangeOffset = 128 << shiftBits;
    private static final int greenCbBase = 256 + 768;
    private static final int greenCrBase = 256 + 1280;
    private static final int greenRowBase = 256;
    /**
     * Half of one unit (32768). It is added before the shift so that truncation rounds to the
     * nearest value.
     */
    private static final int rounding = 1 << (shiftBits - 1);
    private static final int cbBase = 256 * 3;
    /**
     * The row at 1280 holds 0.5*i plus the chroma offset and is shared: it serves as the blue term
     * of Cb and as the red term of Cr.
     */
    private static final int crBase = 256 * 5;
    private static final int zero = 0;
    /**
     * Eight rows of 256 entries, at offsets 0 through 1792.
     */
    private static final int tableSize = 256 * 8;
    private int[] lookupTable;

    @Override
    protected void onInitialized()
    {
        this.lookupTable = new int[tableSize];

        for (int i = 0; i <= 255; i++)
        {
            // The Y coefficients become 19595, 38470 and 7471, which sum to exactly 65536, so a
            // white pixel gives 255*65536 plus rounding, which shifts down to 255.
            lookupTable[zero + i] = toFixedPoint(0.299) * i;
            lookupTable[greenRowBase + i] = toFixedPoint(0.587) * i;
            lookupTable[blueRowBase + i] = toFixedPoint(0.114) * i + rounding;

            lookupTable[cbBase + i] = -toFixedPoint(0.16874) * i;
            lookupTable[greenCbBase + i] = -toFixedPoint(0.33126) * i;
            // The offset and rounding sit only in this shared row, so each chroma sum picks them
            // up exactly once. For white input the Cb products -11059, -21709 and 32768 per unit
            // cancel, which leaves 128.
            lookupTable[crBase + i] = toFixedPoint(0.5) * i + halfRangeOffset + rounding - 1; 

            lookupTable[greenCrBase + i] = -toFixedPoint(0.41869) * i;
            lookupTable[crBlueBase + i] = -toFixedPoint(0.08131) * i;
        }
    }

    /**
     * Scales by 65536 and rounds half up, so 0.299 becomes 19595.
     */
    private static int toFixedPoint(double value)
    {
        return (int)((value * (1 << shiftBits)) + 0.5);
    }

    @Override
    protected void convertLine(
            byte[] sourceData, 
            final int sourceOffset, 
            int sourceStride, 
            final int pixelCount, 
            final int lineCount, 
            byte[] destinationData, 
            final int destinationOffset, 
            final int destinationStride)
    {

        for (int line = 0; line < lineCount; line++)
        {
			int destinationIndex = line * destinationStride + destinationOffset;
			int sourceIndex = sourceOffset + line * this.sourceLineSize;
            for (int column = 0; column < pixelCount; column++)
            {
                int r = sourceData[sourceIndex++] & 0xFF;
                int g = sourceData[sourceIndex++] & 0xFF;
                int b = sourceData[sourceIndex++] & 0xFF;

                // The Y sum peaks at 255*65536 + 32768, which shifts down to 255.
                destinationData[destinationIndex++] = (byte)(
                    (lookupTable[r + zero] + lookupTable[g + greenRowBase] + lookupTable[b + blueRowBase])
                    >> shiftBits);

                destinationData[destinationIndex++] = (byte)((lookupTable[r + cbBase] + lookupTable[(g + greenCbBase)] + lookupTable[b + crBase])
                    >> shiftBits);
                // The Cr coefficients also cancel for gray, since 32768 - 27439 - 5329 = 0, so
                // three equal bytes give Cr 128.
                destinationData[destinationIndex++] = (byte)((lookupTable[r + crBase] + lookupTable[g + greenCrBase] + lookupTable[b + crBlueBase])
                    >> shiftBits);
            }
        }
    }
}
