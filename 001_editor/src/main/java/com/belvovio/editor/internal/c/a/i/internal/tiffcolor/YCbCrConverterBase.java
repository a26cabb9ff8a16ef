/*
 * Holds three luma weights and a fixed-point lookup table derived from them for the YCbCr
 * conversion of subclass row writers. The weights default to 0.299, 0.587 and 0.114 and can be
 * replaced from an explicit array or from the rational coefficients in the TIFF options. Both
 * constructors end in setCoefficients, which checks the length and rebuilds the table. The table
 * has nine segments of 256 entries, one per byte value. Each entry is that byte times a
 * weight-derived factor scaled by 2^16, and is found by adding a segment offset constant to the
 * byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffcolor;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tiffjpeg.TiffRowWriter.RowWriter;

public abstract class YCbCrConverterBase extends RowWriter
{

    //#region constants
    public static final double defaultRedWeight = 0.299;
    public static final double defaultGreenWeight = 0.587;
    public static final double defaultBlueWeight = 0.114;

    /**
     * Entries carry 16 fractional bits, so dividing a sum of entries by 2^16 gives its integer
     * part.
     */
    protected static final int fixedPointBits = 16;

    protected static final int zeroOffset = 0;
    private static final int byteBits = 8;
    private static final int byteRange = 1 << byteBits;
    /**
     * Segment starts step by 256: green at 256, blue at 512, up to the last segment at 2048.
     */
    protected static final int greenOffset = zeroOffset + byteRange;

    protected static final int blueOffset = greenOffset + byteRange;
    protected static final int redDiffOffset = blueOffset + byteRange;
    protected static final int greenDiffOffset = redDiffOffset + byteRange;
    protected static final int blueDiffOffset = greenDiffOffset + byteRange;
    protected static final int crRedOffset = blueDiffOffset + byteRange;
    protected static final int crGreenOffset = crRedOffset + byteRange;
    protected static final int cbBlueOffset = crGreenOffset + byteRange;
    /**
     * Nine segments of 256 give 2304 entries.
     */
    private static final int tableSize = cbBlueOffset + byteRange;
    private static final int halfRange = byteRange / 2;
    /**
     * fixedPointOne * halfRange is 128 * 65536, the fixed-point 128 added to two segments so their
     * values are centred on 128 rather than 0.
     */
    private static final int fixedPointOne = 1 << fixedPointBits;
    //#endregion

    //#region fields
    protected double redWeight = defaultRedWeight;
    protected double greenWeight = defaultGreenWeight;
    protected double blueWeight = defaultBlueWeight;

    /**
     * Indexed as segment offset plus byte value, and rebuilt each time the coefficients are set.
     */
    protected int[] conversionTable;

    //#endregion

    protected YCbCrConverterBase(TiffOptions tiffOptions, int width, int height, int fillOrder, int bitsPerPixel, double[] yCbCrCoefficients, MemoryManager memoryManager) {
        super(tiffOptions, width, height, fillOrder, bitsPerPixel, memoryManager);
        setCoefficients(yCbCrCoefficients);
    }

    //#region constructors
    protected YCbCrConverterBase(int width, int height, int fillOrder, int bitsPerPixel, TiffOptions options, MemoryManager memoryManager)
    {

        super(options, width, height, fillOrder, bitsPerPixel, memoryManager);
        // When the options carry no coefficients, null is passed and the default weights stay.
        double[] coefficients = null;
        TiffRational[] yCbCrCoefficients = options.getYCbCrCoefficients();
        if (yCbCrCoefficients != null)
        {
            coefficients = new double[yCbCrCoefficients.length];
            for(int i=0;i<yCbCrCoefficients.length;i++)
            {
                coefficients[i]=yCbCrCoefficients[i].getValueD();
            }

        }
        setCoefficients(coefficients);

    }
    //#endregion

    //#region methods
    private void setCoefficients(double[] coefficients)
    {
        // Null keeps the current weights; a non-null array must hold exactly three values, for
        // red, green and blue.
        if (coefficients != null)
        {
            if (coefficients.length != 3)
            {
                throw new TiffImageException(StringHelper.format(
                        "Invalid length of yCbCrCoefficients={0}. The length must be equal to 3.",
                        new Object[]{coefficients.length}));
            }

            this.redWeight = coefficients[0];
            this.greenWeight = coefficients[1];
            this.blueWeight = coefficients[2];
        }

        // The table is rebuilt in both cases, so either constructor leaves it filled.
        buildConversionTable();
    }

    private void buildConversionTable()
    {
        // The first three factors divide by 2 - 2 * blueWeight and the last three by 2 - 2 *
        // redWeight, so blueCrScale and redCbScale both reduce to 0.5. With the default weights
        // the other four are about 0.1687, 0.3313, 0.4187 and 0.0813.
        double redCrScale = this.redWeight / (2 - 2 * this.blueWeight);
        double greenCrScale = this.greenWeight / (2 - 2 * this.blueWeight);
        double blueCrScale = (1 - this.blueWeight) / (2 - 2 * this.blueWeight);
        double redCbScale = (1 - this.redWeight) / (2 - 2 * this.redWeight);
        double greenCbScale = this.greenWeight / (2 - 2 * this.redWeight);
        double blueCbScale = this.blueWeight / (2 - 2 * this.redWeight);

        this.conversionTable = new int[tableSize];
        // Each factor is rounded to fixed point and then multiplied by the byte, so red entry 200
        // is 200 times the rounded 0.299 * 65536, about 200 * 19595.
        for (int index = 0; index < byteRange; index++)
        {
            int iOff = index + zeroOffset;
            conversionTable[iOff] = roundToFixed(this.redWeight) * index;

            iOff = index + greenOffset;
            conversionTable[iOff] = roundToFixed(this.greenWeight) * index;

            iOff = index + blueOffset;
            conversionTable[iOff] = roundToFixed(this.blueWeight) * index;

            iOff = index + crRedOffset;
            // Four segments (this one, the next, and the two diff segments for green and blue)
            // hold negated products. The largest magnitude, 0.5 * 65536 * 255 plus the 128 bias,
            // is about 16.7 million and fits in an int.
            conversionTable[iOff] = -roundToFixed(redCrScale) * index;

            iOff = index + crGreenOffset;
            conversionTable[iOff] = -roundToFixed(greenCrScale) * index;

            iOff = index + cbBlueOffset;
            conversionTable[iOff] = roundToFixed(blueCrScale) * index + (fixedPointOne * halfRange);

            iOff = index + redDiffOffset;
            conversionTable[iOff] = roundToFixed(redCbScale) * index;

            iOff = index + greenDiffOffset;
            conversionTable[iOff] = -roundToFixed(greenCbScale) * index;

            iOff = index + blueDiffOffset;
            conversionTable[iOff] = -roundToFixed(blueCbScale) * index + (fixedPointOne * halfRange);
        }
    }

    private static int roundToFixed(double value)
    {
        // Scales by 2^16, with 0.5 added for rounding.
        return TypeHelper.toInt(value * fixedPointOne + 0.5);
    }
    //#endregion
}
