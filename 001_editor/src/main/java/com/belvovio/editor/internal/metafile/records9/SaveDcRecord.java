/*
 * Holds a saved device context value on an EmfSimpleRecord, which is either wrapped from an
 * EmfRecord2 or created empty with its type preset. That value is included in the record's text,
 * equality and hash.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SaveDcRecord extends EmfSimpleRecord
{
    private int savedDc;

    public SaveDcRecord(EmfRecord2 record)
    {
        super(record);
    }

    public SaveDcRecord()
    {
        // Without a source record the type has to be set here; 34 is the value this class assigns,
        // and savedDc starts at 0.
        setType(34L);
    }

    /**
     * Gets the saved device context.
     * 
     * @return The saved device context.
     */
    public final int getSavedDc()
    {
        return savedDc;
    }

    /**
     * Sets the saved device context.
     * 
     * @param value The saved device context.
     */
    public final void setSavedDc(int value)
    {
        savedDc = value;
    }

    @Override
    public String toString()
    {
        return StringHelper.format("{0}, SavedDc: {1}", new Object[]{super.toString(), savedDc});
    }

    protected final boolean equalsRecord(SaveDcRecord record)
    {
        return super.matchesFields(record) && savedDc == record.savedDc;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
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

        return equalsRecord((SaveDcRecord) obj);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // savedDc is already an int, so it is mixed in whole, unlike the long fields that other
        // records in this package cut to 32 bits.
        hash = (hash * 397) ^ savedDc;
        return hash;
    }
}
