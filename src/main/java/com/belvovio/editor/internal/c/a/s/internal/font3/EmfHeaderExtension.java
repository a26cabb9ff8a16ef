/*
 * Extends the header with two more long values, primary and secondary, kept alongside the
 * inherited header fields.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfHeaderExtension extends EmfHeader
{
    private long primaryValue;

    private long secondaryValue;

    public final long getPrimaryValue()
    {
        return primaryValue;
    }

    public final void setPrimaryValue(long value)
    {
        primaryValue = value;
    }

    public final long getSecondaryValue()
    {
        return secondaryValue;
    }

    public final void setSecondaryValue(long value)
    {
        secondaryValue = value;
    }

    protected final boolean contentEquals(EmfHeaderExtension other)
    {
        // Equality here rests on primaryValue and secondaryValue alone.
        return primaryValue == other.primaryValue && secondaryValue == other.secondaryValue;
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
        // Differing ObjectHelper.getType results end the comparison before any field is read.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return contentEquals((EmfHeaderExtension)obj);
    }

    @Override
    public int hashCode()
    {
        // The hash is built from the same two values as contentEquals, each truncated to its low
        // 32 bits, so equal extensions hash alike.
        int result = 0;
        result = (result * 397) ^ (int)primaryValue;
        result = (result * 397) ^ (int)secondaryValue;
        return result;
    }
}
