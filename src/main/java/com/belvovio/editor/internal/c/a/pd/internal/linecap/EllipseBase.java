package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.StrokeItem;

import java.util.Iterator;

/**
 * The abstract base for methods operating on the circle shape to be at the line ends.
 */
public abstract class EllipseBase extends PathShape {

    protected PointF2 center;
    protected PointF2 edgePoint;

    protected IntersectionHit startHit;
    protected IntersectionHit endHit;

    /**
     * Calls the superclass constructor (see {@link PathShape#PathShape(float, PathSink, PointF2, PointF2, PointF2, PointF2)
     * PathShape(float, PathSink, PointF2, PointF2, PointF2, PointF2)}).
     *
     * @param widthIn  The line width.
     * @param pathIn   The path part to be modified.
     * @param pointAIn The key point A.
     * @param pointBIn The key point B.
     * @param pointCIn The key point C.
     * @param pointDIn The key point D.
     */
    protected EllipseBase(float widthIn, PathSink pathIn, PointF2 pointAIn, PointF2 pointBIn, PointF2 pointCIn, PointF2 pointDIn) {
        super(widthIn, pathIn, pointAIn, pointBIn, pointCIn, pointDIn);
    }

    /**
     * Stores {@code ep2} as {@link #edgePoint} and the point lying {@link #width} above it as {@link #center},
     * which is where the circle outline starts.
     */
    protected void computeCircle(PointF2 ep1, PointF2 ep2) {
        float x2 = ep2.getX(), y2 = ep2.getY();

        // For example, ep2 (5,5) with width 2 gives center (5,3).
        edgePoint = new PointF2(x2, y2);

        float cx = x2;
        float cy = y2 - width;
        center = new PointF2(cx, cy);
    }

    /**
     * The circle shape for the line end is rendered here.
     */
    @Override
    public void drawShape() {
        // Bezier control point factor approximating a quarter circle
        float c = 0.5522848f;
        // center is the top of the circle. The curves pass through (cx+r, cy+r), (cx, cy+2r) and
        // (cx-r, cy+r), so the drawn circle has radius width around edgePoint. c is 4(sqrt 2 -
        // 1)/3.
        float r = width;
        float cr = c * r;
        float cx = center.getX(), cy = center.getY();
        path.appendMove(cx, cy);
        path.appendCurve(cx, cy, cx + cr, cy, cx + r, cy + r - cr, cx + r, cy + r);
        path.appendCurve(cx + r, cy + r, cx + r, cy + r + cr, cx + cr, cy + 2 * r, cx, cy + 2 * r);
        path.appendCurve(cx, cy + 2 * r, cx - cr, cy + 2 * r, cx - r, cy + r + cr, cx - r, cy + r);
        path.appendCurve(cx - r, cy + r, cx - r, cy + r - cr, cx - cr, cy, cx, cy);
    }

    /**
     * Finds an intersection of the circle around {@link #edgePoint} and a part of the line defined by {@code et}.
     *
     * @param et The stroke items of the line to walk.
     * @return The intersection hit.
     */
    protected IntersectionHit findHit(Iterator<StrokeItem> et) {
        PointF2 inter = null;
        PointF2 last = null;
        int path_len = 0;
        while (inter == null && et.hasNext()) {
            path_len++;
            PointF2 cur = et.next().getPoint();
            if (last == null) {
                // we're at anchor
            } else {
                // This is the same circle drawShape renders, so the hit lies on the drawn outline.
                // Of two points, the last one returned is taken.
                PointF2[] sects = intersectCircle(last, cur, edgePoint, width);
                if (sects.length > 0) {
                    inter = sects[sects.length - 1];
                    if (Float.isNaN(inter.getX()) || Float.isNaN(inter.getX())) {
                        inter = null;
                    }
                }
            }
            last = cur;
        }

        // Same count rule as findIntersection: all items walked without a hit, otherwise one
        // fewer.
        return new IntersectionHit(inter, (inter == null ? path_len : path_len - 1));
    }

    /**
     * Finds intersection between a line and circle.
     *
     * @param a  From the first point of the line...
     * @param b  ...to the second point.
     * @param c  The circle center.
     * @param r  The circle radius.
     * @return The intersection points: 0, 1 or 2.
     */
    private static PointF2[] intersectCircle(PointF2 a, PointF2 b, PointF2 c, float r) {
        float x1 = a.getX(), y1 = a.getY(), x2 = b.getX(), y2 = b.getY();
        float cx = c.getX(), cy = c.getY();
        float dx = x2 - x1, dy = y2 - y1;
        float ex = cx - x1, ey = cy - y1;

        // A is zero when a equals b. The divisions then give NaN, the det test is false, and NaN
        // points are returned, which findHit discards.
        float A = dx * dx + dy * dy;
        float B = dx * ex + dy * ey;
        float C = ex * ex + ey * ey - r * r;

        float half = B / A;
        float det = half * half - C / A;
        if (det < 0) {
            // no intersection
            return new PointF2[0];
        } else {
            float t = (float) Math.sqrt(det);

            float a1 = -half + t, a2 = -half - t;
            // The points lie on the whole line through a and b and are not limited to the segment.
            // v is at parameter half - t from a and w at half + t, so w is the farther one along a
            // to b.
            PointF2 v = new PointF2(x1 - dx * a1, y1 - dy * a1);
            if (det == 0) {
                // tangent line to circle
                return new PointF2[]{v};
            } else {
                PointF2 w = new PointF2(x1 - dx * a2, y1 - dy * a2);
                return new PointF2[]{v, w};
            }
        }
    }

}
