/*
 * Holds the luma coefficients and a precomputed fixed-point lookup table for RGB-to-YCbCr
 * conversion, for raster subclasses to use. Both constructors end in setCoefficients, which takes
 * three weights from the caller or from the image's rational coefficients, and keeps the defaults
 * when none are given. It then rebuilds the table: nine 256-entry segments, one for each pair of
 * input channel and output component, with each entry already multiplied by its 8-bit index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.formats.RasterImageBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class YCbCrConverter extends RasterImageBase {
    /**
     * YCbCr coefficients for converting RGB to YCbCr.
     */
    public static final double RED_WEIGHT = 0.299;
    public static final double GREEN_WEIGHT = 0.587;
    public static final double BLUE_WEIGHT = 0.114;

    /**
     * Table entries are scaled by 2^16 (65536), so a sum of entries shifted right by 16 gives an
     * 8-bit result.
     */
    protected static final int FIXED_POINT_SHIFT = 16;
    protected static final int OFFSET_R_Y = 0;

    private static final int CHROMA_SHIFT = 8;
    private static final int TABLE_STRIDE = 256;

    /**
     * Segments follow in the order R_Y, G_Y, B_Y, R_CR, G_CR, B_CR, R_CB, G_CB, B_CB at 256-entry
     * steps, so OFFSET_B_CB is 2048 and TABLE_SIZE is 2304.
     */
    protected static final int OFFSET_G_Y = OFFSET_R_Y + TABLE_STRIDE;
    protected static final int OFFSET_B_Y = OFFSET_G_Y + TABLE_STRIDE;
    protected static final int OFFSET_R_CR = OFFSET_B_Y + TABLE_STRIDE;
    protected static final int OFFSET_G_CR = OFFSET_R_CR + TABLE_STRIDE;
    protected static final int OFFSET_B_CR = OFFSET_G_CR + TABLE_STRIDE;
    protected static final int OFFSET_R_CB = OFFSET_B_CR + TABLE_STRIDE;
    protected static final int OFFSET_G_CB = OFFSET_R_CB + TABLE_STRIDE;
    protected static final int OFFSET_B_CB = OFFSET_G_CB + TABLE_STRIDE;
    private static final int TABLE_SIZE = OFFSET_B_CB + TABLE_STRIDE;

    /**
     * 128, the midpoint that centers signed chroma in the 0..255 range.
     */
    private static final int CHROMA_CENTER = 1 << (CHROMA_SHIFT - 1);

    private static final int FIXED_POINT_ONE = 1 << FIXED_POINT_SHIFT;

    protected double redCoefficient = RED_WEIGHT;
    protected double greenCoefficient = GREEN_WEIGHT;
    protected double blueCoefficient = BLUE_WEIGHT;
    protected int[] lookupTable;

    protected YCbCrConverter(ImageInfo image, int width, int height, int xResolution, int bitsPerPixel, double[] yCbCrCoefficients, MemoryManager memoryManager) {
        super(image, width, height, xResolution, bitsPerPixel, memoryManager);
        setCoefficients(yCbCrCoefficients);
    }

    protected YCbCrConverter(int width, int height, int xResolution, int bitsPerPixel, ImageInfo image, MemoryManager memoryManager) {
        super(image, width, height, xResolution, bitsPerPixel, memoryManager);

        double[] coefficients = null;
        // Each rational coefficient is turned into a double. When the image has none, coefficients
        // stays null and the defaults remain.
        Rational2[] yCbCrCoefficients = image.getYCbCrCoefficients();
        if (yCbCrCoefficients != null) {
            coefficients = new double[yCbCrCoefficients.length];
            for (int i = 0; i < yCbCrCoefficients.length; i++) {
                coefficients[i] = yCbCrCoefficients[i].asDouble();
            }
        }

        setCoefficients(coefficients);
    }

    private void setCoefficients(double[] yCbCrCoefficients) {
        // Field initializers have already set the defaults when this runs from a constructor, so
        // null input keeps them. Any non-null array must hold exactly the red, green and blue
        // weights.
        if (yCbCrCoefficients != null) {
            if (yCbCrCoefficients.length != 3) {
                throw new CodedException(StringUtils.format("Invalid length of yCbCrCoefficients={0}. The length must be equal to 3.", new Object[]{Integer.valueOf(yCbCrCoefficients.length)}));
            }

            redCoefficient = yCbCrCoefficients[0];
            greenCoefficient = yCbCrCoefficients[1];
            blueCoefficient = yCbCrCoefficients[2];
        }

        buildLookupTable();
    }

    private void buildLookupTable() {
        // Cb is (B - Y) / (2 - 2*blue), expanded per channel. With the default weights the scales
        // are about 0.1687, 0.3313 and 0.5, and the blue scale is always 0.5.
        double cbScaleRed = redCoefficient / (2 - (2 * blueCoefficient));
        double cbScaleGreen = greenCoefficient / (2 - (2 * blueCoefficient));
        double cbScaleBlue = (1 - blueCoefficient) / (2 - (2 * blueCoefficient));

        // Cr is (R - Y) / (2 - 2*red), so its red scale is likewise always 0.5. With the defaults,
        // the green and blue scales are about 0.4187 and 0.0813.
        double crScaleRed = (1 - redCoefficient) / (2 - (2 * redCoefficient));
        double crScaleGreen = greenCoefficient / (2 - (2 * redCoefficient));
        double crScaleBlue = blueCoefficient / (2 - (2 * redCoefficient));

        lookupTable = new int[TABLE_SIZE];
        for (int i = 0; i < TABLE_STRIDE; i++) {
            lookupTable[OFFSET_R_Y + i] = toFixedPoint(redCoefficient) * i;
            lookupTable[OFFSET_G_Y + i] = toFixedPoint(greenCoefficient) * i;
            lookupTable[OFFSET_B_Y + i] = toFixedPoint(blueCoefficient) * i;

            lookupTable[OFFSET_R_CB + i] = -toFixedPoint(cbScaleRed) * i;
            lookupTable[OFFSET_G_CB + i] = -toFixedPoint(cbScaleGreen) * i;
            // chroma center in fixed point
            lookupTable[OFFSET_B_CB + i] = toFixedPoint(cbScaleBlue) * i + CHROMA_CENTER * FIXED_POINT_ONE;

            lookupTable[OFFSET_R_CR + i] = toFixedPoint(crScaleRed) * i;
            lookupTable[OFFSET_G_CR + i] = -toFixedPoint(crScaleGreen) * i;
            // Cr also gets its 128 offset only from its blue segment, so a sum of the three Cr
            // entries counts it once.
            lookupTable[OFFSET_B_CR + i] = -toFixedPoint(crScaleBlue) * i + CHROMA_CENTER * FIXED_POINT_ONE;
        }
    }

    private static int toFixedPoint(double value) {
        // Example: 0.299 * 65536 = 19595.264, plus 0.5 gives 19595.764, which rounds to 19596.
        // Entries up to 255 times that stay well inside int range.
        return TypeHelper.round((value * FIXED_POINT_ONE) + 0.5);
    }
}
