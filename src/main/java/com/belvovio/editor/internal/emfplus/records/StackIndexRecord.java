/*
 * Holds a record carrying a single stack index. It extends RecordBase rather than the drawing
 * bases. Equality, hashing and toString depend only on that index, and the payload is a fixed 4
 * bytes.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StackIndexRecord extends RecordBase {

    public StackIndexRecord() {
        // Stamps the record type code when the record is built without a header.
        setType((short) 16424);
    }

    public StackIndexRecord(EmfPlusRecord2 header) {
        super(header);
    }

    private long stackIndex;

    public final long getStackIndex() {
        return stackIndex;
    }

    public final void setStackIndex(long value) {
        // Stored without a range check; hashCode keeps only its low 32 bits.
        stackIndex = value;
    }

    protected final boolean isEqualTo(StackIndexRecord obj) {
        return getStackIndex() == obj.getStackIndex();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return isEqualTo((StackIndexRecord) obj);
    }

    @Override
    public int hashCode() {
        return (int) getStackIndex();
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, StackIndex: {1}", super.toString(), getStackIndex());
    }

    @Override
    public int getPayloadSize() {
        // The index is counted as 4 bytes whatever its value.
        return 4;
    }
}
