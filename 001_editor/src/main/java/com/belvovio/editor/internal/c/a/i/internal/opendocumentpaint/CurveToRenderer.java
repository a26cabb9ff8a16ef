/*
 * Appends a smooth cubic Bezier for an OdCurveTo, where each segment's first control point is not
 * given but mirrored from the preceding segment. The start point comes from the current
 * translation, and the previous segment's points come from the context, so curves visited in
 * sequence join smoothly. The built array is stored back in the context and added as a Bezier, and
 * the translation moves to its last point.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCurveTo;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;
import com.belvovio.editor.internal.vectorrender.VectorRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 Draw CurveTo object
 */
public class CurveToRenderer extends ObjectVisitor {
    @Override
    protected void visitObject(RenderContext2 object, OdObject odObject) {
        OdCurveTo curve = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdCurveTo.class);
        if (curve == null)
            return;
        PointF[] curvePoints = curve.getPoints();
        VectorRenderer renderer = object.getRenderer();
        GraphicsState graphicsState = renderer.getGraphicsState();
        PointF currentPoint = new PointF(graphicsState.getTranslation().getX(), graphicsState.getTranslation().getY());

        PointF[] points;
        if (!curve.getAbsoluteCoordinates())
            points = buildAbsoluteCurve(currentPoint, curvePoints, object.getPoints());
        else
            points = buildRelativeCurve(currentPoint, curvePoints, object.getPoints());
        if (points.length > 1) {
            object.setPoints(points);
            renderer.addBezier(points);
            graphicsState.setTranslation(points[points.length - 1]);
        }
    }

    /**
     Build absolute curve points
     @param initialPoint Initial point.
     @param curvePoints  Curve points.
     @param prevPoints   Previous points.
     */
    private static PointF[] buildAbsoluteCurve(PointF initialPoint, PointF[] curvePoints, PointF[] prevPoints) {
        // Room for the start point plus one mirrored control point for every two given points;
        // four input points give seven slots.
        PointF[] points = (PointF[]) ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.typeOf(PointF.class), curvePoints.length * 3 / 2 + 1));
        int index = 2;
        initialPoint.CloneTo(points[0]);
        if (curvePoints.length == 0)
            return points;
        // The first control point reflects the previous curve's last control point through that
        // curve's end point; without at least two stored points it is the empty point.
        if (prevPoints != null && prevPoints.length > 1)
            points[index - 1] = mirrorControlPoint(ArrayHelper2.toList(prevPoints), prevPoints.length);
        else
            points[index - 1] = PointF.getEmpty();
        PointF prevPoint = initialPoint.Clone();
        // Trace with start (0, 0), no previous points and input (2, 0), (4, 0), (1, 2), (3, 0):
        // slots 2 and 3 get (2, 0) and (4, 0), (4, 0) becomes the new origin, slot 4 gets the
        // mirror (6, 0), and slots 5 and 6 get (5, 2) and (7, 0).
        for (int i = 0; i < curvePoints.length; i++, index++) {
            PointF point = curvePoints[i].Clone();
            PointF currentPoint = new PointF(point.getX() + prevPoint.getX(), point.getY() + prevPoint.getY());
            points[index] = currentPoint;
            // The index bound stops a mirrored point from being inserted after the final end
            // point.
            if (i > 0 && index % 3 == 0 && index < points.length - 1) {
                points[index].CloneTo(prevPoint);
                index++;
                points[index] = mirrorControlPoint(ArrayHelper2.toList(points), index);
            }
        }
        return points;
    }

    /**
     Build absolute curve points
     @param initialPoint Initial point.
     @param curvePoints  Curve points.
     @param prevPoints   Previous points.
     */
    private static PointF[] buildRelativeCurve(PointF initialPoint, PointF[] curvePoints, PointF[] prevPoints) {
        PointF[] points = (PointF[]) ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.typeOf(PointF.class), curvePoints.length * 3 / 2 + 1));
        int index = 2;
        initialPoint.CloneTo(points[0]);
        if (prevPoints != null && prevPoints.length > 1)
            points[index - 1] = mirrorControlPoint(ArrayHelper2.toList(prevPoints), prevPoints.length);
        else
            points[index - 1] = PointF.getEmpty();
        // Points are copied without offset, and a mirrored control point is inserted under the
        // same multiple-of-three rule, with the bound taken from the input length.
        for (int i = 0; i < curvePoints.length; i++, index++) {
            PointF curvePoint = curvePoints[i];
            curvePoint.CloneTo(points[index]);
            if (i > 0 && index % 3 == 0 && index < curvePoints.length - 1) {
                index++;
                points[index] = mirrorControlPoint(ArrayHelper2.toList(points), index);
            }
        }
        return points;
    }

    /**
     Mirrors designated control point and returns result
     @param points     Points to retreive two previous points
     @param nextPoints Index of point after designated
     */
    private static PointF mirrorControlPoint(IGenericList<PointF> points, int nextPoints) {
        // Returns the reflection of the point at nextPoints minus two through the point at
        // nextPoints minus one, which is twice the latter minus the former; (2, 0) and (4, 0) give
        // (6, 0).
        int firstPointIndex = nextPoints - 2;
        PointF firstPoint = points.get_Item(firstPointIndex);
        PointF lastPoint = points.get_Item(firstPointIndex + 1);
        float dx = lastPoint.getX() - firstPoint.getX();
        float dy = lastPoint.getY() - firstPoint.getY();
        return new PointF(lastPoint.getX() + dx, lastPoint.getY() + dy);
    }
}
