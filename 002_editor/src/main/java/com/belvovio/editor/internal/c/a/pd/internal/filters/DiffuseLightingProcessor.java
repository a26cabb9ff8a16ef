package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/// <summary>
/// Implements the SVGFEDiffuseLighting filter
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor")
public class DiffuseLightingProcessor extends FilterProcessor {
    /// <summary>
    /// Diffuce to surface ratio
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor._diffuseConstant")
    @ApiField
    private float diffuseConstant;
    /// <summary>
    /// The name of the input
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor._in1")
    private String inputName;

    /// <summary>
    /// Light instance
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor._light")
    @ApiField
    private Light light;

    /// <summary>
    /// X scale
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor._scaleX")
    @ApiField
    private float scaleX;

    /// <summary>
    /// Y scale
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor._scaleY")
    @ApiField
    private float scaleY;

    /// <summary>
    /// Surface coefficient
    /// </summary>
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor._surfaceScale")
    @ApiField
    private float surfaceScale;


    /// <summary>
    ///   <br />
    /// Creates the filter object
    ///   <br />
    /// </summary>
    /// <param name="in1">
    ///         <br />
    ///       The name of the input
    ///   <br />
    ///     </param>
    /// <param name="out">
    ///         <br />
    ///       The name of the ouput
    ///   <br />
    ///     </param>
    /// <param name="light">
    ///         <br />
    ///       Light instance
    ///   <br />
    ///     </param>
    /// <param name="diffuseConstant">
    ///         <br />
    ///       Diffuce to surface ratio
    ///   <br />
    ///     </param>
    /// <param name="surfaceScale">
    ///         <br />
    ///       Surface coefficient
    ///   <br />
    ///     </param>
    /// <param name="scaleX">
    ///         <br />
    ///       X scale
    ///   <br />
    ///     </param>
    /// <param name="scaleY">
    ///         <br />
    ///       Y scale
    ///   <br />
    ///     </param>
    /// <param name="clipToRegion">
    ///         <br />
    ///     Flag indicating whether clipping need be done
    ///   <br />
    ///     </param>
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor.#ctor(string,string,Light,float,float,float,float,bool)")
    public DiffuseLightingProcessor(String in1, String out, Light light, float diffuseConstant, float surfaceScale, float scaleX, float scaleY, boolean clipToRegion) {
        // The base class receives the output name and the clipping flag; the lighting settings
        // below are kept here.
        super(out, clipToRegion);
        this.inputName = in1;
        this.light = light;
        this.diffuseConstant = diffuseConstant;
        this.surfaceScale = surfaceScale;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /// <summary>
    ///   <br />
    /// Apploes the filter
    ///   <br />
    /// </summary>
    /// <param name="filterContext">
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
    ///   </param>
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(FilterContext filterContext, IntRect region, PixelsMap pixels) {
        // The input is read with a copy of the region. The region itself is rewritten only by the
        // resolution step that follows.
        PixelsMap input = filterContext.getInputPixelsMap(region.copy(), this.inputName);
        // The rescaling runs only when a resolution ratio is not exactly 1. The same test at the
        // end decides whether the output is scaled back.
        if (filterContext.getResolutionRatioX() != 1.0f || filterContext.getResolutionRatioY() != 1.0f) {
            input.scale(filterContext.getResolutionRatioX(), filterContext.getResolutionRatioX());
            // The region is mapped in place by 1/ratio. For example, ratio 2 turns a span of
            // 0..200 into 0..100, and every loop below runs over the mapped region.
            region.transform(new Matrix2(1.0f / filterContext.getResolutionRatioX(),
                    0.0f, 0.0f, 1.0f / filterContext.getResolutionRatioY(), 0.0f, 0.0f)).copyTo(region);
        }
        // The normals are built from the surface heights using surfaceScale and the pixel scales.
        LightingKernel kernel = new LightingKernel(this.surfaceScale, this.scaleX, this.scaleY);
        float diff = 0.0f;
        int x;
        float y;
        float[] lightVector = new float[3];
        float[] pix;
        float[] normal;
        float[][][] normals;
        // Only the first three components of the light colour are used. The alpha of the result is
        // fixed at 1 below.
        float[] color = getColorComponents(this.light.getColor());
        // normals[j][k] belongs to pixel (left + k, top + j), so both indexes start at 0 at the
        // region's top-left corner.
        normals = kernel.computeNormals(input, region.copy());
        // A light whose direction depends on position needs one vector per pixel. A constant light
        // is evaluated once in the other branch.
        if (!this.light.isConstant()) {
            int j = 0;
            for (int i = region.getTop(); i < region.getBottom(); ++i, ++j) {
                float[][] row = normals[j];
                // Rows go to the light in surface units, as the row index times scaleY. getRow
                // gets the left edge and scaleX so it can do the same along the row.
                y = (float) i * this.scaleY;
                float[][] lightVectors = this.light.getRow(region.getLeft(), y, row, this.scaleX, region.getWidth());
                int k = 0;
                x = region.getLeft();
                for (; x < region.getRight(); ++x, ++k) {
                    normal = row[k];
                    lightVector = lightVectors[k];
                    // This is the diffuse term, kd times N·L. For example, kd 2 with N (0,0,1) and
                    // L (0,0.6,0.8) gives 1.6, which then scales each colour channel.
                    diff = this.diffuseConstant * (normal[0] * lightVector[0] + normal[1] * lightVector[1] + normal[2] * lightVector[2]);
                    // Alpha is always 1, because the lighting result is opaque as SVG
                    // feDiffuseLighting defines it. Only the colour carries the light.
                    pix = new float[]{diff * color[0], diff * color[1], diff * color[2], 1.0f};
                    pixels.setPixel(x, i, pix);
                }
            }
        } else {
            // A constant direction is the same for every point, so it is taken once at the origin
            // and the one vector is reused for every pixel.
            this.light.getLight(0.0f, 0.0f, 0.0f, lightVector);
            int j = 0;
            for (int i = region.getTop(); i < region.getBottom(); ++i, ++j) {
                float[][] row = normals[j];
                int k = 0;
                x = region.getLeft();
                for (; x < region.getRight(); ++x, ++k) {
                    normal = row[k];
                    diff = this.diffuseConstant * (normal[0] * lightVector[0] + normal[1] * lightVector[1] + normal[2] * lightVector[2]);
                    pix = new float[]{diff * color[0], diff * color[1], diff * color[2], 1.0f};
                    pixels.setPixel(x, i, pix);
                }
            }
        }
        // Both ratios must be exactly 1 to skip scaling the written pixels back.
        if (filterContext.getResolutionRatioX() == 1.0f) {
            if (filterContext.getResolutionRatioY() == 1.0f) {
                return;
            }
        }
        // This reverses the 1/ratio mapping applied to the region, so the output matches the
        // caller's resolution.
        pixels.scale(1.0f / filterContext.getResolutionRatioX(), 1.0f / filterContext.getResolutionRatioY());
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
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEDiffuseLightingProcessor.GetResultPixelsMap(FilterContext,FilterRect,FilterRect)")
    protected PixelsMap getResultPixelsMap(FilterContext context, IntRect region, IntRect primitiveRegion) {
        if (context.getResolutionRatioX() != 1.0f || context.getResolutionRatioY() != 1.0f) {
            region.transform(new Matrix2(1.0f / context.getResolutionRatioX(),
                    0.0f, 0.0f, 1.0f / context.getResolutionRatioY(), 0.0f, 0.0f)).copyTo(region);
            primitiveRegion.transform(new Matrix2(1.0f / context.getResolutionRatioX(),
                    0.0f, 0.0f, 1.0f / context.getResolutionRatioY(), 0.0f, 0.0f)).copyTo(primitiveRegion);
        }
        return super.getResultPixelsMap(context, region.copy(), primitiveRegion.copy());
    }
}
