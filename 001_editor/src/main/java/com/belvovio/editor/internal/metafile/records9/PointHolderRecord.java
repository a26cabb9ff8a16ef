/*
 * Record that owns one Point2, created at construction, and compares and hashes it together with
 * the EmfRecord2 state.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PointHolderRecord extends EmfRecord2 {

    private Point2 point;

    public PointHolderRecord(EmfRecord2 template) {
        super(template);
        // The point is allocated here and has no setter, so it stays non-null for the record's
        // lifetime.
        point = new Point2();
    }

    /**
     * Returns the held instance itself, not a copy.
     */
    public final Point2 getPoint() {
        return point;
    }

    protected final boolean fieldsEqual(PointHolderRecord other) {
        // super.matchesFields runs first, then the point goes through ObjectHelper.areEqual.
        return super.matchesFields(other) && ObjectHelper.areEqual(point, other.point);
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

        return fieldsEqual((PointHolderRecord) other);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 397 ^ (point != null ? point.hashCode() : 0);
    }
}
