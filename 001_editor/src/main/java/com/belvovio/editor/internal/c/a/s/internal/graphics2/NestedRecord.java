/*
 * Pairs a count with an optional child path. Both are compared for equality, and only against
 * objects of exactly the same runtime class. The size is a fixed part plus the child's size.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class NestedRecord extends RecordBase
{
    private int count;
    private PathData child;

    /// <summary>
    /// Gets the child path data.
    /// </summary>
    /// <value>The child path data.</value>
    public final PathData getChild()
    {
        return child;
    }

    public final void setChild(PathData value)
    {
        child = value;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int value)
    {
        count = value;
    }

    protected final boolean matches(NestedRecord other)
    {
        return this.count == other.count && ObjectHelper.areEqual(this.child, other.child);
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
        return matches((NestedRecord)obj);
    }

    @Override
    public int hashCode()
    {
        // A null child adds 0; e.g. a count of 1 with no child hashes to 397.
        return count * 397 ^ (child != null ? child.hashCode() : 0);
    }

    @Override
    public int size()
    {
        // A null child leaves only the fixed 4; a child of size 16 gives 20.
        return this.getChild() != null ? 4 + this.getChild().size() : 4;
    }
}
