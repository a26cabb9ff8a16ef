/*
 * Decides whether start and end markers are painted for a path, and paints them through the
 * context's start and end listeners. It records the subpath's start point and current point from
 * the segment calls; only line segments seed the shared brush here. emitPath checks for a start
 * marker on its first call only, and for an end marker on each call whose closed flag is set.
 */
package com.belvovio.editor.internal.path.stroke;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.GeometryPathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathSinkHandler;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.painting.PaintFactory;
import com.belvovio.editor.internal.c.a.s.internal.painting.Painter;
import com.belvovio.editor.internal.geometry3.PathSink;

class PathMarkerHandler implements PathSinkHandler, PathSink {

    private final PathContext context;
    /**
     * Cleared by the first emitPath, so the start marker is considered at most once per handler.
     */
    private boolean firstSegment = true;
    private float startX;
    private float startY;
    private float currentX;
    private float currentY;

    PathMarkerHandler(PathContext context) {
        this.context = context;
    }

    @Override
    public void moveTo(float x, float y) {
        currentX = x;
        startX = x;
        currentY = y;
        startY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        // Only a line segment sets the brush here; quadTo and curveTo leave it to the curve
        // handler.
        if (context.brush == null) {
            float[] fs = context.geometry.lineDirection(currentX, currentY, x, y);
            BoundingBox box = context.transformer.getNormalOffset(fs[0], fs[1]);
            context.brush = box.transformBox(currentX, currentY, fs[0], fs[1]);
        }
        currentX = x;
        currentY = y;
    }

    @Override
    public void quadTo(float controlX, float controlY, float x, float y) {
        // Curves only move the current point, which hasEndMarker later compares against the end
        // margin.
        currentX = x;
        currentY = y;
    }

    @Override
    public void curveTo(float controlX1, float controlY1, float controlX2, float controlY2, float x, float y) {
        currentX = x;
        currentY = y;
    }

    @Override
    public void closePath() {
    }

    @Override
    public void end() {
    }

    @Override
    public void emitPath(GeometryPathSink sink, boolean closed) {
        if (firstSegment) {
            if (hasStartMarker()) {
                emitStart();
            }
            firstSegment = false;
        }
        if (closed && hasEndMarker()) {
            emitEnd();
        }
    }

    /**
     * True when the start cap has any 0xF0 bit set, or when the start margin's point equals the
     * moveTo point exactly; the float comparison is exact, with no tolerance.
     */
    private boolean hasStartMarker() {
        // cap values with any high-nibble bit set always get a marker
        if ((context.width & 0xF0) != 0) {
            return true;
        }
        if (context.startPoint != null && context.startPoint.startPoint.getX() == startX
                && context.startPoint.startPoint.getY() == startY) {
            return true;
        }
        return false;
    }

    /**
     * Same test for the end, using the end cap and the last segment's end point.
     */
    private boolean hasEndMarker() {
        if ((context.height & 0xF0) != 0) {
            return true;
        }
        if (context.endPoint != null && context.endPoint.startPoint.getX() == currentX
                && context.endPoint.startPoint.getY() == currentY) {
            return true;
        }
        return false;
    }

    /**
     * The factory may return no painter, and a null start margin also skips painting; the start
     * uses paintFill, whereas emitEnd uses paintStroke.
     */
    private void emitStart() {
        Painter painter = PaintFactory.create(context.path, context.closed, true);
        if (painter != null && context.startPoint != null) {
            painter.paintFill(context.startListener, context.startPoint, context.brush);
        }
    }

    private void emitEnd() {
        Painter painter = PaintFactory.create(context.path, context.closed, false);
        if (painter != null && context.endPoint != null) {
            painter.paintStroke(context.endListener, context.endPoint, context.brush);
        }
    }
}
