package com.belvovio.editor.internal.c.a.s.internal.geometry6;

import com.belvovio.editor.internal.common.shared.engine.internal.geometry.RotatedEllipseArc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;
import com.belvovio.editor.internal.geometry3.PathDispatcher;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.PathIterator;

/**
 * Builds the path of an elliptic arc centred at the origin, running between the directions of two
 * points.
 */
public class ArcGeometry {

    private PathData path;
    private final boolean swapped;

    public ArcGeometry(EllipseParameters ellipse, float sx, float sy, float ex, float ey, boolean rotateClockwise) {
        double[] angles = computeAngles(ellipse, sx, sy, ex, ey, rotateClockwise);
        double startAngle = angles[0];
        double endAngle = angles[1];
        // RotatedEllipseArc is always given ascending angles. The swapped flag tells callers the path
        // runs from the end point back to the start point.
        swapped = startAngle > endAngle;
        if (swapped) {
            double tmp = startAngle;
            startAngle = endAngle;
            endAngle = tmp;
        }

        RotatedEllipseArc arc = new RotatedEllipseArc(
                0, 0, //center
                ellipse.radiusY, ellipse.radiusX, //swapped radii
                ellipse.rotation,
                startAngle, endAngle, false);
        this.path = buildPath(arc);
    }

    public PathData getPath() {
        return path;
    }

    public boolean isSwapped() {
        return swapped;
    }

    public double[] computeAngles(EllipseParameters ellipse, float sx, float sy, float ex, float ey, boolean rotateClockwise) {
        // Angles are taken against the unit x-axis and mirrored the same way as the ellipse
        // rotation, so both share one angle convention.
        double startAngle = PointMath.angleBetween(sx, sy, 1f, 0f);
        startAngle = ellipse.normalizeAngle(startAngle);

        double endAngle = PointMath.angleBetween(ex, ey, 1f, 0f);
        endAngle = ellipse.normalizeAngle(endAngle);
        double start = startAngle - ellipse.rotation;
        double end = endAngle - ellipse.rotation;
        // Counter-clockwise needs start < end, and clockwise needs end < start. Equal angles
        // become a full turn: start 1 and end 1 give start 1 - 2π.
        if (!rotateClockwise) {
            if (start >= end) {
                start -= Math.PI * 2;
            }
        } else {
            if (end >= start) {
                end -= Math.PI * 2;
            }
        }
        return new double[]{start, end};
    }

    private PathData buildPath(RotatedEllipseArc arc) {
        PathIterator iterator = arc.getPathIterator(null);
        final PathData path = new PathData();
        PathDispatcher.writePath(iterator, new PathSink() {
            // moveTo and lineTo both become plain point items.
            @Override
            public void moveTo(float x, float y) {
                path.append(PathItem.moveTo(x, y));
            }

            @Override
            public void lineTo(float x, float y) {
                path.append(PathItem.moveTo(x, y));
            }

            @Override
            public void quadTo(float x1, float y1, float x2, float y2) {
                path.append(PathItem.quadTo(x1, y1, x2, y2));
            }

            @Override
            public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
                path.append(PathItem.cubicTo(x1, y1, x2, y2, x3, y3));
            }

            // The close segment is dropped, so the arc path always stays open.
            @Override
            public void closePath() {
                //nothing to do
            }

            @Override
            public void end() {
            }
        });
        return path;
    }
}
