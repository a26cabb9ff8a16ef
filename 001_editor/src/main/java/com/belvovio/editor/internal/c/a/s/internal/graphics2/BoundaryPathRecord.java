/*
 * Wraps path data as a boundary record together with a separate int size value. It provides value
 * equality over both fields, a combined hash, a text form and a computed size. The stored size
 * field is set on its own and is not what size() returns.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class BoundaryPathRecord extends CompoundLineCapBase
{
    private PathData data;
    private int size;

    public final PathData getData()
    {
        return data;
    }

    public final void setData(PathData value)
    {
        data = value;
    }

    public final int getSize()
    {
        return size;
    }

    public final void setSize(int value)
    {
        size = value;
    }

    private boolean matches(BoundaryPathRecord other)
    {
        return ObjectHelper.areEqual(data, other.data) && size == other.size;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        return TypeHelper.isInstance2(obj, BoundaryPathRecord.class) && matches((BoundaryPathRecord)obj);
    }

    @Override
    public int hashCode()
    {
        // Null data hashes as 0; e.g. a data hash of 2 with size 5 gives 794 ^ 5 = 799.
        return (data != null ? data.hashCode() : 0) * 397 ^ size;
    }

    @Override
    public int size()
    {
        // Computed as a fixed 4 plus the path data's size, whatever the size field holds, so data
        // must be set before this is called.
        return 4 + data.size();
    }

    @Override
    public String toString()
    {
        return StringHelper.format("BoundaryPathData: {0}, BoundaryPathSize: {1}", new Object[]{data, size});
    }

}
