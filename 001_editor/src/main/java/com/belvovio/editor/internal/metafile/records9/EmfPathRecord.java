/*
 * Holds a record with a Rectangle2 named brush, an offset and an array of Point2 values, on top of
 * base state copied from an EmfRecord2. Equality compares base fields, brush, offset and then the
 * points element by element; hashCode combines the same values in the same order with a 397
 * multiplier.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfPathRecord extends EmfRecordBase {
    private Rectangle2 brush;
    /**
     * Read by getOffset10 and written by setOffset8; despite the differing suffixes both use this
     * one field.
     */
    private long offset;
    /**
     * Stored and returned as the same array, so outside changes show up in equality and hashing.
     */
    private Point2[] points;

    public EmfPathRecord(EmfRecord2 baseRecord) {
        super(baseRecord);
    }

    public final Rectangle2 getBrush() {
        return brush;
    }

    public final void setBrush(Rectangle2 rectangle2) {
        brush = rectangle2;
    }

    public final long getOffset10() {
        return offset;
    }

    public final void setOffset8(long value) {
        offset = value;
    }

    public final Point2[] getPoints() {
        return points;
    }

    public final void setPoints(Point2[] value) {
        points = value;
    }

    protected final boolean equalsFields(EmfPathRecord other) {
        // Each check runs only if the earlier ones pass; brush goes through ObjectHelper.areEqual
        // and points through DrawingUtils.arraysEqual.
        return super.matchesFields(other) && ObjectHelper.areEqual(brush, other.brush) && offset == other.offset && DrawingUtils.arraysEqual(points, other.points);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame (null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsFields((EmfPathRecord)obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (brush != null ? brush.hashCode() : 0);
        // Only the low 32 bits of offset reach the hash.
        result = (result * 397) ^ (int)offset;
        // A null points array adds 0 to the hash.
        result = (result * 397) ^ (points != null ? ArrayHelper2.wrapArray((Object)points).hashCode() : 0);
        return result;
    }
}
