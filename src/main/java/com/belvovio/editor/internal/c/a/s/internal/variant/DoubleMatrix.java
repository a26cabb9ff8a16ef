package com.belvovio.editor.internal.c.a.s.internal.variant;

import java.io.Serializable;

/**
 * The dimensions are fixed at construction. getData exposes the live storage, while copy, clone
 * and toArray allocate new arrays.
 */
final class DoubleMatrix implements Serializable, Cloneable {
    /**
     * Construct a zero-filled matrix of the given size.
     *
     * @param m Number of rows.
     * @param n Number of columns.
     */

    public DoubleMatrix(int m, int n) {
        this.m = m;
        this.n = n;
        A = new double[m][n];
    }

    /**
     * Construct a matrix backed by the given 2-d array (the array is not copied).
     *
     * @param A Two-dimensional array of doubles.
     */

    public DoubleMatrix(double[][] A) {
        // An empty outer array fails at A[0]. Every row must match the length of the first row.
        m = A.length;
        n = A[0].length;
        for (int i = 0; i < m; i++) {
            if (A[i].length != n) {
                throw new IllegalArgumentException("All rows must have the same length.");
            }
        }
        this.A = A;
    }

    /**
     * Make a deep copy of a matrix
     */

    public DoubleMatrix copy() {
        DoubleMatrix X = new DoubleMatrix(m, n);
        double[][] C = X.getData();
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                C[i][j] = A[i][j];
            }
        }
        return X;
    }

    /**
     * Clone the Matrix object.
     */

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Access the internal two-dimensional array.
     *
     * @return Pointer to the two-dimensional array of matrix elements.
     */

    public double[][] getData() {
        // Writes to the returned array change this matrix.
        return A;
    }

    /**
     * Copy the internal two-dimensional array.
     *
     * @return Two-dimensional array copy of matrix elements.
     */

    public double[][] toArray() {
        double[][] C = new double[m][n];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                C[i][j] = A[i][j];
            }
        }
        return C;
    }

    /**
     * Get row dimension.
     *
     * @return m, the number of rows.
     */

    public int getRows() {
        return m;
    }

    /**
     * Get column dimension.
     *
     * @return n, the number of columns.
     */

    public int getColumns() {
        return n;
    }

    /**
     * sqrt(a^2 + b^2) computed without intermediate overflow.
     */

    public static class Hypot {
        /**
         * Dividing by the larger magnitude keeps r between -1 and 1, so r * r cannot overflow. For
         * a=3, b=4: r=0.75, and 4 * sqrt(1.5625) = 5. When both are 0 the result is 0.
         */
        public static double hypot(double a, double b) {
            double r;
            if (Math.abs(a) > Math.abs(b)) {
                r = b / a;
                r = Math.abs(a) * Math.sqrt(1 + r * r);
            } else if (b != 0) {
                r = a / b;
                r = Math.abs(b) * Math.sqrt(1 + r * r);
            } else {
                r = 0.0;
            }
            return r;
        }
    }

    /**
     * Array for internal storage of elements.
     *
     * @serial internal array storage.
     */
    private final double[][] A;

    /**
     * Row and column dimensions.
     *
     * @serial row dimension.
     * @serial column dimension.
     */
    private final int m, n;
}
