package com.belvovio.editor.internal.imaging.internal.surfaces;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.Direction2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public abstract class ParametricSurface extends PixelSource {
    private Matrix2 position;

    public final Matrix2 getPosition() {
        return position;
    }

    public final void setPosition(Matrix2 value) {
        position = value;
    }

    public final float getTolerance() {
        return 1e-4f;
    }

    /**
     * Treats both segments as lines of slope mA and mB and accepts the crossing only if its x lies
     * inside both segments' x-ranges. Example: (0,0)-(2,2) and (0,2)-(2,0) give mA=1, mB=-1, bA=0,
     * bB=2, so x=1, which is inside [0,2].
     */
    protected static boolean linesIntersect(PointF2 a1, PointF2 a2, PointF2 b1, PointF2 b2) {
        double mA = (a1.getY() - a2.getY()) / (a1.getX() - a2.getX());
        double mB = (b1.getY() - b2.getY()) / (b1.getX() - b2.getX());
        // Parallel lines, collinear ones included, never count as intersecting.
        if (ExtendedMath.abs(mA - mB) < 1e-4f)
            return false;
        double bA = a1.getY() - mA * a1.getX();
        double bB = b1.getY() - mB * b1.getX();
        double xIntersect = (bB - bA) / (mA - mB);
        double minInterval = ExtendedMath.max(ExtendedMath.min(a1.getX(), a2.getX()), ExtendedMath.min(b1.getX(), b2.getX()));
        double maxInterval = ExtendedMath.min(ExtendedMath.max(a1.getX(), a2.getX()), ExtendedMath.max(b1.getX(), b2.getX()));

        return (xIntersect >= minInterval && xIntersect <= maxInterval);
    }

    /**
     * Only X and Y are compared, and Z is ignored. Each axis must differ by strictly less than 5,
     * so the test area is a square, not a circle.
     */
    protected static boolean arePointsClose(Point3D pt1, Point3D pt2) {
        float distance = 5; // A small enough distance to consider points coincident.

        return (ExtendedMath.abs(pt1.getX() - pt2.getX()) < distance && ExtendedMath.abs(pt1.getY() - pt2.getY()) < distance);
    }

    @Override
    protected String appendParameters(String lineBuf, ObjectList<Object> parms) {
        // Only the first Direction2 goes through directionName. Any later one falls through to
        // formatValue.
        boolean directionProcessed = false;
        Iterator iterator = parms.iterator();
        try {
            while (iterator.hasNext()) {
                Object ap = iterator.next();
                String param;
                if (TypeHelper.isInstanceOf(ap, Direction2.class) && !directionProcessed) {
                    param = directionName((Direction2) ap);
                    directionProcessed = true;
                } else
                    param = formatValue(ap);

                // Null or empty parameters add nothing, not even the separating space.
                if (!StringUtils.isNullOrEmpty(param))
                    lineBuf = StringUtils.concat(lineBuf, StringUtils.format(" {0}", param));
            }
        } finally {
            // Runs even when formatting throws, so a disposable iterator is always released.
            if (TypeHelper.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return lineBuf;
    }

    protected static String directionName(Direction2 direction) {
        // Every value other than Forward maps to reverse_v, null included.
        return direction == Direction2.Forward ? "forward_v" : "reverse_v";
    }

    @Override
    protected String formatValue(Object argObject) {
        if (TypeHelper.isInstanceOf(argObject, Direction2.class))
            return (argObject == Direction2.Forward ? "I" : "reverse_v");
        else
            return super.formatValue(argObject);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;

        ParametricSurface _testObj = TypeHelper.cast(obj, ParametricSurface.class);
        if (_testObj == null)
            return false;

        // Called only after the base entity check has passed, so this adds the position to it.
        return Matrix2.equalMatrices(position, _testObj.position);
    }

    @Override
    public int hashCode() {
        // Equal objects already pass super.equals, so the base hash stays consistent with equals.
        // The position is not part of the hash.
        return super.hashCode();
    }

    /**
     * Reorders the vertices along the shortest closed path found for the
     * points. The chosen order is returned through order[0].
     *
     * @param outPoints points used to compute the order
     * @param vertices vertices to reorder
     * @param anyDirection also search triangles and non-degenerate hexagons
     * @param order receives the chosen order
     * @return the reordered vertices
     */
    protected final Point3D[] reorderVertices(ObjectList<Matrix2> outPoints, ObjectList<Point3D> vertices, boolean anyDirection, int[][] order) {
        // The order is also returned through order[0] so the caller can apply it to other data.
        order[0] = computeBestOrder(outPoints, anyDirection);

        // Sized by outPoints but filled by vertices. Vertices must have no more entries than
        // outPoints, and every order index must be valid in vertices. Equal sizes satisfy both.
        Point3D[] newPoints = new Point3D[outPoints.size()];
        for (int i = 0; i < vertices.size(); i++) {
            newPoints[i] = vertices.get_Item(order[0][i]);
        }

        return newPoints;
    }

    /**
     * Computes the point order with the shortest closed perimeter by trying
     * all permutations. The search is skipped for more than ten points and,
     * unless anyDirection is set, for triangles and for hexagons that are not
     * degenerate; the identity order is returned then.
     *
     * @param outPoints points to order
     * @param anyDirection also search triangles and non-degenerate hexagons
     * @return the chosen order
     */
    private int[] computeBestOrder(ObjectList<Matrix2> outPoints, boolean anyDirection) {
        // Starts as the identity order, which is returned unchanged when the search is skipped.
        int[] order = new int[outPoints.size()];
        int[] orderTmp = new int[outPoints.size()];
        for (int i = 0; i < outPoints.size(); i++) {
            order[i] = i;
            orderTmp[i] = i;
        }

        // Starting at the largest float means the first complete permutation is always taken as
        // the best so far.
        double shortest = Float.MAX_VALUE;
        // The search is exhaustive. Ten points already mean 10! = 3,628,800 permutations.
        final int MAX_SEARCH_POLYGONS = 10;

        if (outPoints.size() <= MAX_SEARCH_POLYGONS
                && (anyDirection || (outPoints.size() != 3 && outPoints.size() != 6)
                || ((outPoints.size() == 6) && (isDegenerate(outPoints))))) {

            // Single-element arrays let the recursion update these values in place.
            int[][] orderRef = new int[][]{order};
            int[][] orderTmpRef = new int[][]{orderTmp};
            double[] shortestRef = new double[]{shortest};
            searchPermutations(0, orderRef, orderTmpRef, shortestRef, outPoints);
            order = orderRef[0];
            orderTmp = orderTmpRef[0];
            shortest = shortestRef[0];
        }

        return orderTmp;
    }

    /**
     * Checks the polygon for a pair of non-adjacent edges whose determinant
     * is zero.
     *
     * @param outPoints polygon points
     * @return true if such a pair exists
     */
    private boolean isDegenerate(ObjectList<Matrix2> outPoints) {
        for (int i = 0; i < outPoints.size(); i++) {
            Matrix2 q1 = outPoints.get_Item(i);
            // The last point wraps to the first, so the closing edge is checked too.
            Matrix2 q2 = outPoints.get_Item(((i == outPoints.size() - 1) ? 0 : i + 1));

            for (int j = 0; j < outPoints.size(); j++) {
                // Skips the edge itself and its neighbours, including the wrap-around pair of the
                // first and last edges.
                if (ExtendedMath.abs(j - i) <= 1 || (ExtendedMath.abs(j - i) == (outPoints.size() - 1)))
                    continue;

                Matrix2 r1 = outPoints.get_Item(j);
                Matrix2 r2 = outPoints.get_Item((((j == outPoints.size() - 1) ? 0 : j + 1)));

                Matrix2 d1 = Matrix2.crossProduct(q2, q1);
                Matrix2 d2 = Matrix2.crossProduct(r2, r1);
                Matrix2 lDir = Matrix2.crossProduct(r1, q1);

                // A zero determinant means the pair of edges is coplanar.
                double hexDet = (d1.getX() * d2.getY() * lDir.getZ());
                // Together with the line above, this expands the 3x3 determinant whose rows are
                // d1, d2 and lDir.
                hexDet -= (d1.getX() * lDir.getY() * d2.getZ());
                hexDet -= (d2.getX() * d1.getY() * lDir.getZ());
                hexDet += (d2.getX() * lDir.getY() * d1.getZ());
                hexDet += (lDir.getX() * d1.getY() * d2.getZ());
                hexDet -= (lDir.getX() * d2.getY() * d1.getZ());

                // Exact comparison with no tolerance, so nearly coplanar pairs do not count.
                if (hexDet == 0.0)
                    return true;
            }
        }
        return false;
    }

    /**
     * Recursively tries every permutation of order[0] from depth on and keeps
     * the one with the shortest perimeter in orderTmp[0].
     *
     * @param depth first position still to permute
     * @param order current permutation
     * @param orderTmp best permutation found so far
     * @param shortest perimeter of the best permutation
     * @param outPoints points to order
     */
    private void searchPermutations(int depth, int[][] order, int[][] orderTmp, double[] shortest, ObjectList<Matrix2> outPoints) {
        int numDepth = outPoints.size();

        if (depth == numDepth) {
            // Compute perimeter.
            double currentDistance = perimeterLength(outPoints, order[0]);
            // if new distance is shorter then refine ordering.
            if ((double) (currentDistance - shortest[0]) < -this.getTolerance()) {
                // A new order must be shorter by more than the 1e-4 tolerance. On ties the earlier
                // order is kept.
                shortest[0] = currentDistance;
                // Copied rather than shared, because order[0] keeps being swapped as the search
                // goes on.
                System.arraycopy(order[0], 0, orderTmp[0], 0, order[0].length );
            }
        } else {
            // At this point we need to spawn out permutations.
            for (int i = depth; i < numDepth; i++) {
                this.swap(order, depth, i);
                searchPermutations(depth + 1, order, orderTmp, shortest, outPoints);
                // Swapping back restores the array, so each loop step starts from the same prefix
                // and every permutation is visited once.
                this.swap(order, depth, i);
            }
        }
    }

    /**
     * Swaps the contents of order[i] and order[j].
     *
     * @param order ref int[][]
     * @param i int
     * @param j int
     */
    private void swap(int[][] order, int i, int j) {
        int white = order[0][i];
        order[0][i] = order[0][j];
        order[0][j] = white;
    }

    /**
     * Computes the perimeter of the closed polygon visiting the points in the
     * given order.
     *
     * @param outPoints polygon points
     * @param order visiting order
     * @return the perimeter
     */
    private double perimeterLength(ObjectList<Matrix2> outPoints, int[] order) {
        double perimeter = 0;

        for (int i = 0; i < order.length; i++) {
            // The last point connects back to the first, closing the polygon.
            int neighbor = (i == order.length - 1) ? 0 : i + 1;
            double a = outPoints.get_Item(order[i]).getX() - outPoints.get_Item(order[neighbor]).getX();
            double b = outPoints.get_Item(order[i]).getY() - outPoints.get_Item(order[neighbor]).getY();
            double c = outPoints.get_Item(order[i]).getZ() - outPoints.get_Item(order[neighbor]).getZ();

            // Straight 3D distance. Example: (0,0,0) and (3,4,0) are 5 apart each way, giving a
            // perimeter of 10.
            perimeter += ExtendedMath.sqrt((a * a) + (b * b) + (c * c));
        }

        return perimeter;
    }
}
