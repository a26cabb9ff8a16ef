package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * @dr.c `T:Aspose.Html.Dom.Svg.Rendering.SVGDrawingFactory`
 */
@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.SVGDrawingFactory")
@ApiMember
@ApiStatic
public class SVGDrawingFactory {

    /**
     * @param a A.
     * @param b B.
     * @param c C.
     * @param d D.
     * @param e E.
     * @param f F.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.SVGDrawingFactory.CreateSVGMatrix(float,float,float,float,float,float)")
    public static SVGMatrix createSVGMatrix(float a, float b, float c, float d, float e, float f) {
        // The arguments follow SVG matrix order [a c e; b d f; 0 0 1]. For example, (1, 0, 0, 1,
        // 10, 20) translates by 10 along x and 20 along y.
        return new SVGMatrix(a, b, c, d, e, f);
    }

    /**
     * @param x X.
     * @param y Y.
     * @param w W.
     * @param h H.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.SVGDrawingFactory.CreateSVGRect(float,float,float,float)")
    public static SVGRect createSVGRect(float x, float y, float w, float h) {
        // Per SVG, x and y give the top-left corner, and w and h give the width and height.
        return new SVGRect(x, y, w, h);
    }
}
