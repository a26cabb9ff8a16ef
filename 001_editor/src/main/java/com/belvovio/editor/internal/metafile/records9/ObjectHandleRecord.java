/*
 * Stores one object handle number on top of an EmfSimpleRecord, and compares and hashes records by
 * their base fields plus that handle. A record of any other runtime type, including a subclass, is
 * never equal.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ObjectHandleRecord extends EmfSimpleRecord
{
    private long objectHandle;

    /**
     * Gets the object handle.
     * 
     * @return The object handle.
     */
    public final long getObjectHandle()
    {
        return objectHandle;
    }

    /**
     * Sets the object handle.
     * 
     * @param value The object handle.
     */
    public final void setObjectHandle(long value)
    {
        objectHandle = value;
    }

    public ObjectHandleRecord(EmfRecord2 record)
    {
        super(record);
    }

    protected final boolean equalsRecord(ObjectHandleRecord record)
    {
        return super.matchesFields(record) && objectHandle == record.objectHandle;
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

        return equalsRecord((ObjectHandleRecord) obj);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // With a base hash of 1 and handle 5, the result is (1 * 397) ^ 5 = 392; the cast drops
        // any handle bits above bit 31.
        hash = (hash * 397) ^ (int)objectHandle;
        return hash;
    }
}
