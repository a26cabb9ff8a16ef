/*
 * Value wrapper with a presence flag. Equality treats an empty wrapper as equal to null and to
 * another empty wrapper. An empty wrapper hashes to 0 and prints as "". A present value delegates
 * to the wrapped object. copy, clone and Clone all give a new wrapper that shares the same value
 * reference.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.Struct;

/**
 * Represents a nullable value type.
 */
public class NullableValue<T> extends Struct
{
    private T value;
    private boolean hasValue;

    public final boolean hasValue()
    {
        return this.hasValue;
    }

    @Override
    public boolean equals(Object obj)
    {
        // thisEmpty ends up true when obj is null or an empty wrapper, and false for any other
        // object.
        boolean thisEmpty = true;

        final boolean otherWrapper = obj instanceof NullableValue<?>;

        if (otherWrapper)
        {
            thisEmpty = !((NullableValue<?>)obj).hasValue();
        }
        else if (obj == null)
        {
        }
        else
        {
            thisEmpty = false;
        }

        // For example, an empty wrapper equals null but not 42, and a wrapper holding 42 equals
        // neither null nor an empty wrapper.
        if (!hasValue)
        {
            return thisEmpty;
        }
        else if (thisEmpty)
        {
            return false;
        }
        else if (otherWrapper)
        {
            return value.equals(((NullableValue<?>)obj).value);
        }

        // A raw object is compared directly, so a wrapper holding 5 equals the Integer 5.
        return value.equals(obj);
    }

    @Override
    public int hashCode()
    {
        if (!hasValue)
        {
            return 0;
        }
        return value.hashCode();
    }

    @Override
    public String toString()
    {
        if (!hasValue)
        {
            return "";
        }
        return value.toString();
    }

    public void copyTo(NullableValue<T> to)
    {
        to.hasValue = this.hasValue;
        // Only the reference is copied, so both wrappers point to the same value object.
        to.value = this.value;
    }

    public NullableValue<T> copy()
    {
        NullableValue<T> copy = new NullableValue<T>();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        return copy();
    }
}
