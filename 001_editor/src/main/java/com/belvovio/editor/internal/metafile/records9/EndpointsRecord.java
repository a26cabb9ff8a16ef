/*
 * Record with a pen rectangle and start and end points layered on EmfRecordBase; equality and
 * hashing cover all three plus the superclass state.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EndpointsRecord extends EmfRecordBase {

    private Rectangle2 pen;
    private Point2 start;
    private Point2 end;

    public EndpointsRecord(EmfRecord2 template) {
        super(template);
    }

    public final Rectangle2 getPen() {
        return pen;
    }

    public final void setPen(Rectangle2 value) {
        pen = value;
    }

    public final Point2 getStart() {
        return start;
    }

    public final void setStart(Point2 value) {
        start = value;
    }

    public final Point2 getEnd() {
        return end;
    }

    public final void setEnd(Point2 value) {
        end = value;
    }

    /**
     * Each of the three fields goes through ObjectHelper.areEqual once the superclass check
     * succeeds; the first false short-circuits the rest.
     */
    protected final boolean fieldsEqual(EndpointsRecord other) {
        return super.matchesFields(other)
                && ObjectHelper.areEqual(pen, other.pen)
                && ObjectHelper.areEqual(start, other.start)
                && ObjectHelper.areEqual(end, other.end);
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }

        if (ObjectHelper.areSame(this, other)) {
            return true;
        }

        // Instances whose ObjectHelper.getType result differs are rejected before the cast, so
        // fieldsEqual only receives the matching type.
        if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
            return false;
        }

        return fieldsEqual((EndpointsRecord) other);
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0; with super hash 1 and all fields null the result is 1 * 397 *
        // 397 * 397 = 62570773.
        return ((super.hashCode() * 397
                ^ (pen != null ? pen.hashCode() : 0)) * 397
                ^ (start != null ? start.hashCode() : 0)) * 397
                ^ (end != null ? end.hashCode() : 0);
    }
}
