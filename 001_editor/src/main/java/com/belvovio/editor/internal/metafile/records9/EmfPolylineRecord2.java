/*
 * Holds a polyline-style record with a Rectangle2 named brush, an offset and an array of
 * ShortPoint values, on top of base state copied from an EmfRecord2. Equality checks null,
 * identity and exact type before comparing base fields, brush, offset and points, and hashCode
 * mixes those values in the same order.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfPolylineRecord2 extends EmfRecordBase {
    private Rectangle2 brush;
    /**
     * Read by getOffset12 and written by setOffset10; both names use this one field.
     */
    private long offset;
    /**
     * Kept as the caller's array, so outside changes to it change equality and the hash.
     */
    private ShortPoint[] points;

    public EmfPolylineRecord2(EmfRecord2 baseRecord) {
        super(baseRecord);
    }

    public final Rectangle2 getBrush() {
        return brush;
    }

    public final void setBrush(Rectangle2 rectangle2) {
        brush = rectangle2;
    }

    public final long getOffset12() {
        return offset;
    }

    public final void setOffset10(long value) {
        offset = value;
    }

    public final ShortPoint[] getPoints() {
        return points;
    }

    public final void setPoints(ShortPoint[] value) {
        points = value;
    }

    protected final boolean equalsFields(EmfPolylineRecord2 other) {
        // Points are compared element by element through DrawingUtils.arraysEqual, only after the
        // base fields, brush and offset match.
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

        return equalsFields((EmfPolylineRecord2)obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (brush != null ? brush.hashCode() : 0);
        // The cast keeps offset's low 32 bits, so values equal modulo 2^32 hash alike here.
        result = (result * 397) ^ (int)offset;
        result = (result * 397) ^ (points != null ? ArrayHelper2.wrapArray((Object)points).hashCode() : 0);
        return result;
    }
}
