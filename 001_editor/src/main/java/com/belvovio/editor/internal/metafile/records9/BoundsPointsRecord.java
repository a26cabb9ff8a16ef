/*
 * Holds a bounding rectangle, a count and ShortPoint coordinates on top of EmfRecordBase, and
 * gives them a text form, value equality and a hash. toString, fieldsEqual and hashCode each start
 * from the superclass result and then add bounds, count and the points in that order, so a change
 * to the field list should be mirrored in all three.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BoundsPointsRecord extends EmfRecordBase {

    private Rectangle2 bounds;
    private long count;
    private ShortPoint[] points;

    public BoundsPointsRecord(EmfRecord2 template) {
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

    @Override
    public String toString() {
        TextBuilder2 str = new TextBuilder2();
        // points must be set before toString is called, because iterating a null array throws
        // NullPointerException.
        for (ShortPoint p : getPoints()) {
            str.append(p.toString());
            // Every point, the last included, is followed by a comma and a space, so two points
            // print as "p1, p2, ".
            str.append(", ");
        }
        // The assembled point text appears under the APoints label after the superclass text,
        // bounds and count.
        return StringHelper.format("{0}, Bounds: {1}, Count: {2}, APoints: {3}", new Object[]{super.toString(), bounds, count, str.toString()});
    }

    protected final boolean fieldsEqual(BoundsPointsRecord other) {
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

        return fieldsEqual((BoundsPointsRecord) other);
    }

    @Override
    public int hashCode() {
        return (((super.hashCode() * 397) ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int) count) * 397
                ^ (points != null ? ArrayHelper2.wrap((Object) points).hashCode() : 0);
    }
}
