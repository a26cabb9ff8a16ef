/*
 * Holds a record with left and top values on top of base state copied from an EmfRecord2. Equality
 * checks null, identity and exact type before comparing fields, and hashCode folds left into the
 * base hash.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfExtentRecord extends EmfAbstractRecord {
    private long left;
    private long top;

    public EmfExtentRecord(EmfRecord2 baseRecord) {
        super(baseRecord);
    }

    public final long getLeft() {
        return left;
    }

    public final void setLeft(long value) {
        left = value;
    }

    public final long getTop() {
        return top;
    }

    public final void setTop(long value) {
        top = value;
    }

    protected final boolean equalsFields(EmfExtentRecord other) {
        // Base fields are compared first through matchesFields, then left.
        return super.matchesFields(other) && left == other.left;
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

        return equalsFields((EmfExtentRecord)obj);
    }

    @Override
    public int hashCode() {
        // The cast keeps only left's low 32 bits, e.g. 0x100000002 hashes like 2.
        return (super.hashCode() * 397) ^ (int)left;
    }
}
