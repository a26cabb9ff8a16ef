/*
 * Looks up, through the document's ElementResolver service, the element whose id matches the
 * context element and treats it as a PatternBrush. It returns the transform that fits the brush's
 * view box into the brush's x, y, width and height. Both rectangles are converted to points before
 * BezierMath applies the brush's preserveAspectRatio, and MatrixConverter turns the result into a
 * Matrix2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.services.ElementResolver;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.svgpaint.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.BezierMath;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class UseReferenceTransform implements TransformProvider
{
    @Override
    public Matrix2 getTransform(RenderContext2 context)
    {
        // The lookup key is the element id prefixed with "#", a fragment reference such as "#p1";
        // the cast requires the resolved element to be a PatternBrush.
        PatternBrush pb = (PatternBrush)context.getElement().nodeDocument
                .getContext().getService(ElementResolver.class)
                .resolve(StringUtil.format("#{0}", new Object[]{context.getElement().getId()}), context.getElement().nodeDocument);

        // The target rectangle is built from the brush's own position and size, each converted to
        // a length and read in points.
        final SVGRect rect = new SVGRect(
            (float)UnitConverter.toLength(pb.getX()).getValue(UnitType.PT),
            (float)UnitConverter.toLength(pb.getY()).getValue(UnitType.PT),
            (float)UnitConverter.toLength(pb.getWidth()).getValue(UnitType.PT),
            (float)UnitConverter.toLength(pb.getHeight()).getValue(UnitType.PT));

        return MatrixConverter.toMatrixData(
            BezierMath.getViewBoxTransform(new SVGRect(
                UnitConverter.toPoints(pb.getViewBox().getX()),
                UnitConverter.toPoints(pb.getViewBox().getY()),
                UnitConverter.toPoints(pb.getViewBox().getWidth()),
                UnitConverter.toPoints(pb.getViewBox().getHeight())),
                rect,
                pb.getPreserveAspectRatio()).Matrix);
    }
}
