package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * EMF+ Save State Record
 */
public class SaveStackRecord extends RecordBase
{
    /**
     * The stack index
     */
    private long stackIndex;

    /**
     * Initializes a new instance of the <see cref="SaveStackRecord"/> class.
     */
    public SaveStackRecord() {
        super();
        // 0x4025 is the record type for records built from scratch.
        this.setType((short) 0x4025);
    }

    /**
     * Initializes a new instance of the <see cref="SaveStackRecord"/> class.
     *
     * @param withHeader The record with header
     */
    public SaveStackRecord(EmfPlusRecord2 withHeader)
    {
        super(withHeader);
    }

    /**
     * Gets the stack index
     *
     */
    public final long getStackIndex() {
        return stackIndex;
    }

    /**
     * Sets the stack index
     *
     */
    public final void setStackIndex(long value) {
        stackIndex = value;
    }

    /**
     * Determine if the contents of an object are the same as this instance
     *
     * @param other The object contents to compare
     * @return Returns true if the objects contents are the same else false
     */
    protected final boolean isContentEqual(SaveStackRecord other) {
        // Two records are equal only when both header and stack index match.
        return super.isHeaderEqual(other) &&
                this.getStackIndex() == other.getStackIndex();
    }

    /**
     * Determines whether the specified <see cref="System.Object" />, is equal to this instance.
     *
     * @param obj The <see cref="System.Object" /> to compare with this instance.
     * @return <c>true</c> if the specified <see cref="System.Object" /> is equal to this instance; otherwise, <c>false</c>.
     */

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) return false;
        return isContentEqual((SaveStackRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return  A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The cast keeps only the low 32 bits of the index, which is all the 4-byte payload holds.
        hashCode = (hashCode * 397) ^ (int) this.getStackIndex();
        return hashCode;
    }

    /**
     * Gets a user friendly string representing the object
     *
     * @return A string representing the object
     */

    @Override
    public String toString() {
        return StringHelper.format("{0}, StackIndex: {1}", new Object[]{super.toString(), Long.valueOf(getStackIndex())});
    }

    @Override
    public int getPayloadSize() {
        // The payload is just the 4-byte stack index.
        return 4;
    }

}
