/*
 * Smooths 64-bit pixels with a bilateral filter. Each of the three 16-bit channels at bits 32, 16
 * and 0 becomes a weighted average of the same channel over a square window around the pixel, and
 * bits 48–63 are copied through. The constructor reads the window size and the spatial and colour
 * factors and powers from the options, then builds two lookup tables, so filter does only table
 * reads and arithmetic. A neighbour's weight is the spatial weight for its offset times the colour
 * weight for the pair of levels in that channel. filter walks the region from getRegion row by
 * row, reading source and writing the same index in target.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.BilateralSmoothingFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BigBilateralSmoothingFilter extends BigImageFilterBase {
    private static final int MAX_LEVEL = 65535;
    /**
     * Indexed [horizontal offset + size/2][vertical offset + size/2]; built once per instance from
     * size and the spatial options.
     */
    private final double[][] spatialWeights;
    /**
     * Indexed [neighbour level][centre level]; all three channels use the same table.
     */
    private final double[][] colorWeights;
    /**
     * The window reaches size/2 pixels on each side of the centre, so a size of 5 or of 4 both
     * give offsets −2..2.
     */
    private final int size;
    
    public BigBilateralSmoothingFilter(FilterOptionsBase options) {
        super(options);
        // The options must be BilateralSmoothingFilterOptions; when the cast yields null, the
        // constructor throws ArgumentException before any table is built.
        BilateralSmoothingFilterOptions o = TypeHelper.cast(super.options, BilateralSmoothingFilterOptions.class);
        if (o == null) {
            throw new ArgumentException("Error filter options");
        } else {
            this.size = o.getSize();
            this.spatialWeights = createSpatialKernel(this.size, o.getSpatialFactor(), o.getSpatialPower());
            this.colorWeights = createColorKernel(o.getColorFactor(), o.getColorPower());
        }
    }
    
    @Override
    protected void filter(ILongBuffer source, ILongBuffer target) {
        Rectangle r = this.getRegion().Clone();
        int sz2 = this.size / 2;
        // Counts the rows the source buffer holds. This can be more than the region height, so
        // neighbours below the region can still be read.
        int srcHeight = source.getLength() / r.getWidth();
        int height = r.getHeight();
        int width = r.getWidth();
        double[][] colorWeights = this.colorWeights;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int pos = y * width + x;
                double contribAll1 = 0.0D;
                double contribAll2 = 0.0D;
                double contribAll3 = 0.0D;
                double accVal1 = 0.0D;
                double accVal2 = 0.0D;
                double accVal3 = 0.0D;
                long color = source.get(pos);
                // The centre pixel's three levels pick the column of colorWeights used for every
                // neighbour of this pixel.
                int cv1 = (int) (color >> 32 & 0xFFFFL);
                int cv2 = (int) (color >> 16 & 0xFFFFL);
                int cv3 = (int) (color & 0xFFFFL);

                for (int j = -sz2; j <= sz2; ++j) {
                    int diff = j * width;

                    for (int i = -sz2; i <= sz2; ++i) {
                        int dPos = pos + i + diff;
                        // A neighbour counts only if its linear index is above 0, x + i is below
                        // width and y + j is below srcHeight. A neighbour that is skipped adds
                        // nothing to either sum.
                        if (dPos > 0) {
                            if (x + i < width && y + j < srcHeight) {
                                long neighbor = source.get(dPos);
                                int n1 = (int) (neighbor >> 32 & 0xFFFFL);
                                int n2 = (int) (neighbor >> 16 & 0xFFFFL);
                                int n3 = (int) (neighbor & 0xFFFFL);
                                // For example, size 5 with i = −2 and j = 1 reads
                                // spatialWeights[0][3].
                                double sw = this.spatialWeights[i + sz2][j + sz2];
                                double contrib1 = sw * colorWeights[n1 & '\uffff'][cv1 & '\uffff'];
                                double contrib2 = sw * colorWeights[n2 & '\uffff'][cv2 & '\uffff'];
                                double contrib3 = sw * colorWeights[n3 & '\uffff'][cv3 & '\uffff'];
                                contribAll1 += contrib1;
                                contribAll2 += contrib2;
                                contribAll3 += contrib3;
                                // accVal sums weight × level and contribAll sums the weights, so
                                // accVal / contribAll is the weighted mean level of the
                                // neighbours.
                                accVal1 += contrib1 * (double) (n1 & '\uffff');
                                accVal2 += contrib2 * (double) (n2 & '\uffff');
                                accVal3 += contrib3 * (double) (n3 & '\uffff');
                            }
                        }
                    }
                }

                // The arithmetic shifts right and then left by 48 keep bits 48–63 of the original
                // pixel and clear the rest, which the three averaged channels then fill.
                target.set(pos, color >> 48 << 48 |
                        TypeHelper.clampToShort(accVal1 / nonZero(contribAll1)) << 32 |
                        TypeHelper.clampToShort(accVal2 / nonZero(contribAll2)) << 16 |
                        TypeHelper.clampToShort(accVal3 / nonZero(contribAll3)));
            }
        }

    }
    
    /**
     * Returns val unless it is zero or smaller in magnitude than Double.MIN_VALUE, in which case
     * it returns 1. A zero weight total with a zero accVal then yields 0 for the channel instead
     * of NaN.
     */
    private static double nonZero(double val) {
        return val != 0.0D && !(Math.abs(val) < Double.MIN_VALUE) ? val : 1.0D;
    }
    
    /**
     * Each pair of levels gets exp(−0.5 × (|i − j| / factor)^pow). For example, factor 10, pow 2
     * and levels 120 and 110 give exp(−0.5) ≈ 0.61, and equal levels give 1 when pow is positive.
     * The table holds 65535 × 65535 doubles and is filled once per instance.
     */
    private static double[][] createColorKernel(double factor, double pow) {
        double[][] w = new double[65535][65535];

        for (int i = 0; i < 65535; ++i) {
            for (int j = 0; j < 65535; ++j) {
                w[i][j] = MathUtils.exp(-0.5D * MathUtils.pow(MathUtils.abs(i - j) / factor, pow));
            }
        }

        return w;
    }
    
    /**
     * Offset (x − center, y − center) gets exp(−0.5 × sqrt((dx² + dy²) / factor)^pow). For
     * example, size 5 gives center 2; at x = 0, y = 2 that is dx² = 4 and dy² = 0, and with factor
     * 1 and pow 2 the weight is exp(−2) ≈ 0.135.
     */
    private static double[][] createSpatialKernel(int size, double factor, double pow) {
        int center = size >> 1;
        double[][] w = new double[size + 1][size + 1];

        for (int x = 0; x < size + 1; ++x) {
            int xx = x - center;
            xx *= xx;

            for (int y = 0; y < size; ++y) {
                int yy = y - center;
                w[x][y] = MathUtils.exp(-0.5D * MathUtils.pow(MathUtils.sqrt((xx + yy * yy) / factor), pow));
            }
        }

        return w;
    }
}
