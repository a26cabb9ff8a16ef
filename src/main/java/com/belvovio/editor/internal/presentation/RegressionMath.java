/*
 * Fits multiple linear regressions by least squares and returns a five-row table. Row 0 holds the
 * coefficients in reverse column order followed by the intercept. Row 1 holds their standard
 * errors, row 2 r squared and the standard error of the estimate, row 3 the F statistic and the
 * degrees of freedom, and row 4 the regression and residual sums of squares. Each fit solves its
 * normal equations with solveLinearSystem, then takes standard errors from the inverse of XᵀX,
 * built from transpose, multiply and invert.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

class RegressionMath {
    static double[][] fitWithIntercept(double[] y, double[][] x) {
        // Every row is degree + 1 long; entries that no path sets stay 0.
        double[][] regessionParameters = new double[5][];
        int length = y.length;
        // x has one row per observation and one column per predictor; the column count is read
        // from x[0], so x needs at least one row.
        int degree = x[0].length;
        double error = 0.0;
        double errorRegression = 0.0;
        double sum0 = 0.0;
        for (int i = 0; i < 5; i++) {
            regessionParameters[i] = new double[degree + 1];
        }

        double[] mean = new double[degree];
        for (int j = 0; j < degree; j++) {
            double sum1 = 0.0;
            for (int i = 0; i < length; i++) {
                sum1 += x[i][j];
            }
            mean[j] = sum1 / (double) length;
        }

        for (int i = 0; i < length; i++) {
            sum0 += y[i];
        }
        double mean2 = sum0 / length;
        // Centred cross products of the predictors; with centring, the intercept drops out of the
        // system.
        double[][] ssij = new double[degree][];
        for (int j = 0; j < degree; j++) {
            ssij[j] = new double[degree];
            for (int k = 0; k < degree; k++) {
                double sum3 = 0.0;
                for (int i = 0; i < length; i++) {
                    sum3 += (x[i][j] - mean[j]) * (x[i][k] - mean[k]);
                }
                ssij[j][k] = sum3;
            }
        }

        // Centred cross products of each predictor with y.
        double[] ssvi = new double[degree];
        for (int i = 0; i < degree; i++) {
            ssvi[i] = 0.0;
            for (int j = 0; j < length; j++) {
                ssvi[i] += (x[j][i] - mean[i]) * (y[j] - mean2);
            }
        }

        // Augmented matrix [ssij | ssvi]; solveLinearSystem overwrites it.
        double[][] coeffs = new double[degree][];
        for (int i = 0; i < degree; i++) {
            coeffs[i] = new double[degree + 1];
            for (int j = 0; j < degree; j++) {
                coeffs[i][j] = ssij[i][j];
            }
            coeffs[i][degree] = ssvi[i];
        }

        double[] p = solveLinearSystem(coeffs);
        // Counts only the trailing run of zero coefficients; the solver returns 0 for a column
        // whose pivot falls below 5e-14. Example: p = {2, 0, 0} gives zerocount 2.
        int zerocount = 0;
        int ik = p.length - 1;
        while (ik >= 0 && p[ik] == 0.0) {
            zerocount++;
            ik--;
        }
        // The line passes through the means. Example: mean y 5, slope 2 and mean x 1 give
        // intercept 3.
        double intercept = mean2;
        for (int i = 0; i < mean.length; i++) {
            intercept -= p[i] * mean[i];
        }

        // Reversed order: with degree 2, row 0 becomes {p1, p0, intercept}.
        for (int i = 0; i < degree; i++) {
            regessionParameters[0][i] = p[degree - i - 1];
        }

        regessionParameters[0][degree] = intercept;
        // When every coefficient is zero, fixed values are returned: r squared 1, standard error
        // 0, F NaN, df n - degree, and zero sums of squares.
        if (zerocount == p.length) {
            for (int i = 0; i < degree; i++) {
                regessionParameters[1][i] = 0.0;
            }

            regessionParameters[2][0] = 1.0;
            regessionParameters[2][1] = 0.0;
            regessionParameters[3][0] = Double.NaN;
            regessionParameters[3][1] = (double) (length - degree);
            regessionParameters[4][0] = 0.0;
            regessionParameters[4][1] = 0.0;
            return regessionParameters;
        } else {
            // Column k takes its coefficient from index degree - k - 1, which undoes the reversal.
            double[] ycalc = new double[length];
            for (int i = 0; i < length; i++) {
                ycalc[i] = 0.0;
                for (int k = 0; k < degree; k++) {
                    double coeff = regessionParameters[0][degree - k - 1];
                    ycalc[i] += coeff * x[i][k];
                }
                ycalc[i] += regessionParameters[0][degree];
            }
            // error is the residual sum of squares; errorRegression is the sum of squares of the
            // fitted values around the mean of y.
            for (int i = 0; i < length; i++) {
                error += (y[i] - ycalc[i]) * (y[i] - ycalc[i]);
                errorRegression += (mean2 - ycalc[i]) * (mean2 - ycalc[i]);
            }
            // Each zero coefficient gives back one degree of freedom. Example: n 10, degree 3 and
            // zerocount 1 give 7.
            double df = (double) length - degree - 1.0 + (double) zerocount;
            double mserror = error / df;
            double regstdErr = MathHelper.sqrt(mserror);
            regessionParameters[2][1] = regstdErr;
            // Design matrix with a leading column of ones, so index 0 of the inverse belongs to
            // the intercept.
            double[][] xmat = new double[x.length][];
            for (int i = 0; i < x.length; i++) {
                xmat[i] = new double[x[i].length + 1];
                for (int ix = 0; ix < x[i].length + 1; ix++) {
                    if (ix == 0) {
                        xmat[i][ix] = 1.0;
                    } else {
                        xmat[i][ix] = x[i][ix - 1];
                    }
                }
            }

            // Each diagonal entry of (XᵀX)^-1 times mserror is a coefficient variance. The entries
            // are stored reversed, so the intercept's error lands at index degree, after the
            // slopes.
            double[][] ixx = invert(multiply(transpose(xmat), xmat));
            for (int ix = 0; ix < ixx.length; ix++) {
                for (int jx = 0; jx < ixx[ix].length; jx++) {
                    if (ix == jx) {
                        double stdErri = MathHelper.sqrt(ixx[ix][jx] * mserror);
                        regessionParameters[1][ixx.length - ix - 1] = stdErri;
                    }
                }
            }

            // F = (SSreg / (degree - zerocount)) / mserror.
            regessionParameters[3][0] = errorRegression / (double) (degree - zerocount) / mserror;
            regessionParameters[3][1] = df;
            regessionParameters[4][0] = errorRegression;
            regessionParameters[4][1] = error;
            // r squared is the explained share of the total sum of squares.
            regessionParameters[2][0] = errorRegression / (errorRegression + error);
            return regessionParameters;
        }
    }

    /**
     * Same table layout as fitWithIntercept, with the intercept fixed at 0. The normal equations
     * use raw, uncentred sums, and no zero-coefficient adjustment is made.
     */
    static double[][] fitWithoutIntercept(double[] y, double[][] x) {
        double[][] regessionParameters = new double[5][];
        int length = y.length;
        int degree = x[0].length;
        double error = 0.0;
        double errorRegression = 0.0;
        double sum0 = 0.0;
        for (int i = 0; i < 5; i++) {
            regessionParameters[i] = new double[degree + 1];
        }
        double[] mean = new double[degree];
        for (int j = 0; j < degree; j++) {
            double sum1 = 0.0;
            for (int i = 0; i < length; i++) {
                sum1 += x[i][j];
            }
            mean[j] = sum1 / (double) length;
        }

        for (int i = 0; i < length; i++) {
            sum0 += y[i];
        }
        // The mean of y is still needed for errorRegression.
        double mean2 = sum0 / length;

        double[][] ssij = new double[degree][];
        for (int j = 0; j < degree; j++) {
            ssij[j] = new double[degree];
            for (int k = 0; k < degree; k++) {
                double sum3 = 0.0;
                for (int i = 0; i < length; i++) {
                    sum3 += x[i][k] * x[i][j];
                }
                ssij[j][k] = sum3;
            }
        }

        double[] ssvi = new double[degree];
        for (int i = 0; i < degree; i++) {
            ssvi[i] = 0.0;
            for (int j = 0; j < length; j++) {
                ssvi[i] += y[j] * x[j][i];
            }
        }
        double[][] coeffs = new double[degree][];
        for (int i = 0; i < degree; i++) {
            coeffs[i] = new double[degree + 1];
            for (int j = 0; j < degree; j++) {
                coeffs[i][j] = ssij[i][j];
            }
            coeffs[i][degree] = ssvi[i];
        }
        double[] p = solveLinearSystem(coeffs);
        double intercept = 0.0;
        for (int i = 0; i < degree; i++) {
            regessionParameters[0][i] = p[degree - i - 1];
        }
        regessionParameters[0][degree] = intercept;
        double[] ycalc = new double[length];
        for (int i = 0; i < length; i++) {
            ycalc[i] = 0.0;
            for (int k = 0; k < degree; k++) {
                double coeff = regessionParameters[0][degree - k - 1];
                ycalc[i] += coeff * x[i][k];
            }
            ycalc[i] += regessionParameters[0][degree];
        }
        for (int i = 0; i < length; i++) {
            error += (y[i] - ycalc[i]) * (y[i] - ycalc[i]);
            errorRegression += (mean2 - ycalc[i]) * (mean2 - ycalc[i]);
        }
        double df = (double) length - degree - 1.0;
        double mserror = error / df;
        double regstdErr = MathHelper.sqrt(mserror);
        regessionParameters[2][1] = regstdErr;
        // Builds the same design matrix as the intercept fit, including the leading column of
        // ones.
        double[][] xmat = new double[x.length][];
        for (int i = 0; i < x.length; i++) {
            xmat[i] = new double[x[i].length + 1];
            for (int ix = 0; ix < x[i].length + 1; ix++) {
                if (ix == 0) {
                    xmat[i][ix] = 1.0;
                } else {
                    xmat[i][ix] = x[i][ix - 1];
                }
            }
        }
        double[][] ixx = invert(multiply(transpose(xmat), xmat));
        for (int ix = 0; ix < ixx.length; ix++) {
            for (int jx = 0; jx < ixx[ix].length; jx++) {
                if (ix == jx) {
                    double stdErri = MathHelper.sqrt(ixx[ix][jx] * mserror);
                    regessionParameters[1][ixx.length - ix - 1] = stdErri;
                }
            }
        }

        // F divides by the full degree.
        regessionParameters[3][0] = errorRegression / (double) degree / mserror;
        regessionParameters[3][1] = df;
        regessionParameters[4][0] = errorRegression;
        regessionParameters[4][1] = error;
        regessionParameters[2][0] = errorRegression / (errorRegression + error);
        return regessionParameters;
    }

    /**
     * Gaussian elimination with partial pivoting on an augmented matrix whose last column is the
     * right-hand side. It changes m in place and returns one value per row; null input gives null.
     */
    private static double[] solveLinearSystem(double[][] m) {
        if (m == null) {
            return null;
        } else {
            double[] Variables = new double[m.length];
            int columnaux = 0;
            int i = 0;
            int j = 0;
            int k = 0;
            int Variable = 0;
            int m0 = m.length;
            int n0 = m[0].length;
            int p = 0;
            for (i = 0; i < m0; i++) {

                // Picks the row, at or below i, with the largest magnitude in column i.
                p = i;
                double big = m[i][i];
                for (j = i + 1; j < m0; j++) {
                    if (MathHelper.abs(big) < MathHelper.abs(m[j][i])) {
                        p = j;
                        big = m[j][i];
                    }
                }
                if (i != p) {
                    for (j = 0; j < n0; j++) {
                        double aux = m[i][j];
                        m[i][j] = m[p][j];
                        m[p][j] = aux;
                    }
                }
                // Because big has the largest magnitude in its column, big is zero only when every
                // entry below it is zero, and then the != 0 test skips the division.
                for (j = i + 1; j < m0; j++) {
                    if (m[j][i] != 0.0) {
                        double pc = -(m[j][i] / big);
                        for (k = i; k < n0; k++) {
                            m[j][k] = m[j][k] + m[i][k] * pc;
                            // Entries that nearly cancel are snapped to exact zero, so back
                            // substitution and the zero count in fitWithIntercept can detect them.
                            if (MathHelper.abs(m[j][k]) < 5.0E-14) {
                                m[j][k] = 0.0;
                            }
                        }
                    }
                }
            }
            // Back substitution from the last row; a pivot below 5e-14 yields 0 for that variable
            // instead of a division.
            for (k = m0 - 1; k >= 0; k--) {

                if (k == m0 - 1) {
                    if (MathHelper.abs(m[k][k]) < 5.0E-14) {
                        Variables[k] = 0.0;
                    } else {
                        Variables[k] = m[k][n0 - 1] / m[k][k];
                    }
                } else if (MathHelper.abs(m[k][k]) < 5.0E-14) {
                    Variables[k] = 0.0;
                } else {
                    double sumWithOutK = 0.0;
                    for (Variable = k + 1; Variable < n0 - 1; Variable++) {
                        sumWithOutK = sumWithOutK + m[k][Variable] * Variables[Variable];
                    }
                    Variables[k] = (m[k][n0 - 1] - sumWithOutK) / m[k][k];
                }
            }
            return Variables;
        }
    }

    /**
     * Gauss-Jordan inversion of a square matrix on [a | I]. It returns null when a pivot is
     * exactly zero.
     */
    static double[][] invert(double[][] a) {
        double[][] mat = new double[a.length][];
        for (int i = 0; i < mat.length; i++) {
            // Each row is twice as wide, with the identity in the right half at column i + n.
            mat[i] = new double[a[0].length + a[0].length];
            for (int j = 0; j < mat[i].length; j++) {
                if (j < a[0].length) {
                    mat[i][j] = a[i][j];
                } else if (j == i + a[0].length) {
                    mat[i][j] = 1.0;
                }
            }
        }
        int mRows = mat.length;
        int mCols = mat[0].length;
        double[][] dTmpArray = null;

        int r;
        // Forward elimination with partial pivoting; r counts from 1, so the pivot sits at r - 1.
        for (r = 1; r <= mat.length; r++) {
            double dMaxElement = MathHelper.abs(mat[r - 1][r - 1]);
            int iMaxElIndx = r - 1;
            int i;
            for (i = r - 1; i < mRows; i++) {
                if (MathHelper.abs(mat[i][r - 1]) > dMaxElement) {
                    dMaxElement = MathHelper.abs(mat[i][r - 1]);
                    iMaxElIndx = i;
                }
            }
            if (iMaxElIndx != r - 1) {
                for (i = 0; i < mCols; i++) {
                    double d = mat[r - 1][i];
                    mat[r - 1][i] = mat[iMaxElIndx][i];
                    mat[iMaxElIndx][i] = d;
                }
            }
            for (i = r; i < mRows; i++) {
                if (mat[r - 1][r - 1] == 0.0) {
                    return dTmpArray;
                }
                double dCoef = mat[i][r - 1] / mat[r - 1][r - 1];
                for (int c = 0; c < mCols; c++) {
                    mat[i][c] = mat[i][c] - dCoef * mat[r - 1][c];
                }
            }
        }
        // Clears the entries above the diagonal, working from the last column back.
        r = mat.length - 2;
        while (r >= 0) {
            for (int i = r; i >= 0; i--) {

                if (mat[r + 1][r + 1] == 0.0) {
                    return dTmpArray;
                }
                double dCoef = mat[i][r + 1] / mat[r + 1][r + 1];
                // A tiny pivot leaves the rows above it unchanged.
                if (MathHelper.abs(mat[r + 1][r + 1]) < 5.0E-14) {
                    dCoef = 0.0;
                }
                for (int c = 0; c < mCols; c++) {
                    mat[i][c] = mat[i][c] - dCoef * mat[r + 1][c];
                }
            }
            r--;
        }
        // Scales each row to a unit diagonal; a row whose diagonal is below 5e-14 is zeroed
        // instead.
        for (r = 0; r < mRows; r++) {
            double dCoef = mat[r][r];
            if (MathHelper.abs(dCoef) < 5.0E-14) {
                for (int c = 0; c < mCols; c++) {
                    mat[r][c] = 0.0;
                }
            } else {
                for (int c = 0; c < mCols; c++) {
                    mat[r][c] = mat[r][c] / dCoef;
                }
            }
        }
        // The right half now holds the inverse.
        dTmpArray = new double[a.length][];
        for (r = 0; r < mRows; r++) {
            dTmpArray[r] = new double[mRows];
            for (int c = 0; c < mRows; c++) {
                dTmpArray[r][c] = mat[r][c + mRows];
            }
        }
        return dTmpArray;
    }

    /**
     * Turns an r-by-c matrix into a c-by-r one; m needs at least one row, and null gives null.
     */
    static double[][] transpose(double[][] m) {
        if (m == null) {
            return null;
        } else {
            int mCols = m.length;
            int mRows = m[0].length;
            double[][] transpose = new double[mRows][];

            for (int i = 0; i < mRows; i++) {
                transpose[i] = new double[mCols];
            }
            for (int j = 0; j < mRows; j++) {
                for (int i = 0; i < mCols; i++) {
                    transpose[j][i] = m[i][j];
                }
            }
            return transpose;
        }
    }

    /**
     * Standard product: a's column count must equal b's row count, and a null argument gives null.
     */
    static double[][] multiply(double[][] a, double[][] b) {
        if (a != null && b != null) {
            int mRows = a.length;
            int mCols = a[0].length;
            int outputCols = b[0].length;
            double[][] tmpMatrix = new double[mRows][];

            for (int i = 0; i < mRows; i++) {
                tmpMatrix[i] = new double[outputCols];
            }
            for (int i = 0; i < mRows; i++) {
                for (int j = 0; j < outputCols; j++) {
                    tmpMatrix[i][j] = 0.0;
                    for (int k = 0; k < mCols; k++) {
                        tmpMatrix[i][j] = tmpMatrix[i][j] + a[i][k] * b[k][j];
                    }
                }
            }
            return tmpMatrix;
        } else {
            return null;
        }
    }
}
