/*
 * Finds singular values with the one-sided Jacobi method: the constructor rotates column pairs of
 * matrix.toArray() until every pair is orthogonal, then takes the column lengths; getValues hands
 * out a copy.
 */
package com.belvovio.editor.internal.c.a.s.internal.variant;

import java.util.Arrays;

/**
 * Singular values of a matrix, found by one-sided Jacobi rotations of a copy of its columns.
 * getValues() lists them in descending order (min(rows, columns) of them).
 */
final class MatrixDecomposition {
    private final double[] values;

    public MatrixDecomposition(DoubleMatrix matrix) {
        double[][] u = matrix.toArray();
        int m = matrix.getRows();
        int n = matrix.getColumns();
        // At most 60 sweeps run, and a sweep that makes no rotation ends the loop early.
        for (int sweep = 0; sweep < 60; sweep++) {
            boolean rotated = false;
            for (int i = 0; i < n - 1; i++) {
                for (int j = i + 1; j < n; j++) {
                    double alpha = 0.0, beta = 0.0, gamma = 0.0;
                    for (int k = 0; k < m; k++) {
                        alpha += u[k][i] * u[k][i];
                        beta += u[k][j] * u[k][j];
                        gamma += u[k][i] * u[k][j];
                    }
                    // Pairs orthogonal to within 1e-15 of their norms' product are skipped, so
                    // only real rotations keep the sweeps going.
                    if (gamma == 0.0 || Math.abs(gamma) <= 1e-15 * Math.sqrt(alpha * beta)) {
                        continue;
                    }
                    rotated = true;
                    // t is the smaller root of t² + 2ζt − 1 = 0, and rotating by it zeroes this
                    // pair's inner product; signum(0) is 0, so ζ = 0 needs t = 1, a 45° turn.
                    double zeta = (beta - alpha) / (2.0 * gamma);
                    double t = Math.signum(zeta) / (Math.abs(zeta) + Math.sqrt(1.0 + zeta * zeta));
                    if (zeta == 0.0) {
                        t = 1.0;
                    }
                    double c = 1.0 / Math.sqrt(1.0 + t * t);
                    double s = c * t;
                    for (int k = 0; k < m; k++) {
                        double ui = u[k][i];
                        double uj = u[k][j];
                        u[k][i] = c * ui - s * uj;
                        u[k][j] = s * ui + c * uj;
                    }
                }
            }
            if (!rotated) {
                break;
            }
        }
        double[] norms = new double[n];
        for (int j = 0; j < n; j++) {
            double sum = 0.0;
            for (int k = 0; k < m; k++) {
                sum += u[k][j] * u[k][j];
            }
            norms[j] = Math.sqrt(sum);
        }
        Arrays.sort(norms);
        values = new double[Math.min(m, n)];
        for (int j = 0; j < values.length; j++) {
            // After the ascending sort, n-1-j reads from the end: norms {0, 1, 2} give values {2,
            // 1, 0}.
            values[j] = norms[n - 1 - j];
        }
    }

    /**
     * The singular values, largest first.
     */
    public double[] getValues() {
        return values.clone();
    }
}
