/*
 * Carries one long value on top of a record copied from a source EmfRecord2. Equality requires the
 * base fields to match through matchesFields and the value to be identical, and hashCode mixes
 * that value into the base hash.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class LongValueRecord extends EmfSimpleRecord
{
    private long value;

    public LongValueRecord(final EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }

    public final long getValue()
    {
        return value;
    }

    public final void setValue(final long value)
    {
        this.value = value;
    }

    protected final boolean fieldsEqual(final LongValueRecord other)
    {
        return super.matchesFields(other) && value == other.value;
    }

    @Override
    public boolean equals(final Object other)
    {
        if (ObjectHelper.areSame(null, other))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this))
        {
            return false;
        }

        return this.fieldsEqual((LongValueRecord) other);
    }

    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();
        hashCode *= 397;
        // The cast keeps the low 32 bits, so the values 1 and 0x100000001 hash alike while still
        // comparing unequal.
        hashCode ^= (int) value;
        return hashCode;
    }
}
