/*
 * Extends the transform record with a mode number stored as a raw long. When the record is
 * printed, the mode is shown by name through WorldTransformMode, and it also takes part in
 * equality and hashing.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.pd.internal.metafile.WorldTransformMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfModifyWorldTransformRecord extends TransformRecord2 {

    /**
     * The mode is a plain long rather than the enum, so any number can be stored, and only
     * toString tries to map it.
     */
    private long mode;

    public final long getMode() {
        return mode;
    }

    public final void setMode(long value) {
        mode = value;
    }

    public EmfModifyWorldTransformRecord(EmfRecord2 parent) {
        super(parent);
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, ModifyWorldTransformMode: {1}", super.toString(), EnumFormatter.format(WorldTransformMode.class, mode));
    }

    protected final boolean deepEquals(EmfModifyWorldTransformRecord other) {
        // Unlike the other records here, this uses the parent's equalsFields, then compares the
        // raw mode numbers.
        return super.equalsFields(other) && mode == other.mode;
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
        return deepEquals((EmfModifyWorldTransformRecord) obj);
    }

    @Override
    public int hashCode() {
        // The long mode is cut to int before the XOR. A parent hash of 0 with mode 3 yields 3.
        return super.hashCode() * 397 ^ (int) mode;
    }
}
