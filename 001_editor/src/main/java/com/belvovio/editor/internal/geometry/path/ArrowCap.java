/*
 * Turns the first stretch of a path into an arrow-style cap whose length comes from the cap kind
 * and the stroke width. createContext stores that length in state.y, and each segment handler
 * compares its segment's length against it. A shorter segment only updates state.startTangent. A
 * long enough one is cut at a point derived from that length and emitted as a moveTo, a straight
 * lead-in and the rest of the segment, and state.done is set. For kind 20 the moveTo point is also
 * shifted by inset().
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.CurveMath;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.geompath.StrokeSettings;

/**
 * Proceses arrow anchors.
 */
public class ArrowCap extends AbstractPathProcessor<PathState> {
    /**
     * Cap kind given by the caller; only 17, 18, 19 and 20 give a non-zero size, and any other
     * value makes both size() and inset() return 0.
     */
    private int kind;

    public ArrowCap(StrokeSettings settings, int kind) {
        super(settings);

        this.kind = kind;
    }

    /**
     * Cap length scaled by the stroke width. For width 2, kind 20 gives sqrt(3)*2 ≈ 3.46, kinds 19
     * and 18 give 2, and kind 17 gives 1.45.
     */
    protected float size() {
        switch (kind) {
            case 20:
                return (float) Math.sqrt(3) * metrics.getWidth();
            case 19:
                return metrics.getWidth();
            case 18:
                return metrics.getWidth();
            case 17:
                return 0.725f * metrics.getWidth();
        }

        return 0;
    }

    /**
     * Shift for the lead-in's first point. Only kind 20 has one, half its size, so width 2 gives
     * about 1.73. Being half of size(), it passes the |inset| < state.y test in the handlers
     * whenever size() is positive.
     */
    protected float inset() {
        switch (kind) {
            case 20:
                return size() / 2f;
            case 19:
                return 0f;
            case 18:
                return 0f;
            case 17:
                return 0f;
        }

        return 0;
    }

    /**
     * The cap length is computed once per context and kept in state.y, the threshold that all
     * three handlers read.
     */
    @Override
    protected PathState createContext() {
        PathState state = new PathState();
        state.y = size();

        return state;
    }

    @Override
    protected void handleLineTo(PathState state) {
        float x = state.parameters[0];
        float y = state.parameters[1];
        float endX = state.endX;
        float endY = state.endY;

        double lx = GeometryUtil.distance(state.startX, state.startY, x, y);
        float inset = inset();

        // A segment shorter than the cap length is not cut: only its direction is recorded,
        // nothing is appended and done stays unset. With size() 0 the test lx < 0 never holds, so
        // every segment takes the cut branch.
        if (lx < state.y && Math.abs(inset) < state.y) {
            float[] direction = matrix.computeLineDirection(state.startX, state.startY, x, y);
            state.startTangent = new FloatPoint(direction[0], direction[1]);
        } else {
            FloatPoint point1 = new FloatPoint(state.startX, state.startY);
            // point2 is the cut point chosen from the cap length, the current start and end, and
            // the segment's end point; the lead-in runs from the start to it.
            FloatPoint point2 = pickClosestPoint(state.y, state.startX, state.startY, endX, endY, x, y);
            FloatPoint newPoint1 = point1;

            // For kind 20 the lead-in's first point is moved by the inset along the line through
            // point1 and point2; for the other kinds it stays at the start.
            if (inset != 0) {
                LineIntersector al = new LineIntersector(point1, point2);
                newPoint1 = GeometryUtil.offsetIntersection(al, point1, point2, inset);
            }

            // When the tracked end still equals the start point, the cut point is not emitted and
            // the line goes straight to the segment end; otherwise the cut point is an extra
            // vertex.
            if (state.startX == endX && state.startY == endY) {
                state.segments.append(PathItem.moveTo(newPoint1.getX(), newPoint1.getY()));
                state.segments.append(PathItem.lineTo(x, y));
            } else {
                state.segments.append(PathItem.moveTo(newPoint1.getX(), newPoint1.getY()));
                state.segments.append(PathItem.lineTo(point2.getX(), point2.getY()));
                state.segments.append(PathItem.lineTo(x, y));
            }

            // The tangent runs from the start toward the cut point, not the segment end, so it
            // follows the emitted lead-in.
            float[] direction = matrix.computeLineDirection(state.startX, state.startY, point2.getX(), point2.getY());
            state.startTangent = new FloatPoint(direction[0], direction[1]);
            state.done = true;
        }

        setEndPoint(state, x, y);
    }

