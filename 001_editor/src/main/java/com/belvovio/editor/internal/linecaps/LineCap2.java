package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Colors;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.ScanLine;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.ScanLineSet;

import java.util.Iterator;

/**
 * Main line cap base class
 */
abstract public class LineCap2 implements Cap {
    protected float width;

    protected Point3D path;

    protected ScanLine leftSide, rightSide;

    protected PathPoint pointA, pointB, pointC, pointD;

    protected LineCap2(float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD) {
        this.width = width;
        this.path = path;

        this.leftSide = path.b().a();
        this.rightSide = path.c().a();

        this.pointA = pointA.d();
        this.pointB = pointB.d();
        this.pointC = pointC.d();
        this.pointD = pointD.d();
    }

    /**
     * Search for an intersection on the outline path.
     *
     * @param start Cap line point
     * @param end Cap line point
     * @param pointsIterator Outline path scan lines iterator
     * @return Intersection structure
     */
    protected Intersection findHit(PathPoint start, PathPoint end, Iterator<ScanLineSet> pointsIterator) {
        // Walks consecutive non-null outline points and tests each segment against start–end,
        // stopping at the first crossing. The returned count is how many points to trim: all
        // points visited when nothing is hit, or one fewer on a hit so the segment's far point
        // survives.
        int used = 0;
        PathPoint hit = null;
        PathPoint lastPoint = null;
        while (hit == null && pointsIterator.hasNext()) {
            used++;
            PathPoint point = pointsIterator.next().d();
            // Null points are skipped but still counted in used, so the count stays aligned with
            // iterator positions for the later trim.
            if (point == null) continue;
            if (lastPoint != null) {
                hit = segmentIntersection(start, end, lastPoint, point);
            }

            lastPoint = point;
        }

        // Example: points P1, P2, P3 with the hit on P2–P3 gives used 3 and count 2, so trimming
        // drops P1 and P2 and keeps P3. With no hit, count equals every point visited, so trimming
        // by it removes the whole run.
        return new Intersection(hit, hit == null ? used : used - 1);
    }

    /**
     * Remove points from the start of scan lines list.
     *
     * @param scanLines Scanline points list
     * @param count      Number of points to remove
     */
    protected void trimStart(Colors scanLines, int count) {
        skipPoints(scanLines.b(), count);
    }

    /**
     * Remove points from the end of scan lines list.
     *
     * @param scanLines Scanline points list
     * @param count     Number of points to remove
     */
    protected void trimEnd(Colors scanLines, int count) {
        skipPoints(scanLines.c(), count);
    }

    /**
     * Remove sequential points from a scanline.
     * @param points Scanline points list
     * @param count Number of points to remove
     */
    private void skipPoints(Iterator<ScanLineSet> points, int count) {
        // Stops early when fewer than count points remain; a count of zero or less removes
        // nothing. The iterator must support remove.
        int i = 0;
        while (points.hasNext() && i < count) {
            points.next();
            points.remove();
            i++;
        }
    }

    /**
     * Scale line delta vector to a specified length.
     * @param v Vector to scale
     * @param newLen Target length
     */
    public static PathPoint scaleTo(PathPoint v, float newLen) {
        // Example: v = (3, 4) and newLen 10 give s = 2 and the result (6, 8). A zero-length v
        // divides by zero and yields non-finite components.
        final float s = newLen / (float)Math.sqrt(v.b() * v.b() + v.c() * v.c());
        return new PathPoint(v.b() * s, v.c() * s);
    }

    // Returns the intersection point of the segments a1-a2 and b1-b2, or null if they don't intersect.
    public static PathPoint segmentIntersection(PathPoint a1, PathPoint a2, PathPoint b1, PathPoint b2) {
        // A1 is the cross product of the two direction vectors. C1 / A1 is the parameter along
        // a1–a2 and B1 / A1 the parameter along b1–b2.
        float A1 = (a1.b() - a2.b()) * (b2.c() - b1.c()) - (a1.c() - a2.c()) * (b2.b() - b1.b());
        float C1 = (a1.b() - b1.b()) * (b2.c() - b1.c()) - (a1.c() - b1.c()) * (b2.b() - b1.b());
        float B1 = (a1.b() - a2.b()) * (a1.c() - b1.c()) - (a1.c() - a2.c()) * (a1.b() - b1.b());

        // Parallel or nearly parallel segments, including collinear overlapping ones, count as no
        // intersection.
        if (Math.abs(A1) < 0.0001) return null;

        final float t1 = C1 / A1;
        final float t2 = B1 / A1;

        // The bounds are inclusive, so touching at an endpoint counts as a hit.
        if (0 <= t1 && t1 <= 1 && 0 <= t2 && t2 <= 1) {
            return new PathPoint(a1.b() + t1 * (a2.b() - a1.b()), a1.c() + t1 * (a2.c() - a1.c()));
        }

        return null;
    }

    /**
     * Exchanges contents in place, so every holder of either reference sees the change. tmp keeps
     * a1's old values because a1 is overwritten first.
     */
    protected void swapPoints(PathPoint a1, PathPoint a2) {
        PathPoint tmp = new PathPoint(a1.b(), a1.c());
        a1.a(a2.b());
        a1.b(a2.c());
        a2.a(tmp.b());
        a2.b(tmp.c());
    }

    /**
     * Structure used to return hit points and point index.
     */
    protected static class Intersection {
        private PathPoint point;
        private int count;

        public Intersection(PathPoint point, int count) {
            this.point = point;
            this.count = count;
        }

        public PathPoint getPoint() {
            return point;
        }

        public int getCount() {
            return count;
        }
    }
}
