/*
 * Record pairing a numeric handle with a MetafileHeader target on top of AbstractRecord, with
 * equality and hashing over both fields and the superclass state.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.MetafileHeader;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class LongRefRecord extends AbstractRecord {

    private long handle;
    private MetafileHeader target;

    public LongRefRecord(EmfRecord2 template) {
        super(template);
    }

    public final long getHandle() {
        return handle;
    }

    public final void setHandle(long value) {
        handle = value;
    }

    public final MetafileHeader getTarget() {
        return target;
    }

    public final void setTarget(MetafileHeader value) {
        target = value;
    }

    protected final boolean fieldsEqual(LongRefRecord other) {
        // The handle is compared as a full long while hashCode uses only its low 32 bits, so equal
        // records still hash alike.
        return super.matchesFields(other) && handle == other.handle && ObjectHelper.areEqual(target, other.target);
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

        return fieldsEqual((LongRefRecord) other);
    }

    @Override
    public int hashCode() {
        // With super hash 0, handle 2 and a null target the result is ((0 * 397) ^ 2) * 397 ^ 0 =
        // 794.
        return ((super.hashCode() * 397) ^ (int) handle) * 397 ^ (target != null ? target.hashCode() : 0);
    }
}
