package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.e.system.Action;

/// <summary>
/// Implements the SVGFilters.FilterProcessor primite processor for SVGFEConvolveMatrix filter
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor")
public class ConvolveMatrixProcessor extends FilterProcessor {
    /// <summary>
    /// Divide bias coefficient
    /// </summary>
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._bias")
    protected float bias;
    /// <summary>
    /// Divide coefficient
    /// </summary>
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._divisor")
    protected float divisor;

    /// <summary>
    /// Input name
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._in1")
    private String inputName;

    /// <summary>
    /// Kernel
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._kernel")
    private float[][] kernel;

    /// <summary>
    /// X order
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._orderX")
    private int orderX;

    /// <summary>
    /// Y order
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._orderY")
    private int orderY;

    /// <summary>
    /// Input pixelmap loader
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._pixelLoader")
    private PixelLoader pixelLoader;

    /// <summary>
    /// Flag indicating whether the alpha channel of input pixel map need be preserved in result
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._preserveAlpha")
    private boolean preserveAlpha;

    /// <summary>
    /// X position of the kernel target
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._targetX")
    private int targetX;

    /// <summary>
    /// Y position of the kernel target
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor._targetY")
    private int targetY;


    /// <summary>
    ///   <br />
    /// Creates the processor object for SVGFEConvolveMatrix filter
    ///   <br />
    /// </summary>
    /// <param name="preserveAlpha">
    ///         <br />
    ///       Flag indicating whether the alpha channel of input pixel map need be preserved in result
    ///   <br />
    ///     </param>
    /// <param name="kernel">
    ///         <br />
    ///       Kernel
    ///   <br />
    ///     </param>
    /// <param name="orderX">
    ///         <br />
    ///       X order
    ///   <br />
    ///     </param>
    /// <param name="orderY">
    ///         <br />
    ///       Y order
    ///   <br />
    ///     </param>
    /// <param name="Rx">
    ///         <br />
    ///       X position of the kernel target
    ///   <br />
    ///     </param>
    /// <param name="Ry">
    ///         <br />
    ///       Y position of the kernel target
    ///   <br />
    ///     </param>
    /// <param name="divisor">
    ///         <br />
    ///       Divide coefficient
    ///   <br />
    ///     </param>
    /// <param name="bias">
    ///         <br />
    ///       Divide bias coefficient
    ///   <br />
    ///     </param>
    /// <param name="pixelLoader">
    ///         <br />
    ///       Input pixelmap loader
    ///   <br />
    ///     </param>
    /// <param name="clipToRegion">
    ///         <br />
    ///     Flag indicating whether clipping need be done
    ///   <br />
    ///     </param>
    /// <param name="in1">
    /// 
    ///         <br />
    ///       The input name
    ///   <br />
    ///     </param>
    /// <param name="out">
    /// 
    ///         <br />
    ///       The ouput name
    ///   <br />
    ///     </param>
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor.#ctor(string,string,bool,float[][],int,int,int,int,float,float,IPixelLoader,bool)")
    public ConvolveMatrixProcessor(String in1, String out, boolean preserveAlpha, float[][] kernel, int orderX, int orderY, int Rx, int Ry, float divisor, float bias, PixelLoader pixelLoader, boolean clipToRegion) {
        super(out, clipToRegion);
        this.preserveAlpha = preserveAlpha;
        this.kernel = kernel;
        this.orderX = orderX;
        this.orderY = orderY;
        this.targetX = Rx;
        this.targetY = Ry;
        this.divisor = divisor;
        this.pixelLoader = pixelLoader;
        this.bias = bias;
        this.inputName = in1;
    }

