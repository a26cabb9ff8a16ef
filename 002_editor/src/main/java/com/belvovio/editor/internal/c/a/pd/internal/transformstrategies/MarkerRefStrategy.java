/*
 * Builds the translation that moves a marker's reference point, given by its refX and refY, onto
 * the origin. compute reads both coordinates from the marker's animated values and turns each into
 * points. It returns a matrix with identity scaling and the negated coordinates as offsets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transformstrategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.TypeConversionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.ITransformStrategy;

@DocReference("T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.MarkerRefStrategy")
public class MarkerRefStrategy implements ITransformStrategy {
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.MarkerRefStrategy.Compute(IPropertyResolvingContext)")
    public final Matrix2 compute(IPropertyResolvingContext context) {
        // The context element is cast without a check, so a context whose element is not a marker
        // makes this throw ClassCastException.
        SVGMarkerElement marker = (SVGMarkerElement) context.getElement();
        // Unit type 2 is a percentage, taken relative to the view box
        float refX = marker.getRefX().getAnimVal().getUnitType() == 2 ? TypeConversionUtils
                .pxToPt(marker.getRefX().getAnimVal().getValue()
                        / 100f * marker.getViewBox().getAnimVal().getWidth()) :
                (float) UnitConverter.convert(marker.getRefX().getAnimVal()).getValue(UnitType.Pt);

        // Same rule as refX, but a percentage is taken of the view box height. For example, 25% of
        // a height of 80 gives 20 before the pixel-to-point conversion.
        float refY = marker.getRefY().getAnimVal().getUnitType() == 2 ? TypeConversionUtils
                .pxToPt(marker.getRefY().getAnimVal().getValue()
                        / 100f * marker.getViewBox().getAnimVal().getHeight()) :
                (float) UnitConverter.convert(marker.getRefY().getAnimVal()).getValue(UnitType.Pt);

        // The first four values keep scale at identity with no rotation, so the matrix only shifts
        // by minus refX and minus refY.
        return new Matrix2(1, 0, 0, 1, -refX, -refY);
    }
}
