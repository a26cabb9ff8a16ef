/*
 * Holds a bounding rectangle, a count and an array of points on top of EmfRecordBase data, with
 * equality and hashing over all three. The count is stored apart from the array and nothing here
 * ties it to the array length, so whoever fills the record sets both. equals compares them
 * independently, with the array contents checked through DrawingUtils.arraysEqual.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PolyRegionRecord extends EmfRecordBase {
    private Rectangle2 box;

    public final Rectangle2 getBox() {
        return this.box;
    }

    public final void setBox(Rectangle2 value) {
        this.box = value;
    }

    private long count;

    public final long getCount() {
        return this.count;
    }

    public final void setCount(long value) {
        this.count = value;
    }

    private Point2[] regions;

    public final Point2[] getRegions() {
        return this.regions;
    }

    public final void setRegions(Point2[] value) {
        this.regions = value;
    }

    public PolyRegionRecord(EmfRecord2 hdr) {
        super(hdr);
    }

    protected final boolean equalsFields(PolyRegionRecord other) {
        // The conditions are evaluated in order and stop at the first mismatch, so the array
        // comparison only runs once inherited fields, box and count agree.
        return super.matchesFields(other)
                && ObjectHelper.areEqual(this.box, other.box)
                && this.count == other.count
                && DrawingUtils.arraysEqual(this.regions, other.regions);
    }

    @Override
    public boolean equals(Object value) {
        if (ObjectHelper.areSame(null, value)) {
            return false;
        }

        if (ObjectHelper.areSame(this, value)) {
            return true;
        }

        if (ObjectHelper.getType(value) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.equalsFields((PolyRegionRecord) value);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ ((box != null) ? box.hashCode() : 0);
        // The cast keeps only the low 32 bits of count.
        result = (result * 397) ^ (int) this.count;
        // A null array adds 0; otherwise the hash comes from the ArrayHelper2 wrapper rather than
        // from the raw array reference.
        result = (result * 397) ^ ((this.regions != null) ? ArrayHelper2.wrap((Object)this.regions).hashCode() : 0);
        return result;
    }
}
