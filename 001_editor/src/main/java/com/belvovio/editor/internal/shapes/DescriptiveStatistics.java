/*
 * Computes summary statistics over the half-open slice [c, e) of a double array, together with
 * small integer helpers. The statistics build on mean and on the squared-deviation sum. Skewness
 * and kurtosis return a CalcValue so that too few points or zero spread can come back as
 * ErrorValue.DIV_ZERO.
 */
package com.belvovio.editor.internal.shapes;

abstract class DescriptiveStatistics
{
    /**
     * Adds data[c] through data[e - 1]; an empty range gives 0.
     */
    public static double sum(double[] data, int c, int e)
    {
        double ret = 0;
        for (int i = c; i < e; i++)
        {
            ret += data[i];
        }
        return ret;
    }

    public static double mean(double[] m, int c, int e)
    {
        // Returns 0 for an empty range instead of dividing by zero.
        if (e == c)
        {
            return 0;
        }

        return sum(m, c, e) / (e - c);
    }

    public static double sampleStandardDeviation(double[] m, int c, int e)
    {
        // Divides by n - 1; with one element this is 0 / 0, giving NaN.
        return Math.sqrt(sumOfSquaredDeviations(m, c, e) / (e - c - 1));
    }

    public static double populationStandardDeviation(double[] m, int c, int e)
    {
        return Math.sqrt(sumOfSquaredDeviations(m, c, e) / (e - c));
    }

    public static double sumOfSquaredDeviations(double[] m, int c, int e)
    {
        double ret = 0;
        double average = mean(m, c, e);
        for (int i = c; i < e; i++)
        {
            ret += (m[i] - average) * (m[i] - average);
        }

        return ret;
    }

    /**
     * An empty range gives 0 / 0, which is NaN.
     */
    public static double meanAbsoluteDeviation(double[] m, int c, int e)
    {
        double ret = 0;
        double average = mean(m, c, e);
        for (int i = c; i < e; i++)
        {
            ret += Math.abs(m[i] - average);
        }

        return ret / (e - c);
    }

    /**
     * Uses the sample standard deviation and the factor n / ((n - 1)(n - 2)); for 1, 2, 6 the mean
     * is 3, the sd is √7, and the result is about 1.458.
     */
    public static CalcValue skewness(double[] m, int c, int e)
    {
        if ((e - c) < 3)
        {
            return ErrorValue.DIV_ZERO;
        }

        double sd = 0;
        double skew = 0;
        double average = mean(m, c, e);
        for (int i = c; i < e; i++)
        {
            sd += (m[i] - average) * (m[i] - average);
        }

        sd = Math.sqrt(sd / (e - c - 1));
        if (sd == 0)
        {
            return ErrorValue.DIV_ZERO;
        }

        for (int i = c; i < e; i++)
        {
            double zi = (m[i] - average) / sd;
            skew += zi * zi * zi;
        }

        return new NumberValue2(skew * (e - c) / ((e - c - 1) * (e - c - 2)));
    }

    public static CalcValue kurtosis(double[] m, int c, int e)
    {
        // Needs four points because the formula divides by (n - 2)(n - 3).
        if (e - c < 4)
        {
            return ErrorValue.DIV_ZERO;
        }

        double sd = 0;
        double skew = 0;
        double average = mean(m, c, e);
        for (int i = c; i < e; i++)
        {
            sd += (m[i] - average) * (m[i] - average);
        }

        sd = Math.sqrt(sd / (e - c - 1));
        if (sd == 0)
        {
            return ErrorValue.DIV_ZERO;
        }

        for (int i = c; i < e; i++)
        {
            double zi = (m[i] - average) / sd;
            // Despite its name, skew accumulates fourth powers here.
            skew += zi * zi * zi * zi;
        }

        double n = e - c;
        return new NumberValue2(n * (n + 1) / ((n - 1) * (n - 2) * (n - 3)) * skew
            - 3 * (n - 1) * (n - 1) / ((n - 2) * (n - 3)));
    }

    /**
     * Swaps so p ≥ q, then repeats p mod q; gcd(12, 18) becomes p = 18, q = 12, then 12, 6, then
     * 6, 0, and returns 6.
     */
    static int greatestCommonDivisor(int p, int q)
    {
        // Euclidean algorithm for the greatest common divisor of p and q.
        if (p == 0)
        {
            return q;
        }
        if (q == 0)
        {
            return p;
        }
        if (p < q)
        {
            int temp = p;
            p = q;
            q = temp;
        }
        while (q != 0)
        {
            int temp = p % q;
            p = q;
            q = temp;
        }
        return p;
    }

    static double doubleFactorialOdd(int n)
    {
        // Returns n!!, the product n * (n - 2) * (n - 4) * ... down to 2 or 3,
        // as a double-precision floating point number.
        double ret = 1;
        for (int i = n; i > 1; i -= 2)
        {
            ret *= i;
        }

        return ret;
    }

    static double factorial(int n)
    {
        // Returns the factorial of n;
        // the result is returned as a real value to delay floating-point overflow.
        double ret = 1.0;
        // An n below 2 skips the loop and returns 1.
        for (int i = 2; i <= n; i++)
        {
            ret *= i;
        }

        return ret;
    }
}
