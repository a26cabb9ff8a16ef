package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.StrokeItem;

import java.util.Iterator;

/**
 * The abstract base for methods operating on arrow shapes.
 */
public abstract class ArrowBase extends PathShape {

    // key points of the arrowhead
    protected PointF2 leftWing;
    protected PointF2 rightWing;
    protected PointF2 tip;
    protected PointF2 base;

    // associated intersection data
    protected IntersectionHit startHit;
    protected IntersectionHit endHit;

    /**
     * Calls the superclass constructor, see
     * {@link PathShape#PathShape(float, PathSink, PointF2, PointF2, PointF2, PointF2)}.
     */
    protected ArrowBase(float widthIn, PathSink pathIn, PointF2 pointAIn, PointF2 pointBIn,
                        PointF2 pointCIn, PointF2 pointDIn) {
        super(widthIn, pathIn, pointAIn, pointBIn, pointCIn, pointDIn);
    }

    /**
     * Computes the tip, the base and both wings of the arrowhead around {@code end}.
     *
     * @param start Start point, giving the direction of the line.
     * @param end   End point, around which the arrowhead is placed.
     */
    protected void computeWings(PointF2 start, PointF2 end) {
        // use sqrt(4.5) as the factor for pen widths up to 1
        float gdip_eps = (width <= 1.0f ? (float) Math.sqrt(4.5) : 1.0f);
        // For example, width 1 gives w2 of about 2.12, width 0.5 gives about 1.06, and width 2
        // gives exactly 2.
        float w2 = width * gdip_eps;

        float dy = Math.abs(start.getY() - end.getY());
        float dx = Math.abs(start.getX() - end.getX());
        // start and end must differ, since a len of 0 makes sin and cos NaN.
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        float sin = dy / len, sin_sc = w2 * sin;
        float cos = dx / len, cos_sc = w2 * cos;

        // compute the edges of the arrowhead
        float x = end.getX(), y = end.getY();
        // dx and dy are absolute, so the signs come back from the direction start to end. The base
        // sits w2 back toward start and the tip w2 beyond end. For example, start (0,0), end
        // (10,0) and width 2 give base (8,0) and tip (12,0).
        float bx = (start.getX() < end.getX() ? x - cos_sc : x + cos_sc);
        float by = (start.getY() < end.getY() ? y - sin_sc : y + sin_sc);
        float tx = (start.getX() < end.getX() ? x + cos_sc : x - cos_sc);
        float ty = (start.getY() < end.getY() ? y + sin_sc : y - sin_sc);
        PointF2 u = new PointF2(x - bx, y - by);
        // uprim is perpendicular to u. The first branch avoids dividing by a zero u.y.
        PointF2 uprim = (u.getY() == 0.0f ? new PointF2(-u.getY() / u.getX(), 1) : new PointF2(1, -u.getX() / u.getY()));
        PointF2 e = scaleVector(uprim, w2);
        float ex = Math.abs(e.getX()), ey = Math.abs(e.getY());
        // In the example above, u is (2,0) and e is (0,2), so leftWing is (10,2) and rightWing is
        // (10,-2).
        if (u.getX() > 0) {
            if (u.getY() > 0) {
                leftWing = new PointF2(x - ex, y + ey);
                rightWing = new PointF2(x + ex, y - ey);
            } else {
                leftWing = new PointF2(x + ex, y + ey);
                rightWing = new PointF2(x - ex, y - ey);
            }
        } else {
            if (u.getY() > 0) {
                leftWing = new PointF2(x - ex, y - ey);
                rightWing = new PointF2(x + ex, y + ey);
            } else {
                leftWing = new PointF2(x + ex, y - ey);
                rightWing = new PointF2(x - ex, y + ey);
            }
        }

        tip = new PointF2(tx, ty);
        base = new PointF2(bx, by);
    }

    /**
     * Finds an intersection of the {@code base}-{@code edge} segment of the arrowhead and a part of the line
     * defined by {@code et}.
     *
     * @param edge Either of two arrowhead edges.
     * @param et   The stroke items of the line to walk.
     * @return The intersection hit.
     */
    protected IntersectionHit findHit(PointF2 edge, Iterator<StrokeItem> et) {
        return findIntersection(base, edge, et);
    }

}
