/*
 * Solves a square linear system in place: callers fill matrix and rhs, call solve, and then read
 * the result from rhs. The forward pass picks the largest pivot in each column, swaps rows of
 * matrix and rhs together, and normalizes the pivot row. A backward pass then clears the columns
 * above the diagonal.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import com.belvovio.editor.internal.c.a.s.internal.errors.AbortException;

import java.security.InvalidParameterException;

public final class LinearSolver
{

    /**
     * Allocates an n by n zero matrix and a zero right-hand side; n of zero gives an empty system.
     */
    public LinearSolver(int n)
    {
        if (n < 0)
        {
            throw new InvalidParameterException("number must be greater than zero");
        } else
        {
            matrix = new double[n][];
            for (int i = 0; i < n; i++)
                matrix[i] = new double[n];

            rhs = new double[n];
            return;
        }
    }

    public void solve()
        throws AbortException
    {
        int size = matrix.length;
        for (int i = 0; i < size; i++)
        {
            int r = i;
            double max = Math.abs(matrix[i][i]);
            for (int p = i + 1; p < size; p++)
            {
                if (Math.abs(matrix[p][i]) <= max)
                    continue;
                max = Math.abs(matrix[p][i]);
                r = p;
            }

            // A pivot below 1e-6 in absolute value means the column has no usable entry, so the
            // system is treated as singular.
            if (max < 9.9999999999999995E-007D)
                throw new AbortException();
            swapRows(i, r);
            for (int k = i + 1; k < size; k++)
                matrix[i][k] = matrix[i][k] / matrix[i][i];

            rhs[i] = rhs[i] / matrix[i][i];
            matrix[i][i] = 1.0D;
            for (int p = i + 1; p < size; p++)
            {
                // factor keeps the column entry from before the row is rewritten, and rhs is
                // updated with it.
                double factor = matrix[p][i];
                for (int k = i; k < size; k++)
                    matrix[p][k] = matrix[p][k] - matrix[i][k] * matrix[p][i];

                rhs[p] = rhs[p] - rhs[i] * factor;
            }

        }

        for (int i = size - 1; i >= 0; i--)
        {
            for (int p = i - 1; p >= 0; p--)
            {
                rhs[p] = rhs[p] - rhs[i] * matrix[p][i];
                matrix[p][i] = 0.0D;
            }

        }

    }

    void swapRows(int r1, int r2)
    {
        double temp[] = matrix[r1];
        double doubletemp = rhs[r1];
        matrix[r1] = matrix[r2];
        rhs[r1] = rhs[r2];
        matrix[r2] = temp;
        rhs[r2] = doubletemp;
    }

    public double matrix[][];
    public double rhs[];
}