    /// <summary>
    ///   <br />
    /// Apploes the filter
    ///   <br />
    /// </summary>
    /// <param name="context">
    ///         <br />
    ///       The filter context
    ///   <br />
    ///     </param>
    /// <param name="region">
    ///         <br />
    ///       Filter region
    ///   <br />
    ///     </param>
    /// <param name="pixels">
    ///         <br />
    ///       Pixel map
    ///   <br />
    ///     </param>
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(FilterContext context, IntRect region, final PixelsMap pixels) {
        // A divisor of exactly 1 means "use the kernel sum". For example, a 3x3 kernel of ones
        // gives 9. The sum is stored in the field, so later calls reuse it unless it is 1.
        if (this.divisor == 1.0f) {
            this.divisor = 0.0f;
            int k = 0;
            while (k < this.kernel.length) {
                int j = 0;
                while (j < this.kernel[k].length) {
                    this.divisor += this.kernel[k][j];
                    ++j;
                }
                ++k;
            }
            // A kernel that sums to 0, such as an edge kernel, falls back to 1 so the division
            // below never divides by zero.
            if (this.divisor == 0.0f) {
                this.divisor = 1.0f;
            }
        }
        // The map is held in a one-element final array so the anonymous Action below can reach it.
        final PixelsMap[] primitives = new PixelsMap[]{context.getInputPixelsMap(region.copy(), this.inputName)};
        if (context.getResolutionRatioX() != 1.0f || context.getResolutionRatioY() != 1.0f) {
            primitives[0].scale(context.getResolutionRatioX(), context.getResolutionRatioX());
            // The region is mapped in place by 1/ratio on each axis, and the loops below run over
            // the mapped region.
            region.transform(new Matrix2(1.0f / context.getResolutionRatioX(), 0.0f, 0.0f, 1.0f / context.getResolutionRatioY(), 0.0f, 0.0f)).copyTo(region);
        }
        primitives[0].setPixelLoader(this.pixelLoader);
        primitives[0].setPixelLoader(this.getPixelLoader());
        // The work is split by column. Each invocation handles one x over all rows and writes only
        // that column, so no two invocations write the same pixel. The size is the number of
        // kernel taps, e.g. 100x100 with 3x3 gives 90,000.
        Parallel.partition(region.getWidth() * region.getHeight() * this.orderY * this.orderX).forEachRange(region.getLeft(), region.getRight(), new Action<Integer>() {
            @Override
            public void invoke(Integer x) {
                int y = region.getTop();
                while (y < region.getBottom()) {
                    float r = 0.0f;
                    float g = r;
                    float b = g;
                    float a = b;
                    for (int ky = 0; ky < ConvolveMatrixProcessor.this.orderY; ++ky) {
                        for (int kx = 0; kx < ConvolveMatrixProcessor.this.orderX; ++kx) {
                            float rxx = 0.0f;
                            float g2 = 0.0f;
                            float bxx = 0.0f;
                            float axx = 0.0f;
                            float[] rr = {0.0f};
                            float[] gr = {0.0f};
                            float[] br = {0.0f};
                            float[] ar = {0.0f};
                            // Sampling is offset so the kernel target lands on (x, y). With orderX
                            // 3, targetX 1 reads x-1..x+1, while targetX 0 reads x..x+2.
                            primitives[0].getPixel((x.intValue() - ConvolveMatrixProcessor.this.targetX) + kx, (y - ConvolveMatrixProcessor.this.targetY) + ky, rr, gr, br, ar);
                            float rs = rr[0];
                            float gs = gr[0];
                            float bs = br[0];
                            float asx = ar[0];
                            // The kernel is read reversed on both axes, which makes this a true
                            // convolution. Tap (0,0) multiplies kernel[orderY-1][orderX-1].
                            float kern = ConvolveMatrixProcessor.this.kernel[(ConvolveMatrixProcessor.this.orderY - ky) - 1][(ConvolveMatrixProcessor.this.orderX - kx) - 1];
                            r += kern * rs;
                            g += kern * gs;
                            b += kern * bs;
                            // With preserveAlpha the alpha sum is never used, because alpha is
                            // taken from the source pixel instead.
                            if (!ConvolveMatrixProcessor.this.preserveAlpha) {
                                a += kern * asx;
                            }
                        }
                    }
                    float x2 = 0.0f;
                    // With preserveAlpha, the alpha of the source pixel at (x, y) is copied
                    // unchanged into the result.
                    if (ConvolveMatrixProcessor.this.preserveAlpha) {
                        float rxx2 = 0.0f;
                        float g3 = 0.0f;
                        float bxx2 = 0.0f;
                        float axx2 = 0.0f;
                        float[] rr2 = {0.0f};
                        float[] gr2 = {0.0f};
                        float[] br2 = {0.0f};
                        float[] ar2 = {0.0f};
                        primitives[0].getPixel(x.intValue(), y, rr2, gr2, br2, ar2);
                        float rs2 = rr2[0];
                        float gs2 = gr2[0];
                        float bs2 = br2[0];
                        float asx2 = ar2[0];
                        x2 = asx2;
                    } else {
                        // Without preserveAlpha, alpha is convolved like the colours: a / divisor
                        // + bias.
                        x2 = (a / ConvolveMatrixProcessor.this.divisor) + ConvolveMatrixProcessor.this.bias;
                    }
                    // Each colour is sum / divisor plus bias times the result alpha. For example,
                    // bias 0.5 with alpha 0.4 adds 0.2 to each channel.
                    pixels.setPixel(x.intValue(), y, (r / ConvolveMatrixProcessor.this.divisor) + (ConvolveMatrixProcessor.this.bias * x2), (g / ConvolveMatrixProcessor.this.divisor) + (ConvolveMatrixProcessor.this.bias * x2), (b / ConvolveMatrixProcessor.this.divisor) + (ConvolveMatrixProcessor.this.bias * x2), x2);
                    y++;
                }
            }
        });
        // Both ratios must be exactly 1 to skip scaling the written pixels back.
        if (context.getResolutionRatioX() == 1.0f) {
            if (context.getResolutionRatioY() == 1.0f) {
                return;
            }
        }
        // This reverses the 1/ratio mapping applied to the region, so the output matches the
        // caller's resolution.
        pixels.scale(1.0f / context.getResolutionRatioX(), 1.0f / context.getResolutionRatioY());
    }

