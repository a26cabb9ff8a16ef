/*
 * Wraps a Guid2 as a DataKey with value equality: equals, hashCode and toString all delegate to
 * the wrapped value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.MapUtil;

class ValueWrapper extends DataKey
{
    private Guid2 value;

    ValueWrapper(Guid2 newValue)
    {
        value = newValue;
    }

    private boolean Equals(ValueWrapper other)
    {
        return value.equals(other.value);
    }

    @Override
    public boolean equals(Object obj)
    {
        ValueWrapper other;

        if (MapUtil.referenceEquals(null, obj))
        {
            return false;
        }

        if (MapUtil.referenceEquals(this, obj))
        {
            return true;
        }

        // An exact class check, so a subclass instance never equals a ValueWrapper, even with the
        // same value.
        if (obj.getClass() != ValueWrapper.class)
        {
            return false;
        }

        other = (ValueWrapper)obj;
        return Equals(other);
    }

    @Override
    public int hashCode()
    {
        // A null value makes hashCode, toString and equals throw NullPointerException.
        return value.hashCode();
    }

    @Override
    public String toString()
    {
        return value.toString();
    }
}
