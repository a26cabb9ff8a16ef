/*
 * Holds a record whose one added value is a Point2 origin, on top of base state copied from an
 * EmfRecord2. Text, equality and hashing each start from the base class's result and then add the
 * origin.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfOriginRecord extends EmfSimpleRecord {
    private Point2 origin;

    public EmfOriginRecord(EmfRecord2 baseRecord) {
        super(baseRecord);
    }

    public final Point2 getOrigin() {
        return origin;
    }

    public final void setOrigin(Point2 value) {
        origin = value;
    }

    @Override
    public String toString() {
        // The base text comes first, e.g. "<base>, Origin: <point>", using the point's own string
        // form.
        return StringHelper.format("{0}, Origin: {1}", new Object[]{super.toString(), getOrigin()});
    }

    protected final boolean equalsFields(EmfOriginRecord other) {
        // Origins are compared through ObjectHelper.areEqual rather than by reference.
        return super.matchesFields(other) && ObjectHelper.areEqual(origin, other.origin);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame (null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsFields((EmfOriginRecord)obj);
    }

    @Override
    public int hashCode() {
        // A null origin adds 0, so a null origin and a point hashing to 0 give the same hash.
        return (super.hashCode() * 397) ^ (origin != null ? origin.hashCode() : 0);
    }
}
