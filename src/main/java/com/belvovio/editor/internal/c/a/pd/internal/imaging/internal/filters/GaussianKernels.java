package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

/**
 * Square Gaussian kernels of the blur and emboss filters. The kernels are not normalized; the
 * callers divide by the sum of the weights.
 */
public final class GaussianKernels {
    /**
     * The 5x5 integer approximation of a Gaussian (sum 273).
     */
    private static final double[][] DEFAULT_WEIGHTS = {
            {1, 4, 7, 4, 1},
            {4, 16, 26, 16, 4},
            {7, 26, 41, 26, 7},
            {4, 16, 26, 16, 4},
            {1, 4, 7, 4, 1}};

    private GaussianKernels() {
    }

    /**
     * A new copy of the default 5x5 kernel, so callers may scale it in place.
     */
    public static double[][] getDefaultKernel() {
        double[][] kernel = new double[DEFAULT_WEIGHTS.length][];
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] = DEFAULT_WEIGHTS[i].clone();
        }

        return kernel;
    }

    /**
     * The sum of all the weights of the kernel.
     */
    public static double sum(double[][] kernel) {
        double total = 0;
        for (double[] row : kernel) {
            for (double value : row) {
                total += value;
            }
        }

        return total;
    }

    /**
     * A size x size kernel of the weights exp(-(x^2 + y^2) / (2 sigma^2)) around its center; the
     * sum of the weights is written to sum[0].
     */
    public static double[][] create(int size, double sigma, double[] sum) {
        double[][] kernel = new double[size][size];
        int half = size / 2;
        double twoSigmaSquared = 2 * sigma * sigma;
        double total = 0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int dx = x - half;
                int dy = y - half;
                double weight = twoSigmaSquared == 0
                        ? (dx == 0 && dy == 0 ? 1 : 0)
                        : Math.exp(-(dx * dx + dy * dy) / twoSigmaSquared);
                kernel[y][x] = weight;
                total += weight;
            }
        }

        sum[0] = total;
        return kernel;
    }
}