    /// <summary>
    ///   <br />
    /// The internal algorythm
    ///   <br />
    /// </summary>
    /// <param name="tmpPixel">
    ///         <br />
    ///       The source pixel
    ///   <br />
    ///     </param>
    /// <param name="divisor">
    ///         <br />
    ///       The SVGFEConvolveMatrix divide coefficient
    ///   <br />
    ///     </param>
    /// <returns>
    ///         <br />
    ///       The result pixel
    ///   <br />
    ///   </returns>
    @ConstructorMarker
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor.DividePixel(float[],float)")
    protected float[] dividePixel(float[] tmpPixel, float divisor) {
        // The same array is returned, and the divisor is not applied to it.
        return tmpPixel;
    }

    /// <summary>
    ///   <br />
    /// Gets the borders of the region
    ///   <br />
    /// </summary>
    /// <param name="region">
    ///         <br />
    ///       The target region
    ///   <br />
    ///     </param>
    /// <param name="minX">
    ///         <br />
    ///       Min X
    ///   <br />
    ///     </param>
    /// <param name="minY">
    ///         <br />
    ///       Min Y
    ///   <br />
    ///     </param>
    /// <param name="maxX">
    ///         <br />
    ///       Max X
    ///   <br />
    ///     </param>
    /// <param name="maxY">
    ///         <br />
    ///       The max Y
    ///   <br />
    ///     </param>
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor.GetBorders(Rectangle,int,int,int,int)")
    protected final void getBorders(Rectangle2 region, int[] minX, int[] minY, int[] maxX, int[] maxY) {
        // The outputs are one-element arrays, and only index 0 is written. The right and bottom
        // edges are exclusive, as in the loops above.
        minX[0] = region.getLeft();
        minY[0] = region.getTop();
        maxX[0] = region.getRight();
        maxY[0] = region.getBottom();
    }

    /// <summary>
    ///   <br />
    /// Creates the result pixelmap
    ///   <br />
    /// </summary>
    /// <param name="context">
    ///         <br />
    ///       The filter context
    ///   <br />
    ///     </param>
    /// <param name="region">
    ///         <br />
    ///       The filter region
    ///   <br />
    ///     </param>
    /// <param name="primitiveRegion">
    ///         <br />
    ///       The filter subregion
    ///   <br />
    ///   </param>
    /// <returns>
    ///         <br />
    ///       The result pixelmap
    ///   <br />
    ///   </returns>
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEConvolveMatrixProcessor.GetResultPixelsMap(FilterContext,FilterRect,FilterRect)")
    protected PixelsMap getResultPixelsMap(FilterContext context, IntRect region, IntRect primitiveRegion) {
        // Both rectangles are rewritten in place by 1/ratio, so the caller sees the mapped
        // rectangles after this call. Only copies are handed to the base class.
        if (context.getResolutionRatioX() != 1.0f || context.getResolutionRatioY() != 1.0f) {
            region.transform(new Matrix2(1.0f / context.getResolutionRatioX(), 0.0f, 0.0f, 1.0f / context.getResolutionRatioY(), 0.0f, 0.0f)).copyTo(region);
            primitiveRegion.transform(new Matrix2(1.0f / context.getResolutionRatioX(), 0.0f, 0.0f, 1.0f / context.getResolutionRatioY(), 0.0f, 0.0f)).copyTo(primitiveRegion);
        }
        return super.getResultPixelsMap(context, region.copy(), primitiveRegion.copy());
    }
}
