/*
 * Appends a cubic Bezier for an OdCurveTo, starting at the renderer's current translation. The
 * curve's points become an array that begins with that start point. The array is passed to the
 * renderer and stored in the context for later readers such as connector markers, and the
 * translation moves to its last point.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCurveTo;
import com.belvovio.editor.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;
import com.belvovio.editor.internal.vectorrender.VectorRenderer;

/**
 Draw CurveTo object
 */
public class CurveToPathRenderer extends ObjectVisitor {
    @Override
    protected void visitObject(RenderContext2 object, OdObject odObject) {
        OdCurveTo curve = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdCurveTo.class);
        if (curve == null)
            return;
        PointF[] curvePoints = curve.getPoints();
        VectorRenderer renderer = object.getRenderer();
        GraphicsState graphicsState = renderer.getGraphicsState();
        PointF currentPoint = new PointF(graphicsState.getTranslation().getX(), graphicsState.getTranslation().getY());

        PointF[] path;
        // Points of an object without absolute coordinates are made absolute by offsetting;
        // otherwise they are copied unchanged after the start point.
        if (!curve.getAbsoluteCoordinates())
            path = buildAbsoluteCurvePath(currentPoint, curvePoints);
        else
            path = buildRelativeCurvePath(currentPoint, curvePoints);
        // With no curve points the array holds only the start point, so nothing is drawn and the
        // translation stays where it was.
        if (path.length > 1) {
            object.setPoints(path);
            renderer.addBezier(path);
            graphicsState.setTranslation(path[path.length - 1].Clone());
        }
    }

    /**
     Build absolute path.
     @param initialPoint Initial point.
     @param curvePoints  Curve points.
     @return Absolute points path.
     */
    private PointF[] buildAbsoluteCurvePath(PointF initialPoint, PointF[] curvePoints) {
        PointF[] points = new PointF[curvePoints.length + 1];
        int index = 1;
        points[0] = initialPoint.Clone();
        PointF prevPoint = initialPoint.Clone();
        // Each point is offset from the end of the previous segment, since prevPoint moves
        // whenever index reaches a multiple of three. For start (10, 10) and points (1, 0), (2,
        // 0), (3, 0), (1, 1) the result is (10, 10), (11, 10), (12, 10), (13, 10), (14, 11), where
        // the last point is offset from (13, 10).
        for (int i = 0; i < curvePoints.length; i++, index++) {
            PointF point = curvePoints[i];
            PointF currentPoint = new PointF(point.getX() + prevPoint.getX(), point.getY() + prevPoint.getY());
            points[index] = currentPoint;
            if (i > 0 && index % 3 == 0) {
                points[index].CloneTo(prevPoint);
            }
        }
        return points;
    }

    /**
     Build absolute path.
     @param initialPoint Initial point.
     @param curvePoints  Curve points.
     @return Absolute points path.
     */
    private PointF[] buildRelativeCurvePath(PointF initialPoint, PointF[] curvePoints) {
        PointF[] points = new PointF[curvePoints.length + 1];
        points[0] = initialPoint.Clone();
        int index = 0;
        int pointIndex = 1;
        while (index < curvePoints.length) {
            points[pointIndex] = curvePoints[index].Clone();
            index++;
            pointIndex++;
        }
        return points;
    }
}
