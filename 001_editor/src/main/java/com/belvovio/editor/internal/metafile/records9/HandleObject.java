package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Record carrying an object handle index.
 */
public class HandleObject extends EmfRecord2
{
    /**
     * Initializes a new instance of the <see cref="HandleObject"/> class.
     *
     * @param baseRecord The base record.
     */
    @SuppressWarnings("WeakerAccess")
    public HandleObject(EmfRecord2 baseRecord)
    {
        super(baseRecord);
    }

    private long handle;

    /**
     * Gets the handle.
     *
     * @return The handle.
     */
    public final long getHandle()
    {
        return handle;
    }

    /**
     * Sets the handle.
     *
     * @param value The handle.
     */
    public final void setHandle(long value)
    {
        this.handle = value;
    }

    /**
     * Returns a {@link String} that represents this instance.
     *
     * @return A {@link String} that represents this instance.
     */
    @Override
    public String toString()
    {
        // The {1:X4} item follows .NET composite formatting: upper-case hexadecimal, at least four
        // digits, so a handle of 10 appears as 000A.
        return StringHelper.format(
                "{0}, IhObject: {1:X4}",
                new Object[]{super.toString(), Long.valueOf(handle)});
    }

    /**
     * Determines whether all fields of this record equal those of the specified other.
     *
     * @param other The other.
     * @return <c>true</c> if all fields are equal; otherwise, <c>false</c>.
     */
    protected final boolean equalsHandle(HandleObject other)
    {
        // Uses the base class matchesFields, then the handle; hashCode mixes in the same handle.
        return super.matchesFields(other) && handle == other.handle;
    }

    /**
     * Determines whether the specified object is equal to this instance.
     *
     * @param obj The object to compare with the current object.
     * @return <c>true</c> if the specified object  is equal to this instance; otherwise, <c>false</c>.
     */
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

        // Exact runtime type match, so a subclass never compares equal to a plain HandleObject.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsHandle((HandleObject)obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode()
    {
        // Only the low 32 bits of handle enter the hash; equality compares the full long.
        return (super.hashCode() * 397) ^ (int) handle;
    }
}
