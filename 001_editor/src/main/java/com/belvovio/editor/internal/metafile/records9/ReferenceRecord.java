package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.Os2Metrics;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Base class for reference records.
 */
public class ReferenceRecord extends EmfSimpleRecord {
    /**
     * The reference.
     */
    private Os2Metrics reference;

    /**
     * Initializes a new instance of the <see cref="ReferenceRecord"/> class.
     *
     * @param record The parent record.
     */
    public ReferenceRecord(EmfRecord2 record) {
        super(record);
    }

    /**
     * Gets the reference.
     *
     * @return the reference
     */
    public final Os2Metrics getReference() {
        return reference;
    }

    /**
     * Sets the reference.
     *
     * @param value the reference
     */
    public final void setReference(Os2Metrics value) {
        reference = value;
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // A null reference contributes 0, which leaves the parent code times 397. The fields used
        // here must stay the same as those used in sameReference.
        return (super.hashCode() * 397) ^ ((reference != null) ? reference.hashCode() : 0);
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
            // Only records of exactly the same runtime type compare equal, so subclasses never
            // match a base ReferenceRecord.
            return false;
        }
        return sameReference((ReferenceRecord) ((obj instanceof ReferenceRecord) ? obj : null));
    }

    /**
     * Sames the reference.
     *
     * @param other The other record.
     * @return True if the references are equal; otherwise, false.
     */
    protected final boolean sameReference(ReferenceRecord other) {
        // other is dereferenced directly and must be non-null. The parent's fields are compared
        // first, then the reference.
        return super.matchesFields(other) && ObjectHelper.areEqual(reference, other.reference);
    }
}
