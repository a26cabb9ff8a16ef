package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.StrokeItem;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.StrokeList;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.StrokeOutline;

import java.util.Iterator;

/**
 * The abstract base for methods operating on stroke outlining shapes.
 */
public abstract class PathShape implements OffsetPath {

    protected float width;
    protected PathSink path;

    protected StrokeOutline startAnchor;
    protected StrokeOutline endAnchor;

    protected PointF2 pointA;
    protected PointF2 pointB;
    protected PointF2 pointC;
    protected PointF2 pointD;

    /**
     * Sets up the basic drawing context for further geometry computations: keeps the reference to the current
     * {@link PathSink} (which is to be modified), stores copies of the first and the last {@link StrokeOutline}s of
     * that path and copies of the key points of the given shape.
     *
     * @param widthIn  The line width.
     * @param pathIn   The path part to be modified.
     * @param pointAIn The key point A.
     * @param pointBIn The key point B.
     * @param pointCIn The key point C.
     * @param pointDIn The key point D.
     */
    protected PathShape(float widthIn, PathSink pathIn, PointF2 pointAIn, PointF2 pointBIn, PointF2 pointCIn, PointF2 pointDIn) {
        this.width = widthIn;
        this.path = pathIn;

        // The anchors are taken here, before computeGeometry trims anything. Hit searches walk
        // these anchor items, while skipStart and skipEnd remove items from the live segments of
        // path.
        startAnchor = pathIn.firstSegment().copy();
        endAnchor = pathIn.lastSegment().copy();

        this.pointA = pointAIn.copy();
        this.pointB = pointBIn.copy();
        this.pointC = pointCIn.copy();
        this.pointD = pointDIn.copy();
    }

    /**
     * Walks the stroke items given by {@code et} and computes the first intersection of the segment
     * {@code start}-{@code end} with a segment between two consecutive stroke points.
     *
     * @param start Segment start.
     * @param end   Segment end.
     * @param et    The stroke items to walk.
     * @return The intersection point or {@code null} if no intersection is found, and the number of stroke items
     * checked (without the last one if an intersection has been found).
     */
    protected IntersectionHit findIntersection(PointF2 start, PointF2 end, Iterator<StrokeItem> et) {
        PointF2 inter = null;
        PointF2 last = null;
        int path_len = 0;
        while (inter == null && et.hasNext()) {
            path_len++;
            PointF2 cur = et.next().getPoint();
            if (cur != null) {
                if (last != null) {
                    inter = segmentIntersection(start, end, last, cur);
                }
                last = cur;
            }
        }

        // Null points are skipped as segment ends but still counted. For example, items p0, p1, p2
        // with a hit on p1-p2 give path_len 3 and count 2, so trimming removes p0 and p1 and keeps
        // p2. Without a hit the count covers every item walked.
        return new IntersectionHit(inter, (inter == null ? path_len : path_len - 1));
    }

    /**
     * Removes the given {@code count} graphics items from {@link StrokeList#iterator()}.
     *
     * @param li    list of {@link StrokeItem} items.
     * @param count number of stroke items to skip.
     */
    protected void skipStart(StrokeList li, int count) {
        skipPoints(li.iterator(), count);
    }

    /**
     * Removes the given {@code count} graphics items from {@link StrokeList#descendingIterator()}.
     *
     * @param li    list of {@link StrokeItem} items.
     * @param count number of stroke items to skip.
     */
    protected void skipEnd(StrokeList li, int count) {
        skipPoints(li.descendingIterator(), count);
    }

    /**
     * Stops early when the iterator runs out, so a count above the list size empties it. A count
     * of 0 or less removes nothing. The iterator must support remove().
     */
    private void skipPoints(Iterator<StrokeItem> et, int count) {
        for (int i = 0; et.hasNext() && i < count; i++) {
            et.next();
            et.remove();
        }
    }

    /**
     * @param u      The vector to scale to {@code length}.
     * @param length New length.
     * @return The result of the given vector normalization.
     */
    public static PointF2 scaleVector(PointF2 u, float length) {
        // A zero-length u divides by zero and gives infinite or NaN components. For example, u
        // (3,4) with length 10 gives ilen 2 and the result (6,8).
        float ilen = length / (float) Math.sqrt(u.getX() * u.getX() + u.getY() * u.getY());
        return new PointF2(u.getX() * ilen, u.getY() * ilen);
    }

    /**
     * Computes the intersection of two segments defined by two points each.
     *
     * @param s1 First point of the first segment.
     * @param s2 Second point of the first segment.
     * @param p1 First point of the second segment.
     * @param p2 Second point of the second segment.
     * @return The intersection point or {@code null} if there is none.
     */
    public static PointF2 segmentIntersection(PointF2 s1, PointF2 s2, PointF2 p1, PointF2 p2) {
        // tn_sc is the fraction along s1-s2 and tu_sc the fraction along p1-p2.
        float denominator = (s1.getX() - s2.getX()) * (p2.getY() - p1.getY()) - (s1.getY() - s2.getY()) * (p2.getX() - p1.getX());
        float tn = (s1.getX() - p1.getX()) * (p2.getY() - p1.getY()) - (s1.getY() - p1.getY()) * (p2.getX() - p1.getX());
        float tu = (s1.getX() - s2.getX()) * (s1.getY() - p1.getY()) - (s1.getY() - s2.getY()) * (s1.getX() - p1.getX());

        // avoid division by zero for parallel lines
        if (Math.abs(denominator) < 0.0001) {
            // The 0.0001 bound is absolute, not scaled by segment length. Parallel and collinear
            // pairs both end here with null.
            return null;
        }

        float tn_sc = tn / denominator;
        float tu_sc = tu / denominator;
        // Both bounds are inclusive, so segments touching at an endpoint count as a hit.
        if (0.0f <= tn_sc && tn_sc <= 1.0f && 0.0f <= tu_sc && tu_sc <= 1.0f) {
            return new PointF2(s1.getX() + tn_sc * (s2.getX() - s1.getX()), s1.getY() + tn_sc * (s2.getY() - s1.getY()));
        } else {
            return null;
        }
    }

    /**
     * Swaps the coordinates of the two points in place, keeping both references untouched.
     *
     * @param first  The first point.
     * @param second The second point.
     */
    protected void swapPoints(PointF2 first, PointF2 second) {
        // The saved copy is needed because first is overwritten before second takes its old
        // values.
        PointF2 saved = new PointF2(first.getX(), first.getY());
        first.setX(second.getX());
        first.setY(second.getY());
        second.setX(saved.getX());
        second.setY(saved.getY());
    }

    /**
     * The helper class for intersection results.
     */
    protected static class IntersectionHit {

        /**
         * The intersection point found or {@code null} if there is none.
         */
        private PointF2 point;
        /**
         * The number of stroke items searched to find the point.
         */
        private int count;

        /**
         * count is how many items a caller may remove: every item walked when point is null,
         * otherwise one fewer.
         */
        public IntersectionHit(PointF2 pointIn, int countIn) {
            point = pointIn;
            count = countIn;
        }

        public PointF2 getPoint() {
            return point;
        }

        public int getCount() {
            return count;
        }
    }
}
