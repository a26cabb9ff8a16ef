package com.belvovio.editor.internal.graphics.style;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.RenderingFailure;

import java.security.InvalidParameterException;

/**
 * Linear solver.
 * 
 */
public final class LinearSolver {
    // Coefficient matrix
    public double[][] matrix;

    public double[] rhs;

    /**
     * A constructor.
     * 
     * @param size
     * @throws InvalidParameterException
     */
    public LinearSolver(int size) {
        if (size < 0) {
            String szErrorMessage = "number must be greater than zero";
            throw new java.security.InvalidParameterException(szErrorMessage);
        }
        matrix = new double[size][];
        for (int i = 0; i < size; i++) {
            matrix[i] = new double[size];
        }
        rhs = new double[size];
    }

    /**
     * Solves linear equation.
     * 
     * @throws RenderingFailure
     */
    public void solve() throws RenderingFailure {
        int length = matrix.length;
        double max;
        int maxidx;
        double mtmp;

        for (int i = 0; i < length; i++) {
            maxidx = i;
            max = Math.abs(matrix[i][i]);
            for (int j = i + 1; j < length; j++) {
                if (Math.abs(matrix[j][i]) > max) {
                    max = Math.abs(matrix[j][i]);
                    maxidx = j;
                }
            }

            // check if matrix is exist then swap lines to get leading element
            if (max < 1e-6) {
                // no unique solution exists
                throw new RenderingFailure();
            }
            swapRows(i, maxidx);

            // transform current equation to for leading value == 1
            for (int j = i + 1; j < length; j++) {
                matrix[i][j] /= matrix[i][i];
            }
            rhs[i] /= matrix[i][i];
            matrix[i][i] = 1;

            // now operate with square matrix only
            for (int j = i + 1; j < length; j++) {
                // extract multiplier of that, that should be zeroed
                mtmp = matrix[j][i];
                // do nomalization for all remaining rows
                for (int k = i; k < length; k++) {
                    matrix[j][k] -= matrix[i][k] * mtmp;
                }
                rhs[j] -= rhs[i] * mtmp;
            }
        }

        // square matrix of coeeficients was transformed to
        // uper diagonal
        for (int i = length - 1; i >= 0; i--) {
            for (int j = i - 1; j >= 0; j--) {
                rhs[j] -= rhs[i] * matrix[j][i];
                matrix[j][i] = 0f;
            }
        }
    }

    void swapRows(int l1, int l2) {
        double rowtmp[] = matrix[l1];
        double vtmp = rhs[l1];

        matrix[l1] = matrix[l2];
        rhs[l1] = rhs[l2];

        matrix[l2] = rowtmp;
        rhs[l2] = vtmp;
    }
}
