package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Base class for polygon records.
 */
public class PolygonRecord2 extends EmfRecordBase {
    /**
     * The bounds.
     */
    private Rectangle2 bounds;
    /**
     * The point count.
     */
    private long pointCount;
    /**
     * The points.
     */
    private Point2[] points;

    /**
     * Initializes a new instance of the <see cref="PolygonRecord2"/> class.
     *
     * @param record The parent record.
     */
    public PolygonRecord2(EmfRecord2 record) {
        super(record);
    }

    /**
     * Gets the bounds.
     *
     * @return the bounds
     */
    public final Rectangle2 getBounds() {
        return bounds;
    }

    /**
     * Sets the bounds.
     *
     * @param value the bounds
     */
    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    /**
     * Gets the point count.
     *
     * @return the point count
     */
    public final long getPointCount() {
        return pointCount;
    }

    /**
     * Sets the point count.
     *
     * @param value the point count
     */
    public final void setPointCount(long value) {
        pointCount = value;
    }

    /**
     * Gets the points.
     *
     * @return the points
     */
    public final Point2[] getPoints() {
        return points;
    }

    /**
     * Sets the points.
     *
     * @param value the points
     */
    public final void setPoints(Point2[] value) {
        // The array is kept by reference. Changing its elements later can change the record's hash
        // and equality, which matters once the record sits in a hash-based collection.
        points = value;
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // A Java array's own hashCode is based on identity, so the points array goes through
        // ArrayHelper.wrap before hashing. pointCount is cast to int and mixed in separately from
        // the array. A null array adds 0.
        return ((super.hashCode() * 397 ^ ((bounds != null) ? bounds.hashCode() : 0)) * 397 ^ (int) pointCount) * 397
                ^ ((points != null) ? ArrayHelper.wrap((Object) points).hashCode() : 0);
    }

    /**
     * Determines whether the specified <see cref="T:System.Object"/> is equal to the current <see cref="T:System.Object"/>.
     *
     * @param obj The object to compare with the current object.
     * @return True if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            // Types must match exactly, so a subclass never equals a base PolygonRecord2.
            return false;
        }
        return samePolygon((PolygonRecord2) ((obj instanceof PolygonRecord2) ? obj : null));
    }

    /**
     * Sames the polygon.
     *
     * @param other The other record.
     * @return True if the polygons are equal; otherwise, false.
     */
    protected final boolean samePolygon(PolygonRecord2 other) {
        // pointCount and points are compared independently; nothing here requires pointCount to
        // equal points.length. The arrays are compared with DrawingUtils.arraysEqual, not by
        // reference. other must be non-null.
        return super.matchesFields(other)
                && ObjectHelper.areEqual(bounds, other.bounds)
                && pointCount == other.pointCount
                && DrawingUtils.arraysEqual(points, other.points);
    }
}
