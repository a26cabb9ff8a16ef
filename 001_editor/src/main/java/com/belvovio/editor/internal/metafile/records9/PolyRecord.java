/*
 * Record extending EmfRecord2 directly with a bounding rectangle, a count and ShortPoint
 * coordinates, plus value equality and a hash over them. fieldsEqual and hashCode walk the same
 * fields in the same order: superclass state, bounds, count, then points.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PolyRecord extends EmfRecord2 {

    private Rectangle2 bounds;
    /**
     * Held independently of points; no code here keeps it equal to the array length.
     */
    private long count;
    private ShortPoint[] points;

    public PolyRecord(EmfRecord2 template) {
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

    public final ShortPoint[] getPoints() {
        return points;
    }

    public final void setPoints(ShortPoint[] value) {
        points = value;
    }

    protected final boolean fieldsEqual(PolyRecord other) {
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

        // Objects with a different ObjectHelper.getType result are rejected before the cast below.
        if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
            return false;
        }

        return fieldsEqual((PolyRecord) other);
    }

    @Override
    public int hashCode() {
        // For super hash 1, null bounds and count 5: 1 * 397 ^ 0 = 397, then 397 * 397 = 157609,
        // and ^ 5 gives 157612 before the points step.
        return (((super.hashCode() * 397
                ^ (bounds != null ? bounds.hashCode() : 0)) * 397
                ^ (int) count) * 397
                ^ (points != null ? ArrayHelper2.wrap((Object) points).hashCode() : 0));
    }
}
