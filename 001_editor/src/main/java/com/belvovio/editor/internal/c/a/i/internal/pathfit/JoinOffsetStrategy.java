/*
 * Replaces the first part of each path segment with a straight line from the segment's start to a
 * point found from a join-type distance, then appends the rest of the segment. Each segment method
 * reads the start, the previous close point and the segment's points from the shared OffsetState.
 * It then appends to that state's path, stores a projected nextPoint and sets emitted. Segments
 * shorter than the distance only update nextPoint. createContext fixes the distance once on the
 * state.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathfit;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.bezier.BezierMath;
import com.belvovio.editor.internal.core.graphics.imaging.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.core.graphics.imaging.internal.geometry.Segment;
import com.belvovio.editor.internal.geometry.path2.PathItem;
import com.belvovio.editor.internal.strokerendering.StrokeState;

public class JoinOffsetStrategy extends PathFitterBase<OffsetState> {
    /**
     * Values 17 to 20 select a distance, and any other value gives zero.
     */
    private int joinType;

    public JoinOffsetStrategy(StrokeState state, int joinType) {
        super(state);
        this.joinType = joinType;
    }

    /**
     * With scale 2, type 17 gives 1.45, types 18 and 19 give 2, and type 20 gives about 3.46.
     */
    protected float offsetDistance() {
        switch (this.joinType) {
            case 17: {
                return (float)0.725f * this.settings.getScale();
            }
            case 18: {
                return this.settings.getScale();
            }
            case 19: {
                return this.settings.getScale();
            }
            case 20: {
                return (float)Math.sqrt(3.0) * this.settings.getScale();
            }
        }
        return 0.0f;
    }

    /**
     * Only type 20 moves the start point, by half its distance, which is about 0.87 times the
     * scale. A zero result leaves the start unchanged in the segment methods.
     */
    protected float centerOffset() {
        switch (this.joinType) {
            case 18:
            case 19: {
                return 0.0f;
            }
            case 17: {
                return 0.0f;
            }
            case 20: {
                return this.offsetDistance() / 2.0f;
            }
        }
        return 0.0f;
    }

    @Override
    protected OffsetState createContext() {
        OffsetState c = new OffsetState();
        // Segment methods read c.distance rather than calling offsetDistance again.
        c.distance = this.offsetDistance();
        return c;
    }

    @Override
    protected void offsetLineSegment(OffsetState c) {
        float ex = c.points[0];
        float ey = c.points[1];
        float cx = c.closeX;
        float cy = c.closeY;
        double d = LineGeometry.distance(c.startX, c.startY, ex, ey);
        float h = this.centerOffset();
        // Segment too short to be offset: only the projected point is kept
        if (d < (double)c.distance && Math.abs(h) < c.distance) {
            // Nothing is appended and emitted keeps its value. Only nextPoint moves.
            float[] pt = PointProjection.project(c.startX, c.startY, ex, ey);
            c.nextPoint = new PointF2(pt[0], pt[1]);
        } else {
            PointF2 start = new PointF2(c.startX, c.startY);
            PointF2 end = solvePoint(c.distance, c.startX, c.startY, cx, cy, ex, ey);
            PointF2 startOff = start;
            // When the center offset is non-zero, the moveTo target becomes the point
            // LineGeometry.intersect returns for it.
            if (h != 0.0f) {
                startOff = LineGeometry.intersect(new Segment(start, end), start, end, h);
            }
            // If the start coincides with the close point, the solved point is skipped and a
            // single line goes to the segment end. Otherwise the path bends at the solved point.
            if (c.startX == cx && c.startY == cy) {
                c.path.append(PathItem.moveTo(startOff.getX(), startOff.getY()));
                c.path.append(PathItem.lineTo(ex, ey));
            } else {
                c.path.append(PathItem.moveTo(startOff.getX(), startOff.getY()));
                c.path.append(PathItem.lineTo(end.getX(), end.getY()));
                c.path.append(PathItem.lineTo(ex, ey));
            }
            // The projection runs from the start toward the solved point, not toward the segment
            // end.
            float[] pt = PointProjection.project(c.startX, c.startY, end.getX(), end.getY());
            c.nextPoint = new PointF2(pt[0], pt[1]);
            c.emitted = true;
        }
        // Runs in both branches, so the end is recorded even when nothing was emitted.
        this.setEndPoint(c, ex, ey);
    }

    @Override
    protected void offsetQuadSegment(OffsetState c) {
        float cx = c.closeX;
        float cy = c.closeY;
        float ex = c.points[0];
        float ey = c.points[1];
        float fx = c.points[2];
        float fy = c.points[3];
        // The short test for a quadratic uses the chord from the start to its end point, not the
        // curve length.
        double d = LineGeometry.distance(c.startX, c.startY, fx, fy);
        float h = this.centerOffset();
        if (d < (double)c.distance && Math.abs(h) < c.distance) {
            float[] pt = PointProjection.project(c.startX, c.startY, fx, fy);
            c.nextPoint = new PointF2(pt[0], pt[1]);
        } else {
            float t = findParameter(c.distance, c.startX, c.startY, c.closeX, c.closeY, ex, ey, fx, fy);
            // The curve is evaluated at t with the close point as its first point.
            PointF2 end = LineGeometry.quadPoint(t, cx, cy, ex, ey, fx, fy);
            PointF2 start = new PointF2(c.startX, c.startY);
            PointF2 startOff = start;
            if (h != 0.0f) {
                startOff = LineGeometry.intersect(new Segment(start, end), start, end, h);
            }
            c.path.append(PathItem.moveTo(startOff.getX(), startOff.getY()));
            c.path.append(PathItem.lineTo(end.getX(), end.getY()));
            float[] dst = new float[8];
            // Keep only the part of the curve after parameter t
            BezierMath.splitCurve(t, new float[]{cx, cy, ex, ey, fx, fy}, 0, new float[8], 0, dst, 0);
            // Slots 2 to 5 of dst are the tail's control point and end, and they replace the
            // originals before quadTo.
            ex = dst[2];
            ey = dst[3];
            fx = dst[4];
            fy = dst[5];
            c.path.append(PathItem.quadTo(ex, ey, fx, fy));
            float[] pt = PointProjection.project(c.startX, c.startY, end.getX(), end.getY());
            c.nextPoint = new PointF2(pt[0], pt[1]);
            c.emitted = true;
        }
        // fx and fy hold the tail's end in the split branch and the original end otherwise.
        this.setEndPoint(c, fx, fy);
    }

    @Override
    protected void offsetCubicSegment(OffsetState c) {
        float cx = c.closeX;
        float cy = c.closeY;
        float ex = c.points[0];
        float ey = c.points[1];
        float fx = c.points[2];
        float fy = c.points[3];
        float x3 = c.points[4];
        float y3 = c.points[5];
        double d = LineGeometry.distance(c.startX, c.startY, x3, y3);
        float h = this.centerOffset();
        if (d < (double)c.distance && Math.abs(h) < c.distance) {
            float[] pt = PointProjection.project(c.startX, c.startY, x3, y3);
            c.nextPoint = new PointF2(pt[0], pt[1]);
        } else {
            // Cubics use findParameterByStep in place of findParameter. The other steps match the
            // quadratic case.
            float t = findParameterByStep(c.distance, c.startX, c.startY, c.closeX, c.closeY, ex, ey, fx, fy, x3, y3);
            PointF2 end = LineGeometry.cubicPoint(t, cx, cy, ex, ey, fx, fy, x3, y3);
            PointF2 start = new PointF2(c.startX, c.startY);
            PointF2 startOff = start;
            if (h != 0.0f) {
                startOff = LineGeometry.intersect(new Segment(start, end), start, end, h);
            }
            c.path.append(PathItem.moveTo(startOff.getX(), startOff.getY()));
            c.path.append(PathItem.lineTo(end.getX(), end.getY()));
            float[] dst = new float[8];
            BezierMath.splitCurve(t, new float[]{cx, cy, ex, ey, fx, fy, x3, y3}, 0, new float[8], 0, dst, 0);
            ex = dst[2];
            ey = dst[3];
            fx = dst[4];
            fy = dst[5];
            x3 = dst[6];
            y3 = dst[7];
            c.path.append(PathItem.cubicTo(ex, ey, fx, fy, x3, y3));
            float[] pt = PointProjection.project(c.startX, c.startY, end.getX(), end.getY());
            c.nextPoint = new PointF2(pt[0], pt[1]);
            c.emitted = true;
        }
        // The curve's end becomes the close point. startX and startY are not changed here.
        c.closeX = x3;
        c.closeY = y3;
    }
}
