/*
 * Turns a stream of path segments into left and right join edges for a stroked outline. Each
 * lineTo, quadTo or curveTo asks the shared PathContext's direction calculator for the segment's
 * start and end directions. It keeps the first segment's start edge and the latest segment's end
 * edge, and seeds the shared context.brush once. emitPath then writes those edges through the
 * JoinWriter, either into the given sink or into the context's join listener, and clears them so
 * the next subpath starts fresh. Whether an edge is written depends on the dash style, the start
 * and end cap values and the start and end margins held by the context.
 */
package com.belvovio.editor.internal.path.stroke;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.GeometryPathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathSinkHandler;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.joins.JoinWriterFactory;
import com.belvovio.editor.internal.c.a.s.internal.paint2.JoinWriter;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

class CurveSegmentHandler implements PathSinkHandler, PathSink {

    private final PathContext context;
    /**
     * Half the pen width; isCloseEnough compares distances against it, so a pen width of 4 gives a
     * threshold of 2.
     */
    private final float halfWidth;
    /**
     * Dash style of the pen; a non-zero value lets both edges pass the emit checks, and it alone
     * decides isCloseEnough when the context is closed.
     */
    private final int mode;
    /**
     * Checked for null before every use; when null, no edges are written at all.
     */
    private final JoinWriter joinWriter;
    /**
     * Set only by moveTo, so it keeps the subpath's start point for the first segment's left edge
     * and for needsStartJoin.
     */
    private float previousX;
    private float previousY;
    private float currentX;
    private float currentY;
    /**
     * Built once, from the first segment after a moveTo or a flush, and stays null until then.
     */
    private MarginData leftEdge;
    /**
     * Replaced by every segment, so at flush time it holds the end edge of the last segment.
     */
    private MarginData rightEdge;
    /**
     * Only the first flush consults needsStartJoin; every later flush writes the left edge
     * unconditionally.
     */
    private boolean firstCall = true;

    CurveSegmentHandler(PathContext context) {
        this.context = context;
        Pen2 placement = context.path.getPathInfo().getBrush();
        halfWidth = placement.getWidth() / 2f;
        mode = placement.getDashStyle();
        joinWriter = JoinWriterFactory.create(placement, context.transformer);
    }

    @Override
    public void moveTo(float x, float y) {
        currentX = x;
        previousX = x;
        currentY = y;
        previousY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        // fs[0] and fs[1] are the direction at the segment's start, fs[2] and fs[3] the direction
        // at its end.
        float[] fs = context.geometry.lineDirection(currentX, currentY, x, y);
        // The brush lives in the shared context, so only the first segment seen by either handler
        // sets it.
        if (context.brush == null) {
            BoundingBox box = context.transformer.getNormalOffset(fs[0], fs[1]);
            context.brush = box.transformBox(currentX, currentY, fs[0], fs[1]);
        }
        if (leftEdge == null) {
            leftEdge = MarginData.createFromCoords(context.transformer, previousX, previousY, fs[0], fs[1]);
        }
        rightEdge = MarginData.createFromCoords(context.transformer, x, y, fs[2], fs[3]);
        currentX = x;
        currentY = y;
    }

    @Override
    public void quadTo(float controlX, float controlY, float x, float y) {
        // Same bookkeeping as lineTo, using the quadratic's start and end directions.
        float[] fs = context.geometry.quadDirection(currentX, currentY, controlX, controlY, x, y);
        if (context.brush == null) {
            BoundingBox box = context.transformer.getNormalOffset(fs[0], fs[1]);
            context.brush = box.transformBox(currentX, currentY, fs[0], fs[1]);
        }
        if (leftEdge == null) {
            leftEdge = MarginData.createFromCoords(context.transformer, previousX, previousY, fs[0], fs[1]);
        }
        rightEdge = MarginData.createFromCoords(context.transformer, x, y, fs[2], fs[3]);
        currentX = x;
        currentY = y;
    }

