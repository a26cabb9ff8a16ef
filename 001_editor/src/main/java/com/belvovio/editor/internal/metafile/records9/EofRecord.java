/*
 * Holds the values of an EMF end-of-file record as longs, and gives the record value equality. Two
 * records are equal when the base record's fields match and all three values match. The hash
 * starts from the base hash and mixes in each value.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * The end-of-file record of an EMF: palette entry count, palette offset and the repeated record size.
 */
public class EofRecord extends EmfRecordBase2 {
    private long nPalEntries;
    private long offPalEntries;
    private long sizeLast;

    public EofRecord(EmfRecord2 record) {
        super(record);
    }

    public EofRecord(EmfMetafile image) {
        super(image);
    }

    public final long getNPalEntries() {
        return nPalEntries;
    }

    public final void setNPalEntries(long value) {
        nPalEntries = value;
    }

    public final long getOffPalEntries() {
        return offPalEntries;
    }

    public final void setOffPalEntries(long value) {
        offPalEntries = value;
    }

    public final long getSizeLast() {
        return sizeLast;
    }

    public final void setSizeLast(long value) {
        sizeLast = value;
    }

    /**
     * Checks the base record's fields first, then the three values; equals calls this only once
     * the types are known to match.
     */
    protected final boolean equalsFields(EofRecord other) {
        return super.matchesFields(other) && nPalEntries == other.nPalEntries && offPalEntries == other.offPalEntries && sizeLast == other.sizeLast;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // Both objects must report the same type, so a subclass with equal fields is not equal to
        // an EofRecord.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((EofRecord)obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The cast keeps only the low 32 bits of each long, so 0x100000005 hashes the same as 5.
        result = (result * 397 ^ (int) nPalEntries);
        result = (result * 397 ^ (int) offPalEntries);
        result = (result * 397 ^ (int) sizeLast);
        return result;
    }
}
