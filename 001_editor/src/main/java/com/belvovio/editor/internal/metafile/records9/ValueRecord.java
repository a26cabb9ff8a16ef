/*
 * Adds one long value to the EmfAbstractRecord fields. equals and hashCode compare and hash that
 * value after the inherited state.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ValueRecord extends EmfAbstractRecord {
    private long value;

    public ValueRecord(EmfRecord2 source) {
        super(source);
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    protected final boolean equalsValue(ValueRecord other) {
        // Both the inherited fields and the full 64-bit value must match.
        return super.matchesFields(other) && this.value == other.value;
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
        return equalsValue((ValueRecord) obj);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of value are hashed, so 0x100000001 and 1 hash the same but are
        // unequal.
        return super.hashCode() * 397 ^ (int)value;
    }
}
