/*
 * Rebuilds an EMF+ path as a Path2 made of PathFigure objects. convertPath converts the record's
 * points and point types and passes them to buildFigures. buildFigures walks the points once,
 * buffers each run of points of the same type, and flushes every run to the current figure as a
 * Bezier or a polyline through addPointsToFigure. A type-0 point starts a new figure, and the
 * flags of the last point decide whether a finished figure is closed.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPathPointType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class PathConverter {

    private PathConverter() {
    }

    /**
     * Returns null without building anything when the record's point flags contain bit 4096.
     */
    public static Path2 convertPath(EmfPlusPath emfPath) {
        if ((emfPath.getPathPointFlags() & 4096) == 4096)
            return null;

        return buildFigures(PointConverter.toNativePoints(emfPath.getPathPoints()),
                TypeHelper.tryCastArray(emfPath.getPathPointTypes(), EmfPlusPathPointType[].class));
    }

    /**
     * Points and types are read at the same index, so pathPointTypes must be at least as long as
     * points; null points gives an empty path with fill mode 1. Trace for types 0,1,1,3,3,3: point
     * 0 opens a figure, and the switch to type 3 flushes p0 to p2 as a polyline. The buffer then
     * restarts with p2, and at the end p2 to p5 are flushed as one Bezier.
     */
    public static Path2 buildFigures(PointF2[] points, EmfPlusPathPointType[] pathPointTypes) {
        Path2 path = new Path2();
        path.setFillMode(1);
        List<PointF2> line = new List<PointF2>();
        PathFigure figure = null;
        int lastUid = 0;
        int lastPathPointType = 0;
        if (points == null)
            return path;

        for (int i = 0; i < points.length; i++) {
            // lastUid is 0 before the first point and right after a type-0 point, so the run that
            // follows a figure start is not flushed on its own.
            if (lastUid != 0 && lastUid != pathPointTypes[i].getType()) {
                addPointsToFigure(figure, line, lastUid);
                line.clear();
                // a non-start segment continues from the previous point
                if (pathPointTypes[i].getType() != 0 && i > 0) {
                    line.addItem(points[i - 1].copy());

                }
            }

            // type 0 starts a new figure
            if (pathPointTypes[i].getType() == 0) {
                line.clear();
                // A figure that received no segments is dropped rather than added to the path.
                if (figure != null && figure.getChildCount() > 0) {
                    // flag 8 closes the figure
                    figure.setClosed((lastPathPointType & 8) == 8);
                    path.addFigure(figure);
                }
                figure = new PathFigure();
            }

            // Each point is stored as a copy, so the figures do not share point objects with the
            // input array.
            line.addItem(points[i].copy());
            lastUid = pathPointTypes[i].getType();
            lastPathPointType = pathPointTypes[i].getFlags();
        }

        // The loop leaves the last run in the buffer, so it is flushed here. The final figure is
        // then added, closed when flag 8 is set on the last point.
        if (line.size() > 0) {
            addPointsToFigure(figure, line, lastUid);
        }

        if (figure != null && figure.getChildCount() > 0) {
            figure.setClosed((lastPathPointType & 8) == 8);
            path.addFigure(figure);
        }

        return path;
    }

    /**
     * Only runs of type 3 or type 1 produce geometry, and a line run needs at least two points. A
     * run of type-0 points therefore adds nothing.
     */
    private static void addPointsToFigure(PathFigure figure, List<PointF2> line, int lastUid) {
        if (figure == null)
            throw new ArgumentNullException("figure");

        // 3 = bezier points, 1 = line points
        if (lastUid == 3) {
            figure.addBezier(line.toArray(new PointF2[0]));
        } else if (lastUid == 1 && line.size() > 1) {
            figure.addPolyline(line.toArray(new PointF2[0]));
        }
    }
}
