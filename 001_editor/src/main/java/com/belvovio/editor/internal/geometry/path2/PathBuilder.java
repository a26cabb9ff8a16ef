/*
 * Turns a graphics shape into a PathDecoration: a shape with a closed figure is normalized into
 * one closed Path2, and any other shape is recorded and handed with the stroke state to a fitter.
 * Both nested builders are PathSinks fed by PathEmitter. The normalizer keeps the last move point
 * and collects lines and curves, then rebuilds the path so it starts with a move and a line to
 * that point and ends with a close item. The offset builder shifts each emitted line along a
 * normal from a RadialAlignment and joins neighbouring shifted lines at their intersections.
 */
package com.belvovio.editor.internal.geometry.path2;

import com.belvovio.editor.internal.core.awt.graphics.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.core.awt.graphics.internal.geometry.Orientation2;
import com.belvovio.editor.internal.align.Alignment;
import com.belvovio.editor.internal.align.RadialAlignment;
import com.belvovio.editor.internal.c.a.i.internal.pathfit.FitterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.render.margin.MarginBox;
import com.belvovio.editor.internal.strokerendering.PathEmitter;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.strokerendering.StrokeState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Build path from GraphicShape stroke
 */
public class PathBuilder {

    /**
     * Stroke state passed to the fitter for open shapes; the closed branch does not read it.
     */
    private StrokeState source;

    /**
     * Create from stroke source
     * @param source  Graphics path stroke source
     */
    public PathBuilder(StrokeState source) {
        this.source = source;
    }

    /**
     * Build path of the given shape
     * @param shape Paths source shape
     */
    public PathDecoration build(GraphicsPath2 shape) {
        if (shape.hasClosedFigure()) {
            return buildClosed(shape);
        }
        return buildOpen(shape);
    }

    /**
     * Build path of the open shape
     * @param shape Path's shape
     */
    private PathDecoration buildOpen(GraphicsPath2 shape) {
        FitterFactory fitterFactory = new FitterFactory();
        return fitterFactory.buildPath(source, recordPath(shape));
    }

    /**
     * Build path of the closed shape
     */
    private PathDecoration buildClosed(GraphicsPath2 shape) {
        Path2 path = new PathNormalizer().normalize(shape);
        PathDecoration result = new PathDecoration();
        result.setPath(path);
        // Only the path is filled in: end point and second control point are cleared here, and
        // start point and first control point keep their null defaults.
        result.setEndPoint(null);
        result.setControlPoint2(null);
        return result;
    }

    /**
     * Build path that connected with given graphics path shape
     * @param shape Path's shape
     */
    private Path2 recordPath(GraphicsPath2 shape) {
        return PathRecorder.recordShape(shape);
    }

    /**
     * Make a few modifications of the given shape: <ol><li>Close figure</li><li>Move start point
     * before any control or curve point</li></ol>
     */
    private static class PathNormalizer implements PathSink {

        private Path2 result;

        private PointF2 startPoint;

        public PathNormalizer() {
        }

        public Path2 normalize(GraphicsPath2 shape) {
            // Both fields are reset on each call, so one normalizer can serve several shapes.
            result = new Path2();
            startPoint = null;
            PathEmitter.emitShape(shape, this);

            // A shape that emitted no moveTo is treated as starting at the origin.
            if (startPoint == null) {
                startPoint = new PointF2(0, 0);
            }

            // The shape must emit at least one line or curve, or this next() throws
            // NoSuchElementException. The last item is always dropped, hence removed starts at 1.
            // If its end lies within 0.0001 of the start, the item before it is dropped as well
            // and its end becomes lastPoint. Example: start (0,0), items line(5,0), line(5,5),
            // line(0,0): both trailing lines go, lastPoint is (5,5), and the result is move(5,5),
            // line(0,0), line(5,0), close.
            Iterator<PathItem> r = result.descendingIterator();
            PointF2 lastPoint = r.next().getEndPoint();
            float threshold = 0.0001F;

            int removed = 1;

            if (r.hasNext() && LineGeometry.isNear(lastPoint, startPoint, threshold)) {
                lastPoint = r.next().getEndPoint();
                removed++;
            }

            // Snapping a near-equal point to the start keeps the leading move and line exactly on
            // the same point.
            if (LineGeometry.isNear(lastPoint, startPoint, threshold)) {
                lastPoint = startPoint;
            }

            // The second removal only happens when r.hasNext() was true, so removed never exceeds
            // the item count.
            Iterator<PathItem> i = result.descendingIterator();
            for (int k = 0; k < removed; k++) {
                i.next();
                i.remove();
            }

            // The line is prepended before the move so that the move ends up first.
            result.prepend(PathItem.lineTo(startPoint.getX(), startPoint.getY()));
            result.prepend(PathItem.moveTo(lastPoint.getX(), lastPoint.getY()));
            result.append(PathItem.close());
            return result;
        }

