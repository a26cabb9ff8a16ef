/*
 * Computes the scale that fits a marker's view box onto its markerWidth and markerHeight,
 * honouring preserveAspectRatio, and removes any translation from the result. Width and height are
 * resolved in pixels against the render context. BezierMath fits the view box into a rectangle
 * anchored at the origin, and MatrixConverter turns the adjusted matrix into a Matrix2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.BezierMath;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class MarkerViewBoxTransform implements TransformProvider
{
    @Override
    public Matrix2 getTransform(RenderContext2 context)
    {
        SVGMarkerElement marker = (SVGMarkerElement)context.getElement();

        float elementWidth = (float)UnitConverter.toLength(marker.getMarkerWidth().getAnimVal(), context, "width").getValue(UnitType.PX);
        float elementHeight = (float)UnitConverter.toLength(marker.getMarkerHeight().getAnimVal(), context, "height").getValue(UnitType.PX);

        TransformMatrix viewBoxTransform = BezierMath.getViewBoxTransform(
            marker.getViewBox().getAnimVal(),
            new SVGRect(0, 0, elementWidth, elementHeight),
            marker.getPreserveAspectRatio().getAnimVal()).Matrix;
        // Zeroing both offsets drops the alignment translation produced by the fit, so the
        // returned matrix carries only the scale factors.
        viewBoxTransform.setOffsetX(0);
        viewBoxTransform.setOffsetY(0);
        return MatrixConverter.toMatrixData(viewBoxTransform);
    }
}
