/*
 * Holds an axis count and an int array of values behind a fixed signature, with value equality
 * over the count and the array contents. The signature is not stored: the getter returns a
 * constant and the setter only checks its argument. Objects whose ObjectHelper.getType results
 * differ are never equal, and the hash mixes the count and the array's content hash in the same
 * order that contentEquals checks them.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AxisBlock extends FontStructure
{
    public final long getSignature()
    {
        return 0x08007664;
    }

    /**
     * Stores nothing, and only the low 32 bits are checked, so 0x108007664 is accepted while any
     * other low word throws.
     */
    public final void setSignature(long value)
    {
        if ((value & 0xffffffffL) != 0x08007664)
        {
            throw new ArgumentOutOfRangeException("value", "Signature must be set to 0x08007664.");
        }
    }

    public final long getNumAxes()
    {
        return ((long)numAxes);
    }

    public final void setNumAxes(long value)
    {
        numAxes = value;
    }

    public final int[] getValues()
    {
        return values;
    }

    public final void setValues(int[] value)
    {
        values = value;
    }

    private long numAxes;

    private int[] values;

    @Override
    public String toString()
    {
        return StringHelper.format("Signature: {0}, NumAxes: {1}, Values: {2}", getSignature(), getNumAxes(), getValues());
    }

    protected final boolean contentEquals(AxisBlock other)
    {
        return numAxes == other.numAxes && com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils.arraysEqual(values, other.values);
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

        return contentEquals((AxisBlock)obj);
    }

    @Override
    public int hashCode()
    {
        int result = 0;
        // The cast keeps only the low 32 bits of the count, so counts that differ above bit 31 can
        // share a hash; equal objects still hash alike.
        result = (result * 397) ^ (int)numAxes;
        result = (result * 397) ^ (values != null ? java.util.Arrays.hashCode(values) : 0);
        return result;
    }
}
