/*
 * Holds an optional long as a presence flag plus a value. The value field is public, so writing it
 * directly does not change the flag. Equality, hashing and text treat an absent value as null, 0
 * and StringHelper.Empty. Copies go through copyTo, which copies both fields.
 */
package com.belvovio.editor.internal.c.a.s.internal.nullable;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NullableInt64
    extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase
{
    private boolean present;
    public long value;


    public NullableInt64()
    {
        present = false;
    }

    public NullableInt64(long value)
    {
        this.value = value;
        present = true;
    }

    public final boolean hasValue()
    {
        return present;
    }

    public final long getValue()
    {
        // Reading an absent value throws InvalidOperationException instead of returning the stored
        // default.
        if (!hasValue())
            throw new com.belvovio.editor.exception.InvalidOperationException("NullableInt64 doesn't have a value.");
        return value;
    }

    public boolean equals(Object obj)
    {
        // An absent value equals only null. A present value is compared with
        // LongUtils.valueEqualsObject.
        if (!hasValue())
            return obj == null;
        if (obj == null)
            return false;

        return com.belvovio.editor.internal.dotnet.System2.LongUtils.valueEqualsObject(value, obj);


    }

    public int hashCode()
    {
        if (!hasValue())
            return 0;
        return com.belvovio.editor.internal.dotnet.System2.LongUtils.hashOf(value);
    }

    public String toString()
    {
        if (!hasValue())
            return StringHelper.Empty;
        return com.belvovio.editor.internal.dotnet.System2.LongUtils.toStringValue(value);
    }

    public void copyTo(NullableInt64 target)

    {
        // The stored long is copied even when absent, so the target ends up with both fields
        // identical to the source.
        target.present = present;
        target.value = value;
    }

    public NullableInt64 copy()

    {
        NullableInt64 dst = new NullableInt64();
        copyTo(dst);
        return dst;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * Clone and CloneTo delegate to copy and copyTo. CloneTo casts its argument, so anything other
     * than a NullableInt64 throws ClassCastException.
     */
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        copyTo((NullableInt64) obj);
    }

}
