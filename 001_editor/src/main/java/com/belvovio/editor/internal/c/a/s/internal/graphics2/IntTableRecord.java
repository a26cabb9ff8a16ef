/*
 * Holds a two-dimensional int table that is compared element by element. Equality holds only
 * against objects of exactly the same runtime class.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class IntTableRecord extends EmptyRecord
{
    private int[][] values;

    public final void setValues(int[][] value)
    {
        values = value;
    }

    protected final boolean matches(IntTableRecord other)
    {
        return DrawingUtils.arraysEqual(values, other.values);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return matches((IntTableRecord)obj);
    }

    @Override
    public int hashCode()
    {
        // Flattens the table to one dimension before hashing; a null table hashes as 0.
        return values != null ? ArrayHelper2.toArrayOfRank(values, 1, true).hashCode() : 0;
    }

    @Override
    public int size()
    {
        // The reported size is a fixed 100, whatever the table holds.
        return 100;
    }
}
