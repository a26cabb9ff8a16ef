/*
 * Holds a rectangle, a count, a number, a long array and a Point2 array for a poly-draw style
 * record over EmfRecordBase. The setters store whatever they receive, so nothing here ties count
 * to the lengths of the two arrays. equals and hashCode cover all five fields after the inherited
 * ones.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PolyDrawRecord extends EmfRecordBase {
    private Rectangle2 brush;
    /**
     * Kept separately from the arrays and never checked against their lengths.
     */
    private long count;
    private long offset6;
    private long[] points;
    private Point2[] paths;

    public PolyDrawRecord(EmfRecord2 source) {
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

    public final long getOffset6() {
        return offset6;
    }

    public final void setOffset6(long value) {
        offset6 = value;
    }

    public final long[] getPoints() {
        return points;
    }

    public final void setPoints(long[] value) {
        points = value;
    }

    public final Point2[] getPaths() {
        return paths;
    }

    public final void setPaths(Point2[] value) {
        paths = value;
    }

    protected final boolean equalsPolyDraw(PolyDrawRecord other) {
        // Scalars are compared before the arrays, so cheap mismatches end the check before either
        // array comparison runs.
        return super.matchesFields(other) && ObjectHelper.areEqual(brush, other.brush) && count == other.count && this.offset6 == other.offset6 && DrawingUtils.arraysEqual(this.points, other.points) && DrawingUtils.arraysEqual(this.paths, other.paths);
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
        return equalsPolyDraw((PolyDrawRecord) obj);
    }

    @Override
    public int hashCode() {
        // The long array and the Point2 array are wrapped separately; the cast to Object passes
        // paths whole to wrap. count and offset6 are truncated to int, so values differing only
        // above bit 31 collide in the hash but not in equals.
        return ((((super.hashCode() * 397 ^ (brush != null ? brush.hashCode() : 0)) * 397 ^ (int)count) * 397 ^ (int)offset6) * 397 ^ (points != null ? ArrayHelper2.wrap(points).hashCode() : 0)) * 397 ^ (paths != null ? ArrayHelper2.wrap((Object) paths).hashCode() : 0);
    }
}
