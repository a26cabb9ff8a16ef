/*
 * Adds a LongSize extent to an EmfSimpleRecord and builds the record's equality, hashing and text
 * form on it. equals rejects null and any object of a different runtime type, then equalsRecord
 * compares the base fields and the extent. hashCode mixes the extent's hash into the base hash.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ExtentRecord extends EmfSimpleRecord
{
    private LongSize extent;

    /**
     * Initializes a new instance of ExtentRecord class
     * 
     * @param record An instance of EmfRecord2 type.
     */
    public ExtentRecord(EmfRecord2 record)
    {
        super(record);
    }

    /**
     * Gets the extent.
     * 
     * @return The extent.
     */
    public final LongSize getExtent()
    {
        return extent;
    }

    /**
     * Sets the extent.
     * 
     * @param value The extent.
     */
    public final void setExtent(LongSize value)
    {
        extent = value;
    }

    @Override
    public String toString()
    {
        // Appends the extent to the base text, so a base text of "X" becomes "X, Extent: "
        // followed by the extent's own text.
        return StringHelper.format("{0}, Extent: {1}", new Object[]{super.toString(), getExtent()});
    }

    protected final boolean equalsRecord(ExtentRecord record)
    {
        return super.matchesFields(record) && ObjectHelper.areEqual(extent, record.extent);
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

        return equalsRecord((ExtentRecord) obj);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // A null extent contributes 0 instead of throwing.
        hash = (hash * 397) ^ ((extent != null) ? extent.hashCode() : 0);
        return hash;
    }
}
