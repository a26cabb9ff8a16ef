/*
 * Strokes subpaths that are closed back to their start. moveTo flushes pending output before
 * starting a new subpath. closePath2 adds a closing line when needed, then for every subpath emits
 * the join between the last segment and the first, closes the start side and moves the other side.
 * emitSegment opens the outline on a subpath's first segment and leaves the corner itself to that
 * subpath's joiner.
 */
package com.belvovio.editor.internal.render.core.engine.internal.strokers;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class ClosedPathStroker extends StrokerBase {
    public ClosedPathStroker(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker output) {
        super(output);
    }

    @Override
    public void moveTo(float x, float y) {
        flush();
        super.moveTo(x, y);
    }

    @Override
    public void closePath2() {
        // offsetVector is the current point and pointA the start set by moveTo; the closing line
        // is only added when they differ by more than 0.001.
        if (!com.belvovio.editor.internal.render.core.engine.internal.geometry.GeometryUtil.nearlyEquals(state.offsetVector, state.pointA, 0.001F)) {
            lineTo2(state.pointA.getX(), state.pointA.getY());
        }
        for (com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState stroke : segments) {
            float x = state.pointA.getX();
            float y = state.pointA.getY();
            float offsetX1 = stroke.startOffsets.offsetX1;
            float offsetY1 = stroke.startOffsets.offsetY1;
            float offsetX2 = stroke.startOffsets.offsetX2;
            float offsetY2 = stroke.startOffsets.offsetY2;

            stroke.outerPointA = null;
            stroke.joinPointA = null;
            stroke.outerPointB = null;
            stroke.joinPointB = null;

            // state.pointB holds the first segment's direction stored by offsetSegment, so the
            // joiner computes the corner between the final segment and the first one.
            emitSegment(stroke, state.pointB, stroke.startOffsets);

            // join the last segment back to the start of the subpath
            if (stroke.outerPointA != null) {
            // When a join was found, the start side runs to the outer point, moves to the join
            // point and is then closed.
            output.lineStart(stroke, stroke.outerPointA);
            output.moveStart(stroke, stroke.joinPointA);
            endSegment(stroke);
            } else {
                endSegment(stroke);
            }

            if (stroke.outerPointB != null) {
            output.lineEnd(stroke, stroke.outerPointB);
            output.moveEnd(stroke, stroke.joinPointB);
            moveOnSide(stroke, stroke.outerPointB.getX(), stroke.outerPointB.getY(), 0, 0);
            } else {
                // Without a join, the other side moves to the start point shifted by the second
                // start normal.
                moveOnSide(stroke, x, y, offsetX2, offsetY2);
            }
        }
        flush();
    }

    @Override
    public void finish() {
        flush();
        super.finish();
    }

    @Override
    protected void emitSegment(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment, FloatPoint direction, com.belvovio.editor.internal.geometry.MarginOffsets segOffsets) {
        // first segment of the subpath: start the offset outline
      if (segment.pathA.size() == 0) {
            // An empty pathA means nothing has been emitted for this subpath yet, so its outline
            // is started here.
            offsetSegment(segment, direction, segOffsets);
        }

        // isCurved is true when the previous direction (basePoint) and the new direction point the
        // same way according to PointMath.isSameDirection.
        boolean isCurved = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath.isSameDirection(state.basePoint.getX(), state.basePoint.getY(),
                direction.getX(), direction.getY());
      segment.joiner.join(output, segment, direction, segOffsets, isCurved);
    }
}
