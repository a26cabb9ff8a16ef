package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Record carrying a handle and raw data bytes.
 */
public class DataRecord extends IndexedRecord
{
    /**
     * Initializes a new instance of the <see cref="DataRecord"/> class.
     *
     * @param baseRecord The base record value.
     */
    @SuppressWarnings("WeakerAccess")
    public DataRecord(EmfRecord2 baseRecord)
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
     * setData keeps the caller's array without copying, so later changes to it alter equality and
     * hash.
     */
    private byte[] data;

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public final byte[] getData()
    {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param value The data.
     */
    public final void setData(byte[] value)
    {
        this.data = value;
    }

    /**
     * Determines whether all fields of this record equal those of the specified other.
     *
     * @param other The other.
     * @return <c>true</c> if all fields are equal; otherwise, <c>false</c>.
     */
    protected final boolean equalsPayload(DataRecord other)
    {
        // Base fields through equalsFields, then the handle, then the bytes with
        // DrawingUtils.arraysEqual rather than by reference.
        return super.equalsFields(other) && handle == other.handle && DrawingUtils.arraysEqual(data, other.data);
    }

    /**
     * Determines whether the specified object is equal to this instance. .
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

        // Exact runtime type match keeps a subclass from equalling a DataRecord.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsPayload((DataRecord)obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode()
    {
        // * binds tighter than ^, so this is ((base * 397) ^ handle) * 397 ^ dataHash. Example:
        // base 1, handle 3 and null data give (397 ^ 3) * 397 = 398 * 397 = 158006.
        return ((super.hashCode() * 397 ^ (int) handle) * 397) ^ (data != null ? ArrayHelper2.wrap(data).hashCode() : 0);
    }
}
