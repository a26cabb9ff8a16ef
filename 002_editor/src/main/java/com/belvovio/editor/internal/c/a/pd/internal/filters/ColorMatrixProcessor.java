/*
 * Recolors each pixel of a color-matrix filter region by treating its RGBA values as a
 * five-element vector with a trailing 1, and keeping the first four entries of the matrix product.
 * The constructor passes the result name and the linear-RGB flag to FilterProcessor and keeps the
 * input name and the matrix. applyFilter fetches the named input from the FilterContext, applies
 * the color-space setting to it, and writes every pixel of the region into resMap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

/**
 * SVGFEColorMatrixProcessor
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEColorMatrixProcessor")
public class ColorMatrixProcessor extends FilterProcessor {

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEColorMatrixProcessor._in1")
    private String in1;

    /**
     * Each row needs at least five entries, one per component of the (r, g, b, a, 1) vector, and
     * there must be at least four rows, since entries 0 to 3 of the product are read.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEColorMatrixProcessor._matrix")
    private final float[][] matrix;

    /**
     * Creates a new instance of <c> SVGFEColorMatrixProcessor</c> .
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEColorMatrixProcessor.#ctor(string,string,float[][],bool)")
    public ColorMatrixProcessor(String in1, String result, float[][] matrix, boolean colorSpaceLinearRgb) {
        super(result, colorSpaceLinearRgb);
        this.in1 = in1;
        this.matrix = matrix;
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.SVGFEColorMatrixProcessor.ApplyFilter(FilterContext,FilterRect,PixelsMap)")
    protected void applyFilter(FilterContext context, IntRect region, PixelsMap resMap) {
        PixelsMap input = context.getInputPixelsMap(region.copy(), in1);
        input.setLinearRgb(isLinearRgb());
        float r = 0, g = 0, b = 0, a = 0;

        for (int i = region.getLeft(); i < region.getRight(); i++) {
            for (int j = region.getTop(); j < region.getBottom(); j++) {

                // These one-element arrays are out-parameters for getPixel. They are seeded with
                // the previous pixel's values, which carry across columns because r, g, b and a
                // are declared outside both loops.
                float[] r1 = {r};
                float[] g1 = {g};
                float[] b1 = {b};
                float[] a1 = {a};

                input.getPixel(i, j, r1, g1, b1, a1);

                r = r1[0];
                g = g1[0];
                b = b1[0];
                a = a1[0];

                // The appended 1 lets the fifth column act as a constant offset: a row {1, 0, 0,
                // 0, 0.1} turns red 0.4 into 0.5.
                float[] res = Matrix2.multiply(matrix, new float[]{r, g, b, a, 1});
                resMap.setPixel(i, j, res[0], res[1], res[2], res[3]);
            }
        }
    }
}
