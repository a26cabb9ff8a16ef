/*
 * Converts a java.awt Shape into a PathObject made of PathFigures, and returns null for a shape
 * with no segments. It walks the shape's PathIterator and buffers consecutive line points in
 * linePoints and cubic points in curvePoints. A move, a change of segment type or a close flushes
 * the buffer into currentFigure, as a polyline or as Bezier points. currentPoint carries the last
 * point reached, so each new buffer starts with the point it continues from.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

class ShapePathConverter {

    /**
     * Only the constructor sets this to the origin, so a later convertShape call starts from where
     * the previous one ended until its first move.
     */
    PointF2 currentPoint;
    private PathObject currentPath;
    private PathFigure currentFigure;
    private List<PointF2> linePoints;
    private List<PointF2> curvePoints;

    ShapePathConverter() {
        currentPoint = PointF2.ZERO;
    }

    PathObject convertShape(Shape shape) {
        // The identity transform passes the shape's coordinates through unchanged.
        PathIterator iterator = shape.getPathIterator(new AffineTransform());
        if (iterator.isDone()) {
            return null;
        }

        // Fresh buffers and a fresh path are made on each call, so results from earlier calls are
        // not shared.
        this.linePoints = new ArrayList<>();
        this.curvePoints = new ArrayList<>();
        this.currentPath = new PathObject();

        // Even-odd maps to fill rule 0, non-zero winding to 1
        currentPath.setFillRule(iterator.getWindingRule() == PathIterator.WIND_EVEN_ODD
                ? 0
                : 1);

        while (!iterator.isDone()) {
            double[] coords = new double[6];
            switch (iterator.currentSegment(coords)) {
                // A move flushes any pending run as open and starts a new figure, which is added
                // to the path at once.
                case PathIterator.SEG_MOVETO: {
                    endLine(false);
                    endCurve(false);
                    currentPoint = new PointF2((float) coords[0], (float) coords[1]);
                    currentFigure = new PathFigure();
                    currentPath.addChild(currentFigure);
                }
                break;
                case PathIterator.SEG_LINETO: {
                    addLinePoint(new PointF2((float) coords[0], (float) coords[1]));
                }
                break;
                case PathIterator.SEG_CUBICTO: {
                    // A cubic adds two control points and an end point, so a run of n cubics
                    // buffers 1 + 3n points; two in a row give 7.
                    addCurvePoint(new PointF2((float) coords[0], (float) coords[1]));
                    addCurvePoint(new PointF2((float) coords[2], (float) coords[3]));
                    addCurvePoint(new PointF2((float) coords[4], (float) coords[5]));
                }
                break;
                case PathIterator.SEG_CLOSE: {
                    // Closing flushes with isClosed true, which marks the figure closed and clears
                    // currentFigure.
                    if (linePoints.size() > 0) {
                        endLine(true);
                    }
                    if (curvePoints.size() > 0) {
                        endCurve(true);
                    }
                }
            }
            iterator.next();
        }

        // Final flush for a path that does not end in a close; if the last step was a close, the
        // buffers are already empty.
        endLine(false);
        endCurve(false);

        // A figure that got only a move is given that single point, so a lone move to (5, 5)
        // yields a one-point figure.
        if ((currentFigure != null) && (currentFigure.getChildCount() == 0)) {
            currentFigure.addPoints(new PointF2[]{currentPoint});
        }

        return currentPath;
    }

    private void addLinePoint(PointF2 point) {
        // A line after a curve flushes the curve first, so segments keep their order in the
        // figure.
        if (curvePoints.size() > 0) {
            endCurve(false);
        }

        // Each buffered run begins with the point it continues from.
        if (linePoints.size() == 0) {
            linePoints.add(currentPoint);
        }

        linePoints.add(point);
        currentPoint = point;
    }

    private void endLine(boolean isClosed) {
        if (linePoints.size() > 0) {
            // On close, a last point equal to the start is dropped; the square
            // (0,0),(10,0),(10,10),(0,10),(0,0) keeps 4 points.
            if (isClosed) {
                PointF2 point = lastPoint(currentFigure);
                PointF2 start = point != null ? point : linePoints.get(0);
                if (PointF2.isEqualPoint(start, linePoints.get(linePoints.size() - 1))) {
                    linePoints.remove(linePoints.size() - 1);
                }
            }

            currentFigure.addPoints(linePoints.toArray(new PointF2[0]));
            linePoints.clear();
        }

        if (currentFigure != null) {
            currentFigure.setClosed(isClosed);
        }

        if (isClosed) {
            currentFigure = null;
        }
    }

    private void addCurvePoint(PointF2 point) {
        if (linePoints.size() > 0) {
            endLine(false);
        }

        // As with lines, the first buffered curve point is the current point, giving the start of
        // the first cubic.
        if (curvePoints.size() == 0) {
            curvePoints.add(currentPoint);
        }

        curvePoints.add(point);
        currentPoint = point;
    }

    private void endCurve(boolean isClosed) {
        if (curvePoints.size() > 0) {
            currentFigure.addBezierPoints(curvePoints.toArray(new PointF2[0]));
            curvePoints.clear();
        }

        if (currentFigure != null) {
            currentFigure.setClosed(isClosed);
        }

        if (isClosed) {
            currentFigure = null;
        }
    }

    /**
     * Reads only the figure's first child: the first point of a BezierSegment2 or the last point
     * of a BezierSegment3, and null for an empty figure or any other node type.
     */
    private PointF2 lastPoint(PathFigure figure) {
        if (figure.getChildCount() == 0) {
            return null;
        }

        ApsNode node = figure.getChild(0);
        if (node instanceof BezierSegment2) {
            return (PointF2) ((BezierSegment2) node).getPoints().get(0);

        }
        if (node instanceof BezierSegment3) {
            return ((BezierSegment3) node).getPoints().getLast();
        }

        return null;
    }
}
