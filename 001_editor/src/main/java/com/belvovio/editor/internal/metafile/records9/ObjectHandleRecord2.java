/*
 * Attaches a numeric object handle to a record copied from a source EmfRecord2. The handle is
 * printed after the base text, compared by value after the base fields match, and folded into the
 * base hash.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ObjectHandleRecord2 extends EmfRecord2
{
    private long objectHandle;

    public ObjectHandleRecord2(final EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }

    public final long getObjectHandle()
    {
        return objectHandle;
    }

    public final void setObjectHandle(final long value)
    {
        objectHandle = value;
    }

    @Override
    public String toString()
    {
        // The base text comes first, so the handle always appears after it as ", ObjectHandle: n".
        return StringHelper.format(
            "{0}, ObjectHandle: {1}",
            new Object[]{
                super.toString(),
                Long.valueOf(getObjectHandle())
            }
        );
    }

    protected final boolean fieldsEqual(final ObjectHandleRecord2 other)
    {
        return super.matchesFields(other) && objectHandle == other.objectHandle;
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

        return this.fieldsEqual((ObjectHandleRecord2) other);
    }

    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();
        hashCode *= 397;
        // Multiply the base hash by 397 and XOR in the handle's low 32 bits. For example, a base
        // hash of 2 and a handle of 5 give 794 ^ 5 = 799.
        hashCode ^= (int) objectHandle;
        return hashCode;
    }
}
