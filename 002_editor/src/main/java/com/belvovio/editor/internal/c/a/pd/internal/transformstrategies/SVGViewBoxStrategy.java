/*
 * Computes the matrix that maps an svg element's view box onto the box its style gives it. compute
 * builds the target rectangle from the style's left and top and from a width and height found by
 * walking up parent contexts. It converts the view box from pixels to points and hands both
 * rectangles, with preserveAspectRatio, to ViewBoxUtils. The result is wrapped in a Matrix2
 * through the context's factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transformstrategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.TypeConversionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.ViewBoxUtils;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.SVGDrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.ITransformStrategy;

@DocReference("T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.SVGViewBoxStrategy")
public class SVGViewBoxStrategy implements ITransformStrategy {
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.SVGViewBoxStrategy.Compute(IPropertyResolvingContext)")
    public final Matrix2 compute(IPropertyResolvingContext context) {
        // The cast is unchecked, so this strategy works only when the context element is an
        // SVGSVGElement.
        SVGSVGElement svg = (SVGSVGElement) context.getElement();
        // This is the target rectangle in points. For example, left 10pt, top 20pt, width 200pt
        // and height 100pt give a box at 10,20 sized 200 by 100.
        SVGRect bb = SVGDrawingFactory.createSVGRect((float) context.getStyle().getLeft()
                .getValue(UnitType.Pt), (float) context.getStyle().getTop().getValue(UnitType.Pt),
                getWidth(context), getHeight(context));
        // Each view box value is treated as pixels and converted, so both rectangles handed to
        // getMatrix are in points.
        SVGRect vp = SVGDrawingFactory
                .createSVGRect(TypeConversionUtils.pxToPt(svg.getViewBox().getAnimVal().getX()),
                        TypeConversionUtils.pxToPt(svg.getViewBox().getAnimVal().getY()),
                        TypeConversionUtils.pxToPt(svg.getViewBox().getAnimVal().getWidth()),
                        TypeConversionUtils.pxToPt(svg.getViewBox().getAnimVal().getHeight()));

        SVGPreserveAspectRatio par = svg.getPreserveAspectRatio().getAnimVal();
        return context.getDrFactory().create(Matrix2.class, SVGMatrix.Converter
                .toMatrix(ViewBoxUtils.getMatrix(vp, bb, par)));
    }

    // Falls back to the parent context when no height is set
    @ApiField
    @DocReference("M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.SVGViewBoxStrategy.GetHeight(IPropertyResolvingContext)")
    private float getHeight(IPropertyResolvingContext context) {
        // Recurses through parent contexts until one style has a height. For example, if this
        // style has none and the parent's is 300pt, the result is 300.
        return context.getStyle().getHeight() != null ? (float) context.getStyle().getHeight()
                .getValue(UnitType.Pt) : getHeight(context.getParentContext());
    }

    // Falls back to the parent context when no width is set
    @ApiField
    @DocReference("M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.SVGViewBoxStrategy.GetWidth(IPropertyResolvingContext)")
    private float getWidth(IPropertyResolvingContext context) {
        // This is the same walk as getHeight but for width, so the two values may come from
        // different ancestors, such as a width on this style and a height only on the parent.
        return context.getStyle().getWidth() != null ? (float) context.getStyle().getWidth()
                .getValue(UnitType.Pt) : getWidth(context.getParentContext());
    }
}
