/*
 * Computes aggregate cell values over a list of Double values, selected by a numeric function
 * code. Codes cover sum, mean, max, min, product, sample and population variance and standard
 * deviation, and values ChunkFactory builds from max or the list size. createFunction is the only
 * entry point and dispatches to private helpers that each scan the list once. Empty or too-short
 * lists map to zero, blank, not-available or divide-by-zero depending on the function.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class StatisticsFunctions {
    /**
     * Elements of p must be Double, or a ClassCastException follows. When max is 0 and isMeanFunc
     * is false, every code returns blank before the switch, so the empty-list results below apply
     * only when max is nonzero or isMeanFunc is true. Codes outside 0 to 10 also return blank.
     */
    static CellValue createFunction(int function, int max, ArrayList p, boolean isMeanFunc) {
        if (max == 0 && !isMeanFunc) {
            return BlankValue.INSTANCE;
        }
        switch (function) {
            case 0:
                return new NumberValue2(sum(p));
            case 1:
                return ChunkFactory.create(max);
            case 2:
                return mean(p, isMeanFunc);
            case 3:
                return max(p);
            case 4:
                return min(p);
            case 5:
                return product(p);
            case 6:
                return ChunkFactory.create(p.size());
            case 7:
                return sampleStdDev(p);
            case 8:
                return populationStdDev(p);
            case 9:
                return sampleVariance(p);
            case 10:
                return populationVariance(p);
            default:
                return BlankValue.INSTANCE;
        }
    }

    /**
     * An empty list sums to 0.0, and code 0 wraps that value rather than reporting an error.
     */
    private static double sum(ArrayList p) {
        double total = 0.0d;
        for (int i = 0; i < p.size(); i++) {
            total += ((Double) p.get(i)).doubleValue();
        }
        return total;
    }

    /**
     * An empty list gives zero, not an error. Otherwise the first element seeds the scan.
     */
    private static CellValue max(ArrayList p) {
        if (p.size() == 0) {
            return NumberValue2.ZERO;
        }
        double max = ((Double) p.get(0)).doubleValue();
        for (int i = 1; i < p.size(); i++) {
            if (((Double) p.get(i)).doubleValue() > max) {
                max = ((Double) p.get(i)).doubleValue();
            }
        }
        return new NumberValue2(max);
    }

    private static CellValue min(ArrayList p) {
        if (p.size() == 0) {
            return NumberValue2.ZERO;
        }
        double min = ((Double) p.get(0)).doubleValue();
        for (int i = 1; i < p.size(); i++) {
            if (((Double) p.get(i)).doubleValue() < min) {
                min = ((Double) p.get(i)).doubleValue();
            }
        }
        return new NumberValue2(min);
    }

    private static CellValue product(ArrayList p) {
        if (p.size() == 0) {
            return NumberValue2.ZERO;
        }
        double total = 1.0d;
        for (int i = 0; i < p.size(); i++) {
            total *= ((Double) p.get(i)).doubleValue();
        }
        return new NumberValue2(total);
    }

    /**
     * One pass accumulates the sum and the sum of squares, giving sqrt((n*sumsq - sum^2) / n^2).
     * For 1, 2, 3: sum 6, sumsq 14, (42 - 36) / 9 = 0.667, root about 0.816.
     */
    private static CellValue populationStdDev(ArrayList p) {
        if (p.size() < 1) {
            return ErrorValue.DIV_ZERO;
        }
        int n = p.size();
        int i = 0;
        double sum = 0.0d;
        double sumsq = 0.0d;
        while (true) {
            int i2 = i;
            if (i2 >= p.size()) {
                return new NumberValue2(Math.sqrt(((((double) n) * sumsq) - (sum * sum)) / ((double) (n * n))));
            }
            double num = ((Double) p.get(i2)).doubleValue();
            sum += num;
            sumsq += num * num;
            i = i2 + 1;
        }
    }

    private static CellValue populationVariance(ArrayList p) {
        if (p.size() < 1) {
            return ErrorValue.DIV_ZERO;
        }
        int n = p.size();
        int i = 0;
        double sum = 0.0d;
        double sumsq = 0.0d;
        while (true) {
            int i2 = i;
            if (i2 >= p.size()) {
                return new NumberValue2(((((double) n) * sumsq) - (sum * sum)) / ((double) (n * n)));
            }
            double num = ((Double) p.get(i2)).doubleValue();
            sum += num;
            sumsq += num * num;
            i = i2 + 1;
        }
    }

    /**
     * The sample form divides by n(n - 1) and needs at least two values. For 1, 2, 3 it gives (42
     * - 36) / 6 = 1.
     */
    private static CellValue sampleVariance(ArrayList p) {
        if (p.size() < 2) {
            return ErrorValue.DIV_ZERO;
        }
        double n = (double) p.size();
        int i = 0;
        double sum = 0.0d;
        double sumsq = 0.0d;
        while (true) {
            int i2 = i;
            if (i2 >= p.size()) {
                return new NumberValue2(((sumsq * n) - (sum * sum)) / (n * (n - 1.0d)));
            }
            double num = ((Double) p.get(i2)).doubleValue();
            sum += num;
            sumsq += num * num;
            i = i2 + 1;
        }
    }

    /**
     * isFunc picks the empty-list result: not-available when true, zero otherwise.
     */
    private static CellValue mean(ArrayList p, boolean isFunc) {
        if (p.size() == 0) {
            return isFunc ? ErrorValue.NOT_AVAILABLE : NumberValue2.ZERO;
        }
        double total = 0.0d;
        for (int i = 0; i < p.size(); i++) {
            total += ((Double) p.get(i)).doubleValue();
        }
        return new NumberValue2(total / ((double) p.size()));
    }

    /**
     * Square root of the sample variance. A single value returns divide-by-zero rather than 0.
     */
    private static CellValue sampleStdDev(ArrayList p) {
        if (p.size() < 2) {
            return ErrorValue.DIV_ZERO;
        }
        double n = (double) p.size();
        int i = 0;
        double sum = 0.0d;
        double sumsq = 0.0d;
        while (true) {
            int i2 = i;
            if (i2 >= p.size()) {
                return new NumberValue2(Math.sqrt(((sumsq * n) - (sum * sum)) / (n * (n - 1.0d))));
            }
            double num = ((Double) p.get(i2)).doubleValue();
            sum += num;
            sumsq += num * num;
            i = i2 + 1;
        }
    }
}
