/*
 * Bilateral smoothing for int pixels. Each of the 8-bit channels at bits 16, 8 and 0 is replaced
 * by a weighted mean over a square window, and the top byte is copied through. The constructor
 * checks the options type and builds a spatial table and a 256 × 256 colour table, which filter
 * reads for each neighbour. A neighbour's weight is its spatial weight times the colour weight for
 * its level and the centre level in that channel. A weight total of zero or below is replaced by 1
 * before the division.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.BilateralSmoothingFilterOptions;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BilateralSmoothingFilter extends FilterBase8Bit {
    private static final int LEVELS = 256;
    /**
     * Indexed [horizontal offset + size/2][vertical offset + size/2].
     */
    private final double[][] spatialWeights;
    /**
     * Indexed [neighbour level][centre level], both in 0..255.
     */
    private final double[][] colorWeights;
    private final int size;
    
    public BilateralSmoothingFilter(FilterOptionsBase options) {
        super(options);
        // The options must be BilateralSmoothingFilterOptions; when the cast yields null,
        // ArgumentException is thrown.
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
    protected void filter(BandKind source, BandKind target) {
        Rectangle r = this.getRegion().Clone();
        int sz2 = this.size / 2;
        // Counts the rows in the source buffer, which can be more than the region height, so
        // neighbours below the region can still be read.
        int srcHeight = source.getLength() / r.getWidth();
        int height = r.getHeight();
        int width = r.getWidth();
        double[][] colorWeights = this.colorWeights;
        double[][] spatialWeights = this.spatialWeights;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int pos = y * width + x;
                double contribAll1 = 0.0D;
                double contribAll2 = 0.0D;
                double contribAll3 = 0.0D;
                double accVal1 = 0.0D;
                double accVal2 = 0.0D;
                double accVal3 = 0.0D;
                int color = source.get(pos);
                // Levels are narrowed to byte, so every use masks with & 255 to turn 128..255 back
                // into positive indices. Without the mask, a level of 200 would index −56.
                byte cv1 = (byte) (color >> 16 & 255);
                byte cv2 = (byte) (color >> 8 & 255);
                byte cv3 = (byte) (color & 255);

                for (int j = -sz2; j <= sz2; ++j) {
                    int diff = j * width;

                    for (int i = -sz2; i <= sz2; ++i) {
                        int dPos = pos + i + diff;
                        // A neighbour counts only if its linear index is above 0, x + i is below
                        // width and y + j is below srcHeight.
                        if (dPos > 0 && x + i < width && y + j < srcHeight) {
                            int neighbor = source.get(dPos);
                            byte n1 = (byte) (neighbor >> 16 & 255);
                            byte n2 = (byte) (neighbor >> 8 & 255);
                            byte n3 = (byte) (neighbor & 255);
                            double sw = spatialWeights[i + sz2][j + sz2];
                            double contrib1 = sw * colorWeights[n1 & 255][cv1 & 255];
                            double contrib2 = sw * colorWeights[n2 & 255][cv2 & 255];
                            double contrib3 = sw * colorWeights[n3 & 255][cv3 & 255];
                            contribAll1 += contrib1;
                            contribAll2 += contrib2;
                            contribAll3 += contrib3;
                            // Weight × level is summed here and the weights are summed above;
                            // their ratio is the weighted mean level.
                            accVal1 += contrib1 * (double) (n1 & 255);
                            accVal2 += contrib2 * (double) (n2 & 255);
                            accVal3 += contrib3 * (double) (n3 & 255);
                        }
                    }
                }

                // A total of 0 or below becomes 1, so the division below never divides by zero.
                if (contribAll1 <= 0.0D) {
                    contribAll1 = 1.0D;
                }

                if (contribAll2 <= 0.0D) {
                    contribAll2 = 1.0D;
                }

                if (contribAll3 <= 0.0D) {
                    contribAll3 = 1.0D;
                }

                // −16777216 is 0xFF000000, so the top byte of the source pixel is kept and the
                // three averaged channels fill the lower 24 bits.
                target.set(pos, (color & -16777216) | ((TypeHelper.clampToByte(accVal1 / contribAll1) & 255) << 16) | ((TypeHelper.clampToByte(accVal2 / contribAll2) & 255) << 8) | (TypeHelper.clampToByte(accVal3 / contribAll3) & 255));
            }
        }

    }
    
    /**
     * Each pair of levels gets exp(−0.5 × (|i − j| / factor)^pow). For example, factor 20, pow 2
     * and levels 200 and 180 give exp(−0.5) ≈ 0.61.
     */
    private static double[][] createColorKernel(double factor, double pow) {
        double[][] w = new double[256][256];

        for (int i = 0; i < 256; ++i) {
            for (int j = 0; j < 256; ++j) {
                w[i][j] = MathUtils.exp(-0.5D * MathUtils.pow(MathUtils.abs(i - j) / factor, pow));
            }
        }

        return w;
    }
    
    /**
     * Offset (x − center, y − center) gets exp(−0.5 × sqrt((dx² + dy²) / factor)^pow). For
     * example, size 3 gives center 1; at x = 1, y = 0 that is dx² = 0 and dy² = 1, and with factor
     * 2 and pow 2 the weight is exp(−0.25) ≈ 0.78.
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
