/*
 * Holds a bounding rectangle, a count and an array of Point2 values on top of the EmfRecordBase
 * fields, and gives them value equality and a matching hash. Equality and hashing both start from
 * the superclass state and then fold in the three fields in the same order.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ArrayRecord extends EmfRecordBase {

    private Rectangle2 bounds;
    /**
     * Stored apart from points; nothing here checks it against the array length.
     */
    private long count;
    private Point2[] points;

    public ArrayRecord(EmfRecord2 template) {
        super(template);
    }

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    public final Point2[] getPoints() {
        return points;
    }

    public final void setPoints(Point2[] value) {
        points = value;
    }

    /**
     * Runs super.matchesFields first, then compares bounds through ObjectHelper.areEqual, count
     * numerically and the point arrays through DrawingUtils.
     */
    protected final boolean fieldsEqual(ArrayRecord other) {
        return super.matchesFields(other)
                && ObjectHelper.areEqual(bounds, other.bounds)
                && count == other.count
                && DrawingUtils.arraysEqual(points, other.points);
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }

        if (ObjectHelper.areSame(this, other)) {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
            return false;
        }

        return fieldsEqual((ArrayRecord) other);
    }

    @Override
    public int hashCode() {
        // Multiply-and-xor chain with 397; the long count is cast to int, so only its low 32 bits
        // affect the hash.
        return (((super.hashCode() * 397
                ^ (bounds != null ? bounds.hashCode() : 0)) * 397
                ^ (int) count) * 397
                ^ (points != null ? ArrayHelper2.wrap((Object) points).hashCode() : 0));
    }
}
