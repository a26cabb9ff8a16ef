package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.ColorSpaceParams;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;

/// <summary>
/// Handles YCbCr color conversion.
/// </summary>
public abstract class YCbCrConverter extends PixelStreamBase {
    /// <summary>
    /// Red weight
    /// </summary>
    public static final double RED_WEIGHT = 0.299;
    /// <summary>
    /// Green weight
    /// </summary>
    public static final double GREEN_WEIGHT = 0.587;
    /// <summary>
    /// Blue weight
    /// </summary>
    public static final double BLUE_WEIGHT = 0.114;

    /// <summary >
    /// Luma offset.
    /// </summary >
    protected static final int LUMA_OFFSET = 16;
    /// <summary>
    /// Minimum area index
    /// </summary>
    protected static final int MIN_INDEX = 0;
    /// <summary>
    /// bits in byte
    /// </summary>
    private static final int BYTE_BITS = 8;
    /// <summary>
    /// Amount of possible levels in channel.
    /// </summary>
    private static final int CHANNEL_LEVELS = 0x100;
    /// <summary>
    /// Second table offset
    /// </summary>
    protected static final int SECOND_TABLE_OFFSET = CHANNEL_LEVELS;
    /// <summary>
    /// Third table offset
    /// </summary>
    protected static final int THIRD_TABLE_OFFSET = CHANNEL_LEVELS << 1;
    /// <summary>
    /// Fourth table offset
    /// </summary>
    protected static final int FOURTH_TABLE_OFFSET = CHANNEL_LEVELS * 3;
    /// <summary>
    /// Fifth table offset
    /// </summary>
    protected static final int FIFTH_TABLE_OFFSET = CHANNEL_LEVELS << 2;
    /// <summary>
    /// Sixth table offset
    /// </summary>
    protected static final int SIXTH_TABLE_OFFSET = CHANNEL_LEVELS * 5;
    /// <summary>
    /// Seventh table offset
    /// </summary>
    protected static final int SEVENTH_TABLE_OFFSET = CHANNEL_LEVELS * 6;
    /// <summary>
    /// Whole table size
    /// </summary>
    private static final int TABLE_SIZE = CHANNEL_LEVELS * 7;
    /// <summary>
    /// Half of channel levels
    /// </summary>
    private static final int HALF_LEVELS = 128;

    /**
     * Fixed point with 16 fraction bits, so 1.0 is 65536. For example 1.402 becomes about 91881.
     */
    private static final int FIXED_POINT_ONE = 65536;

    /// <summary>
    /// Red weight
    /// </summary>
    protected double redWeight = RED_WEIGHT;
    /// <summary>
    /// Green weight
    /// </summary>
    protected double greenWeight = GREEN_WEIGHT;
    /// <summary>
    /// Blue weight
    /// </summary>
    protected double blueWeight = BLUE_WEIGHT;

    /// <summary>
    /// Conversion table
    /// </summary>
    protected int[] conversionTable;

    /**
     * The rectangle is passed on as a clone. A null yCbCrCoefficients keeps the default weights
     * 0.299, 0.587 and 0.114.
     */
    protected YCbCrConverter(int bitsPerPixel, int width, int height, Rectangle2 area, ColorSpaceParams colorSpaceParams) {
        super(bitsPerPixel, width, height, area.Clone());

        double[] coefficients = null;
        Rational2[] rationals = colorSpaceParams.yCbCrCoefficients;
        if (rationals != null) {
            coefficients = new double[rationals.length];
            for (int k = 0; k < rationals.length; k++) {
                coefficients[k] = rationals[k].asDouble();
            }
        }
        setCoefficients(coefficients);
    }

    /**
     * Adds 0.5 before the int conversion so that positive scales round to the nearest step.
     */
    private static int toFixedPoint(double input) {
        return TypeHelper.toInt(input * FIXED_POINT_ONE + 0.5);
    }

    /**
     * Null keeps the current weights. Any other array must hold exactly three values in the order
     * red, green, blue. The table is rebuilt in both cases.
     */
    private void setCoefficients(double[] coefficients) {
        if (coefficients != null) {
            if (coefficients.length != 3) {
                throw new CodedException(StringUtils.format(
                        "Invalid length of yCbCrCoefficients={0}. The lenght must be equal to 3.",
                        new Object[]{Integer.valueOf(coefficients.length)}));
            }

            redWeight = coefficients[0];
            greenWeight = coefficients[1];
            blueWeight = coefficients[2];
        }

        buildConversionTable();
    }

    /**
     * Builds seven 256-entry tables in one array. Tables one to three hold each level i in fixed
     * point (i * 65536). Tables four to seven hold chroma terms centred on 128, so level 128
     * always adds 0.
     */
    private void buildConversionTable() {

        // With the default weights crRedScale is 1.402 and cbBlueScale is 1.772.
        double crRedScale = (2 - 2 * redWeight);
        // With the defaults these come to about 0.3441 and 0.7141. A greenWeight of 0 makes both
        // scales infinite or NaN.
        double cbGreenScale = (blueWeight * (2 - 2 * blueWeight) / greenWeight);
        double crGreenScale = (redWeight * (2 - 2 * redWeight) / greenWeight);
        double cbBlueScale = (2 - 2 * blueWeight);

        conversionTable = new int[TABLE_SIZE];

        for (int i = 0; i < CHANNEL_LEVELS; i++) {
            conversionTable[i + MIN_INDEX] = (FIXED_POINT_ONE * i);
            conversionTable[i + SECOND_TABLE_OFFSET] = (FIXED_POINT_ONE * i);
            conversionTable[i + THIRD_TABLE_OFFSET] = (FIXED_POINT_ONE * i);
            // The int product overflows once a fixed-point scale times 128 exceeds the int range,
            // that is for scales of about 256 or more.
            conversionTable[i + FOURTH_TABLE_OFFSET] = (toFixedPoint(crRedScale) * (i - HALF_LEVELS));
            // The green terms are negated so that Cb and Cr above 128 lower green.
            conversionTable[i + FIFTH_TABLE_OFFSET] = -(toFixedPoint(cbGreenScale) * (i - HALF_LEVELS));
            conversionTable[i + SIXTH_TABLE_OFFSET] = -(toFixedPoint(crGreenScale) * (i - HALF_LEVELS));
            conversionTable[i + SEVENTH_TABLE_OFFSET] = (toFixedPoint(cbBlueScale) * (i - HALF_LEVELS));
        }
    }
}