    @Override
    protected void handleQuadTo(PathState state) {
        float x = state.parameters[0];
        float y = state.parameters[1];
        float x1 = state.parameters[2];
        float y1 = state.parameters[3];

        double lx = GeometryUtil.distance(state.startX, state.startY, x1, y1);
        float inset = inset();

        // The parameters hold the control point and then the end point. The length test uses the
        // straight distance from the start to the curve's end, not the length along the curve.
        if (lx < state.y && Math.abs(inset) < state.y) {
            float[] direction = matrix.computeLineDirection(state.startX, state.startY, x1, y1);
            state.startTangent = new FloatPoint(direction[0], direction[1]);
        } else {
            // t is the curve parameter of the cut point; point1 is the quadratic evaluated at t,
            // starting from the tracked end point.
            float t = solveParameter(state.y, state.startX, state.startY, state.endX, state.endY, x, y, x1, y1);
            FloatPoint point1 = GeometryUtil.quadraticPoint(t, state.endX, state.endY, x, y, x1, y1);

            FloatPoint point2 = new FloatPoint(state.startX, state.startY);
            FloatPoint newPoint1 = point2;

            if (inset != 0) {
                LineIntersector al = new LineIntersector(point2, point1);
                newPoint1 = GeometryUtil.offsetIntersection(al, point2, point1, inset);
            }

            state.segments.append(PathItem.moveTo(newPoint1.getX(), newPoint1.getY()));
            state.segments.append(PathItem.lineTo(point1.getX(), point1.getY()));

            float[] array1 = new float[8];
            float[] array2 = new float[8];
            // After splitting at t, entries 2 to 5 of array2 replace the control and end points,
            // and the quadTo continues from point1 with them.
            CurveMath.splitCurve(t, new float[]{state.endX, state.endY, x, y, x1, y1}, 0, array1, 0, array2, 0);

            x = array2[2];
            y = array2[3];
            x1 = array2[4];
            y1 = array2[5];

            state.segments.append(PathItem.quadTo(x, y, x1, y1));

            float[] direction = matrix.computeLineDirection(state.startX, state.startY, point1.getX(), point1.getY());
            state.startTangent = new FloatPoint(direction[0], direction[1]);
            state.done = true;
        }

        // In the short-segment branch, x1 and y1 are still the original end point.
        setEndPoint(state, x1, y1);
    }

    @Override
    protected void handleCubicTo(PathState state) {
        float x = state.parameters[0];
        float y = state.parameters[1];
        float x1 = state.parameters[2];
        float y1 = state.parameters[3];
        float x2 = state.parameters[4];
        float y2 = state.parameters[5];

        // Same scheme as the quadratic case, but with two control points; the length test uses the
        // distance from the start to the final point (x2, y2).
        double lx = GeometryUtil.distance(state.startX, state.startY, x2, y2);
        float inset = inset();

        if (lx < state.y && Math.abs(inset) < state.y) {
            float[] direction = matrix.computeLineDirection(state.startX, state.startY, x2, y2);
            state.startTangent = new FloatPoint(direction[0], direction[1]);
        } else {
            // t comes from searchParameter instead of solveParameter; point1 is the cubic
            // evaluated at t from the tracked end point.
            float t = searchParameter(state.y, state.startX, state.startY, state.endX, state.endY, x, y, x1, y1, x2, y2);
            FloatPoint point1 = GeometryUtil.cubicPoint(t, state.endX, state.endY, x, y, x1, y1, x2, y2);

            FloatPoint point2 = new FloatPoint(state.startX, state.startY);
            FloatPoint newPoint1 = point2;

            if (inset != 0) {
                LineIntersector al = new LineIntersector(point2, point1);
                newPoint1 = GeometryUtil.offsetIntersection(al, point2, point1, inset);
            }

            state.segments.append(PathItem.moveTo(newPoint1.getX(), newPoint1.getY()));
            state.segments.append(PathItem.lineTo(point1.getX(), point1.getY()));

            float[] array1 = new float[8];
            float[] array2 = new float[8];
            CurveMath.splitCurve(t, new float[]{state.endX, state.endY, x, y, x1, y1, x2, y2}, 0, array1, 0, array2, 0);

            // Entries 2 to 7 of array2 become the two control points and the end point of the
            // appended cubic.
            x = array2[2];
            y = array2[3];
            x1 = array2[4];
            y1 = array2[5];
            x2 = array2[6];
            y2 = array2[7];

            state.segments.append(PathItem.cubicTo(x, y, x1, y1, x2, y2));

            float[] direction = matrix.computeLineDirection(state.startX, state.startY, point1.getX(), point1.getY());
            state.startTangent = new FloatPoint(direction[0], direction[1]);
            state.done = true;
        }

        // This handler assigns the end point fields directly instead of calling setEndPoint.
        state.endX = x2;
        state.endY = y2;
    }
}
