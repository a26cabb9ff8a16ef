package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Record carrying a single stack index, typed 16422 when built with no arguments.
 */
public class StackIndexRecord2 extends RecordBase {
    /**
     * Held as a long although size() counts 4 bytes for it.
     */
    private long stackIndex;

    /**
     * Initializes a new instance of the <see cref="StackIndexRecord2"/> class.
     */
    public StackIndexRecord2() {
        this.setType((short) 16422);
    }

    public StackIndexRecord2(EmfPlusRecord2 source) {
        super(source);
    }

    /**
     * Gets the stack index.
     *
     * @return The stack index.
     */
    public final long getStackIndex() {
        return stackIndex;
    }

    /**
     * Sets the stack index.
     *
     * @param value The stack index.
     */
    public final void setStackIndex(long value) {
        this.stackIndex = value;
    }

    /**
     * Checks the equality of the given instance to this instance.
     *
     * @return True if the objects are equal; otherwise false.
     */
    protected final boolean equalsSameType(StackIndexRecord2 instance) {
        // Equality compares the full long value together with the base-class state.
        return super.isHeaderEqual(instance)
                && this.getStackIndex() == instance.getStackIndex();
    }

    /**
     * Determines whether the specified <see cref="System.Object"/> is equal to this instance.
     *
     * @param obj The <see cref="System.Object"/> to compare with this instance.
     * @return True if the specified <see cref="System.Object"/> is equal to this instance; otherwise, false.
     */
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

        return equalsSameType((StackIndexRecord2) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The cast keeps only the low 32 bits, so indexes 0x100000001 and 1 add the same value to
        // the hash.
        hashCode = (hashCode * 397) ^ (int) this.getStackIndex();
        return hashCode;
    }

    /**
     * Returns a <see cref="System.String"/> that represents this instance.
     *
     * @return A <see cref="System.String"/> that represents this instance.
     */
    @Override
    public String toString() {
        return StringHelper.format("{0}, StackIndex: {1}",
                new Object[]{super.toString(), this.getStackIndex()});
    }

    @Override
    public int getPayloadSize() {
        return 4;
    }
}
