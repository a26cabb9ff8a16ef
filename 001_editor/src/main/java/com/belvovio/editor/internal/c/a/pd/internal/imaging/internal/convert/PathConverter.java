/*
 * Converts a path record into a PathShape by splitting its points into figures. A point type of 0
 * starts a new figure. Runs of equal type are buffered and added as lines (type 1) or Bezier
 * segments (type 3). Bit 8 of the last point's high nibble marks a figure closed. createPath reads
 * points and per-point type pairs from the record; createPathFigures walks them once, and
 * addFigure flushes each buffered run into the current figure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.model.ContentStream;
import com.belvovio.editor.internal.pdf.model.NibblePair;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public final class PathConverter {
    private PathConverter() {
    }

    public static PathShape createPath(ContentStream emfPlusPath) {
        // 1 << 0xC equals 0x1000, so this tests that single bit. Records with it set yield null
        // instead of a shape.
        if ((emfPlusPath.getFlags() & 0x1000) == 1 << 0xC) // paths with this flag are not converted
        {
            return null;
        }

        return createPathFigures(PointUtils.toPoints(emfPlusPath.getSegments()), TypeHelper.castTo(emfPlusPath.getItems(), NibblePair[].class));
    }

    /**
     * types needs one NibblePair per point, at least as long as points. A null points array
     * returns an empty shape with fill mode 1 already set, while a null types array with points
     * present throws at the first types[i] access.
     */
    public static PathShape createPathFigures(PointF2[] points, NibblePair[] types) {
        PathShape path = new PathShape();
        path.setFillMode(1);

        ObjectList<PointF2> pathFigurePoints = new ObjectList<PointF2>();
        PathFigure figure = null;

        int lastPointType = 0;
        int lastPointFlags = 0;

        if (points == null) {
            return path;
        }

        for (int i = 0; i < points.length; i++) {
            // When the point type changes, the buffered run is flushed under the old type. On a
            // change to a nonzero type, the previous point is copied back in so the new segment
            // starts where the last one ended. For example, types 0,1,1,3,3,3 flush points 0..2 as
            // lines and start the Bezier buffer with point 2, followed by points 3 to 5.
            if (lastPointType != 0 && lastPointType != types[i].getLow()) {
                addFigure(figure, pathFigurePoints, lastPointType);

                pathFigurePoints.clear();

                // copy line origin point to buffer for
                // line/curve connection.
                if ((types[i].getLow() != 0) && (i > 0)) {
                    pathFigurePoints.addItem(points[i - 1].copy());
                }
            }

            // A change to type 0 also differs from the last type, so any pending run was already
            // flushed above. The previous figure joins the shape only if it received segments,
            // with its closed state taken from the last point's flags.
            if (types[i].getLow() == 0) {
                pathFigurePoints.clear();

                if ((figure != null) && (figure.getChildCount() > 0)) {
                    // set figure closed state
                    figure.setClosed((lastPointFlags & 8) == 8);

                    // add figure to shape
                    path.addChild(figure);
                }

                figure = new PathFigure();
            }

            // add points to buffer
            pathFigurePoints.addItem(points[i].copy());

            lastPointType = types[i].getLow();
            lastPointFlags = types[i].getHigh();
        }

        // After the loop the last run is flushed and the last figure is added in the same way,
        // since no later type-0 point triggers it.
        if (pathFigurePoints.size() > 0) {
            addFigure(figure, pathFigurePoints, lastPointType);
        }

        if (figure != null) {
            if (figure.getChildCount() > 0) {
                // set figure closed state
                figure.setClosed((lastPointFlags & 8) == 8);

                // add figure to shape
                path.addChild(figure);
            }
        }

        return path;
    }

    private static void addFigure(PathFigure figure, ObjectList<PointF2> pathFigurePoints, int pointType) {
        // Points that come before any type-0 point leave figure null, so flushing such a run
        // throws ArgumentNullException here.
        if (figure == null) {
            throw new ArgumentNullException("figure");
        }

        // note that flags are not checked.
        // Only point type is used.
        if (pointType == 0x03) // Bezier
        {
            figure.addBeziers(pathFigurePoints.toArray(new PointF2[0]));
        } else if ((pointType == 0x01) && (pathFigurePoints.size() > 1)) // Line
        {
            figure.addPoints(pathFigurePoints.toArray(new PointF2[0]));
        }
    }
}
