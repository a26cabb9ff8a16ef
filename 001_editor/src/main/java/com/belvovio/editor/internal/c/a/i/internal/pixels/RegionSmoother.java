/*
 * Resamples a packed ARGB int image with a KernelResampler built on a LanczosKernel, then runs an
 * edge-aware smoothing pass over the result in place. For each window, a 7x7 grid sampled at
 * stride 2 is read from a snapshot copy into a PixelRegion. PixelRegion keeps the samples inside a
 * one-cell border and provides cell averages, Sobel gradient magnitudes and 3x3 basis-function
 * interpolation. The static helpers turn these into per-channel weights from spatial distance,
 * gradient size and differences along four lines through the centre cell. computePixel blends four
 * interpolated samples with those weights, clamps the result and writes it to the pixel nearest
 * the window centre; pixels that no window centre reaches keep their resampled value.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.IndexOutOFRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.collections.SpacingValue;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.runtime.MemberName;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.ArrayList;
import java.util.List;

public class RegionSmoother
        implements Resampler2 {
    public static final String REGION_LABEL = "region";
    private static final int WINDOW_SIZE = 4;
    /**
     * Divisor in exp(-d²/σ) for the squared distance between cell centres: an axis neighbour 2
     * pixels away gets about 0.998 and a diagonal one (d² = 8) about 0.996, so distance barely
     * changes the weights.
     */
    private static final double SPATIAL_SIGMA = 1981.000000001;
    /**
     * Divisor of the squared Sobel gradient magnitude in computeIntensityWeights; a magnitude of
     * √127.5 (about 11.3) gives a weight of about 0.37.
     */
    private static final double INTENSITY_SIGMA = 127.500000001;
    /**
     * Divisor of the squared centre-minus-neighbours difference in computeDirectionalWeights.
     */
    private static final double GRADIENT_SIGMA = 46.000000001;

    /**
     * The array returned is the resampler's output, which filterPixels then overwrites in place.
     */
    @Override
    public int[] process(int[] packedImage, int sourceSize, int width, int height) {
        if (packedImage == null) {
            throw new ArgumentNullException("packedImage");
        }
        LanczosKernel kernel = new LanczosKernel();
        KernelResampler resampler = new KernelResampler(kernel);
        int[] resampledImage = resampler.resample(packedImage, sourceSize, width, height);
        filterPixels(resampledImage, width, height);
        return resampledImage;
    }

    /**
     * Writes the smoothed pixels into bmp while reading every window from tmp. Because of this,
     * values written by earlier windows never feed into later windows.
     */
    private static void filterPixels(int[] bmp, int width, int height) {
        // A sampled 7x7 region with stride 2 spans 13 pixels along each axis.
        int offsetY = 13;
        int offsetX = 13;
        int[] tmp = new int[bmp.length];

        System.arraycopy(bmp, 0, tmp, 0, bmp.length);

        // A window start is used only while its 13-pixel span ends at least one pixel before the
        // edge: for width 20, j runs 0..6, and the last window covers columns 6..18. If the width
        // or height is 13 or less, nothing changes.
        for (int i = 0; i < (height - offsetY); i++) {
            for (int j = 0; j < (width - offsetX); j++) {
                PixelRegion region = extractRegion(tmp, width, j, i);
                PixelResult pixel = computePixel(region);
                // The target is the rounded centre of the window (startX + 5.5, startY + 5.5), not
                // (j, i). The & 255 masks undo the sign extension of channels that were stored in
                // bytes and are 128 or more.
                bmp[(pixel.y * width) + pixel.x] = (((pixel.alpha & 255) << 24) | ((pixel.red & 255) << 16) | ((pixel.green & 255) << 8) | (pixel.blue & 255));
            }
        }
    }

    /**
     * Builds the 7x7 grid with the first index along x (region[j2][i2]). Each cell keeps the
     * pixel-centre coordinates plus alpha in scaleX, red in shearY, green in shearX and blue in
     * scaleY. The caller must keep startX + 12 and startY + 12 inside the image.
     */
    private static PixelRegion extractRegion(int[] bmp, int width, int startX, int startY) {
        if (bmp == null) {
            throw new ArgumentNullException("image");
        }
        AffineTransform2D[][] region = new AffineTransform2D[7][7];
        for (int i2 = 0; i2 < 7; i2++) {
            int offsetY = startY + i2 + i2;
            for (int j2 = 0; j2 < 7; j2++) {
                int offsetX = startX + j2 + j2;
                int pixel = bmp[(offsetY * width) + offsetX];
                AffineTransform2D tmp = new AffineTransform2D();
                // The +0.5 puts each sample at its pixel centre. With stride 2, neighbouring
                // samples are 2.0 apart, which becomes PixelRegion's cellWidth and cellHeight.
                tmp.setX(offsetX + 0.5d);
                tmp.setY(offsetY + 0.5d);
                tmp.setScaleX((pixel >>> 24) & 255);
                tmp.setShearY((pixel >>> 16) & 255);
                tmp.setShearX((pixel >>> 8) & 255);
                tmp.setScaleY((pixel) & 255);
                region[j2][i2] = tmp;
            }
        }
        return new PixelRegion(region);
    }

    /**
     * Returns ten entries: a zero at index 0, then one weight for each cell (j, i) with i and j in
     * 2..4, in row-major order, so cell (3,2) is index 2 and (2,3) is index 4. This index layout
     * is shared with the intensity and directional lists.
     */
    private static SpacingValue computeSpatialWeights(PixelRegion sprite) {
        if (sprite == null) {
            throw new ArgumentNullException("region");
        }
        double pixelX = 0.0d;
        double pixelY = 0.0d;
        double testX = 0.0d;
        double testY = 0.0d;
        SpacingValue rs = new SpacingValue(10);
        rs.add(0.0d);
        // One-element arrays act as out parameters for cellCenter.
        double[] obj = {pixelX};
        double[] obj2 = {pixelY};
        sprite.cellCenter(3, 3, obj, obj2);
        pixelX = obj[0];
        pixelY = obj2[0];
        for (int i = 2; i < 5; i++) {
            for (int j = 2; j < 5; j++) {
                obj[0] = testX;
                obj2[0] = testY;
                sprite.cellCenter(j, i, obj, obj2);
                double testX2 = obj[0];
                double testY2 = obj2[0];
                testX = testX2;
                testY = testY2;
                rs.add(MathUtils.exp(-(((testX2 - pixelX) * (testX2 - pixelX)) + ((testY2 - pixelY) * (testY2 - pixelY))) / SPATIAL_SIGMA));
            }
        }
        // Index 5 is the centre cell (3,3) itself, which is at distance 0. Setting it to zero
        // keeps it out of the blend.
        rs.set(5, 0.0d);
        return rs;
    }

    private static List<double[]> computeIntensityWeights(PixelRegion sprite) {
        if (sprite == null) {
            throw new ArgumentNullException("region");
        }
        List<double[]> result = new ArrayList<>(6);
        // A zero placeholder at index 0 keeps this list aligned with the spatial list, so index n
        // refers to the same cell in each list.
        result.add(new double[4]);
        for (int i = 2; i < 5; i++) {
            for (int j = 2; j < 5; j++) {
                double[] grad = sprite.gradientMagnitude(j, i);
                for (int k = 0; k < grad.length; k++) {
                    double val = grad[k];
                    // Each channel is mapped from gradient magnitude g to exp(-g²/127.5): a flat
                    // neighbourhood (g = 0) gives 1, and strong edges push the weight toward 0.
                    grad[k] = MathUtils.exp(-(val * val) / INTENSITY_SIGMA);
                }
                result.add(grad);
            }
        }
        result.set(5, new double[4]);
        return result;
    }

    private static List<double[]> computeDirectionalWeights(PixelRegion sprite) {
        if (sprite == null) {
            throw new ArgumentNullException("region");
        }
        double[] dD = new double[4];
        double[] dH = new double[4];
        double[] dV = new double[4];
        double[] dC = new double[4];
        // Cell averages are already scaled by SCALE_FACTOR, so each channel lies between 0 and
        // 7.65.
        double[] ca = sprite.averageCell(3, 3);
        double[] cD = sprite.averageCell(2, 2);
        double[] cD2 = sprite.averageCell(4, 4);
        double[] cH = sprite.averageCell(3, 2);
        double[] cH2 = sprite.averageCell(3, 4);
        double[] cV = sprite.averageCell(4, 2);
        double[] cV2 = sprite.averageCell(2, 4);
        double[] cC = sprite.averageCell(2, 3);
        double[] cC2 = sprite.averageCell(4, 3);
        for (int i = 0; i < dD.length; i++) {
            // The difference is the centre minus both opposite neighbours. For example, with all
            // three averages at 3.0 it is -3.0, and the weight is exp(-9/46), about 0.82.
            dD[i] = (ca[i] - cD[i]) - cD2[i];
            dH[i] = (ca[i] - cH[i]) - cH2[i];
            dV[i] = (ca[i] - cV[i]) - cV2[i];
            dC[i] = (ca[i] - cC[i]) - cC2[i];
            dD[i] = MathUtils.exp((-dD[i] * dD[i]) / GRADIENT_SIGMA);
            dH[i] = MathUtils.exp((-dH[i] * dH[i]) / GRADIENT_SIGMA);
            dV[i] = MathUtils.exp((-dV[i] * dV[i]) / GRADIENT_SIGMA);
            dC[i] = MathUtils.exp((-dC[i] * dC[i]) / GRADIENT_SIGMA);
        }
        // The layout mirrors the spatial order: index 1 is cell (2,2) and index 9 is cell (4,4),
        // and both use dD, the line through them. Indices 2 and 8 use dH, 3 and 7 use dV, and 4
        // and 6 use dC. The same array object is stored twice, which is harmless because readers
        // only read it.
        List<double[]> result = new ArrayList<>(10);
        result.add(new double[4]);
        result.add(dD);
        result.add(dH);
        result.add(dV);
        result.add(dC);
        result.add(new double[4]);
        result.add(dC);
        result.add(dV);
        result.add(dH);
        result.add(dD);
        return result;
    }

    /**
     * Fills the four caller-supplied length-4 arrays with per-channel blend weights. Each output
     * is the product of the spatial, intensity and directional weights, grouped by neighbour.
     */
    private static void computeCornerWeights(PixelRegion sprite, double[] v00, double[] v10, double[] v01, double[] v11) {
        if (sprite == null) {
            throw new ArgumentNullException("region");
        }
        SpacingValue spatialWeights = computeSpatialWeights(sprite);
        List<double[]> intensityWeights = computeIntensityWeights(sprite);
        List<double[]> directionalWeights = computeDirectionalWeights(sprite);
        List<double[]> combinedWeights = new ArrayList<>();
        // All three lists hold ten entries in the same cell order, and entries 0 and 5 combine to
        // zero.
        int count = spatialWeights.size();
        for (int i = 0; i < count; i++) {
            double spatialWeight = spatialWeights.get(i);
            double[] intensityWeight = intensityWeights.get(i);
            double[] directionalWeight = directionalWeights.get(i);
            double[] combined = new double[4];
            for (int k = 0; k < 4; k++) {
                combined[k] = (spatialWeight * intensityWeight[k]) * directionalWeight[k];
            }
            combinedWeights.add(combined);
        }
        for (int i2 = 0; i2 < 4; i2++) {
            // Edge neighbours (2, 4, 6, 8) fall into two groups each and are counted twice, while
            // corners fall into one group. This makes sum equal the total of the four numerators,
            // so v00 + v10 + v01 + v11 is 1 for each channel. All factors are exponentials of
            // bounded values, so sum stays positive.
            double sum = (combinedWeights.get(1)[i2] + combinedWeights.get(3)[i2] + combinedWeights.get(7)[i2] + combinedWeights.get(9)[i2] + (2.0d * (combinedWeights.get(2)[i2] + combinedWeights.get(4)[i2] + combinedWeights.get(6)[i2] + combinedWeights.get(8)[i2])));
            // v00 collects the +x neighbour (6), the +y neighbour (8) and the +x+y corner (9). The
            // other three take the remaining quadrants the same way.
            v00[i2] = (((combinedWeights.get(6)[i2] + combinedWeights.get(8)[i2]) + combinedWeights.get(9)[i2]) / sum);
            v10[i2] = (((combinedWeights.get(2)[i2] + combinedWeights.get(3)[i2]) + combinedWeights.get(6)[i2]) / sum);
            v01[i2] = (((combinedWeights.get(1)[i2] + combinedWeights.get(2)[i2]) + combinedWeights.get(4)[i2]) / sum);
            v11[i2] = (((combinedWeights.get(4)[i2] + combinedWeights.get(7)[i2]) + combinedWeights.get(8)[i2]) / sum);
        }
    }

    /**
     * For a window starting at (0,0), the centre is (5.5, 5.5). Grid cell (3,3) starts at 4.5, so
     * the four samples fall at fractional offsets (s, t) of (0.5, 0.5), (0, 0.5), (0, 0) and (0.5,
     * 0).
     */
    private static PixelResult computePixel(PixelRegion sprite) {
        double[] v00 = new double[4];
        double[] v10 = new double[4];
        double[] v01 = new double[4];
        double[] v11 = new double[4];
        computeCornerWeights(sprite, v00, v10, v01, v11);
        double pixelX = 0.0d;
        double pixelY = 0.0d;
        double[] obj = {pixelX};
        double[] obj2 = {pixelY};
        sprite.cellCenter(3, 3, obj, obj2);
        pixelX = obj[0];
        pixelY = obj2[0];
        double[] cell00 = sprite.interpolate(3, 3, pixelX, pixelY);
        double[] cell10 = sprite.interpolate(3, 3, pixelX - 1.0d, pixelY);
        double[] cell11 = sprite.interpolate(3, 3, pixelX - 1.0d, pixelY - 1.0d);
        double[] cell01 = sprite.interpolate(3, 3, pixelX, pixelY - 1.0d);
        PixelResult result = new PixelResult();
        result.x = (int) MathUtils.round(pixelX);
        result.y = (int) MathUtils.round(pixelY);
        // The weights pair v01 with cell11 and v11 with cell01. The rounded sum is clamped to
        // 0..255 before the byte cast, so values above 127 become negative bytes until
        // filterPixels masks them.
        result.alpha = (byte) MathUtils.max(MathUtils.min(TypeHelper.toInt(MathUtils.round((((v00[0] * cell00[0]) + (v10[0] * cell10[0])) + (v01[0] * cell11[0])) + (v11[0] * cell01[0]))), 255), 0);
        result.red = (byte) MathUtils.max(MathUtils.min(TypeHelper.toInt(MathUtils.round((((v00[1] * cell00[1]) + (v10[1] * cell10[1])) + (v01[1] * cell11[1])) + (v11[1] * cell01[1]))), 255), 0);
        result.green = (byte) MathUtils.max(MathUtils.min(TypeHelper.toInt(MathUtils.round((((v00[2] * cell00[2]) + (v10[2] * cell10[2])) + (v01[2] * cell11[2])) + (v11[2] * cell01[2]))), 255), 0);
        result.blue = (byte) MathUtils.max(MathUtils.min(TypeHelper.toInt(MathUtils.round((((v00[3] * cell00[3]) + (v10[3] * cell10[3])) + (v01[3] * cell11[3])) + (v11[3] * cell01[3]))), 255), 0);
        return result;
    }

    /**
     * The three constants EPSILON, HEIGHT_SCALE and BLEND_RATIO only appear in the basis
     * functions.
     */
    private static class PixelRegion {
        private static final int GRID_SIZE = 4;
        private static final int KERNEL_SIZE = 3;
        private static final double EPSILON = 1.0E-9d;
        private static final double HEIGHT_SCALE = 24688.140000001d;
        private static final double BLEND_RATIO = 2.958360001d;
        /**
         * Scales cell averages used for gradients and directional differences: a full channel of
         * 255 becomes 7.65.
         */
        private static final double SCALE_FACTOR = 0.03d;

        /**
         * Spacing between neighbouring samples along each index, read from the input before
         * shifting; it is 2.0 for grids from extractRegion.
         */
        private final double cellWidth;
        private final double cellHeight;
        /**
         * For a 7x7 input this is 8x8, with indices 1..7 filled. Row 0 and column 0 stay null, so
         * no accessor may read index 0.
         */
        private final AffineTransform2D[][] pixels;

        /**
         * Accessed as [ji][ii], where ji steps along the first grid index. sobelVertical therefore
         * differences along the first index, and sobelHorizontal along the second.
         */
        private final double[][] sobelVertical = {{-1.0d, -2.0d, -1.0d}, {0.0d, 0.0d, 0.0d}, {1.0d, 2.0d, 1.0d}};
        private final double[][] sobelHorizontal = {{-1.0d, 0.0d, 1.0d}, {-2.0d, 0.0d, 2.0d}, {-1.0d, 0.0d, 1.0d}};

        /**
         * Entry [i][j] weights cell pixels[tx + i][ty + j] in interpolate.
         */
        private final WeightFunction[][] basisFunctions = {
                {
                        PixelRegion::basis00,
                        PixelRegion::basis01,
                        PixelRegion::basis02
                },
                {
                        PixelRegion::basis10,
                        PixelRegion::basis11,
                        PixelRegion::basis12
                },
                {
                        PixelRegion::basis20,
                        PixelRegion::basis21,
                        PixelRegion::basis22
                }
        };

        public PixelRegion(AffineTransform2D[][] pixels) {
            if (pixels == null) {
                throw new ArgumentNullException("pixels");
            }
            validateStructure(pixels);
            // These are measured before the copy, so they use the caller's indices 0 and 1.
            cellWidth = pixels[1][0].x - pixels[0][0].x;
            cellHeight = pixels[0][1].y - pixels[0][0].y;
            int width = pixels.length;
            int height = pixels[0].length;
            // Copies are stored shifted by one so that the grid has a border.
            this.pixels = new AffineTransform2D[width + 1][height + 1];
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    AffineTransform2D source = pixels[i][j];
                    AffineTransform2D target = new AffineTransform2D();
                    this.pixels[i + 1][j + 1] = target;
                    target.setX(source.getX());
                    target.setY(source.getY());
                    target.setScaleX(source.getScaleX());
                    target.setShearY(source.getShearY());
                    target.setShearX(source.getShearX());
                    target.setScaleY(source.getScaleY());
                }
            }
        }

        /**
         * Averages one channel over the 2x2 block starting at (i, j) and scales it by
         * SCALE_FACTOR. The indices must be 1..6 for a 7x7 input so that every cell read is
         * filled. Example: four alpha values of 200 give 6.0.
         */
        public final double[] averageCell(int i, int j) {
            double[] resultPixel = new double[4];
            resultPixel[0] = ((((((pixels[i][j].getScaleX() + pixels[i + 1][j].getScaleX()) + pixels[i][j + 1].getScaleX()) + pixels[i + 1][j + 1].getScaleX()) / 4.0d) * SCALE_FACTOR));
            resultPixel[1] = ((((((pixels[i][j].getShearY() + pixels[i + 1][j].getShearY()) + pixels[i][j + 1].getShearY()) + pixels[i + 1][j + 1].getShearY()) / 4.0d) * SCALE_FACTOR));
            resultPixel[2] = ((((((pixels[i][j].getShearX() + pixels[i + 1][j].getShearX()) + pixels[i][j + 1].getShearX()) + pixels[i + 1][j + 1].getShearX()) / 4.0d) * SCALE_FACTOR));
            resultPixel[3] = ((((((pixels[i][j].getScaleY() + pixels[i + 1][j].getScaleY()) + pixels[i][j + 1].getScaleY()) + pixels[i + 1][j + 1].getScaleY()) / 4.0d) * SCALE_FACTOR));
            return resultPixel;
        }

        /**
         * Writes the centre of the cell starting at pixels[i][j] into x[0] and y[0]. For (3,3)
         * with cellWidth 2, this is the sample coordinate plus 1.
         */
        public void cellCenter(int i, int j, double[] x, double[] y) {
            x[0] = pixels[i][j].x + (cellWidth / 2.0d);
            y[0] = pixels[i][j].y + (cellHeight / 2.0d);
        }

        public final double[] gradientMagnitude(int i, int j) {
            double[] resultPixel = new double[4];
            // getRowCount and getColumnCount are 6 for a 7x7 input, so only i and j in 2..5 are
            // computed; any other position returns zeros.
            if (i < 2 || j < 2 || i >= getRowCount() || j >= getColumnCount()) {
                return resultPixel;
            }
            double[] dx = new double[4];
            double[] dy = new double[4];
            for (int ii = 0; ii < sobelVertical.length; ii++) {
                for (int ji = 0; ji < sobelVertical.length; ji++) {
                    // Both reads take the same cell average, and only the kernels differ. The 3x3
                    // stencil covers averageCell indices i-1..i+1 and j-1..j+1.
                    double[] pixelX = averageCell(ji + i - 1, ii + j - 1);
                    double[] pixelY = averageCell(ji + i - 1, ii + j - 1);
                    double gx = sobelVertical[ji][ii];
                    double gy = sobelHorizontal[ji][ii];
                    for (int k = 0; k < 4; k++) {
                        dx[k] = dx[k] + (pixelX[k] * gx);
                        dy[k] = dy[k] + (pixelY[k] * gy);
                    }
                }
            }
            for (int k2 = 0; k2 < 4; k2++) {
                resultPixel[k2] = MathUtils.sqrt((dx[k2] * dx[k2]) + (dy[k2] * dy[k2]));
            }
            return resultPixel;
        }

        /**
         * Requires at least 3x3 points and a rectangular layout in which x rises along the first
         * index and y rises along the second. Along each line the other coordinate may differ by
         * at most 1e-8. The last row and column are compared only as neighbours.
         */
        private static void validateStructure(AffineTransform2D[][] pixels) {
            int width = pixels.length;
            int height = pixels[0].length;
            if (width < 3 || height < 3) {
                throw new ImageException(StringHelper.format("The region should be at least {0} points along each axis", new Object[]{3}));
            }
            for (int i = 0; i < width - 1; i++) {
                for (int j = 0; j < height - 1; j++) {
                    if (!(pixels[i][j].x < pixels[i + 1][j].x) || !(MathUtils.abs(pixels[i][j].y - pixels[i + 1][j].y) <= 1.0E-8d) || !(MathUtils.abs(pixels[i][j].x - pixels[i][j + 1].x) <= 1.0E-8d) || !(pixels[i][j].y < pixels[i][j + 1].y) || !(pixels[i][j].x < pixels[i + 1][j + 1].x) || !(pixels[i][j].y < pixels[i + 1][j + 1].y)) {
                        throw new ImageException("Invalid region structure");
                    }
                }
            }
        }

        // Weights of the 3x3 neighbourhood cells for the fractional offset (s, t).
        private static double basis00(double s, double t) {
            // At s = t = 0, the (s + EPSILON) factor cancels the EPSILON denominator, giving
            // BLEND_RATIO + (1 - BLEND_RATIO) = 1. The other eight functions give 0 there, so
            // interpolation at (0,0) returns cell pixels[tx][ty] unchanged.
            return (((((((1.0d - s) * (1.0d - s)) * (s + EPSILON)) * (1.0d - t)) * (1.0d - t)) * (1.0d + t)) * BLEND_RATIO) / ((1.0d - s) * EPSILON + s)
                    + ((1.0d + s) * (1.0d - s) * (1.0d - s) * (1.0d - t) * (1.0d - t) * (t + HEIGHT_SCALE) * (1.0d - BLEND_RATIO))
                    / ((1.0d - t) * HEIGHT_SCALE + t);
        }

        /**
         * The leading t factor makes this weight vanish at t = 0.
         */
        private static double basis01(double s, double t) {
            return ((((((1.0d - s) * (1.0d - s)) * (s + EPSILON)) * t) * ((1.0d + (t * 2.0d)) - ((2.0d * t) * t))) * BLEND_RATIO) / ((1.0d - s) * EPSILON + s)
                    + (((1.0d - s) * (1.0d - s)) * (1.0d + s) * t * ((3.0d * t) - ((2.0d * t) * t) + ((1.0d - t) * HEIGHT_SCALE)) * (1.0d - BLEND_RATIO))
                    / ((1.0d - t) * HEIGHT_SCALE + t);
        }

        private static double basis02(double s, double t) {
            return -(((((1.0d - s) * (1.0d - s)) * (s + EPSILON)) * t * t * (1.0d - t)) * BLEND_RATIO) / ((1.0d - s) * EPSILON + s)
                    - (((((1.0d - s) * (1.0d - s)) * (1.0d + s)) * t * t * (1.0d - t)) * (1.0d - BLEND_RATIO))
                    / ((1.0d - t) * HEIGHT_SCALE + t);
        }

        /**
         * The leading s factor makes this weight vanish at s = 0, so the i = 1 and i = 2 rows
         * contribute nothing on the left edge of the cell.
         */
        private static double basis10(double s, double t) {
            return (s * ((3.0d * s) - ((2.0d * s) * s) + ((1.0d - s) * EPSILON)) * (1.0d - t) * (1.0d - t) * (1.0d + t) * BLEND_RATIO)
                    / ((1.0d - s) * EPSILON + s)
                    + (s * (1.0d + (s * 2.0d) - ((2.0d * s) * s)) * (1.0d - t) * (1.0d - t) * (t + HEIGHT_SCALE) * (1.0d - BLEND_RATIO))
                    / ((1.0d - t) * HEIGHT_SCALE + t);
        }

        private static double basis11(double s, double t) {
            return ((s * ((3.0d * s) - ((2.0d * s) * s) + ((1.0d - s) * EPSILON)) * t * ((1.0d + (t * 2.0d)) - ((2.0d * t) * t))) * BLEND_RATIO) / ((1.0d - s) * EPSILON + s)
                    + (s * (1.0d + (s * 2.0d) - ((2.0d * s) * s)) * t * ((3.0d * t) - ((2.0d * t) * t) + ((1.0d - t) * HEIGHT_SCALE)) * (1.0d - BLEND_RATIO))
                    / ((1.0d - t) * HEIGHT_SCALE + t);
        }

        private static double basis12(double s, double t) {
            return -((s * ((3.0d * s) - ((2.0d * s) * s) + ((1.0d - s) * EPSILON)) * t * t * (1.0d - t)) * BLEND_RATIO) / ((1.0d - s) * EPSILON + s)
                    - (((s * (1.0d + (s * 2.0d) - ((2.0d * s) * s)) * t) * t * (1.0d - t)) * (1.0d - BLEND_RATIO))
                    / ((1.0d - t) * HEIGHT_SCALE + t);
        }

        private static double basis20(double s, double t) {
            return -(((((s * s) * (1.0d - s)) * (1.0d - t)) * (1.0d - t) * (1.0d + t)) * BLEND_RATIO) / ((1.0d - s) * EPSILON + s)
                    - (((((s * s) * (1.0d - s)) * (1.0d - t)) * (1.0d - t)) * (t + HEIGHT_SCALE) * (1.0d - BLEND_RATIO))
                    / ((1.0d - t) * HEIGHT_SCALE + t);
        }

        private static double basis21(double s, double t) {
            return -(((((s * s) * (1.0d - s)) * t) * ((1.0d + (t * 2.0d)) - ((2.0d * t) * t))) * BLEND_RATIO) / ((1.0d - s) * EPSILON + s)
                    - (((((s * s) * (1.0d - s)) * t) * ((3.0d * t) - ((2.0d * t) * t) + ((1.0d - t) * HEIGHT_SCALE))) * (1.0d - BLEND_RATIO))
                    / ((1.0d - t) * HEIGHT_SCALE + t);
        }

        private static double basis22(double s, double t) {
            return (((((s * s) * (1.0d - s)) * t) * t) * (1.0d - t) * BLEND_RATIO) / ((1.0d - s) * EPSILON + s)
                    + (((((s * s) * (1.0d - s)) * t) * t) * (1.0d - t) * (1.0d - BLEND_RATIO))
                    / ((1.0d - t) * HEIGHT_SCALE + t);
        }

        /**
         * Requires 1 ≤ tx, ty and tx + 3, ty + 3 ≤ the stored size. For a 7x7 input, tx and ty may
         * therefore be 1..5. Each channel is interpolated over the 3x3 cells from (tx, ty) using
         * raw 0..255 values, not scaled ones.
         */
        @MemberName(name = "Item")
        public final double[] interpolate(int tx, int ty, double x, double y) {
            if (tx < 1 || ty < 1 || tx + 3 > pixels.length || ty + 3 > pixels[0].length) {
                throw new IndexOutOFRangeException(StringHelper.format("Indices i = {0}, j = {1} are out of range", new Object[]{tx, ty}));
            }

            // Only the upper side is checked: a point more than one cell past (tx, ty) is
            // rejected, while points before it are accepted.
            if (x - pixels[tx][ty].x > cellWidth || y - pixels[tx][ty].y > cellHeight) {
                throw new ImageException("Invalid point value");
            }

            // For the centre sample, x - pixels[3][3].x = 1.0 and cellWidth = 2.0, so s = 0.5.
            double s = (x - pixels[tx][ty].x) / cellWidth;
            double t = (y - pixels[tx][ty].y) / cellHeight;
            double[] intensity = new double[4];
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    AffineTransform2D cell = pixels[tx + i][ty + j];
                    double basis = basisFunctions[i][j].apply(s, t);
                    intensity[0] = intensity[0] + (basis * cell.getScaleX());
                    intensity[1] = intensity[1] + (basis * cell.getShearY());
                    intensity[2] = intensity[2] + (basis * cell.getShearX());
                    intensity[3] = intensity[3] + (basis * cell.getScaleY());
                }
            }
            // The basis functions include negative weights, so the sum can leave 0..255, and each
            // channel is clamped back.
            for (int k = 0; k < 4; k++) {
                intensity[k] = MathUtils.max(MathUtils.min(intensity[k], 255.0d), 0.0d);
            }
            return intensity;
        }

        public int getRowCount() {
            return pixels.length - 2;
        }

        public int getColumnCount() {
            return pixels[0].length - 2;
        }

        private interface WeightFunction {
            double apply(double s, double t);
        }
    }
}
