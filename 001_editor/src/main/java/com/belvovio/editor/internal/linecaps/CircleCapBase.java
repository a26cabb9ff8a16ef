/*
 * Holds the circle for circle caps: placeCircle records the centre, drawOutline emits the circle
 * as four cubic quarter arcs, and findHitOnPath walks an outline side until a segment's line meets
 * the circle. placeCircle must run first, since the other two read basePoint or topPoint.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.ScanLineSet;

import java.util.Iterator;

public abstract class CircleCapBase extends LineCap2 {
    protected PathPoint topPoint;
    protected PathPoint basePoint;

    protected LineCap2.Intersection startHit;
    protected LineCap2.Intersection endHit;

    protected CircleCapBase(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        super(width, path, pointA, pointB, pointC, pointD);
    }

    /**
     * basePoint copies p2 as the circle's centre and topPoint sits width lower in y, e.g. p2
     * (10,5) and width 3 give top (10,2).
     */
    protected void placeCircle(PathPoint p1, PathPoint p2) {
        float r = this.width;

        float ax = p2.b();
        float ay = p2.c();

        float bx = ax;
        float by = ay - r;

        this.basePoint = new PathPoint(p2.b(), p2.c());
        this.topPoint = new PathPoint(bx, by);
    }

    @Override
    public void drawOutline() {
        // Bezier control point factor for a quarter circle
        final float k = 0.5522848f;
        float r = this.width;

        float ox = k * r;

        float ax = this.topPoint.b(), ay = this.topPoint.c();

        path.c(ax, ay);

        // Each path.a call takes the segment start, two control points and the end. Starting at
        // topPoint, the segments reach (ax+r, ay+r), (ax, ay+2r), (ax-r, ay+r) and back, a circle
        // of radius r centred on (ax, ay+r), which is basePoint.
        this.path.a(ax, ay, ax + ox, ay, ax + r, ay + r - ox, ax + r, ay + r);
        this.path.a(ax + r, ay + r, ax + r, ay + r + ox, ax + ox, ay + 2*r, ax, ay + 2*r);
        this.path.a(ax, ay + 2*r, ax - ox, ay + 2*r, ax - r, ay + r + ox, ax - r, ay + r);
        this.path.a(ax - r, ay + r, ax - r, ay + r - ox, ax - ox, ay, ax, ay);
    }

    protected Intersection findHitOnPath(Iterator<ScanLineSet> points) {
        int used = 0;
        PathPoint hit = null;
        PathPoint lastPoint = null;
        while (hit == null && points.hasNext()) {
            used++;
            PathPoint point = points.next().d();
            if (lastPoint != null) {
                // circleLineIntersection works on the whole line through the two points, so a hit
                // may lie beyond this segment.
                var hits = circleLineIntersection(lastPoint, point, this.basePoint, this.width);
                if (hits.length > 0 ) {
                    // The last entry is the root farther along lastPoint→point. A hit whose x is
                    // NaN is dropped and the search goes on.
                    hit = hits[hits.length - 1];
                    if (Float.isNaN(hit.b()) || Float.isNaN(hit.b())) {
                        hit = null;
                    }
                }

            }

            lastPoint = point;
        }

        // On a hit the count leaves out the point that ends the crossing segment; with no hit,
        // every point read is counted.
        return new LineCap2.Intersection(hit, hit == null ? used : used - 1);
    }

    /**
     * Solves |a1 + s(a2-a1) - c|² = r² for s, with roots half_b/a ± e, and returns the points in
     * order of s. Example: a1 (0,0), a2 (1,0), c (5,0) and r 2 give a 1, half_b 5, c1 21, disc 4
     * and e 2, and so the points (3,0) and (7,0). A negative disc returns an empty array, and zero
     * returns one point.
     */
    private static PathPoint[] circleLineIntersection(PathPoint a1, PathPoint a2, PathPoint c, float r) {
        float ax = a2.b() - a1.b();
        float ay = a2.c() - a1.c();
        float cx = c.b() - a1.b();
        float cy = c.c() - a1.c();

        float a = ax * ax + ay * ay;
        float half_b = ax * cx + ay * cy;
        float c1 = cx * cx + cy * cy - r * r;

        float disc = (half_b / a) * (half_b / a) - c1 / a;

        if (disc < 0) return new PathPoint[0];

        float e = (float)Math.sqrt(disc);
        float t1 = -half_b / a + e;
        float t2 = -half_b / a - e;

        PathPoint i1 = new PathPoint(a1.b() - ax * t1, a1.c() - ay * t1);
        if (disc == 0) return new PathPoint[] { i1 };

        PathPoint i2 = new PathPoint(a1.b() - ax * t2, a1.c() - ay * t2);

        return new PathPoint[] { i1, i2};
    }
}
