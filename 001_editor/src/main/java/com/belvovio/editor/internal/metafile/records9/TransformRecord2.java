/*
 * Abstract base that holds one TransformMatrix for its subclasses. They inherit the accessors, a
 * toString that appends the matrix, and equality and hashing that include it after the EmfRecord2
 * state.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class TransformRecord2 extends EmfRecord2 {
    private TransformMatrix xform;

    /**
     * Protected, so only subclasses build instances; the record goes straight to the EmfRecord2
     * constructor.
     */
    protected TransformRecord2(EmfRecord2 record) {
        super(record);
    }

    public final TransformMatrix getXform() {
        return xform;
    }

    public final void setXform(TransformMatrix value) {
        xform = value;
    }

    @Override
    public String toString() {
        // The matrix is appended after the superclass text as ", Xform: " followed by its
        // formatted value.
        return StringHelper.format("{0}, Xform: {1}", new Object[]{super.toString(), xform});
    }

    protected final boolean equalsFields(TransformRecord2 other) {
        return super.matchesFields(other) && ObjectHelper.areEqual(xform, other.xform);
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

        return equalsFields((TransformRecord2)obj);
    }

    @Override
    public int hashCode() {
        // A null xform XORs 0, leaving super.hashCode() * 397.
        return super.hashCode() * 397 ^ ((xform != null) ? xform.hashCode() : 0);
    }
}
