/*
 * Adds one Point2 origin to the EmfSimpleRecord fields. The origin is appended in toString and is
 * part of equality and hashing after the inherited state.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class OriginRecord extends EmfSimpleRecord {
    private Point2 origin;

    public OriginRecord(EmfRecord2 source) {
        super(source);
    }

    public final Point2 getOrigin() {
        return origin;
    }

    public final void setOrigin(Point2 value) {
        origin = value;
    }

    @Override
    public String toString() {
        // Produces the base text followed by ", Origin: " and the point's own string form.
        return StringHelper.format("{0}, Origin: {1}", new Object[]{super.toString(), this.getOrigin()});
    }

    protected final boolean equalsOrigin(OriginRecord other) {
        // The inherited fields are compared first, and the origin only when they match.
        return super.matchesFields(other) && ObjectHelper.areEqual(origin, other.origin);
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
        return equalsOrigin((OriginRecord) obj);
    }

    @Override
    public int hashCode() {
        // A null origin contributes 0, leaving super.hashCode() * 397.
        return super.hashCode() * 397 ^ (origin != null ? origin.hashCode() : 0);
    }
}
