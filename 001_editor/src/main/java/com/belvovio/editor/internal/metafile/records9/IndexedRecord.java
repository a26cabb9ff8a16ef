/*
 * Abstract base that adds an int index to the header data of EmfRecord2 and includes that index in
 * both equality and hashing.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public abstract class IndexedRecord extends EmfRecord2 {
    private int index;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    protected IndexedRecord(EmfRecord2 hdr) {
        super(hdr);
    }

    protected final boolean equalsFields(IndexedRecord other) {
        return super.matchesFields(other) && this.index == other.index;
    }

    @Override
    public boolean equals(Object value) {
        if (ObjectHelper.areSame(null, value)) {
            return false;
        }

        if (ObjectHelper.areSame(this, value)) {
            return true;
        }

        if (ObjectHelper.getType(value) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.equalsFields((IndexedRecord) value);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Only the low 16 bits enter the hash, so indexes 1 and 65537 add the same term; equal
        // records still hash equally because equals compares the full index.
        result = (result * 397) ^ (this.index & 0xFFFF);
        return result;
    }
}
