package com.belvovio.editor.internal.geometry.path2;

import com.belvovio.editor.internal.core.awt.graphics.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.strokerendering.PathEmitter;
import com.belvovio.editor.internal.geometry3.PathSink;

/**
 * Record graphics path that can be used with spline fit
 */
public class PathRecorder implements PathSink {

    private final Path2 path;

    /**
     * moveTo and lineTo update this in place, while curves and closePath leave it unchanged.
     */
    public final PointF2 lastPoint;

    public PathRecorder() {
        this.path = new Path2();
        lastPoint = new PointF2();
    }

    /**
     * Get path that represents given shape
     * @return Path that represents given shape
     */
    public Path2 getPath() {
        return path;
    }

    /**
     * Add move to curve
     * @param x Destination point X
     * @param y Destination point Y
     */
    @Override
    public void moveTo(float x, float y) {
        path.append(PathItem.moveTo(x, y));
        lastPoint.setX(x);
        lastPoint.setY(y);
    }

    /**
     * Add line to curve
     * @param x Destination point X
     * @param y Destination point Y
     */
    @Override
    public void lineTo(float x, float y) {

        // skip zero length lines
        if (LineGeometry.isNear(lastPoint, new PointF2(x, y), 0.0000001f)) {
            // A skipped point is not recorded, so the next check still compares against the last
            // kept point.
            return;
        }
        path.append(PathItem.lineTo(x, y));
        lastPoint.setX(x);
        lastPoint.setY(y);
    }

    /**
     * Add quad curve
     *
     * @param x1 Control point X coordinate
     * @param y1 Control point Y coordinate
     * @param x2 Destination point X
     * @param y2 Destination point Y
     */
    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        path.append(PathItem.quadTo(x1, y1, x2, y2));
    }

    /**
     * Add cubic bezier curve
     *
     * @param cx1 X coordinate of the first control point
     * @param cy1 Y coordinate of the first control point
     * @param cx2 X coordinate of the second control point
     * @param cy2 Y coordinate of the second control point
     * @param x   X coordinate of the tail endpoint
     * @param y   Y coordinate of the tail endpoint
     */
    @Override
    public void curveTo(float cx1, float cy1, float cx2, float cy2, float x, float y) {
        path.append(PathItem.cubicTo(cx1, cy1, cx2, cy2, x, y));
    }

    /**
     * Close current figure
     */
    @Override
    public void closePath() {
        // This only appends CLOSE, and lastPoint keeps the last drawn point rather than the figure
        // start.
        path.append(PathItem.close());
    }

    @Override
    public void end() {
    }

    /**
     * Record shape to simple path that can be used with fitter
     * @param shape Shape
     * @return Simple path that represents shape
     */
    public static Path2 recordShape(GraphicsPath2 shape) {
        // Each call uses a fresh recorder, so paths from separate calls share no items.
        PathRecorder recorder = new PathRecorder();
        PathEmitter.emitShape(shape, recorder);
        return recorder.getPath();
    }
}