    @Override
    public void curveTo(float controlX1, float controlY1, float controlX2, float controlY2, float x, float y) {
        // Same bookkeeping as lineTo, using the cubic's start and end directions.
        float[] fs = context.geometry.cubicDirection(currentX, currentY, controlX1, controlY1, controlX2, controlY2, x, y);
        if (context.brush == null) {
            BoundingBox box = context.transformer.getNormalOffset(fs[0], fs[1]);
            context.brush = box.transformBox(currentX, currentY, fs[0], fs[1]);
        }
        if (leftEdge == null) {
            leftEdge = MarginData.createFromCoords(context.transformer, previousX, previousY, fs[0], fs[1]);
        }
        rightEdge = MarginData.createFromCoords(context.transformer, x, y, fs[2], fs[3]);
        currentX = x;
        currentY = y;
    }

    /**
     * Edges are written only from emitPath, so closing or ending a subpath changes nothing here.
     */
    @Override
    public void closePath() {
    }

    @Override
    public void end() {
    }

    @Override
    public void emitPath(GeometryPathSink sink, boolean closed) {
        flush(sink, closed);
    }

    /**
     * A closed call writes the right edge only when needsEndJoin agrees, while an open call always
     * writes it. Both edges are cleared afterwards, so a second call with no new segments writes
     * nothing, because the emit methods skip null edges.
     */
    public void flush(GeometryPathSink sink, boolean closed) {
        if (firstCall) {
            if (needsStartJoin()) {
                emitLeftEdge(sink);
            }
            firstCall = false;
        } else {
            emitLeftEdge(sink);
        }
        if (closed) {
            if (needsEndJoin()) {
                emitRightEdge(sink);
            }
        } else {
            emitRightEdge(sink);
        }
        leftEdge = null;
        rightEdge = null;
    }

    protected boolean needsStartJoin() {
        return isCloseEnough(context.width, context.startPoint, previousX, previousY);
    }

    protected boolean needsEndJoin() {
        return isCloseEnough(context.height, context.endPoint, currentX, currentY);
    }

    /**
     * When the context is closed, the result is whether the dash style is non-zero. Otherwise it
     * is true when the cap has any 0xF0 bit set: 16 qualifies, 15 does not. Failing that, it
     * checks whether the marker's start point lies at least halfWidth from (x, y). For example,
     * halfWidth 2 with a marker at (0,0) and a point at (3,0) gives 3 >= 2, so true. A null marker
     * gives false.
     */
    private boolean isCloseEnough(int width, MarginData marker, float x, float y) {
        if (context.closed) {
            return mode != 0;
        }
        // cap values with any high-nibble bit set always qualify
        if ((width & 0xF0) != 0) {
            return true;
        }
        if (marker != null) {
            return PointMath.distance(
                    marker.startPoint.getX(), marker.startPoint.getY(),
                    x, y) >= halfWidth;
        }
        return false;
    }

    /**
     * Writes only when there is a writer and a pending left edge, and only if the dash style is
     * non-zero or the start cap equals 16. An unfilled path with an open sink gets the join
     * directly; any other case sends it to the context's join listener.
     */
    protected void emitLeftEdge(GeometryPathSink sink) {
        if (joinWriter != null && leftEdge != null
                && (mode != 0 || context.width == 16)) {
            if (!context.path.isFilled() && sink.isOpen()) {
                joinWriter.writeLeftJoin(sink, leftEdge, context.brush);
            } else {
                joinWriter.writeLeftJoin(context.joinListener, leftEdge, context.brush);
            }
        }
    }

    /**
     * Mirror of emitLeftEdge for the right edge, gated on the end cap instead of the start cap.
     */
    protected void emitRightEdge(GeometryPathSink sink) {
        if (joinWriter != null && rightEdge != null
                && (mode != 0 || context.height == 16)) {
            if (!context.path.isFilled() && sink.isOpen()) {
                joinWriter.writeRightJoin(sink, rightEdge, context.brush);
            } else {
                joinWriter.writeRightJoin(context.joinListener, rightEdge, context.brush);
            }
        }
    }
}
