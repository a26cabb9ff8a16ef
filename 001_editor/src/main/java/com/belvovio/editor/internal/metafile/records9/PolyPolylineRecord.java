/*
 * Holds a rectangle, a count, a number, a long array and a ShortPoint array for a poly-polyline
 * style record over EmfRecordBase. Fields are set independently without checks, so count and the
 * array lengths can disagree. equals compares the inherited fields, then the scalars, then both
 * arrays; hashCode folds them in the same order.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PolyPolylineRecord extends EmfRecordBase {
    private Rectangle2 brush;
    private long count;
    private long offset7;
    /**
     * May be null, and a null array adds 0 to the hash.
     */
    private long[] points;
    private ShortPoint[] polylines;

    public PolyPolylineRecord(EmfRecord2 source) {
        super(source);
    }

    public final Rectangle2 getBrush() {
        return brush;
    }

    public final void setBrush(Rectangle2 value) {
        brush = value;
    }

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    public final long getOffset7() {
        return offset7;
    }

    public final void setOffset7(long value) {
        offset7 = value;
    }

    public final long[] getPoints() {
        return points;
    }

    public final void setPoints(long[] value) {
        points = value;
    }

    public final ShortPoint[] getPolylines() {
        return polylines;
    }

    public final void setPolylines(ShortPoint[] value) {
        polylines = value;
    }

    protected final boolean equalsPolyPolyline(PolyPolylineRecord other) {
        // Both arrays go through DrawingUtils.arraysEqual, mirroring the ArrayHelper2.wrap hashing
        // in hashCode, so the two methods agree on which arrays match.
        return super.matchesFields(other) && ObjectHelper.areEqual(brush, other.brush) && count == other.count && this.offset7 == other.offset7 && DrawingUtils.arraysEqual(this.points, other.points) && DrawingUtils.arraysEqual(this.polylines, other.polylines);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsPolyPolyline((PolyPolylineRecord) obj);
    }

    @Override
    public int hashCode() {
        // Five fields are mixed left to right with multiply-by-397 and XOR. The cast to Object
        // hands the ShortPoint array to wrap whole, and count and offset7 contribute only their
        // low 32 bits.
        return ((((super.hashCode() * 397 ^ (brush != null ? brush.hashCode() : 0)) * 397 ^ (int)count) * 397 ^ (int)offset7) * 397 ^ (points != null ? ArrayHelper2.wrap(points).hashCode() : 0)) * 397 ^ (polylines != null ? ArrayHelper2.wrap((Object) polylines).hashCode() : 0);
    }
}
