/*
 * Builds a fixed-point lookup table for converting YCbCr to RGB and keeps it in a protected field
 * for subclasses, on top of the row and clipping logic of BitmapRowConverter. The constructor
 * turns the optional YCbCr coefficients from the TIFF options into luma weights, falling back to
 * 0.299, 0.587 and 0.114. It then always rebuilds the table from those weights, so the table
 * exists before any row is converted.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffOptionsSnapshot;

/**
 * Base class for YCbCr bitmap converter
 */
public abstract class YCbCrConverterBase extends BitmapRowConverter {
    public static final double LUMA_RED_WEIGHT = 0.299;
    public static final double LUMA_GREEN_WEIGHT = 0.587;
    public static final double LUMA_BLUE_WEIGHT = 0.114;
    protected static final int BLOCK_SIZE = 16;
    protected static final int ZERO_OFFSET = 0;
    /**
     * Each table spans 256 ints, so adding an 8-bit sample (0..255) to an offset selects its
     * entry.
     */
    protected static final int SECOND_TABLE_OFFSET = 256;
    protected static final int THIRD_TABLE_OFFSET = 512;
    protected static final int FOURTH_TABLE_OFFSET = 768;
    protected static final int FIFTH_TABLE_OFFSET = 1024;
    protected static final int SIXTH_TABLE_OFFSET = 1280;
    protected static final int SEVENTH_TABLE_OFFSET = 1536;
    private static final int BITS_PER_BYTE = 8;
    private static final int LUMA_BLOCK_LENGTH = 256;
    // Seven tables of 256 entries each
    private static final int TABLE_LENGTH = 7 * LUMA_BLOCK_LENGTH;
    /**
     * Chroma is centered on 128, so subtracting it maps 0..255 to -128..127.
     */
    private static final int CHROMA_OFFSET = 128;
    // Fixed-point scale with the binary point at bit 16
    private static final int FIXED_POINT_SCALE = 1 << 16;
    protected int[] lookupTable;
    protected double redWeight = LUMA_RED_WEIGHT;
    protected double greenWeight = LUMA_GREEN_WEIGHT;
    protected double blueWeight = LUMA_BLUE_WEIGHT;

    protected YCbCrConverterBase(int rawBitsPerSample, int imageWidth, int imageHeight, Rectangle activeArea,
                                 TiffOptionsSnapshot options) {
        super(rawBitsPerSample, imageWidth, imageHeight, activeArea.Clone());
        double[] yCbCrCoefficients = null;
        TiffRational[] optionsYCbCrCoeffs = options.yCbCrCoefficients;
        if (optionsYCbCrCoeffs != null) {
            yCbCrCoefficients = new double[optionsYCbCrCoeffs.length];
            for (int i = 0; i < optionsYCbCrCoeffs.length; i++) {
                yCbCrCoefficients[i] = optionsYCbCrCoeffs[i].getValueD();
            }
        }
        setCoefficients(yCbCrCoefficients);
    }

    private void setCoefficients(double[] yCbCrCoefficients) {
        if (yCbCrCoefficients != null) {
            // Exactly three weights (red, green, blue) are required; any other length throws
            // TiffImageException before any weight changes.
            if (yCbCrCoefficients.length != 3) {
                throw new TiffImageException(
                        StringHelper.format("Invalid length of yCbCrCoefficients={0}. The lenght must be equal to 3." +
                                "",
                                new Object[]{yCbCrCoefficients.length}));
            }

            redWeight = yCbCrCoefficients[0];
            greenWeight = yCbCrCoefficients[1];
            blueWeight = yCbCrCoefficients[2];
        }

        // This runs for both the default and the supplied weights, so lookupTable is set once
        // construction finishes.
        buildLookupTable();
    }

    private void buildLookupTable() {
        // These are the standard inverse YCbCr coefficients; with the default weights redToRed is
        // 1.402, blueToBlue 1.772, blueToGreen about 0.344 and redToGreen about 0.714.
        final double redToRed = 2.0 - 2.0 * redWeight;
        final double blueToGreen = blueWeight * (2.0 - 2.0 * blueWeight) / greenWeight;
        final double redToGreen = redWeight * (2.0 - 2.0 * redWeight) / greenWeight;
        final double blueToBlue = 2.0 - 2.0 * blueWeight;

        int[] i = lookupTable = new int[TABLE_LENGTH];

        for (int j = 0; j < LUMA_BLOCK_LENGTH; j++) {
            // The first three tables scale a sample straight to fixed point, so 200 becomes 200 *
            // 65536.
            i[j + ZERO_OFFSET] = j * FIXED_POINT_SCALE;
            i[j + SECOND_TABLE_OFFSET] = j * FIXED_POINT_SCALE;
            i[j + THIRD_TABLE_OFFSET] = j * FIXED_POINT_SCALE;
            i[j + FOURTH_TABLE_OFFSET] = toFixedPoint(redToRed) * (j - CHROMA_OFFSET);
            // The two green terms are stored negated so a caller can add every table entry; with
            // the default weights, sample 0 in the fifth table gives 128 times about 22553.
            i[j + FIFTH_TABLE_OFFSET] = -toFixedPoint(blueToGreen) * (j - CHROMA_OFFSET);
            i[j + SIXTH_TABLE_OFFSET] = -toFixedPoint(redToGreen) * (j - CHROMA_OFFSET);
            i[j + SEVENTH_TABLE_OFFSET] = toFixedPoint(blueToBlue) * (j - CHROMA_OFFSET);
        }
    }

    /**
     * Adding 0.5 before conversion makes a positive coefficient round to the nearest 1/65536;
     * 1.402 * 65536 is about 91881.47.
     */
    private static int toFixedPoint(double value) {
        return TypeHelper.toInt(value * (long) FIXED_POINT_SCALE + 0.5);
    }
}
