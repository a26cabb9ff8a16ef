/*
 * Holds a Bezier-style record with a Rectangle2 named brush, an offset, an array of ShortPoint
 * values and a raw byte array, on top of base state copied from an EmfRecord2. Equality compares
 * base fields, brush and offset directly and both arrays element by element; hashCode combines the
 * same five parts in the same order.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfPolyBezierRecord extends EmfRecordBase {
    private Rectangle2 brush;
    /**
     * Read by getOffset13 and written by setOffset11; both names reach this same field.
     */
    private long offset;
    private ShortPoint[] points;
    /**
     * The setter keeps the caller's array, so later changes to it alter this record's equality and
     * hash.
     */
    private byte[] bits;

    public EmfPolyBezierRecord(EmfRecord2 baseRecord) {
        super(baseRecord);
    }

    public final Rectangle2 getBrush() {
        return brush;
    }

    public final void setBrush(Rectangle2 rectangle2) {
        brush = rectangle2;
    }

    public final long getOffset13() {
        return offset;
    }

    public final void setOffset11(long value) {
        offset = value;
    }

    public final ShortPoint[] getPoints() {
        return points;
    }

    public final void setPoints(ShortPoint[] value) {
        points = value;
    }

    public final byte[] getBits() {
        return bits;
    }

    public final void setBits(byte[] value) {
        bits = value;
    }

    protected final boolean equalsFields(EmfPolyBezierRecord other) {
        // Arrays are compared last, only after the cheaper scalar and brush checks pass.
        return super.matchesFields(other) && ObjectHelper.areEqual(brush, other.brush) && offset == other.offset && DrawingUtils.arraysEqual(points, other.points) && DrawingUtils.arraysEqual(bits, other.bits);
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

        return equalsFields((EmfPolyBezierRecord)obj);
    }

    @Override
    public int hashCode() {
        // Each field is mixed in as result * 397 XOR its hash; null brush, points or bits each add
        // 0.
        int result = super.hashCode();
        result = (result * 397) ^ (brush != null ? brush.hashCode() : 0);
        // The cast drops offset's high 32 bits, e.g. 0x100000010 hashes like 0x10.
        result = (result * 397) ^ (int)offset;
        result = (result * 397) ^ (points != null ? ArrayHelper2.wrapArray((Object)points).hashCode() : 0);
        result = (result * 397) ^ (bits != null ? ArrayHelper2.wrapArray(bits).hashCode() : 0);
        return result;
    }
}
