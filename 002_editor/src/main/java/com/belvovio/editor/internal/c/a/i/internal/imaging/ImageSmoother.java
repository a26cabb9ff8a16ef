/*
 * Smooths an image held as one long per pixel, with four 16-bit channels, by replacing pixels with
 * a weighted blend of four interpolated values from a sparse neighbourhood. smoothPackedImage
 * unpacks the input. Then, for each window, a 7×7 grid sampled from every second pixel becomes a
 * PatchInterpolator, which supplies cell centres, 2×2 averages, Sobel gradient magnitudes and
 * basis-function interpolation. Weights from distance, gradient and a
 * centre-minus-opposite-neighbours curvature measure are multiplied per neighbour and folded into
 * four normalised coefficients that mix values interpolated at four points near the centre cell.
 * The scale parameters and the basis epsilon are static, so every instance shares them. All
 * windows are read from a snapshot of the unpacked image.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.IndexOutOFRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.utils.FloatMath;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Smooths an image, weighting neighbouring values by their distance, gradient and curvature.
 */
public class ImageSmoother implements ImageFilter {
    /**
     * Number of channels in a pixel.
     */
    private final static int channelCount = 4;

    /**
     * Static, so shared by every instance. Each is read through its getter on every use, so a
     * change made while smoothing is under way affects the pixels still to come.
     */
    private static double distanceScale = 1981.000000001;
    private static double gradientScale = 127.500000001;
    private static double curvatureScale = 46.000000001;

    /**
     * Sets and gets the distance scale parameter.
     * Larger values give more weight to farther elements in computations. <strong>Default value: 1981.000000001</strong>.
     */
    public static double getDistanceScale() {
        return distanceScale;
    }

    /**
     * The value isn't range-checked. It divides the squared centre distances in
     * computeRegionWeights, so larger values push every distance weight toward 1.
     */
    public static void setDistanceScale(double value) {
        distanceScale = value;
    }

    /**
     * Sets and gets gradient scale parameter.
     * Larger values give more weight to pixels with high gradients in computations. <strong>Default value: 127.500000001</strong>.
     */
    public static double getGradientScale() {
        return gradientScale;
    }

    /**
     * It divides squared Sobel magnitudes in computeGradientWeights, so larger values push each
     * gradient weight toward 1 and penalise high-gradient neighbours less.
     */
    public static void setGradientScale(double value) {
        gradientScale = value;
    }

    /**
     * Sets and gets curvature scale parameter.
     * Larger values give more weight to pixels with high curvature changes in computations.
     * <strong>Default value: 46.000000001</strong>
     */
    public static double getCurvatureScale() {
        return curvatureScale;
    }

    /**
     * It divides squared curvature measures in computeLaplacianWeights, so larger values push
     * those weights toward 1.
     */
    public static void setCurvatureScale(double value) {
        curvatureScale = value;
    }

    /**
     * Smooths packed image.
     *
     * @param packedImage The packed image.
     * @param scanLine    The scan line length.
     * @param width       Image width.
     * @param height      Image height.
     * @return The unpacked and smoothed image.
     */
    @Override
    public final long[] smoothPackedImage(long[] packedImage, int scanLine, int width, int height) {
        // Only the array is null-checked; scanLine, width and height are passed on as given.
        if (packedImage == null) {
            throw new ArgumentNullException("packedImage");
        }

        // Smoothing then treats the result as row-major with stride width, one long per pixel,
        // holding four 16-bit channels from the top bits down.
        ImageUnpacker unpacker = new ImageUnpacker(new UnpackSettings());
        long[] image = unpacker.unpack(packedImage, scanLine, width, height);
        // Overwrites the unpacked array, which is also the value returned.
        smoothImageInPlace(image, width, height);
        return image;
    }

