/*
 * Collects the segments of a shape into a PathData by acting as a PathSink: moves, lines,
 * quadratics, cubics and closes become PathItems appended in the order they are fed. A line that
 * ends within 0.001 of the last recorded point is dropped. lastPoint changes only on moves and
 * kept lines, so curves leave it where it was. fromShape runs a fresh builder through PathFeeder
 * and returns what it collected.
 */
package com.belvovio.editor.internal.c.a.e.internal.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.geompath.PathFeeder;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class PathBuilder implements PathSink {

    private final PathData path;
    /**
     * Public and mutable, so callers see the end of the latest move or kept line.
     */
    public final FloatPoint lastPoint;

    public PathBuilder() {
        path = new PathData();
        lastPoint = new FloatPoint();
    }

    public PathData getPath() { return path; }

    @Override
    public void moveTo(float x, float y) {
        path.append(PathItem.moveTo(x, y));
        lastPoint.setX(x);
        lastPoint.setY(y);
    }

    @Override
    public void lineTo2(float x, float y) {
        float precision = 0.001f;
        if (GeometryUtil.nearlyEqual(lastPoint, new FloatPoint(x, y), precision))
            return;
        path.append(PathItem.lineTo(x, y));
        lastPoint.setX(x);
        lastPoint.setY(y);
    }

    @Override
    public void quadTo2(float cx, float cy, float x, float y) { path.append(PathItem.quadTo(cx, cy, x, y)); }

    @Override
    public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) {
        path.append(PathItem.cubicTo(cx1, cy1, cx2, cy2, x, y));
    }

    @Override
    public void closePath2() { path.append(PathItem.close()); }

    @Override
    public void finish() {}

    public static PathData fromShape(GraphicsPath2 shape) {
        PathBuilder builder = new PathBuilder();
        PathFeeder.feedShape(GraphicsPath2.toShape(shape), builder);
        return builder.getPath();
    }
}