        @Override
        public void moveTo(float x, float y) {
            // Adds no item; a later moveTo overwrites the stored start.
            startPoint = new PointF2(x, y);
        }

        @Override
        public void lineTo(float x, float y) {
            result.append(PathItem.lineTo(x, y));
        }

        @Override
        public void quadTo(float x1, float y1, float x2, float y2) {
            result.append(PathItem.quadTo(x1, y1, x2, y2));
        }

        @Override
        public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
            result.append(PathItem.cubicTo(x1, y1, x2, y2, x3, y3));
        }

        /**
         * Ignored because normalize appends its own close item.
         */
        @Override
        public void closePath() {
        }

        @Override
        public void end() {
        }
    }

    /**
     * Build path from the line segments shifted along their normals, joined at their intersections
     */
    private static class OffsetPathBuilder implements PathSink {

        private final Alignment offsetter;
        private Path2 result;
        private List<Orientation2> segments;

        private float startX;
        private float startY;

        private float currentX;
        private float currentY;

        public OffsetPathBuilder(float strokeWidth) {
            this.startX = 0;
            this.startY = 0;
            this.currentX = 0;
            this.currentY = 0;

            // m.right and m.bottom of the computed normal are used as the x and y shift of each
            // segment.
            this.offsetter = new RadialAlignment(strokeWidth);
        }

        public Path2 build(Path2 path) {
            result = new Path2();
            segments = new ArrayList<Orientation2>();
            PathEmitter.emitOutlines(path, this);
            // Each segment is intersected with the next one, and the last with the first. With
            // segments s0, s1, s2 the corners s0∩s1 and s1∩s2 are appended as lines and s2∩s0 is
            // prepended as the move. A null intersection adds nothing, so that corner is left out.
            for (int i = 0; i < segments.size(); i++) {
                Orientation2 first = segments.get(i);
                Orientation2 second = null;
                if (i == segments.size() - 1) {
                    second = segments.get(0);
                } else {
                    second = segments.get(i + 1);
                }
                PointF2 p = first.intersect(second);
                if (p != null) {
                    if (i == segments.size() - 1) {
                        result.prepend(PathItem.moveTo(p.getX(), p.getY()));
                    } else {
                        result.append(PathItem.lineTo(p.getX(), p.getY()));
                    }
                }
            }
            return result;
        }

        @Override
        public void moveTo(float x, float y) {
            // The start is kept so that closePath can add the edge back to it.
            startX = x;
            startY = y;
            currentX = x;
            currentY = y;
        }

        @Override
        public void lineTo(float x, float y) {

            float dx = x - currentX;
            float dy = y - currentY;
            MarginBox m = offsetter.computeNormal(dx, dy);
            if (result.size() == 0) {
            }
            // Both ends are shifted by the same offset, which is computed from this segment's
            // direction.
            segments.add(new Orientation2(currentX + m.right, currentY + m.bottom, x + m.right, y + m.bottom));
            currentX = x;
            currentY = y;
        }

        @Override
        public void quadTo(float x1, float y1, float x2, float y2) {
        }

        @Override
        public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        }

        @Override
        public void closePath() {
            // Going through lineTo records the closing edge as a segment too, so it takes part in
            // the corner joins.
            lineTo(startX, startY);
        }

        @Override
        public void end() {
        }
    }
}
