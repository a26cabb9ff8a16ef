/*
 * Holds a bounding box, a count and an array of ShortPoint points. Equality and hashing cover all
 * three after the inherited record fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfPolylineRecord extends EmfRecordBase {

    private Rectangle2 box;

    public final Rectangle2 getBox() {
        return box;
    }

    public final void setBox(Rectangle2 value) {
        box = value;
    }

    /**
     * This is a separate field, and setPoints does not touch it, so callers that depend on it
     * matching the array length have to set both.
     */
    private long count;

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    private ShortPoint[] points;

    public final ShortPoint[] getPoints() {
        return points;
    }

    /**
     * The array is kept by reference rather than copied.
     */
    public final void setPoints(ShortPoint[] value) {
        points = value;
    }

    public EmfPolylineRecord(EmfRecord2 parent) {
        super(parent);
    }

    protected final boolean deepEquals(EmfPolylineRecord other) {
        // The checks run in the order inherited fields, box, count, points. The && operator stops
        // at the first mismatch, so the array comparison runs only when everything before it
        // agrees.
        return super.matchesFields(other) && ObjectHelper.areEqual((Object) box, (Object) other.box) && count == other.count && DrawingUtils.arraysEqual(this.getPoints(), other.getPoints());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return deepEquals((EmfPolylineRecord) obj);
    }

    @Override
    public int hashCode() {
        // For example, with a parent hash of 2, a null box and count 1, the first two stages give
        // (2*397 ^ 0)*397 ^ 1 = 315218 ^ 1 = 315219. That value is then multiplied by 397 and
        // XORed with the points hash.
        return ((super.hashCode() * 397 ^ ((box != null) ? box.hashCode() : 0)) * 397 ^ (int) count) * 397 ^ ((this.getPoints() != null) ? ArrayHelper2.wrap(this.getPoints()).hashCode() : 0);
    }
}
