package com.belvovio.editor.internal.geometry.arc;

import com.belvovio.editor.internal.core.awt.graphics.internal.geometry.ArcShape2;
import com.belvovio.editor.internal.core.awt.graphics.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.geometry.path2.Path2;
import com.belvovio.editor.internal.geometry.path2.PathItem;
import com.belvovio.editor.internal.strokerendering.PathEmitter;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.PathIterator;

/**
 * Build visual representation of arc shape. Arc shape is a part of ellipse that is contained
 * between the given start and end points. That part lies clockwise or counterclockwise between the
 * given points
 */
public class ArcPath {

    /**
     * Path that represents arc shape
     */
    private Path2 path;

    /**
     * Whether start and end angles were swapped to build the arc
     */
    private final boolean reversed;

    /**
     * Build arc shape
     *
     * @param ellipse Ellipse parameters
     * @param x1      Start point X
     * @param y1      Start point Y
     * @param x2      End point X
     * @param y2      End point Y
     * @param cw      Is arc lies clockwise between points
     */
    public ArcPath(
            EllipseParams ellipse,
            float x1, float y1, float x2, float y2,
            boolean cw
    ) {
        // Angles come back ordered for the requested direction: a1 < a2 for counterclockwise and
        // a2 < a1 for clockwise, so reversed ends up equal to cw.
        double[] ans = computeAngles(ellipse, x1, y1, x2, y2, cw);
        double a1 = ans[0];
        double a2 = ans[1];
        // ArcShape2 always receives the smaller angle first. isReversed records that start and end
        // were exchanged to get there.
        reversed = a1 > a2;
        if (reversed) {
            double t = a1;
            a1 = a2;
            a2 = t;
        }
        // The arc is built centred at the origin. Only the ellipse axes and rotation shape and
        // turn it.
        path = flatten(new ArcShape2(0, 0, ellipse.semiMinor, ellipse.semiMajor, ellipse.rotation, a1, a2, false));
    }

    /**
     * Get shape's path
     */
    public Path2 getPath() {
        return path;
    }

    /**
     * Is arc visually reversed
     */
    public boolean isReversed() {
        return reversed;
    }

    /**
     * Compute start and end angles of the arc relative to the ellipse rotation
     *
     * @param ellipse Ellipse parameters
     * @param x1      Start point X
     * @param y1      Start point Y
     * @param x2      End point X
     * @param y2      End point Y
     * @param cw      Is arc lies clockwise between points
     */
    public double[] computeAngles(
            EllipseParams ellipse,
            float x1, float y1, float x2, float y2,
            boolean cw
    ) {

        // Both angles land in (0, 2*PI] before the ellipse rotation is subtracted.
        double a1 = ellipse.normalizeAngle(LineGeometry.angleBetween(x1, y1, 1, 0));
        double a2 = ellipse.normalizeAngle(LineGeometry.angleBetween(x2, y2, 1, 0));

        double delta = 2 * Math.PI;
        a1 = a1 - ellipse.rotation;
        a2 = a2 - ellipse.rotation;

        // One angle moves by a full turn so the sweep runs the requested way, and the span stays
        // within (0, 2*PI]. Example: counterclockwise with a1 = 3*PI/2 and a2 = PI/2 gives a1 =
        // -PI/2, a sweep of PI. Equal points give a full turn.
        if (!cw) {
            if (a1 >= a2) {
                a1 = a1 - delta;
            }
        } else {
            if (a2 >= a1) {
                a2 = a2 - delta;
            }
        }
        return new double[]{a1, a2};
    }

    /**
     * Convert arc shape to sequence of lines and curves
     */
    private Path2 flatten(ArcShape2 shape) {
        // A null transform makes the iterator yield the arc's own coordinates.
        PathIterator pathIterator = shape.getPathIterator(null);
        final Path2 path = new Path2();
        PathEmitter.emitPathIterator(pathIterator, new PathSink() {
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

            // closePath and end add nothing, so the flattened path never holds a CLOSE item.
            @Override
            public void closePath() {
            }

            @Override
            public void end() {
            }
        });
        return path;
    }
}
