/*
 * Holds a bounding box, a separate count and an array of Point2 points. Equality and hashing cover
 * all three after the inherited record fields, with the array handled by helper classes.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfPolyPolylineRecord extends EmfRecordBase {

    private Rectangle2 box;

    public final Rectangle2 getBox() {
        return box;
    }

    public final void setBox(Rectangle2 value) {
        box = value;
    }

    /**
     * The count is set on its own, and nothing here keeps it equal to points.length.
     */
    private long count;

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    private Point2[] points;

    public final Point2[] getPoints() {
        return points;
    }

    /**
     * Stores the caller's array reference, so later writes into that array show through getPoints
     * and change the results of equals and hashCode.
     */
    public final void setPoints(Point2[] value) {
        points = value;
    }

    public EmfPolyPolylineRecord(EmfRecord2 parent) {
        super(parent);
    }

    protected final boolean deepEquals(EmfPolyPolylineRecord other) {
        // The points are compared with DrawingUtils.arraysEqual while hashCode wraps them with
        // ArrayHelper2. The two must stay consistent so that equal records hash alike.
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
        return deepEquals((EmfPolyPolylineRecord) obj);
    }

    @Override
    public int hashCode() {
        // A null box or a null points array adds 0 at its own stage of the mix. The long count is
        // cut to its low 32 bits.
        return ((super.hashCode() * 397 ^ ((box != null) ? box.hashCode() : 0)) * 397 ^ (int) count) * 397 ^ ((this.getPoints() != null) ? ArrayHelper2.wrap(this.getPoints()).hashCode() : 0);
    }
}
