/*
 * Holds a text alignment record with one long alignment value, on top of base state copied from an
 * EmfRecord2. Text, equality and hashing each extend the base class's result with that value.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfTextAlignRecord extends EmfSimpleRecord {
    private long textAlignment;

    public EmfTextAlignRecord(EmfRecord2 baseRecord) {
        super(baseRecord);
    }

    public final long getTextAlignment() {
        return textAlignment;
    }

    public final void setTextAlignment(long value) {
        textAlignment = value;
    }

    @Override
    public String toString() {
        // Output looks like "<base>, TextAlignmentMode: <value>", with the value printed as a
        // number.
        return StringHelper.format("{0}, TextAlignmentMode: {1}", new Object[]{super.toString(), getTextAlignment()});
    }

    protected final boolean equalsFields(EmfTextAlignRecord other) {
        // The alignment is compared only when the base fields match.
        return super.matchesFields(other) && textAlignment == other.textAlignment;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame (null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsFields((EmfTextAlignRecord)obj);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of the alignment reach the hash.
        return (super.hashCode() * 397) ^ (int)textAlignment;
    }
}
