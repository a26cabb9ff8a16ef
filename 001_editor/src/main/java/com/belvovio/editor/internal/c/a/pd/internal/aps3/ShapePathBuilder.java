/*
 * Converts an AWT Shape into a PathObject by walking its path iterator and buffering consecutive
 * straight segments and consecutive cubic segments as point runs. A run is flushed into the
 * current figure as one line node or one bezier node when the segment kind changes, at a move, at
 * a close and at the end. The fields carry the pen position, the open figure and the two buffers
 * between the steps of one buildPath call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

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

class ShapePathBuilder {

    private PathObject currentPath;
    private PathFigure currentFigure;
    PointF2 currentPoint = PointF2.Identity;
    private List<PointF2> linePoints;
    private List<PointF2> curvePoints;

    PathObject buildPath(Shape shape) {
        // An identity transform keeps the coordinates as the shape reports them. An empty iterator
        // yields null rather than an empty path.
        PathIterator pathIterator = shape.getPathIterator(new AffineTransform());

        if (pathIterator.isDone()) {
            return null;
        }

        linePoints = new ArrayList<PointF2>();
        curvePoints = new ArrayList<PointF2>();

        currentPath = new PathObject();
        // Fill rule 0 stands for even-odd and 1 for any other winding rule.
        currentPath.setFillRule((pathIterator.getWindingRule() == PathIterator.WIND_EVEN_ODD) ? 0 : 1);

        while (!pathIterator.isDone()) {
            double[] segment = new double[6];
            int segmentType = pathIterator.currentSegment(segment);
            switch (segmentType){

                case PathIterator.SEG_MOVETO:
                    // Pending runs of the previous figure are flushed unclosed before a new figure
                    // starts at the move point.
                    finishLines(false);
                    finishCurves(false);
                    currentPoint = new PointF2((float)segment[0], (float)segment[1]);
                    currentFigure = new PathFigure();
                    currentPath.addNode(currentFigure);
                    break;

                case PathIterator.SEG_LINETO:
                    addLine(new PointF2((float)segment[0], (float)segment[1]));
                    break;

                case PathIterator.SEG_CUBICTO:
                    // Two control points and the end point are appended, so a bezier run holds its
                    // start point followed by three points per segment.
                    addCurve(new PointF2((float)segment[0], (float)segment[1]));
                    addCurve(new PointF2((float)segment[2], (float)segment[3]));
                    addCurve(new PointF2((float)segment[4], (float)segment[5]));
                    break;

                case PathIterator.SEG_CLOSE:
                    if (linePoints.size() > 0) {
                        finishLines(true);
                    }

                    if (curvePoints.size() > 0) {
                        finishCurves(true);
                    }
                    break;

                // Segment types not handled above, such as quadratic ones, add nothing.
                default:
                    break;
            }

            pathIterator.next();
        }

        finishLines(false);
        finishCurves(false);

        // A figure that got only a move still receives a single-point line node.
        if (currentFigure != null && currentFigure.getNodeCount() == 0) {
            currentFigure.addLines(new PointF2[] { currentPoint });
        }

        return currentPath;
    }

    private void addLine(PointF2 nextPoint) {
        if (curvePoints.size() > 0) {
            finishCurves(false);
        }

        // A new run starts at the current point so that it joins the previous segment: move to
        // (0,0), line to (10,0) and line to (10,10) buffer those three points.
        if (linePoints.size() == 0) {
            linePoints.add(currentPoint);
        }

        linePoints.add(nextPoint);
        currentPoint = nextPoint;
    }

    private void finishLines(boolean closeLine) {

        if (linePoints.size() > 0) {
            // Closing a square drawn back to (0,0) drops that repeated point, leaving four corners
            // in a figure marked closed. The start is the first point of the figure's first node,
            // or the run's first point when the figure has no nodes.
            if (closeLine) {
                // drop the last point when it repeats the figure start
                PointF2 startPoint = getFigureStart(currentFigure);
                if (startPoint == null) {
                    startPoint = linePoints.get(0);
                }
                if (PointF2.equalsPoint(startPoint, linePoints.get(linePoints.size() - 1))) {
                    linePoints.remove(linePoints.size() - 1);
                }
            }

            currentFigure.addLines(linePoints.toArray(new PointF2[0]));
            linePoints.clear();
        }

        // Every flush sets the closed flag, so a later unclosed flush of the same figure clears
        // it. After a close the figure reference is dropped.
        if (currentFigure != null) {
            currentFigure.setClosed(closeLine);
        }

        if (closeLine) {
            currentFigure = null;
        }
    }

    private void addCurve(PointF2 nextPoint) {
        if (linePoints.size() > 0) {
            finishLines(false);
        }

        if (curvePoints.size() == 0) {
            curvePoints.add(currentPoint);
        }

        curvePoints.add(nextPoint);
        currentPoint = nextPoint;
    }

    private void finishCurves(boolean closeCurve) {

        if (curvePoints.size() > 0) {
            // A closed curve run keeps its last point even when it repeats the start.
            currentFigure.addBeziers(curvePoints.toArray(new PointF2[0]));
            curvePoints.clear();
        }

        if (currentFigure != null) {
            currentFigure.setClosed(closeCurve);
        }

        if (closeCurve) {
            currentFigure = null;
        }
    }

    /**
     * Only the two node kinds checked here give a start point; any other kind, or an empty figure,
     * gives null.
     */
    private PointF2 getFigureStart(PathFigure figure) {
        if (figure.getNodeCount() == 0) {
            return null;
        }

        ApsNode node = figure.getNode(0);

        if (node instanceof BezierSegment2) {
            return (PointF2) ((BezierSegment2) node).getPoints().get(0);
        } else if (node instanceof BezierSegment3) {
            return ((BezierSegment3) node).getPoints().getStart();
        } else {
            return null;
        }
    }
}
