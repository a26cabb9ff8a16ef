/*
 * Finds the real roots of a polynomial inside an interval. Each polynomial is a coefficient array
 * whose entry i multiplies x to the power i. Helpers evaluate, trim trailing zeros, differentiate
 * and divide, and sturmSequence chains them. findRoots counts roots with countSignVariations and
 * alternates Newton steps with dividing out each root it finds.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class PolynomialMath {
    /**
     * Keeps a running power of value, so {1, 2, 3} at 2 gives 1 + 2·2 + 3·4 = 17; an empty array
     * gives 0.
     */
    public static double evaluatePolynomial(double[] coefficients, double value) {
        double product = 1;
        double result = 0;
        for (int i = 0; i < coefficients.length; i++) {
            result += coefficients[i] * product;
            product *= value;
        }

        return result;
    }

    /**
     * Counts the coefficients left after dropping trailing zeros, which is one more than the
     * mathematical degree: {1, 0, 2, 0} gives 3 and an all-zero array gives 0.
     */
    public static int degree(double[] polynomial) {
        int n = polynomial.length - 1;
        while ((n >= 0) && !(MathHelper.abs(polynomial[n]) > 0)) {
            n--;
        }

        return n + 1;
    }

    public static double[] trimTrailingZeros(double[] polynomial) {
        int n = degree(polynomial);
        // check corner cases
        if (n == polynomial.length) {
            return polynomial;
        }
        double[] trimmedPoly = new double[n];
        for (int i = 0; (i < n); i++) {
            trimmedPoly[i] = polynomial[i];
        }

        return trimmedPoly;
    }

    /**
     * Unlike trimTrailingZeros, this always returns a new array, and divide relies on that because
     * it overwrites its dividend copy.
     */
    public static double[] trimmedCopy(double[] polynomial) {
        int n = degree(polynomial);

        // check corner cases
        if (n == polynomial.length) {
            return ((double[]) polynomial.clone());
        }
        double[] trimmedPoly = new double[n];
        for (int i = 0; (i < n); i++) {
            trimmedPoly[i] = polynomial[i];
        }

        return trimmedPoly;
    }

    /**
     * The result is sized from the trimmed length, so {5, 3, 2} (5 + 3x + 2x²) gives {3, 4}, and a
     * constant gives an empty array.
     */
    public static double[] derivative(double[] polynomial) {
        int n = degree(polynomial);

        double[] derivativePolynomial = new double[n - 1];
        for (int i = 1; i < n; i++) {
            derivativePolynomial[i - 1] = polynomial[i] * i;
        }

        return derivativePolynomial;
    }

    /**
     * Long division that works from the highest quotient term down: {-1, 0, 1} (x² − 1) divided by
     * {-1, 1} (x − 1) gives quotient {1, 1} and an empty remainder[0].
     */
    public static double[] divide(double[] dividend, double[] divisor, double[][] remainder) {
        double[] rem = trimmedCopy(dividend);
        double[] div = trimTrailingZeros(divisor);

        int qlength = rem.length - div.length + 1;
        if (qlength <= 0) {
            remainder[0] = rem;
            return new double[0];
        }

        double[] quotient = new double[qlength];

        for (int k = qlength - 1; (k >= 0); k--) {
            quotient[k] = rem[k + div.length - 1] / div[div.length - 1];
            for (int i = 0; (i < div.length); i++) {
                rem[k + i] = rem[k + i] - div[i] * quotient[k];
            }

            // Sets the eliminated top coefficient to exactly zero, so rounding cannot leave a tiny
            // value that would block trimming.
            rem[k + div.length - 1] = 0;
        }

        // trim remainder in order to avoid zero extension
        // while counting the degree later on
        remainder[0] = trimTrailingZeros(rem);

        return quotient;
    }

    /**
     * Entry 0 is the polynomial and entry 1 its derivative; each later entry is the negated
     * remainder of dividing the two before it, and unused slots are cut off.
     */
    public static double[][] sturmSequence(double[] polynomial) {
        double[][] polynomials;
        int degree = degree(polynomial);
        if (degree < polynomial.length) {
            double[] original = polynomial;
            polynomial = new double[degree];
            for (int i = 0; i < degree; i++) {
                polynomial[i] = original[i];
            }
        }

        polynomials = new double[degree][];
        polynomials[0] = polynomial;
        if (degree > 1) {
            polynomials[1] = derivative(polynomial);
        }
        int counter = 1;
        while (counter < polynomials.length - 1 && !(polynomials[counter].length <= 1)) {
            double[][] remainder = new double[1][];
            remainder[0] = polynomials[counter + 1];
            divide(polynomials[counter - 1], polynomials[counter], remainder);

            polynomials[counter + 1] = remainder[0];

            for (int i = 0; i < polynomials[counter + 1].length; i++) {
                polynomials[counter + 1][i] = -polynomials[counter + 1][i];
            }

            counter++;
        }

        if (counter < polynomials.length) {
            if (polynomials[counter].length > 0) {
                counter++;
            }
        }

        if (counter < polynomials.length) {
            double[][] tmp = polynomials;
            polynomials = new double[counter][];

            for (int i = 0; i < counter; i++) {
                polynomials[i] = tmp[i];
            }
        }

        return polynomials;
    }

    /**
     * Returns the sign changes at lowerBound minus those at upperBound, which is the number of
     * distinct roots between them. For x² − 1 the sequence is {-1, 0, 1}, {0, 2}, {1}. At −2 the
     * values 3, −4, 1 give two changes, and at 2 the values 3, 4, 1 give none, so the result is 2.
     * Zero values are skipped.
     */
    public static int countSignVariations(double[][] sturmSequence, double lowerBound, double upperBound) {
        int lowerCount = 0, upperCount = 0;
        double lastLow = 0, lastUpper = 0;
        final double epsilon = 0.00001;
        for (double[] polynomial : sturmSequence) {
            double lowerValue = evaluatePolynomial(polynomial, lowerBound);
            if (((lowerValue * lastLow) < (-epsilon))) {
                lastLow = lowerValue;
                lowerCount++;
            }

            if (lastLow == 0) {
                lastLow = lowerValue;
            }
        }

        for (double[] polynomial : sturmSequence) {
            double upperValue = evaluatePolynomial(polynomial, upperBound);
            if (((upperValue * lastUpper) < (-epsilon))) {
                lastUpper = upperValue;
                upperCount++;
            }

            if (lastUpper == 0) {
                lastUpper = upperValue;
            }
        }

        return lowerCount - upperCount;
    }

    public static double[] findRoots(double[] polynomial, double lowerBound, double upperBound) {
        final double epsilon = 1e-8;
        final double maxEps = 0.001;
        ArrayList answer = new ArrayList();
        double[] trimmedPolynomial = polynomial;

        double[] remainder = null;
        // Roots lying exactly on a bound are recorded and divided out first, because Sturm
        // counting needs bounds that are not roots.
        while (evaluatePolynomial(trimmedPolynomial, lowerBound) == 0) {
            double[][] remainderTemp = {remainder};
            trimmedPolynomial = divide(trimmedPolynomial, new double[]{-lowerBound, 1}, remainderTemp);
            remainder = remainderTemp[0];
            answer.addItem(lowerBound);
        }
        while (evaluatePolynomial(trimmedPolynomial, upperBound) == 0) {
            double[][] remainderTemp = {remainder};
            trimmedPolynomial = divide(trimmedPolynomial, new double[]{-upperBound, 1}, remainderTemp);
            remainder = remainderTemp[0];
            answer.addItem(upperBound);
        }
        double[][] sturmSequence = sturmSequence(trimmedPolynomial);
        double currentLower = lowerBound;
        double currentUpper = upperBound;
        int numberOfSignChanges = countSignVariations(sturmSequence, currentLower, currentUpper);
        // The bounds never narrow, so each pass starts Newton's method from the same midpoint on
        // the current deflated polynomial.
        while (numberOfSignChanges > 0) {
            // if such variant exist then we have a chance to localize root
            // by using of Newton's method with start point equal to
            // half-sum of the lowerBound and upperBound;
            double[] derivative = sturmSequence[1];
            double x = (currentLower + currentUpper) / 2;
            double dx = 1e300;
            double dxOld = 0;

            do {
                dxOld = dx;
                dx = -evaluatePolynomial(trimmedPolynomial, x) / evaluatePolynomial(derivative, x);
                x += dx;
            } while (MathHelper.abs(dxOld) >= MathHelper.abs(dx) && MathHelper.abs(dx) >= epsilon);

            // A root is accepted only if the last step was below 1e-8 and the polynomial there is
            // within 0.001 of zero.
            if ((MathHelper.abs(dx) < epsilon) && (MathHelper.abs(evaluatePolynomial(trimmedPolynomial, x)) < maxEps)) {
                // Divides out x as long as it stays a near-root, so a repeated root is recorded
                // once per factor; values outside the bounds are divided out but not recorded.
                do {
                    // if result is satisfied we filter the root out of the polynomial and run
                    // Sturm procedure again;
                    double[][] remainderTemp = {remainder};
                    trimmedPolynomial = divide(trimmedPolynomial, new double[]{-x, 1}, remainderTemp);
                    remainder = remainderTemp[0];
                    if ((lowerBound <= x) && (x <= upperBound)) {
                        answer.addItem(x);
                    }
                } while (MathHelper.abs(evaluatePolynomial(trimmedPolynomial, x)) < maxEps);

                sturmSequence = sturmSequence(trimmedPolynomial);
            } else {
                // Newton did not settle on a root, so the search ends with the roots found so far.
                break;
            }

            numberOfSignChanges = countSignVariations(sturmSequence, currentLower, currentUpper);
        }

        answer.sort();
        return java.util.Arrays.stream(answer.toArray(TypeHelper.typeOf(double.class))).mapToDouble(root -> (Double) root).toArray();
    }
}
