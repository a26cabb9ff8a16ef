/*
 * Computes the scale that fits a marker's view box into its markerWidth by markerHeight area.
 * compute resolves both sizes to pixels and asks ViewBoxUtils for the view-box matrix against a
 * rectangle at the origin of that size, honoring preserveAspectRatio. It then clears the
 * translation part before wrapping the result in a Matrix2 through the context's factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transformstrategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.ViewBoxUtils;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.SVGDrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.ITransformStrategy;

@DocReference("T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.MarkerViewBoxStrategy")
public class MarkerViewBoxStrategy implements ITransformStrategy {
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.MarkerViewBoxStrategy.Compute(IPropertyResolvingContext)")
    public final Matrix2 compute(IPropertyResolvingContext context) {
        SVGMarkerElement marker = (SVGMarkerElement) context.getElement();
        // Each size is converted together with the context and the property name "width" or
        // "height". It is read in pixels, unlike the point values used by the other strategies
        // here.
        float width = (float) UnitConverter.convert(marker.getMarkerWidth().getAnimVal(), context,
                "width").getValue(UnitType.Px);
        float height = (float) UnitConverter.convert(marker.getMarkerHeight().getAnimVal(), context,
                "height").getValue(UnitType.Px);

        // The view box is mapped onto a rectangle at 0,0 sized to the marker area just computed.
        // For example, a 10 by 10 view box in a 30 by 30 area gives a scale of 3 on each axis.
        DrawingMatrix dm = SVGMatrix.Converter.toMatrix(ViewBoxUtils.getMatrix(marker.getViewBox().getAnimVal(),
                SVGDrawingFactory.createSVGRect(0, 0, width, height),
                marker.getPreserveAspectRatio().getAnimVal()));

        // Keep only scaling, drop the translation
        dm.setM31(0.0f);
        dm.setM32(0.0f);
        return context.getDrFactory().create(Matrix2.class, dm);
    }
}