    /**
     * Visits (height - 13) × (width - 13) start positions and writes one pixel per 13×13 window.
     * Example: for width 20 the starts run j = 0..6, and each written pixel is at x = j + 5, so
     * only columns 5..11 change while the others keep their unpacked values. If width or height is
     * 13 or less, the loops don't run and the image comes back unchanged.
     */
    private static void smoothImageInPlace(long[] image, int width, int height) {
        int rows = height - PatchInterpolator.gridSize - 10;
        int columns = width - PatchInterpolator.gridSize - 10;
        // Windows are read from this snapshot, so pixels already written in this pass never feed
        // into later neighbourhoods.
        long[] cpy = image.clone();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                PatchInterpolator region = extractRegion(cpy, width, j, i);
                PackedPixel pixel = computeCorrectedPixel(region);
                // Packs the channels back with the first one in the top 16 bits, the layout
                // extractRegion reads. The index comes from the pixel's own coordinates, which are
                // the window centre (j + 5, i + 5), not (j, i).
                image[pixel.getY() * width + pixel.getX()] = ((long) pixel.getFirstChannel() & 65535L) << 48 | ((long) pixel.getSecondChannel() & 65535L) << 32 | ((long) pixel.getThirdChannel() & 65535L) << 16 | ((long) pixel.getFourthChannel() & 65535L);
            }
        }
    }

    /**
     * Builds a 7×7 sample grid from every second pixel of the 13×13 window starting at (fromX,
     * fromY). The caller's loop bounds keep every index inside the image. The arrays are indexed
     * [column][row], so the first index follows x, the order validateGrid checks.
     */
    private static PatchInterpolator extractRegion(long[] image, int width, int fromX, int fromY) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        PixelSample[][] regionPixels = new PixelSample[2 * PatchInterpolator.gridSize + 1][2 * PatchInterpolator.gridSize + 1];
        for (int i = 0; i < 2 * PatchInterpolator.gridSize + 1; i++) {
            // i + fromY + i is fromY + 2i, so rows 0..6 map to fromY, fromY + 2, ..., fromY + 12.
            // Columns are spaced the same way on the next line.
            int y = i + fromY + i;
            for (int j = 0; j < 2 * PatchInterpolator.gridSize + 1; j++) {
                int x = j + fromX + j;
                long value = image[y * width + x];
                regionPixels[j][i] = new PixelSample();
                // Each sample sits at its pixel centre. For fromX = 0, column j = 3 gives x = 6
                // and X = 6.5.
                regionPixels[j][i].setX((double) x + 0.5D);
                regionPixels[j][i].setY((double) y + 0.5D);
                // The cast binds before the mask: the shifted long is truncated to int, then the
                // mask keeps 16 bits. This drops the sign bits that the arithmetic shift carries
                // down from the top channel.
                regionPixels[j][i].setFirstChannel((int) (value >> 48) & 0xFFFF);
                regionPixels[j][i].setSecondChannel((int) (value >> 32) & 0xFFFF);
                regionPixels[j][i].setThirdChannel((int) (value >> 16) & 0xFFFF);
                regionPixels[j][i].setFourthChannel((int) (value & 0xFFFF));
            }
        }

        // The constructor validates the spacing and copies each sample into its own grid.
        return new PatchInterpolator(regionPixels);
    }

    /**
     * Returns ten weights. Index 0 and the centre index 5 are zero, and indices 1..9 hold
     * exp(-d²/distanceScale) for the 3×3 cell centres around grid point (3, 3), in loop order.
     * Cell centres are two pixels apart, so edge neighbours 2, 4, 6, 8 have d² = 4 and corners 1,
     * 3, 7, 9 have d² = 8. The leading zero keeps indices aligned with the gradient and curvature
     * lists.
     */
    private static DoubleList computeRegionWeights(PatchInterpolator region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }

        DoubleList distanceWeights = new DoubleList();
        distanceWeights.add(0.0D);

        double centralX0 = 0;
        double centralY0 = 0;
        double[] centralX = new double[]{centralX0};
        double[] centralY = new double[]{centralY0};
        // getGridPoint writes through element 0 of the two arrays. The centre cell lies at (fromX
        // + 5.5, fromY + 5.5) in image coordinates.
        region.getGridPoint(PatchInterpolator.gridSize, PatchInterpolator.gridSize, centralX, centralY);
        centralX0 = centralX[0];
        centralY0 = centralY[0];

        double currentX0 = 0.0D;
        double currentY0 = 0.0D;
        double[] currentX = new double[]{currentX0};
        double[] currentY = new double[]{currentY0};
        for (int i = PatchInterpolator.gridSize - 1; i < PatchInterpolator.gridSize + 2; i++) {
            for (int j = PatchInterpolator.gridSize - 1; j < PatchInterpolator.gridSize + 2; j++) {
                currentX[0] = currentX0;
                currentY[0] = currentY0;
                region.getGridPoint(j, i, currentX, currentY);
                currentX0 = currentX[0];
                currentY0 = currentY[0];
                // With the default scale, an edge neighbour gets exp(-4/1981) ≈ 0.99798 and a
                // corner gets exp(-8/1981) ≈ 0.99597.
                double distance = ((currentX0 - centralX0) * (currentX0 - centralX0) + (currentY0 - centralY0) * (currentY0 - centralY0)) / getDistanceScale();
                distanceWeights.add(Math.exp(-distance));
            }
        }

        // The centre's own entry was exp(0) = 1. Zeroing it means the pixel being replaced
        // contributes no weight.
        distanceWeights.set(5, 0.0D);

        return distanceWeights;
    }

    /**
     * Builds a ten-entry list aligned with the distance weights: a zero vector, then per-channel
     * exp(-g²/gradientScale) for the nine positions, with the centre at index gridSize + 2 = 5
     * replaced by zeros. A flat neighbourhood has g = 0 and weight 1, and the weight falls as the
     * Sobel magnitude grows.
     */
    private static List<double[]> computeGradientWeights(PatchInterpolator region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }

        List<double[]> gradientWeights = new List<double[]>();
        gradientWeights.addItem(new double[channelCount]);
        for (int i = PatchInterpolator.gridSize - 1; i < PatchInterpolator.gridSize + 2; i++) {
            for (int j = PatchInterpolator.gridSize - 1; j < PatchInterpolator.gridSize + 2; j++) {
                // Positions 2..4 all pass getGradientMagnitude's range test, so none of these
                // return the all-zero default. Each call returns a new array, which is turned into
                // weights in place below.
                double[] gradients = region.getGradientMagnitude(j, i);
                for (int channel = 0; channel < gradients.length; channel++) {
                    gradients[channel] = Math.exp(-(gradients[channel] * gradients[channel]) / getGradientScale());
                }

                gradientWeights.addItem(gradients);
            }
        }

        gradientWeights.set_Item(PatchInterpolator.gridSize + 2, new double[channelCount]);
        return gradientWeights;
    }

    /**
     * For each channel, compares the centre's 2×2 average with each pair of opposite neighbours
     * through it: two diagonals and the two axis lines. Each measure is the centre minus both
     * neighbours, mapped by exp(-x²/curvatureScale). Example: with every average 100 × 0.03 = 3,
     * each measure is 3 - 3 - 3 = -3, giving exp(-9/46) ≈ 0.822.
     */
    private static List<double[]> computeLaplacianWeights(PatchInterpolator region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }

        double[] la, lb, lc, ld;
        la = new double[channelCount];
        lb = new double[channelCount];
        lc = new double[channelCount];
        ld = new double[channelCount];
        double[] p22 = region.getSmoothedValues(PatchInterpolator.gridSize - 1, PatchInterpolator.gridSize - 1);
        double[] p23 = region.getSmoothedValues(PatchInterpolator.gridSize - 1, PatchInterpolator.gridSize);
        double[] p24 = region.getSmoothedValues(PatchInterpolator.gridSize - 1, PatchInterpolator.gridSize + 1);
        double[] p32 = region.getSmoothedValues(PatchInterpolator.gridSize, PatchInterpolator.gridSize - 1);
        double[] p33 = region.getSmoothedValues(PatchInterpolator.gridSize, PatchInterpolator.gridSize);
        double[] p34 = region.getSmoothedValues(PatchInterpolator.gridSize, PatchInterpolator.gridSize + 1);
        double[] p42 = region.getSmoothedValues(PatchInterpolator.gridSize + 1, PatchInterpolator.gridSize - 1);
        double[] p43 = region.getSmoothedValues(PatchInterpolator.gridSize + 1, PatchInterpolator.gridSize);
        double[] p44 = region.getSmoothedValues(PatchInterpolator.gridSize + 1, PatchInterpolator.gridSize + 1);
        for (int channel = 0; channel < channelCount; channel++) {
            la[channel] = p33[channel] - p22[channel] - p44[channel];
            lb[channel] = p33[channel] - p32[channel] - p34[channel];
            lc[channel] = p33[channel] - p42[channel] - p24[channel];
            ld[channel] = p33[channel] - p23[channel] - p43[channel];
            la[channel] = Math.exp(-(la[channel] * la[channel]) / getCurvatureScale());
            lb[channel] = Math.exp(-(lb[channel] * lb[channel]) / getCurvatureScale());
            lc[channel] = Math.exp(-(lc[channel] * lc[channel]) / getCurvatureScale());
            ld[channel] = Math.exp(-(ld[channel] * ld[channel]) / getCurvatureScale());
        }

        // Index 0 is zero, 1..4 hold la, lb, lc, ld, 5 is zero for the centre, and 6..9 repeat
        // them in reverse. Entries k and 10 - k therefore share a weight. In the loop order of the
        // other two lists, each neighbour receives the measure for the line that passes through
        // it.
        List<double[]> laplacianWeights = new List<double[]>();
        laplacianWeights.addItem(new double[channelCount]);
        laplacianWeights.addItem(la);
        laplacianWeights.addItem(lb);
        laplacianWeights.addItem(lc);
        laplacianWeights.addItem(ld);
        laplacianWeights.addItem(new double[channelCount]);
        laplacianWeights.addItem(ld);
        laplacianWeights.addItem(lc);
        laplacianWeights.addItem(lb);
        laplacianWeights.addItem(la);
        return laplacianWeights;
    }

    /**
     * Multiplies the three lists entry by entry into one weight vector per neighbour, then folds
     * them into four coefficients per channel. Corners enter one coefficient each and edges enter
     * two, while the denominator counts corners once and edges twice, so w1 + w2 + w3 + w4 = 1.
     * With uniform gradient and curvature weights, edges ≈ 0.99798 and corners ≈ 0.99597 give each
     * coefficient ≈ 3/12 = 0.25.
     */
    private static void computeWeightedSums(PatchInterpolator region, double[] w1, double[] w2, double[] w3, double[] w4) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }

        int k;
        DoubleList dw = computeRegionWeights(region);
        List<double[]> gw = computeGradientWeights(region);
        List<double[]> lw = computeLaplacianWeights(region);
        List<double[]> w = new List<double[]>();
        double weight;
        // dw.size() is 10, and the gradient and curvature lists also hold 10 entries, so all three
        // are read in step.
        for (k = 0; k < dw.size(); k++) {
            weight = dw.get(k);
            double[] gradientWeight = gw.get_Item(k);
            double[] laplacianWeight = lw.get_Item(k);
            double[] weightVector = new double[channelCount];
            for (int i = 0; i < channelCount; i++) {
                weightVector[i] = weight * gradientWeight[i] * laplacianWeight[i];
            }

            w.addItem(weightVector);
        }

        double denominator;
        for (k = 0; k < channelCount; k++) {
            // If every weight for a channel is zero, each coefficient is 0/0 and becomes NaN.
            denominator = w.get_Item(1)[k] + w.get_Item(3)[k] + w.get_Item(7)[k] + w.get_Item(9)[k] + 2.0D * (w.get_Item(2)[k] + w.get_Item(4)[k] + w.get_Item(6)[k] + w.get_Item(8)[k]);
            w1[k] = (w.get_Item(6)[k] + w.get_Item(8)[k] + w.get_Item(9)[k]) / denominator;
            w2[k] = (w.get_Item(2)[k] + w.get_Item(3)[k] + w.get_Item(6)[k]) / denominator;
            w3[k] = (w.get_Item(1)[k] + w.get_Item(2)[k] + w.get_Item(4)[k]) / denominator;
            w4[k] = (w.get_Item(4)[k] + w.get_Item(7)[k] + w.get_Item(8)[k]) / denominator;
        }
    }

    /**
     * Computes the replacement for the region's centre pixel. It takes the four coefficients, then
     * interpolates the 3×3 patch from grid point (3, 3) at the centre and at points one pixel
     * lower in x, in y and in both. The interpolated channels are mixed by the coefficients,
     * floored, clamped to 0..65535 and stored with the centre's floored coordinates.
     */
    private static PackedPixel computeCorrectedPixel(PatchInterpolator region) {
        double[] s = new double[1];
        double[] t = new double[1];
        double[] x1 = new double[channelCount];
        double[] y1 = new double[channelCount];
        double[] f = new double[channelCount];
        double[] g = new double[channelCount];
        computeWeightedSums(region, x1, y1, f, g);
        // The centre cell sits at (fromX + 5.5, fromY + 5.5), so the pixel written is (fromX + 5,
        // fromY + 5).
        region.getGridPoint(PatchInterpolator.gridSize, PatchInterpolator.gridSize, s, t);
        double sx = s[0];
        double ty = t[0];
        // interpolate measures from grid[3][3] at (fromX + 4.5, fromY + 4.5) with cell size 2.
        // These four points therefore become (u, v) = (0.5, 0.5), (0, 0.5), (0, 0) and (0.5, 0).
        // At (0, 0) only the first basis function is non-zero and equals 1, so h is exactly
        // grid[3][3]'s channels.
        double[] y2 = region.interpolate(PatchInterpolator.gridSize, PatchInterpolator.gridSize, sx, ty);
        double[] x2 = region.interpolate(PatchInterpolator.gridSize, PatchInterpolator.gridSize, sx - 1.0D, ty);
        double[] h = region.interpolate(PatchInterpolator.gridSize, PatchInterpolator.gridSize, sx - 1.0D, ty - 1.0D);
        double[] k = region.interpolate(PatchInterpolator.gridSize, PatchInterpolator.gridSize, sx, ty - 1.0D);
        PackedPixel p = new PackedPixel();
        p.setX(TypeHelper.toInt32(Math.floor(sx)));
        p.setY(TypeHelper.toInt32(Math.floor(ty)));
        // The coefficients are non-negative and sum to 1, and interpolate already clamps to
        // 0..65535, so the blend lies in that range. The clamp and 16-bit mask then bound what is
        // stored.
        double v1 = x1[0] * y2[0] + y1[0] * x2[0] + f[0] * h[0] + g[0] * k[0];
        p.setFirstChannel(FloatMath.max(FloatMath.min(TypeHelper.toInt32(Math.floor(v1)), 65535), 0) & 65535);
        v1 = x1[1] * y2[1] + y1[1] * x2[1] + f[1] * h[1] + g[1] * k[1];
        p.setSecondChannel(FloatMath.max(FloatMath.min(TypeHelper.toInt32(Math.floor(v1)), 65535), 0) & 65535);
        v1 = x1[2] * y2[2] + y1[2] * x2[2] + f[2] * h[2] + g[2] * k[2];
        p.setThirdChannel(FloatMath.max(FloatMath.min(TypeHelper.toInt32(Math.floor(v1)), 65535), 0) & 65535);
        v1 = x1[3] * y2[3] + y1[3] * x2[3] + f[3] * h[3] + g[3] * k[3];
        p.setFourthChannel(FloatMath.max(FloatMath.min(TypeHelper.toInt32(Math.floor(v1)), 65535), 0) & 65535);
        return p;
    }

    /**
     * Class of the adjusted interpolation patch.
     *
     * @see ImageSmoother
     */
    private static class PatchInterpolator {
        /**
         * Number of channels in a pixel.
         */
        private final static int channelCount = 4;

        /**
         * Fixes the 3×3 stencil used throughout. The smoother builds a 7×7 region (2 × 3 + 1), so
         * grid is 8×8.
         */
        private final static int gridSize = 3;

        /**
         * Sample spacing, taken from the first two samples on each axis. For regions from
         * extractRegion it is 2.
         */
        private final double cellWidth;
        private final double cellHeight;

        /**
         * Row and column 0 stay null, so every accessor needs indices of at least 1. The range
         * checks in getGradientMagnitude and interpolate enforce this.
         */
        private final PixelSample[][] grid;
        /**
         * 3×3 Sobel kernels applied to 2×2 cell averages. Each sums to zero, so a flat
         * neighbourhood has zero gradient.
         */
        private final double[][] sobelY = new double[][]{new double[]{-1.0D, -2.0D, -1.0D}, new double[]{0.0D, 0.0D, 0.0D}, new double[]{1.0D, 2.0D, 1.0D}};
        private final double[][] sobelX = new double[][]{new double[]{-1.0D, 0.0D, 1.0D}, new double[]{-2.0D, 0.0D, 2.0D}, new double[]{-1.0D, 0.0D, 1.0D}};

        /**
         * Parameter of the basis functions.
         */
        private static double epsilon = 1e-9;

        /**
         * Fixed constants of the basis functions. At (u, v) = (0, 0) the denominators ((1 - u) ×
         * epsilon + u) and ((1 - v) × alpha + v) reduce to epsilon and alpha and cancel matching
         * numerator factors, leaving basis 0 equal to beta + (1 - beta) = 1.
         */
        private final static double alpha = 24688.140000001;
        private final static double beta = 2.958360001;
        /**
         * Multiplies every 2×2 average from getSmoothedValues, so the gradient and curvature
         * measures work on values 0.03 times the channels: 100 becomes 3.
         */
        private final static double scale = 0.03;
        /**
         * Entry [k][l] weights grid sample [i + k][j + l] in interpolate and holds the same
         * expression as basis(3k + l). Each entry reads the static epsilon when evaluated, so
         * setEpsilon changes every later interpolation.
         */
        private final BasisFunction[][] basisFunctions = new BasisFunction[][]{new BasisFunction[]{new BasisFunction() {
            @Override
            public double evaluate(double u, double v) {
                return (1.0D - u) * (1.0D - u) * (u + PatchInterpolator.epsilon) * (1.0D - v) * (1.0D - v) * (1.0D + v) * beta / ((1.0D - u) * PatchInterpolator.epsilon + u) + (1.0D + u) * (1.0D - u) * (1.0D - u) * (1.0D - v) * (1.0D - v) * (v + alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
            }
        }, new BasisFunction() {
            @Override
            public double evaluate(double u, double v) {
                return (1.0D - u) * (1.0D - u) * (u + PatchInterpolator.epsilon) * v * (1.0D + 2.0D * v - 2.0D * v * v) * beta / ((1.0D - u) * PatchInterpolator.epsilon + u) + (1.0D - u) * (1.0D - u) * (1.0D + u) * v * (3.0D * v - 2.0D * v * v + (1.0D - v) * alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
            }
        }, new BasisFunction() {
            @Override
            public double evaluate(double u, double v) {
                return -(1.0D - u) * (1.0D - u) * (u + PatchInterpolator.epsilon) * v * v * (1.0D - v) * beta / ((1.0D - u) * PatchInterpolator.epsilon + u) - (1.0D - u) * (1.0D - u) * (1.0D + u) * v * v * (1.0D - v) * (1.0D - beta) / ((1.0D - v) * alpha + v);
            }
        }}, new BasisFunction[]{new BasisFunction() {
            @Override
            public double evaluate(double u, double v) {
                return u * (3.0D * u - 2.0D * u * u + (1.0D - u) * PatchInterpolator.epsilon) * (1.0D - v) * (1.0D - v) * (1.0D + v) * beta / ((1.0D - u) * PatchInterpolator.epsilon + u) + u * (1.0D + 2.0D * u - 2.0D * u * u) * (1.0D - v) * (1.0D - v) * (v + alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
            }
        }, new BasisFunction() {
            @Override
            public double evaluate(double u, double v) {
                return u * (3.0D * u - 2.0D * u * u + (1.0D - u) * PatchInterpolator.epsilon) * v * (1.0D + 2.0D * v - 2.0D * v * v) * beta / ((1.0D - u) * PatchInterpolator.epsilon + u) + u * (1.0D + 2.0D * u - 2.0D * u * u) * v * (3.0D * v - 2.0D * v * v + (1.0D - v) * alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
            }
        }, new BasisFunction() {
            @Override
            public double evaluate(double u, double v) {
                return -u * (3.0D * u - 2.0D * u * u + (1.0D - u) * PatchInterpolator.epsilon) * v * v * (1.0D - v) * beta / ((1.0D - u) * PatchInterpolator.epsilon + u) - u * (1.0D + 2.0D * u - 2.0D * u * u) * v * v * (1.0D - v) * (1.0D - beta) / ((1.0D - v) * alpha + v);
            }
        }}, new BasisFunction[]{new BasisFunction() {
            @Override
            public double evaluate(double u, double v) {
                return -u * u * (1.0D - u) * (1.0D - v) * (1.0D - v) * (1.0D + v) * beta / ((1.0D - u) * PatchInterpolator.epsilon + u) - u * u * (1.0D - u) * (1.0D - v) * (1.0D - v) * (v + alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
            }
        }, new BasisFunction() {
            @Override
            public double evaluate(double u, double v) {
                return -u * u * (1.0D - u) * v * (1.0D + 2.0D * v - 2.0D * v * v) * beta / ((1.0D - u) * PatchInterpolator.epsilon + u) - u * u * (1.0D - u) * v * (3.0D * v - 2.0D * v * v + (1.0D - v) * alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
            }
        }, new BasisFunction() {
            @Override
            public double evaluate(double u, double v) {
                // Both terms carry u²(1 - u)v²(1 - v), so this weight is zero whenever u or v is 0
                // or 1.
                return u * u * (1.0D - u) * v * v * (1.0D - v) * beta / ((1.0D - u) * PatchInterpolator.epsilon + u) + u * u * (1.0D - u) * v * v * (1.0D - v) * (1.0D - beta) / ((1.0D - v) * alpha + v);
            }
        }}};

        /**
         * Requires at least 3 samples on each axis. For each sample with neighbours in both
         * directions, X must rise strictly along the first index with Y equal within 1e-8, and Y
         * must rise strictly along the second index with X equal. The diagonal neighbour must be
         * greater in both. Any failure throws ImageException.
         */
        private static void validateGrid(PixelSample[][] region) {
            int rows = region.length;
            int columns = region[0].length;
            if (rows >= PatchInterpolator.gridSize && columns >= PatchInterpolator.gridSize) {
                for (int i = 0; i < rows - 1; i++) {
                    for (int j = 0; j < columns - 1; j++) {
                        if (region[i][j].getX() < region[i + 1][j].getX() && FloatMath.abs(region[i][j].getY() - region[i + 1][j].getY()) <= 1.0E-8D && FloatMath.abs(region[i][j].getX() - region[i][j + 1].getX()) <= 1.0E-8D && region[i][j].getY() < region[i][j + 1].getY() && region[i][j].getX() < region[i + 1][j + 1].getX() && region[i][j].getY() < region[i + 1][j + 1].getY()) {
                            continue;
                        }

                        throw new ImageException("Invalid region structure");
                    }
                }

                return;
            }

            throw new ImageException(StringFormatter.format("The region should be at least {0} points along each axis", new Object[]{PatchInterpolator.gridSize}));
        }

        /**
         * Same expression as basisFunctions[0][0]; basis1 through basis8 likewise match entries
         * [0][1] through [2][2] in row order.
         */
        private static double basis0(double u, double v) {
            return (1.0D - u) * (1.0D - u) * (u + epsilon) * (1.0D - v) * (1.0D - v) * (1.0D + v) * beta / ((1.0D - u) * epsilon + u) + (1.0D + u) * (1.0D - u) * (1.0D - u) * (1.0D - v) * (1.0D - v) * (v + alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
        }

        private static double basis1(double u, double v) {
            return (1.0D - u) * (1.0D - u) * (u + epsilon) * v * (1.0D + 2.0D * v - 2.0D * v * v) * beta / ((1.0D - u) * epsilon + u) + (1.0D - u) * (1.0D - u) * (1.0D + u) * v * (3.0D * v - 2.0D * v * v + (1.0D - v) * alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
        }

        private static double basis2(double u, double v) {
            return -(1.0D - u) * (1.0D - u) * (u + epsilon) * v * v * (1.0D - v) * beta / ((1.0D - u) * epsilon + u) - (1.0D - u) * (1.0D - u) * (1.0D + u) * v * v * (1.0D - v) * (1.0D - beta) / ((1.0D - v) * alpha + v);
        }

        private static double basis3(double u, double v) {
            return u * (3.0D * u - 2.0D * u * u + (1.0D - u) * epsilon) * (1.0D - v) * (1.0D - v) * (1.0D + v) * beta / ((1.0D - u) * epsilon + u) + u * (1.0D + 2.0D * u - 2.0D * u * u) * (1.0D - v) * (1.0D - v) * (v + alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
        }

        private static double basis4(double u, double v) {
            return u * (3.0D * u - 2.0D * u * u + (1.0D - u) * epsilon) * v * (1.0D + 2.0D * v - 2.0D * v * v) * beta / ((1.0D - u) * epsilon + u) + u * (1.0D + 2.0D * u - 2.0D * u * u) * v * (3.0D * v - 2.0D * v * v + (1.0D - v) * alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
        }

        private static double basis5(double u, double v) {
            return -u * (3.0D * u - 2.0D * u * u + (1.0D - u) * epsilon) * v * v * (1.0D - v) * beta / ((1.0D - u) * epsilon + u) - u * (1.0D + 2.0D * u - 2.0D * u * u) * v * v * (1.0D - v) * (1.0D - beta) / ((1.0D - v) * alpha + v);
        }

        private static double basis6(double u, double v) {
            return -u * u * (1.0D - u) * (1.0D - v) * (1.0D - v) * (1.0D + v) * beta / ((1.0D - u) * epsilon + u) - u * u * (1.0D - u) * (1.0D - v) * (1.0D - v) * (v + alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
        }

        private static double basis7(double u, double v) {
            return -u * u * (1.0D - u) * v * (1.0D + 2.0D * v - 2.0D * v * v) * beta / ((1.0D - u) * epsilon + u) - u * u * (1.0D - u) * v * (3.0D * v - 2.0D * v * v + (1.0D - v) * alpha) * (1.0D - beta) / ((1.0D - v) * alpha + v);
        }

        private static double basis8(double u, double v) {
            return u * u * (1.0D - u) * v * v * (1.0D - v) * beta / ((1.0D - u) * epsilon + u) + u * u * (1.0D - u) * v * v * (1.0D - v) * (1.0D - beta) / ((1.0D - v) * alpha + v);
        }

        /**
         * Gets and sets the parameter of the basis functions.
         */
        public static double getEpsilon() {
            return epsilon;
        }

        /**
         * Static and shared by every PatchInterpolator, and read by the basis functions on each
         * evaluation.
         */
        public static void setEpsilon(double value) {
            epsilon = value;
        }

        /**
         * Constructor of the adjusted interpolation patch.
         * @param region Pixel samples of the region.
         */
        public PatchInterpolator(PixelSample[][] region) {
            if (region == null) {
                throw new ArgumentNullException("pixels");
            }

            // Validation runs first, which guarantees that region[1][0] and region[0][1], read for
            // the cell size, exist.
            validateGrid(region);
            cellWidth = region[1][0].getX() - region[0][0].getX();
            cellHeight = region[0][1].getY() - region[0][0].getY();
            int rows = region.length;
            int columns = region[0].length;
            // Adds one extra row and column and shifts the samples by one, so grid[i][j] for i, j
            // >= 1 holds region[i - 1][j - 1].
            grid = new PixelSample[rows + 1][columns + 1];

            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    PixelSample source = region[i][j];
                    // Copies each sample into a new PixelSample, so later changes to region don't
                    // reach the patch.
                    grid[i + 1][j + 1] = new PixelSample();
                    grid[i + 1][j + 1].setX(source.getX());
                    grid[i + 1][j + 1].setY(source.getY());
                    grid[i + 1][j + 1].setFirstChannel(source.getFirstChannel());
                    grid[i + 1][j + 1].setSecondChannel(source.getSecondChannel());
                    grid[i + 1][j + 1].setThirdChannel(source.getThirdChannel());
                    grid[i + 1][j + 1].setFourthChannel(source.getFourthChannel());
                }
            }
        }

        /**
         * Gets the scaled average of the 2×2 area cell.
         * @param i Cell number starting from zero.
         * @param j Cell number starting from zero.
         * @return Calculated values of the 2×2 area cell.
         */
        public final double[] getSmoothedValues(int i, int j) {
            // Averages the four samples spanning grid[i..i+1][j..j+1] and scales by 0.03: four
            // values of 100 give 3.0. Needs i, j >= 1 and i + 1, j + 1 inside the grid. The int
            // channel sums stay below 4 × 65535.
            double[] result = new double[]{(grid[i][j].getFirstChannel() + grid[i + 1][j].getFirstChannel() + grid[i][j + 1].getFirstChannel() + grid[i + 1][j + 1].getFirstChannel()) / 4.0D * scale, (grid[i][j].getSecondChannel() + grid[i + 1][j].getSecondChannel() + grid[i][j + 1].getSecondChannel() + grid[i + 1][j + 1].getSecondChannel()) / 4.0D * scale, (grid[i][j].getThirdChannel() + grid[i + 1][j].getThirdChannel() + grid[i][j + 1].getThirdChannel() + grid[i + 1][j + 1].getThirdChannel()) / 4.0D * scale, (grid[i][j].getFourthChannel() + grid[i + 1][j].getFourthChannel() + grid[i][j + 1].getFourthChannel() + grid[i + 1][j + 1].getFourthChannel()) / 4.0D * scale};
            return result;
        }

        /**
         * Gets the grid point adjusted with ½ margin.
         * @param i Cell number starting from zero.
         * @param j Cell number starting from zero.
         * @param x0 X coordinate of the cell point.
         * @param y0 Y coordinate of the cell point.
         */
        public final void getGridPoint(int i, int j, double[] x0, double[] y0) {
            // Returns, through element 0 of x0 and y0, the centre of the cell cornered at
            // grid[i][j], half a cell beyond it on each axis. With cell size 2, grid[3][3] at X =
            // fromX + 4.5 yields fromX + 5.5.
            x0[0] = grid[i][j].getX() + cellWidth / 2.0D;
            y0[0] = grid[i][j].getY() + cellHeight / 2.0D;
        }

        /**
         * Gets gradient by the Sobel method.
         * @param x0 X coordinate.
         * @param y0 Y coordinate.
         * @return The gradient.
         */
        public final double[] getGradientMagnitude(int x0, int y0) {
            double[] result = new double[channelCount];
            // Computes only positions whose surrounding cells stay off the null row and column and
            // inside the grid. For an 8×8 grid, x0 and y0 must lie in 2..5; anything else returns
            // all zeros.
            if (x0 >= PatchInterpolator.gridSize - 1 && y0 >= PatchInterpolator.gridSize - 1 && x0 < this.grid.length - (PatchInterpolator.gridSize - 1) && y0 < this.grid[0].length - (PatchInterpolator.gridSize - 1)) {
                double[] gx = new double[channelCount];
                double[] gy = new double[channelCount];
                for (int i = 0; i < this.sobelY.length; i++) {
                    for (int j = 0; j < this.sobelY[0].length; j++) {
                        // Both sums use the same 2×2 average of the cell offset by (j - 1, i - 1);
                        // only the kernels differ, each read as [j][i].
                        double[] gradX = this.getSmoothedValues(j + x0 - 1, i + y0 - 1);
                        double[] gradY = this.getSmoothedValues(j + x0 - 1, i + y0 - 1);
                        double sobelYValue = this.sobelY[j][i];
                        double sobelXValue = this.sobelX[j][i];
                        for (int channel = 0; channel < channelCount; channel++) {
                            gx[channel] += gradX[channel] * sobelYValue;
                            gy[channel] += gradY[channel] * sobelXValue;
                        }
                    }
                }

                for (int channel = 0; channel < channelCount; channel++) {
                    // Combines the two sums per channel; components 3 and 4 give 5.
                    result[channel] = Math.sqrt(gx[channel] * gx[channel] + gy[channel] * gy[channel]);
                }
            }

            return result;
        }

        /**
         * Interpolates the channel values at a point of the cell.
         * @param i Cell number on the x-axis starting from zero.
         * @param j Cell number on the y-axis starting from zero.
         * @param u Cell point on the x-axis.
         * @param v Cell point on the y-axis.
         * @return Interpolated values.
         */
        public final double[] interpolate(int i, int j, double u, double v) {
            // Needs the block grid[i..i+2][j..j+2] inside the grid and off the null row and
            // column. For an 8×8 grid, i and j must be 1..5, otherwise IndexOutOFRangeException is
            // thrown.
            if (i >= 1.0D && j >= 1.0D && i + PatchInterpolator.gridSize <= this.grid.length && j + PatchInterpolator.gridSize <= this.grid[0].length) {
                // Points more than one cell beyond grid[i][j] on either axis are rejected with
                // ImageException.
                if (u - this.grid[i][j].getX() > this.cellWidth || v - this.grid[i][j].getY() > this.cellHeight) {
                    throw new ImageException("Invalid point value");
                }

                // Maps the point to cell units relative to grid[i][j]: with cell size 2, a point 1
                // pixel past it gives 0.5.
                u = (u - this.grid[i][j].getX()) / this.cellWidth;
                v = (v - this.grid[i][j].getY()) / this.cellHeight;
                double[] result = new double[channelCount];
                int k;
                // Sums the nine samples, each weighted by its basis function, separately for each
                // channel.
                for (k = 0; k < PatchInterpolator.gridSize; k++) {
                    for (int l = 0; l < PatchInterpolator.gridSize; l++) {
                        PixelSample currentSample = this.grid[i + k][j + l];
                        double y = this.basisFunctions[k][l].evaluate(u, v);
                        result[0] += y * currentSample.getFirstChannel();
                        result[1] += y * currentSample.getSecondChannel();
                        result[2] += y * currentSample.getThirdChannel();
                        result[3] += y * currentSample.getFourthChannel();
                    }
                }

                for (k = 0; k < channelCount; k++) {
                    // Several basis terms are negative, so the sums can leave the channel range.
                    // Each channel is clamped to 0..65535 before returning.
                    result[k] = FloatMath.max(FloatMath.min(result[k], 65535.0D), 0.0D);
                }

                return result;
            }

            throw new IndexOutOFRangeException(StringFormatter.format("Indices i = {0}, j = {1} are out of range", new Object[]{i, j}));
        }

        /**
         * Gets interpolation grid dimension on the x-axis.
         * @return Dimension interpolation grid on the x-axis.
         */
        public final int getRowCount() {
            // For the 7×7 region the smoother builds, this is 8 - 2 = 6, and getColumnCount gives
            // the same.
            return this.grid.length - (PatchInterpolator.gridSize - 1);
        }

        /**
         * Gets interpolation grid dimension on the y-axis.
         * @return Dimension interpolation grid on the y-axis.
         */
        public final int getColumnCount() {
            return this.grid[0].length - (PatchInterpolator.gridSize - 1);
        }

        /**
         * Basis function interface. Required by the adjusted interpolation method.
         */
        private interface BasisFunction {
            /**
             * Evaluates one basis weight at cell-relative coordinates (u, v).
             */
            double evaluate(double u, double v);
        }
    }
}
