/*
 * Keeps an ordered, mutable list of PackedPoint vertices that form a polygon. It can be built from
 * packed long coordinates, a rectangle or a size. It supports index-checked editing, orientation
 * control via reversal, matrix transforms, point containment, and searches for extreme vertices.
 * Points are read back by splitting each packed long: the low 32 bits are the x float and
 * PointFactory.getY gives y.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;
import java.util.Collections;

final class PolygonPath {
    private ArrayList<PackedPoint> points;

    PolygonPath() {
        this(new long[0]);
    }

    PolygonPath(float width, float height) {
        this(new RectF(0.0f, 0.0f, width, height));
    }

    /**
     * Corners go in the order top-left, top-right, bottom-right, bottom-left.
     */
    PolygonPath(RectF rect) {
        this(new long[] {
                PointFactory.pack(rect.getLeft(), rect.getTop()),
                PointFactory.pack(rect.getRight(), rect.getTop()),
                PointFactory.pack(rect.getRight(), rect.getBottom()),
                PointFactory.pack(rect.getLeft(), rect.getBottom())});
    }

    PolygonPath(long[] points) {
        if (points == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: points");
        }

        this.points = new ArrayList<PackedPoint>(points.length);

        for (int i = 0; i < points.length; i++) {
            addPoint(new PackedPoint(points[i]));
        }
    }

    PolygonPath(long[] points, boolean clockwise) {
        this(points);
        setClockwise(true);
    }

    final void setClockwise(boolean value) {
        // The list is reversed only when the current winding differs from the one asked for, so
        // calling this twice with the same value changes nothing.
        if (MapUtil.isClockwise(toPackedArray()) == value) {
            return;
        }

        Collections.reverse(points);
    }

    final void addPoints(PointList2 pointArray) {
        for (int i = 0; i < pointArray.getCount(); i++) {
            addPointBits(pointArray.get(i));
        }
    }

    final void insertPoints(int index, ArrayList<PackedPoint> array) {
        // There is no range check here; ArrayList.addAll accepts index values from 0 to size
        // inclusive.
        points.addAll(index, array);
    }

    final void addPointBits(long pointBits) {
        addPoint(new PackedPoint(pointBits));
    }

    final void addPoint(PackedPoint item) {
        ListUtil.add(points, item);
    }

    final void insertPoint(int index, PackedPoint item) {
        // Index must be below size, so this cannot append at the end; use addPoint for that.
        if (index < 0 || index >= points.size())
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");

        points.add(index, item);
    }

    final void removePoint(int index) {
        if (index < 0 || index >= points.size())
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");

        points.remove(index);
    }

    final int indexOfPoint(PackedPoint item) {
        return points.indexOf(item);
    }

    /**
     * Returns a new list starting at start and wrapping round. Example: with 4 points and start 2,
     * the result holds points 2, 3, 0, 1. An empty path gives an empty list, and a negative start
     * makes getPoint throw.
     */
    final ArrayList<PackedPoint> rotatedPoints(int start) {
        ArrayList<PackedPoint> result = new ArrayList<PackedPoint>(points.size());

        for (int i = 0; i < points.size(); i++) {
            ListUtil.add(result, getPoint((start + i) % points.size()));
        }

        return result;
    }

    final int wrapIndex(int index) {
        // Throws ArithmeticException on an empty path because of the modulo by zero.
        return index % points.size();
    }

    final long[] toPackedArray() {
        long[] result = new long[points.size()];
        for (int i = 0; i < points.size(); i++) {
            long xy = points.get(i).getCoordinates();
            // Rebuilds each packed value from its x float (low 32 bits) and its y, so the result
            // holds only coordinates.
            result[i] = PointFactory.pack(Float.intBitsToFloat((int)xy), PointFactory.getY(xy));
        }
        return result;
    }

    final long[] toRawArray() {
        long[] result = new long[points.size()];
        for (int i = 0; i < points.size(); i++) {
            result[i] = MapUtil.toRawCoordinates(points.get(i).getCoordinates());
        }
        return result;
    }

    final void transform(Matrix3 m) {
        // A null or identity matrix leaves the points untouched; otherwise each point is changed
        // in place.
        if (m == null || m.isIdentity()) {
            return;
        }
        for(PackedPoint point : points) {
            point.setCoordinates(m.transformPoint(point.getCoordinates()));
        }
    }

    final boolean containsPoint(long point) {
        return isPointInPolygon(toPackedArray(), point);
    }

    final void clearFlags() {
        for(PackedPoint point : points){
            point.setKind(0);
        }
    }

    final boolean allOnCurve(int index) {
        for(PackedPoint point : points) {
            if (point.getKind() != 1) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPointInPolygon(long[] p, long pt) {
        int i;
        int j;
        boolean result = false;

        // Fewer than three vertices cannot enclose anything, so the result is false.
        if (p.length < 3) {
            return false;
        }

        // Even-odd test. For each edge from p[j] to p[i], the flag flips when the point's x lies
        // in the edge's x span and the point is on one side of the edge, by comparing cross
        // products. Example: for square (0,0),(10,0),(10,10),(0,10) and point (5,5), only the edge
        // (10,10) to (0,10) passes, since (5-10)*10 = -50 < 0. One flip gives true.
        for (i = 0, j = p.length - 1; i < p.length; j = i++) {
            long pi = PointFactory.pack(Float.intBitsToFloat((int)p[i]), PointFactory.getY(p[i]));
            long pj = PointFactory.pack(Float.intBitsToFloat((int)p[j]), PointFactory.getY(p[j]));

            long a = Float.intBitsToFloat((int)pi) > Float.intBitsToFloat((int)pj) ? pj : pi;
            long b = Float.intBitsToFloat((int)pi) > Float.intBitsToFloat((int)pj) ? pi : pj;

            if ((Float.intBitsToFloat((int)pi) < Float.intBitsToFloat((int)pt)) == (Float.intBitsToFloat((int)pt) <= Float.intBitsToFloat((int)pj)) && (PointFactory.getY(pt) - PointFactory.getY(a)) * (Float.intBitsToFloat((int)b) - Float.intBitsToFloat((int)a)) < (PointFactory.getY(b) - PointFactory.getY(a)) * (Float.intBitsToFloat((int)pt) - Float.intBitsToFloat((int)a)))
            {
                result = !result;
            }
        }

        return result;
    }

    final PolygonPath copy() {
        // The copy is rebuilt from coordinates alone, so no PackedPoint objects are shared with
        // it.
        return new PolygonPath(toPackedArray());
    }

    final int size() {
        return points.size();
    }

    final PackedPoint getPoint(int index) {
        if (index < 0 || index >= points.size())
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");

        return points.get(index);
    }

    final void setPoint(int index, PackedPoint value) {
        if (index < 0 || index >= points.size())
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");

        points.set(index, value);
    }

    /**
     * Finds the smallest x and breaks ties by smallest y. Example: (2,5), (1,7), (1,3) gives index
     * 2. An empty path returns 0.
     */
    final int indexOfMinPoint() {
        int result = 0;
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;

        for (int i = 0; i < points.size(); i++) {
            long item = getPoint(i).getCoordinates();
            if (!(Float.intBitsToFloat((int)item) >= minX) || (Float.intBitsToFloat((int)item) == minX && !(PointFactory.getY(item) >= minY))) {
                minX = Float.intBitsToFloat((int)item);
                minY = PointFactory.getY(item);
                result = i;
            }
        }

        return result;
    }

    /**
     * Only a strictly larger x replaces the current best, so the first of several equal maxima
     * wins. An empty path returns 0. The two y searches below follow the same rule.
     */
    final int indexOfMaxX() {
        int result = 0;
        float maxX = -Float.MAX_VALUE;

        for (int i = 0; i < points.size(); i++) {
            long item = getPoint(i).getCoordinates();
            if (!(Float.intBitsToFloat((int)item) <= maxX)) {
                maxX = Float.intBitsToFloat((int)item);
                result = i;
            }
        }

        return result;
    }

    final int indexOfMinY() {
        int result = 0;
        float minY = Float.MAX_VALUE;

        for (int i = 0; i < points.size(); i++) {
            long item = getPoint(i).getCoordinates();
            if (!(PointFactory.getY(item) >= minY)) {
                minY = PointFactory.getY(item);
                result = i;
            }
        }

        return result;
    }

    final int indexOfMaxY() {
        int result = 0;
        float maxY = -Float.MAX_VALUE;

        for (int i = 0; i < points.size(); i++) {
            long item = getPoint(i).getCoordinates();
            if (!(PointFactory.getY(item) <= maxY)) {
                maxY = PointFactory.getY(item);
                result = i;
            }
        }

        return result;
    }
}
