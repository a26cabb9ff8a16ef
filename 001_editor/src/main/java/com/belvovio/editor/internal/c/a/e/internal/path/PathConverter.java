/*
 * Turns a GraphicsPath2 into a PathResult and picks the route by whether the shape is curved. A
 * plain shape is collected into PathData by PathBuilder and passed with the stored stroke settings
 * to LineCapBuilder, whose result is returned. A curved shape goes through PathCollector, which
 * rebuilds it as a closed path that starts from the end of its trailing segments. That result
 * carries only the path, with start and control points set to null.
 */
package com.belvovio.editor.internal.c.a.e.internal.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.geompath.PathFeeder;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.geometry.path.LineCapBuilder;

import java.util.Iterator;

public class PathConverter {

    /**
     * Stroke settings given at construction; only the plain route reads them.
     */
    private StrokeSettings source;

    public PathConverter(StrokeSettings source) {
        this.source = source;
    }

    public PathResult convert(GraphicsPath2 shape) {
        if (shape.isCurved())
            return convertDetailed(shape);
        return convertPlain(shape);
    }

    private PathResult convertPlain(GraphicsPath2 shape) {
        PathData path = collectPath(shape);
        return new LineCapBuilder().buildCaps(source, path);
    }

    private PathResult convertDetailed(GraphicsPath2 shape) {
        PathCollector collector = new PathCollector();
        PathData path = collector.collect(shape);
        PathResult result = new PathResult();
        result.setPath(path);
        result.setStartPoint(null);
        result.setControlPoint(null);
        return result;
    }

    private PathData collectPath(GraphicsPath2 shape) { return PathBuilder.fromShape(shape); }

    /**
     * Records segments but not moves or closes: each moveTo only replaces startPoint, so the start
     * that is kept belongs to the last subpath fed.
     */
    private static class PathCollector implements PathSink {

        public PathCollector() {}

        private PathData items;
        private FloatPoint startPoint;

        /**
         * At least one segment must be fed, since next() on an empty backward iterator throws
         * NoSuchElementException.
         */
        public PathData collect(GraphicsPath2 shape) {
            items = new PathData();
            startPoint = null;
            PathFeeder.feedShape(shape, this);
            if (startPoint == null)
                startPoint = new FloatPoint(0, 0);
            // the last item is dropped; when it already ends at the start point,
            // the item before it is dropped too and its end point is used
            Iterator<PathItem> iterator = items.iterateBackward();
            FloatPoint endPoint = iterator.next().getEndPoint();
            int itemsToRemove = 1;
            float tolerance = 0.0001f;
            if (iterator.hasNext() && GeometryUtil.nearlyEqual(endPoint, startPoint, tolerance)) {
                itemsToRemove = 2;
                endPoint = iterator.next().getEndPoint();
            }
            // Snapping makes the rebuilt first segment begin exactly at the start point when only
            // rounding separates them.
            if (GeometryUtil.nearlyEqual(endPoint, startPoint, tolerance))
                endPoint = startPoint;
            // A fresh backward iterator restarts at the last item, so removal takes the trailing
            // items in order.
            iterator = items.iterateBackward();
            // Example: start (0,0) and lines to (5,0), (5,5), (0,0). The last line ends at the
            // start, so two items go and endPoint is (5,5). The result is move (5,5), line (0,0),
            // line (5,0), close.
            for (int i = 0; i < itemsToRemove; i++) {
                iterator.next();
                iterator.remove();
            }
            // restart at the end point, join it to the start point and close the path
            items.prepend(PathItem.lineTo(startPoint.getX(), startPoint.getY()));
            items.prepend(PathItem.moveTo(endPoint.getX(), endPoint.getY()));
            items.append(PathItem.close());
            return items;
        }

        @Override
        public void moveTo(float x, float y) { startPoint = new FloatPoint(x, y); }

        @Override
        public void lineTo2(float x, float y) { items.append(PathItem.lineTo(x, y)); }

        @Override
        public void quadTo2(float cx, float cy, float x, float y) { items.append(PathItem.quadTo(cx, cy, x, y)); }

        @Override
        public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) {
            items.append(PathItem.cubicTo(cx1, cy1, cx2, cy2, x, y));
        }

        @Override
        public void closePath2() {}

        @Override
        public void finish() {}
    }
}
