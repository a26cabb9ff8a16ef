/*
 * Stores a two-dimensional table of double distortion values, indexed by pixel and by quantization
 * value. setScaledValue fills it, lookup reads one value per sample, and discretize converts it
 * into non-negative ints. Quantization values pass through DistortionUtils.toIndex before they
 * pick a column.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.distortion.DistortionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.MarkupRule;

public class DoubleBlockMatrix {
	private final double[][] values; 
	private final int rowCount;
	private final int columnCount;
	/**
	 * The first argument sets the outer array length and is stored in the rowCount field; the
	 * second sets each inner length and is stored in columnCount. Every other method uses the
	 * fields.
	 */
	public DoubleBlockMatrix(int columnCount, int rowCount){
        values = new double[columnCount][];
	    for (int entry = 0; entry < columnCount; entry++) {
	        getValues()[entry] = new double[rowCount];
	    }

	    this.rowCount = columnCount;
	    this.columnCount = rowCount;
	}
	public double[][] getValues() {return values;}
    /**
     * Starts from 0, so a table holding only negative values reports 0. Every row is read up to
     * the length of row 0, which the constructor makes equal for all rows.
     */
    public double getMaxValue() {
        double maxValue = 0;
        for (double[] rowValues : getValues()) {
            for (int rowIndex = 0; rowIndex < getValues()[0].length; rowIndex++) {
                if (rowValues[rowIndex] > maxValue) {
                    maxValue = rowValues[rowIndex];
                }
            }
        }

        return maxValue;
    }

    public double getSum() {
        double sumValue = 0;
        for (double[] rowValues : getValues()) {
            for (int rowIndex = 0; rowIndex < getValues()[0].length; rowIndex++) {
                sumValue += rowValues[rowIndex];
            }
        }

        return sumValue;
    }

    public void setScaledValue(int pixelIndex, int quantIndex, double value, int divider) {
        if (pixelIndex > rowCount) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }

        if (quantIndex > columnCount) {
            throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");
        }

        values[pixelIndex][DistortionUtils.toIndex(quantIndex)] = value / divider;
    }

    /**
     * Example: value 10, factor 7, divider 2 and sign 1 give 7 / 4 = 1, a reconstructed value of
     * 2, and a result of (10 − 2)² = 64.
     */
    public static double computeError(double value, int factor, int sign, int divider) {
        // integer division rounds the factor down to a multiple of twice the divider
        double reconstructed = divider * (factor / (divider << 1));
        double original = value - reconstructed;
        return sign * original * original;
    }

    /**
     * Entries whose position is past the row count, or whose normalized sample is past the column
     * count, stay 0 instead of throwing.
     */
    public double[] lookup(int[] samples) {
        double[] result = new double[samples.length];
        for (int index = 0; index < samples.length; index++) {
            int normalized = DistortionUtils.toIndex(samples[index]);
            if ((index < rowCount) && (normalized < columnCount)) {
                result[index] = getValues()[index][normalized];
            }
        }

        return result;
    }

    /**
     * Tries scale 5000, then 4000, 3000, 2000, 1000 and 0, and keeps the first attempt that
     * succeeds. For example, 0.0025 becomes 12 at scale 5000, because the cast truncates 12.5.
     */
    public int[][] discretize() {
        int[][] data = new int[rowCount][];
        for (int row = 0; row < rowCount; row++) {
            data[row] = new int[columnCount];
        }

        final int step = 1000;
        final int end = 0;
        int scale = 5 * step;
        while (scale >= end) {
            // A one-element wrapper lets tryDiscretize write into the caller's array; cells left
            // by a failed attempt are overwritten by the next one.
            int[][][] destData = { data };
            boolean success = tryDiscretize(destData, scale);
            data = destData[0];
            if (success) {
                return data;
            }

            scale -= step;
        }

        throw new MarkupRule("Distortions discretization error");
    }

    private boolean tryDiscretize(int[][][] destData, int scale) {
        // Scale 0 becomes 1, so the last attempt truncates the raw values.
        int denom = (scale == 0) ? scale + 1 : scale;
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                int value = (int)(getValues()[row][col] * denom);
                // A negative product fails this scale. A value between -1 and 0 still passes at
                // the final scale of 1, where truncation gives 0, but a value of -1 or below makes
                // discretize throw.
                if (value < 0) {
                    return false;
                }

                destData[0][row][col] = value;
            }
        }

        return true;
    }
}
