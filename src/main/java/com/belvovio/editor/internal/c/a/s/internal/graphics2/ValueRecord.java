/*
 * Holds a float value and a boolean flag, both set only through setters. Equality holds only
 * against objects of exactly the same runtime class, and the size is a fixed 8.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

public class ValueRecord extends EmptyRecord
{
    private float value;
    private boolean flag;

    public final void setValue(float value)
    {
        this.value = value;
    }

    public final void setFlag(boolean value)
    {
        flag = value;
    }

    protected final boolean matches(ValueRecord other)
    {
        return SingleUtils.isEqual(value, other.value) && BooleanHelper.areEqual(flag, other.flag);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        // Requiring identical runtime classes keeps a subclass instance from comparing equal to a
        // plain ValueRecord.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return matches((ValueRecord)obj);
    }

    @Override
    public int hashCode()
    {
        // E.g. a value hashing to 2 with toInt(flag) of 1 gives 794 ^ 1 = 795.
        return SingleUtils.getHashCode(this.value) * 397 ^ BooleanHelper.toInt(this.flag);
    }

    @Override
    public int size()
    {
        return 8;
    }
}
