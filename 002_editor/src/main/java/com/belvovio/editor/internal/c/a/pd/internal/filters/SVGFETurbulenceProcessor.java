/*
 * Fills a filter subregion with Perlin turbulence or fractal noise, computed separately for alpha,
 * red, green and blue. The constructor allocates the lattice tables, and applyFilter rebuilds them
 * from the seed through init before it evaluates any pixel, because noise2 reads them. Pixels are
 * computed column by column in parallel: turbulence sums several octaves of noise2, and noise2
 * hashes lattice corners through uLatticeSelector and blends the gradient dot products. When the
 * context has a resolution ratio other than 1, the regions are scaled by its inverse before the
 * noise is computed, and the pixel map is scaled afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.globalization.MathHelper;

/// 
/// SVGFETurbulence processor.
/// </summary>
@ApiType
@DocReference(memberId = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor")
public class SVGFETurbulenceProcessor extends FilterProcessor {
    /**
     * Mask that folds any lattice coordinate into 0..255, the range of the permutation table.
     */
    @ConstantField
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.BM")
    private static final int BM = 0xff;
    /**
     * Number of distinct lattice entries, 256; the tables hold twice this plus 2 so that summed
     * indices stay in bounds.
     */
    @ConstantField
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.BSize")
    private static final int BSize = 0x100;
    @ConstantField
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.NM")
    private static final int NM = 0xfff;
    @ConstantField
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.NP")
    private static final int NP = 12;
    /**
     * Offset of 4096 added to coordinates before they are converted to lattice cells, so negative
     * inputs down to -4096 still land on non-negative cells.
     */
    @ConstantField
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.PerlinN")
    private static final int PerlinN = 0x1000;
    /**
     * These four constants drive the Park–Miller generator using Schrage's method: 16807 * 127773
     * + 2836 equals Integer.MAX_VALUE, so a * (seed % q) - r * (seed / q) gives the same result as
     * a * seed mod m without forming the large product.
     */
    @ConstantField
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.RAND_a")
    private static final int RAND_a = 16807;
    @ConstantField
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.RAND_m")
    private static final int RAND_m = Integer.MAX_VALUE;
    @ConstantField
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.RAND_q")
    private static final int RAND_q = 127773;
    @ConstantField
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.RAND_r")
    private static final int RAND_r = 2836;
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor._baseFreqX")
    private float baseFreqX;
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor._baseFreqY")
    private float baseFreqY;
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor._doStitching")
    private boolean doStitching;
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor._fractalSum")
    private boolean fractalSum;
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor._numOctaves")
    private int numOctaves;
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor._seed")
    private int seed;
    /**
     * Unit gradient vectors indexed as [channel][lattice entry][x or y], with four independent
     * sets so each colour channel gets its own noise.
     */
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.fGradient")
    private double[][][] fGradient;
    /**
     * Permutation of 0..255, followed by a copy of its start, used to hash lattice coordinates
     * into gradient indices.
     */
    @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.uLatticeSelector")
    private int[] uLatticeSelector;

    /// 
    /// Initializes a new instance of the <see cref="SVGFETurbulenceProcessor"/> class.
    /// </summary>
    /// <param name="baseFreqX">The base frequency.</param>
    /// <param name="numOctaves">The octave count.</param>
    /// <param name="fractalSum">The fractal sum.</param>
    /// <param name="doStitching">If set to <c>true</c> do stitching.</param>
    /// <param name="seed">The seed.</param>
    @ApiType
    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.#ctor(string,float,float,int,bool,bool,int,bool)")
    public SVGFETurbulenceProcessor(String inSourceName, float baseFreqX, float baseFreqY, int numOctaves, boolean fractalSum, boolean doStitching, int seed, boolean inResult) {
        super(inSourceName, inResult);
        this.baseFreqX = baseFreqX;
        this.baseFreqY = baseFreqY;
        this.numOctaves = numOctaves;
        this.fractalSum = fractalSum;
        this.doStitching = doStitching;
        this.seed = seed;

        // 514 entries, enough for uLatticeSelector[i + by] when i and by are each at most 255.
        int size = BSize + BSize + 2;

        this.uLatticeSelector = new int[size];
        this.fGradient = new double[4][][];

        for (int i = 0; i < 4; i++) {
            this.fGradient[i] = new double[size][];
            for (int j = 0; j < size; j++) {
                this.fGradient[i][j] = new double[2];
            }
        }
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(final FilterContext context, final FilterRect subRegion, final PixelsMap resultMap) {
        // Converts the subregion into unscaled coordinates, in place; with a ratio of 2, a region
        // 200 pixels wide becomes 100 wide.
        if (context.getResolutionRatioX() != 1.0f || context.getResolutionRatioY() != 1.0f) {
            Matrix resolutionScaleMatrix = new Matrix(1.0f / context.getResolutionRatioX(), 0, 0, 1.0f / context.getResolutionRatioY(), 0, 0);

            subRegion.transform(resolutionScaleMatrix).copyTo(subRegion);
        }

        // The tables are rebuilt from the same seed on every call, so a given seed always yields
        // the same pattern.
        this.init(this.seed);

        // Four values per pixel, one per channel.
        int pixelCount = subRegion.getWidth() * subRegion.getHeight() * 4;

        // Each invocation handles one column from top to bottom; after init the shared tables are
        // only read, and turbulence builds its vector and stitch data locally, so columns do not
        // interfere.
        Parallel.create(pixelCount).forRange(subRegion.getLeft(), subRegion.getRight(), new Action<Integer>() {
            @Override
            public void invoke(Integer x) {
                for (int y = subRegion.getTop(); y < subRegion.getBottom(); y++) {
                    // Channel indices 0 to 3 select the gradient set for alpha, red, green and
                    // blue respectively.
                    float alpha = (float) SVGFETurbulenceProcessor.this.turbulence(0, new double[]{x, y}, SVGFETurbulenceProcessor.this.baseFreqX, SVGFETurbulenceProcessor.this.baseFreqY, SVGFETurbulenceProcessor.this.numOctaves, SVGFETurbulenceProcessor.this.fractalSum, SVGFETurbulenceProcessor.this.doStitching, subRegion.getLeft(), subRegion.getTop(), subRegion.getWidth(), subRegion.getHeight());
                    float red = (float) SVGFETurbulenceProcessor.this.turbulence(1, new double[]{x, y}, SVGFETurbulenceProcessor.this.baseFreqX, SVGFETurbulenceProcessor.this.baseFreqY, SVGFETurbulenceProcessor.this.numOctaves, SVGFETurbulenceProcessor.this.fractalSum, SVGFETurbulenceProcessor.this.doStitching, subRegion.getLeft(), subRegion.getTop(), subRegion.getWidth(), subRegion.getHeight());
                    float green = (float) SVGFETurbulenceProcessor.this.turbulence(2, new double[]{x, y}, SVGFETurbulenceProcessor.this.baseFreqX, SVGFETurbulenceProcessor.this.baseFreqY, SVGFETurbulenceProcessor.this.numOctaves, SVGFETurbulenceProcessor.this.fractalSum, SVGFETurbulenceProcessor.this.doStitching, subRegion.getLeft(), subRegion.getTop(), subRegion.getWidth(), subRegion.getHeight());
                    float blue = (float) SVGFETurbulenceProcessor.this.turbulence(3, new double[]{x, y}, SVGFETurbulenceProcessor.this.baseFreqX, SVGFETurbulenceProcessor.this.baseFreqY, SVGFETurbulenceProcessor.this.numOctaves, SVGFETurbulenceProcessor.this.fractalSum, SVGFETurbulenceProcessor.this.doStitching, subRegion.getLeft(), subRegion.getTop(), subRegion.getWidth(), subRegion.getHeight());
                    // Signed fractal noise lies roughly in -1..1 and is mapped to 0..1, so -0.4
                    // becomes 0.3; turbulence sums absolute values and is already non-negative.
                    if (SVGFETurbulenceProcessor.this.fractalSum) {
                        alpha = (alpha + 1) / 2;
                        red = (red + 1) / 2;
                        green = (green + 1) / 2;
                        blue = (blue + 1) / 2;
                    }

                    resultMap.setPixel(x, y, alpha, red, green, blue);
                }
            }
        });

        if (context.getResolutionRatioX() != 1.0f || context.getResolutionRatioY() != 1.0f) {
            // Brings the map computed at unscaled size back to the context's resolution.
            resultMap.scale(1.0f / context.getResolutionRatioX(), 1.0f / context.getResolutionRatioY());
        }
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.GetResultPixelsMap(FilterContext,FilterRect,FilterRect)")
    protected PixelsMap getResultPixelsMap(FilterContext context, FilterRect filterRegion, FilterRect subRegion) {
        // Both regions are scaled in place, the same way as in applyFilter, before the base class
        // sizes the result map.
        if (context.getResolutionRatioX() != 1.0f || context.getResolutionRatioY() != 1.0f) {
            Matrix resolutionScaleMatrix = new Matrix(1.0f / context.getResolutionRatioX(), 0, 0, 1.0f / context.getResolutionRatioY(), 0, 0);

            filterRegion.transform(resolutionScaleMatrix).copyTo(filterRegion);
            subRegion.transform(resolutionScaleMatrix).copyTo(subRegion);
        }

        return super.getResultPixelsMap(context, filterRegion.copy(), subRegion.copy());
    }

    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.Init(long)")
    private void init(long seed) {
        int i = 0, j, k, l;
        long random;
        // Turns any seed into the generator's valid range 1..m-1 before the first draw.
        seed = this.setupSeed(seed);

        // The seed is chained through every draw, so the four channel tables come from one
        // continuous sequence.
        for (k = 0; k < 4; k++) {
            for (i = 0; i < BSize; i++) {
                this.uLatticeSelector[i] = i;
                for (j = 0; j < 2; j++) {
                    random = this.random(seed);
                    // random % 512 - 256, divided by 256, gives a component in [-1, 1); a draw of
                    // 384 gives 0.5.
                    this.fGradient[k][i][j] = (double) ((int) (random % (BSize + BSize)) - BSize) / BSize;
                    seed = random;
                }
                double s = MathHelper.sqrt(this.fGradient[k][i][0] * this.fGradient[k][i][0] +
                         this.fGradient[k][i][1] * this.fGradient[k][i][1]);

                // Normalises the gradient to unit length, so noise depends only on its direction.
                this.fGradient[k][i][0] /= s;
                this.fGradient[k][i][1] /= s;
            }
        }

        // The loop above leaves i at 256, so this shuffles entries 255 down to 1, each swapped
        // with a random position l in 0..255.
        while (--i > 0) {
            k = this.uLatticeSelector[i];

            seed = this.random(seed);
            l = (int) (seed % BSize);
            this.uLatticeSelector[i] = this.uLatticeSelector[l];
            this.uLatticeSelector[l] = k;
        }

        // Copies entries 0..257 to positions 256..513, so that index sums up to 510 in noise2 read
        // the permutation again.
        for (i = 0; i < BSize + 2; i++) {
            this.uLatticeSelector[BSize + i] = this.uLatticeSelector[i];
            for (k = 0; k < 4; k++) {
                for (j = 0; j < 2; j++) {
                    this.fGradient[k][BSize + i][j] = this.fGradient[k][i][j];
                }
            }
        }
    }

    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.Lerp(double,double,double)")
    private double lerp(double t, double a, double b) {
        // Linear interpolation: t = 0 gives a, t = 1 gives b, and t = 0.25 gives a + 0.25 * (b -
        // a).
        return (a + ((t) * (b - a)));
    }

    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.Noise2(int,double[],StitchInfo)")
    private double noise2(int colorChannel, final double[] vec, StitchInfo tileInfo) {
        int bx0, bx1, by0, by1, b00, b10, b01, b11;
        double rx0, rx1, ry0, ry1, sx, sy, a, b;
        // For vec[0] = 2.25: rx0 = 4098.25, bx0 = 4098 and bx1 = 4099; rx0 then becomes 0.25 and
        // rx1 becomes -0.75, the offsets to the left and right cell corners.
        rx0 = vec[0] + PerlinN;
        bx0 = TypeHelper.castToInt32(rx0, 14);
        bx1 = bx0 + 1;
        rx0 = rx0 - TypeHelper.castToInt32(rx0, 14);
        rx1 = rx0 - 1.0f;
        ry0 = vec[1] + PerlinN;
        by0 = TypeHelper.castToInt32(ry0, 14);
        by1 = by0 + 1;
        ry0 = ry0 - TypeHelper.castToInt32(ry0, 14);
        ry1 = ry0 - 1.0f;
        // When stitching, a coordinate at or beyond the wrap edge is shifted back by the tile size
        // in cells, so the lattice repeats every nWidth by nHeight cells.
        if (tileInfo != null) {
            if (bx0 >= tileInfo.nWrapX) {
                bx0 -= tileInfo.nWidth;
            }
            if (bx1 >= tileInfo.nWrapX) {
                bx1 -= tileInfo.nWidth;
            }
            if (by0 >= tileInfo.nWrapY) {
                by0 -= tileInfo.nHeight;
            }
            if (by1 >= tileInfo.nWrapY) {
                by1 -= tileInfo.nHeight;
            }
        }

        // Since 4096 is a multiple of 256, the PerlinN offset drops out here: 4098 & 255 = 2.
        bx0 = bx0 & BM;
        bx1 = bx1 & BM;
        by0 = by0 & BM;
        by1 = by1 & BM;

        int i = this.uLatticeSelector[bx0];
        int j = this.uLatticeSelector[bx1];

        // Double hashing picks a gradient index for each of the four cell corners: 00 is the left
        // top, 10 the right top, 01 the left bottom and 11 the right bottom.
        b00 = this.uLatticeSelector[i + by0];
        b10 = this.uLatticeSelector[j + by0];
        b01 = this.uLatticeSelector[i + by1];
        b11 = this.uLatticeSelector[j + by1];

        sx = sCurve(rx0);
        sy = sCurve(ry0);

        // Each corner's gradient is dotted with the offset from that corner; the results are
        // blended along x into a and b, then along y.
        double[] q;
        double u2, v2;
        q = this.fGradient[colorChannel][b00];
        u2 = rx0 * q[0] + ry0 * q[1];
        q = this.fGradient[colorChannel][b10];
        v2 = rx1 * q[0] + ry0 * q[1];
        a = lerp(sx, u2, v2);
        q = this.fGradient[colorChannel][b01];
        u2 = rx0 * q[0] + ry1 * q[1];
        q = this.fGradient[colorChannel][b11];
        v2 = rx1 * q[0] + ry1 * q[1];
        b = lerp(sx, u2, v2);

        return lerp(sy, a, b);
    }

    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.Random(long)")
    private long random(long seed) {
        // Gives a * seed mod m without overflow; random(1) = 16807.
        seed = RAND_a * (seed % RAND_q) - RAND_r * (seed / RAND_q);
        // A non-positive result is lifted into 1..m-1.
        if (seed <= 0) {
            seed += RAND_m;
        }

        return seed;
    }

    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.S_curve(double)")
    private double sCurve(double t) {
        // Smoothstep 3t² - 2t³: it keeps 0 and 1 fixed, maps 0.5 to 0.5, and has zero slope at
        // both ends, which hides the cell borders.
        return (t * t * (3.0f - 2.0f * t));
    }

    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.Setup_seed(long)")
    private long setupSeed(long seed) {
        // A seed of 0 becomes 1 and -5 becomes 6; an int seed of Integer.MAX_VALUE is clamped to m
        // - 1.
        if (seed <= 0) {
            seed = -(seed % (RAND_m - 1)) + 1;
        }
        if (seed > RAND_m - 1) {
            seed = RAND_m - 1;
        }

        return seed;
    }

    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.Turbulence(int,double[],double,double,int,bool,bool,double,double,double,double)")
    private double turbulence(int colorChannel, final double[] u, double baseFreqX, double baseFreqY, int numOctaves, boolean fractalSum, boolean doStitching, double rectOriginX, double rectOriginY, double rectWidth, double rectHeight) {
        // A fresh StitchInfo per call, so parallel columns never share wrap state; stitch stays
        // null when stitching is off, and noise2 then skips wrapping.
        StitchInfo info = new StitchInfo();
        StitchInfo stitch = null;
        double lowFreqX, hiFreqX, lowFreqY, hiFreqY;
        double sum = 0.0f;

        double ratio = 1.0f;

        // Snaps each base frequency to the nearer of two values that fit a whole number of cells
        // in the region, with nearness judged by ratio; for width 100 and frequency 0.033, 0.033 /
        // 0.03 = 1.1 is smaller than 0.04 / 0.033 = 1.21, so 0.03 is used.
        if (doStitching) {
            if (baseFreqX != 0.0f) {
                lowFreqX = MathHelper.floor(rectWidth * baseFreqX) / rectWidth;
                hiFreqX = MathHelper.ceiling(rectWidth * baseFreqX) / rectWidth;
                if (baseFreqX / lowFreqX < hiFreqX / baseFreqX) {
                    baseFreqX = lowFreqX;
                } else {
                    baseFreqX = hiFreqX;
                }
            }

            if (baseFreqY != 0.0f) {
                lowFreqY = MathHelper.floor(rectHeight * baseFreqY) / rectHeight;
                hiFreqY = MathHelper.ceiling(rectHeight * baseFreqY) / rectHeight;
                if (baseFreqY / lowFreqY < hiFreqY / baseFreqY) {
                    baseFreqY = lowFreqY;
                } else {
                    baseFreqY = hiFreqY;
                }
            }

            stitch = info;
            // Tile width in lattice cells, rounded (100 * 0.03 = 3); the wrap edge is the region
            // origin in lattice space plus PerlinN plus that width.
            info.nWidth = TypeHelper.castToInt32(rectWidth * baseFreqX + 0.5f, 14);
            info.nWrapX = TypeHelper.castToInt32(rectOriginX * baseFreqX + PerlinN + info.nWidth, 14);

            info.nHeight = TypeHelper.castToInt32(rectHeight * baseFreqY + 0.5f, 14);
            info.nWrapY = TypeHelper.castToInt32(rectOriginY * baseFreqY + PerlinN + info.nHeight, 14);
        }

        double[] vec = new double[]{u[0] * baseFreqX, u[1] * baseFreqY};

        // Each octave doubles the frequency and halves the weight; with numOctaves of 0 or less
        // the sum stays 0.
        for (int i = 0; i < numOctaves; i++, ratio *= 2) {
            // Fractal noise sums signed values, while turbulence sums absolute values, which gives
            // the creased look.
            if (fractalSum) {
                sum += this.noise2(colorChannel, vec, stitch) / ratio;
            } else {
                sum += (MathHelper.abs(this.noise2(colorChannel, vec, stitch)) / ratio);
            }

            vec[0] *= 2;
            vec[1] *= 2;

            if (stitch != null) {
                info.nWidth *= 2;
                // Doubling (origin + 4096 + width) gives 2 * origin + 8192 + 2 * width, so 4096 is
                // subtracted to match the doubled coordinates, which still carry only one PerlinN
                // offset.
                info.nWrapX = info.nWrapX * 2 - PerlinN;
                info.nHeight *= 2;
                info.nWrapY = 2 * info.nWrapY - PerlinN;
            }
        }

        return sum;
    }

    /**
     * Wrap parameters for one turbulence call, rescaled after every octave.
     */
    @DocReference(memberId = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.StitchInfo")
    public static class StitchInfo {
        @ApiType
        @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.StitchInfo.nHeight")
        public int nHeight; // how much to subtract to wrap for stitching
        @ApiType
        @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.StitchInfo.nWidth")
        public int nWidth; // how much to subtract to wrap for stitching
        @ApiType
        @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.StitchInfo.nWrapX")
        public int nWrapX; // minimum value to wrap x
        @ApiType
        @DocReference(memberId = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFETurbulenceProcessor.StitchInfo.nWrapY")
        public int nWrapY; // minimum value to wrap y
    }
}
