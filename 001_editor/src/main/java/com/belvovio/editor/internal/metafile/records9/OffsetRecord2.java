package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Base class for offset records.
 */
public class OffsetRecord2 extends EmfAbstractRecord {
    /**
     * The value.
     */
    private long value;

    /**
     * Initializes a new instance of the <see cref="OffsetRecord2"/> class.
     *
     * @param record The parent record.
     */
    public OffsetRecord2(EmfRecord2 record) {
        super(record);
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public final long getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value the value
     */
    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // The value is cast to int, so only its low 32 bits reach the hash. For example, a parent
        // code of 1 and a value of 5 give (1 * 397) ^ 5 = 392.
        return (super.hashCode() * 397) ^ (int) value;
    }

    /**
     * Determines whether the specified <see cref="T:System.Object"/> is equal to the current <see cref="T:System.Object"/>.
     *
     * @param obj The object to compare with the current object.
     * @return True if the specified object is equal to the current object; otherwise, false.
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
            // Types must match exactly, so a subclass instance is never equal to a base
            // OffsetRecord2.
            return false;
        }
        return sameValue((OffsetRecord2) ((obj instanceof OffsetRecord2) ? obj : null));
    }

    /**
     * Sames the value.
     *
     * @param other The other record.
     * @return True if the values are equal; otherwise, false.
     */
    protected final boolean sameValue(OffsetRecord2 other) {
        // other must be non-null. equals passes it only after its null and type checks.
        return super.matchesFields(other) && value == other.value;
    }
}
