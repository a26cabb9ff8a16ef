/*
 * Holds one int table of eight 256-entry slots with the per-channel fixed-point products for
 * RGB-to-YCbCr conversion, built in onInitialized. Y, Cb and Cr each come from summing three
 * entries, selected by channel value, and shifting right by 16. The rounding half and the chroma
 * bias of 128 are folded into entries, so the sum needs nothing added.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

abstract class YCbCrLookupConverter extends ColorConverterBase
{
    protected static final int fixedPointShift = 16;
    /**
     * Slot 5; it serves as both the Cr red term and the Cb blue term, since both are 0.5·i.
     */
    protected static final int crOffset = 1280;  
    protected static final int crBlueOffset = 1792;  
    protected static final int blueOffset = 256 * 2;  
    /**
     * 128 in 16.16 fixed point, which moves chroma into the range 0..255.
     */
    protected static final int chromaBias = 128 * 65536; 
    protected static final int cbGreenOffset = 256 * 4;  
    protected static final int crGreenOffset = 256 * 6;  
    protected static final int greenOffset = 256;  
    protected static final int halfUnit = 1 << (fixedPointShift - 1);  
    protected static final int cbRedOffset = 256 * 3;  
    protected static final int crRedOffset = crOffset;  
    protected static final int redOffset = 0;  
    protected int[] yCbCrTable;
    /**
     * Eight slots of 256 entries, matching offsets 0 to 7 × 256.
     */
    private static final int tableSize = 256 * 8;

    @Override
    protected void onInitialized()
    {
        yCbCrTable = new int[tableSize];

        for (int i = 0; i <= 255; i++)
        {
            yCbCrTable[redOffset + i] = toFixedPoint(0.299) * i;
            yCbCrTable[greenOffset + i] = toFixedPoint(0.587) * i;
            yCbCrTable[blueOffset + i] = toFixedPoint(0.114) * i + halfUnit;

            yCbCrTable[cbRedOffset + i] = -toFixedPoint(0.16874) * i; 
            yCbCrTable[cbGreenOffset + i] = -toFixedPoint(0.33126) * i;
            // The bias is chromaBias − 1 plus halfUnit. For i = 255 with the other inputs 0, the
            // Cr sum is 32768·255 + 32768 + 8388607 = 16777215, which shifts to 255 instead of
            // 256.
            yCbCrTable[crRedOffset + i] = toFixedPoint(0.5) * i + halfUnit + (chromaBias - 1); 
            yCbCrTable[crGreenOffset + i] = -toFixedPoint(0.41869) * i;
            yCbCrTable[crBlueOffset + i] = -toFixedPoint(0.08131) * i;
        }
    }

    private static int toFixedPoint(double value)
    {
        // The truncating cast after adding 0.5 rounds to nearest; 0.299 becomes 19595.
        return (int)(value * (1 << fixedPointShift) + 0.5);
    }
}
