/*
 * Builds the outline of an elliptical arc between two points on the ellipse described by an
 * EllipseParams. The constructor turns the points into angles in the ellipse's rotated frame and
 * orders them so the arc runs from the smaller angle to the larger. It records whether that order
 * was flipped, then converts a RotatedEllipseArc centred at the origin into PathData through a
 * PathSink.
 */
package com.belvovio.editor.internal.c.a.e.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.common.shared.engine.internal.geometry.RotatedEllipseArc;
import com.belvovio.editor.internal.geompath.PathFeeder;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;

import java.awt.geom.PathIterator;

public class ArcOutline {

    private PathData outline;
    private final boolean clockwise;

    public ArcOutline(EllipseParams params, float startX, float startY, float endX, float endY, boolean goRight) {
        double[] angles = computeAngles(params, startX, startY, endX, endY, goRight);
        double startAngle = angles[0];
        double endAngle = angles[1];

        // With goRight the adjustment in computeAngles leaves end below start, so this flag is set
        // and the angles are swapped. Otherwise start ends up below end and nothing is swapped.
        clockwise = startAngle > endAngle;
        if (clockwise) {
            double temp = startAngle;
            startAngle = endAngle;
            endAngle = temp;
        }

        RotatedEllipseArc arc = new RotatedEllipseArc(0, 0, params.radiusY, params.radiusX, params.rotation, startAngle, endAngle, false);
        outline = toPath(arc);
    }

    public PathData getOutline() { return outline; }

    public boolean isClockwise() { return clockwise; }

    /**
     * Each point's angle to (1, 0) comes from PointMath.angleBetween, is flipped by normalizeAngle
     * and is shifted by the rotation. One angle is then lowered by 2π to match the requested
     * direction. Example: start 1.0, end 0.5, goRight false gives start 1.0 - 2π ≈ -5.28.
     */
    public double[] computeAngles(EllipseParams params, float startX, float startY, float endX, float endY, boolean goRight) {
        double startAngle = params.normalizeAngle(PointMath.angleBetween(startX, startY, 1, 0));
        double endAngle = params.normalizeAngle(PointMath.angleBetween(endX, endY, 1, 0));

        startAngle -= params.rotation;
        endAngle -= params.rotation;

        if (!goRight) {
            if (startAngle >= endAngle)
                startAngle -= 2 * Math.PI;
        } else {
            if (endAngle >= startAngle)
                endAngle -= 2 * Math.PI;
        }

        return new double[] { startAngle, endAngle };
    }

    /**
     * A null transform yields the arc in its own coordinates; closes are ignored, so the outline
     * stays open.
     */
    private PathData toPath(RotatedEllipseArc arc) {
        PathIterator iterator = arc.getPathIterator(null);
        PathData path = new PathData();
        PathFeeder.feedIterator(iterator, new PathSink() {

            @Override
            public void moveTo(float x, float y) { path.append(PathItem.moveTo(x, y)); }

            @Override
            public void lineTo2(float x, float y) { path.append(PathItem.moveTo(x, y)); }

            @Override
            public void quadTo2(float cx, float cy, float x, float y) { path.append(PathItem.quadTo(cx, cy, x, y)); }

            @Override
            public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) { path.append(PathItem.cubicTo(cx1, cy1, cx2, cy2, x, y)); }

            @Override
            public void closePath2() {}

            @Override
            public void finish() {}
        });
        return path;
    }

}
