/*
 * A data key wrapping one int. It equals another key only when both are exactly IntKey with the
 * same value, hashes to the value itself and prints it through NumberFormatter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

class IntKey extends DataKey
{
    private int value;

    IntKey(int value)
    {
        this.value = value;
    }

    private boolean isSameValue(IntKey other)
    {
        if (this.value == other.value)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (MapUtil.referenceEquals(null, obj))
            return false;
        if (MapUtil.referenceEquals(this, obj))
            return true;
        // Comparing exact classes means a subclass instance never equals an IntKey, even with the
        // same value.
        if (obj.getClass() != IntKey.class)
            return false;
        return isSameValue((IntKey) obj);
    }

    @Override
    public int hashCode()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return NumberFormatter.formatInt(this.value);
    }
}
