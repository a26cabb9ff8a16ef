/*
 * Wraps a graphic element with an index and a bounding rectangle, and supplies the distance and
 * ordering that clustering uses. Distance is zero when either rectangle contains the other or the
 * two intersect. Otherwise it is the smallest distance between the points the two rectangles
 * return from toPoints. Items order by index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgextraction;

import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.clustering.DistanceMeasure;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.pdf.vector.GraphicElement;

class ClusterItem implements DistanceMeasure<ClusterItem>, Comparable {
    private int index;
    private GraphicElement element;
    private Rectangle bounds;

    public final int getIndex() {
        return index;
    }

    public final GraphicElement getElement() {
        return element;
    }

    public final Rectangle getBounds() {
        return bounds;
    }

    public ClusterItem() {

    }

    /**
     * Bounds-only item with index 0 and no element; computeCentroid creates items of this kind for
     * synthetic centroids.
     */
    public ClusterItem(Rectangle field) {
        this.bounds = field;
    }

    public ClusterItem(int index, GraphicElement element) {
        this.index = index;
        this.element = element;
        // Bounds come from the element's own rectangle without any transform; callers that need
        // transformed bounds use the three-argument constructor.
        this.bounds = getElement().getRectangle();
    }

    public ClusterItem(int index, GraphicElement element, Rectangle bounds) {
        this.index = index;
        this.element = element;
        this.bounds = bounds;
    }

    public ClusterItem(GraphicElement element) {
        this(0, element);
    }

    /**
     * Lets a template instance serve as the distance measure: the receiver is ignored, and the
     * distance is measured from item1 to item2.
     */
    public final double pairDistance(ClusterItem item1, ClusterItem item2) {
        return item1.distanceTo(item2);
    }

    @Override
    public String toString() {
        return Int32Helper.toString(getIndex());
    }

    /**
     * Overlapping or nested rectangles count as touching (0), so clustering merges them first.
     * Only disjoint rectangles fall through to the point-to-point minimum.
     */
    public final double distanceTo(ClusterItem other) {
        if (getBounds().isInclude(other.getBounds(), 0)
                || other.getBounds().isInclude(getBounds(), 0)
                || getBounds().isIntersect(other.getBounds())) {
            return 0;
        }

        return minDistance(getBounds().toPoints(), other.getBounds().toPoints());
    }

    private double pointDistance(Point p1, Point p2) {
        return MathHelper.sqrt(MathHelper.pow(p2.getX() - p1.getX(), 2) + MathHelper.pow(p2.getY() - p1.getY(),
                2));
    }

    private double minDistance(Point[] points1, Point[] points2) {
        // Every pair of points is compared, so the cost is the product of the two array lengths.
        double minDistance = Double.MAX_VALUE;

        for (Point a : points1) {
            for (Point b : points2) {
                double dist = pointDistance(a, b);
                if (dist < minDistance) {
                    minDistance = dist;
                }
            }
        }

        return minDistance;
    }

    /**
     * Equal items compare as 0 and a null other ranks this item above it (1); otherwise the order
     * is by index.
     */
    public final int compareWith(ClusterItem other) {
        if (Equality.areEqual(this, other)) {
            return 0;
        }

        if (Equality.areEqual(null, other)) {
            return 1;
        }

        return Int32Helper.compare(getIndex(), other.getIndex());
    }

    @Override
    public int compareTo(Object other) {
        return compareWith((ClusterItem) other);
    }
}
