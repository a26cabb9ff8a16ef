/*
 * Holds a rectangle plus start and end points, each nullable and set independently. These three
 * fields extend the parent record's toString, equality and hash.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfRecordWithBox extends EmfRecordBase {

    private Rectangle2 box;

    public final Rectangle2 getBox() {
        return box;
    }

    public final void setBox(Rectangle2 value) {
        box = value;
    }

    private Point2 start;

    public final Point2 getStart() {
        return start;
    }

    public final void setStart(Point2 value) {
        start = value;
    }

    private Point2 end;

    public final Point2 getEnd() {
        return end;
    }

    public final void setEnd(Point2 value) {
        end = value;
    }

    public EmfRecordWithBox(EmfRecord2 parent) {
        super(parent);
    }

    @Override
    public String toString() {
        // Placeholders {1} to {3} line up with box, start and end in that order, after the
        // parent's own text in {0}.
        return StringHelper.format("{0}, Box: {1}, Start: {2}, End: {3}", super.toString(), getBox(), getStart(), getEnd());
    }

    protected final boolean deepEquals(EmfRecordWithBox other) {
        // All three objects go through ObjectHelper.areEqual, so a null field never has equals
        // invoked on it directly.
        return super.matchesFields(other) && ObjectHelper.areEqual((Object) box, (Object) other.box) && ObjectHelper.areEqual((Object) start, (Object) other.start) && ObjectHelper.areEqual((Object) end, (Object) other.end);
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
        return deepEquals((EmfRecordWithBox) obj);
    }

    @Override
    public int hashCode() {
        // Start and end enter at different stages, so swapping them changes the hash. With parent
        // 0, a null box, start hash 1 and end hash 0 the result is 397, but swapped it is 1.
        return ((super.hashCode() * 397 ^ ((box != null) ? box.hashCode() : 0)) * 397 ^ ((start != null) ? start.hashCode() : 0)) * 397 ^ ((end != null) ? end.hashCode() : 0);
    }
}
