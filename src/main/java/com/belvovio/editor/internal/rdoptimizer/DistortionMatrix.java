/*
 * Keeps a pixels-by-quantization-levels table of distortion costs as doubles, filled through
 * setValue and read back whole, as a maximum or sum, or per layout. setValue stores each value
 * divided by its range, and squaredError is a static helper that computes a weighted error without
 * touching the table. discretize turns the table into ints by trying scale factors 5000, 4000 and
 * so on down to 0, with tryDiscretize writing each attempt through a one-slot holder array.
 */
package com.belvovio.editor.internal.rdoptimizer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.DataMissmatchError;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayMath;

/**
 This class is representation of a distortions cost matrix for RD optimization problem.
 The distortions cost table is used to calculate error costs when choosing quantization 
 coefficient for a particular image pixel.
 */
public class DistortionMatrix {
    private final int pixelCount;
    private final int maxQuant;

    private final double[][] values;

    public DistortionMatrix(int pixelsPerBlock, int maxQuantization) {
        // One row per pixel and one column per quantization level, all rows the same length.
        values = new double[pixelsPerBlock][];
        for (int i = 0; i < pixelsPerBlock; i++)
            getValues()[i] = new double[maxQuantization];

        pixelCount = pixelsPerBlock;
        maxQuant = maxQuantization;
    }

    public double[][] getValues() {
        return values;
    }

    /**
     * Starts from 0, so a table holding only negative values reports 0; the inner bound uses the
     * first row's length, which is valid because every row has the same length.
     */
    public double getMax() {
        double max = 0;
        double[][] r = getValues();
        for (double[] aR : r) {
            for (int j = 0; j < r[0].length; j++) {
                if (aR[j] > max)
                    max = aR[j];
            }
        }
        return max;
    }

    public double getSum() {
        double sum = 0;
        double[][] r = getValues();
        for (double[] aR : r) {
            for (int j = 0; j < r[0].length; j++) {
                sum += aR[j];
            }
        }
        return sum;
    }

    /**
     * Levels are 1-based and turned into a column index; the stored value is normalized by range,
     * e.g. value 50 with range 100 stores 0.5.
     */
    public void setValue(int pixel, int level, double value, int range) {
        if (pixel > pixelCount)
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        if (level > maxQuant)
            throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");

        values[pixel][ArrayMath.decrementClamped(level)] = value / range;
    }

    public static double squaredError(double value, int range, int bin, int qFactor) {
        // range / (qFactor << 1) is integer division, so with range 255 and qFactor 4 the
        // reconstruction is 4 * 31 = 124; value 130 then gives error 6, and bin 3 returns 108. A
        // qFactor of 0 throws ArithmeticException.
        double error = value - qFactor * (range / (qFactor << 1));
        return bin * error * error;
    }

    public double[] getValuesFor(int[] layout) {
        double[] numArray = new double[layout.length];

        for (int index = 0; index < layout.length; ++index) {
            int num = ArrayMath.decrementClamped(layout[index]);

            // Positions beyond the table's pixels or levels leave 0 in the result.
            if (index < pixelCount && num < maxQuant)
                numArray[index] = getValues()[index][num];
        }

        return numArray;
    }

    /**
     * Discretize a distortions cost matrix.
     * The full range of float distortion is represented as a range from 0 to
     * some maximum int value; decreasing scale factors are tried until all
     * scaled values fit.
     *
     * @return matrix of discrete values
     */
    public int[][] discretize() {
        int[][] discreetValues = new int[pixelCount][];
        for (int i = 0; i < pixelCount; i++)
            discreetValues[i] = new int[maxQuant];

        // The first scale whose attempt succeeds wins. An attempt fails only when a scaled value
        // truncates to a negative int; because the cast to int saturates instead of wrapping,
        // large values never cause a failure. For example, -0.5 fails at scale 5000 as -2500 but
        // succeeds at the final scale 1, where it truncates to 0.
        for (int discreetizationLevel = 5000; discreetizationLevel >= 0; discreetizationLevel -= 1000) {
            // The holder lets tryDiscretize hand back the array. Cells written by a failed attempt
            // are all overwritten by the next attempt before it can succeed.
            int[][][] discreetValuesHolder = {discreetValues};
            boolean success = tryDiscretize(discreetValuesHolder, discreetizationLevel);
            discreetValues = discreetValuesHolder[0];
            if (success)
                return discreetValues;
        }

        throw new DataMissmatchError("Distortions discretization error");
    }

    private boolean tryDiscretize(int[][][] result, int discreetizationLevel) {
        // The last pass of discretize asks for scale 0, which becomes 1 so the values are
        // truncated rather than all zeroed.
        if (discreetizationLevel == 0)
            discreetizationLevel++;

        for (int i = 0; i < pixelCount; i++) {
            for (int j = 0; j < maxQuant; j++) {
                int intValue = (int) (getValues()[i][j] * discreetizationLevel);
                if (intValue < 0)
                    return false;

                result[0][i][j] = intValue;
            }
        }

        return true;
    }
}
