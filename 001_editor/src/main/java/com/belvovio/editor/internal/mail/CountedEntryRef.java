/*
 * Handle naming one slot of a PropertyTable's entries array by index, through which that entry's
 * shared refCount is raised and lowered. Every handle to a slot acts on the same count stored in
 * the table. release sets this handle's index to -1, so a later getName, addRef or release on it
 * indexes the array with -1 and fails. Copies, equality and hashing carry and compare the table
 * and index pair.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class CountedEntryRef extends Struct
{
    PropertyTable table;
    int index;

    CountedEntryRef(PropertyTable table, int index)
    {
        this.table = table;
        this.index = index;
    }

    final MapiProperty getEntryKey()
    {
        return new MapiProperty((byte)3, this.index);
    }

    final int getIndex()
    {
        return this.index;
    }

    final String getName()
    {
        return this.table.entries[this.index].name;
    }

    final void addRef()
    {
        // A count of Integer.MAX_VALUE is left unchanged by both addRef and release, so such an
        // entry is never incremented past overflow or released here.
        if (this.table.entries[this.index].refCount != Integer.MAX_VALUE)
        {
            this.table.entries[this.index].refCount++;
        }
    }

    final void release()
    {
        if (this.table.entries[this.index].refCount != Integer.MAX_VALUE)
        {
            if (--this.table.entries[this.index].refCount == 0)
            {
                // The copy is taken while index still names the slot, so releaseEntry receives a
                // usable handle even though this one is cleared right after.
                this.table.releaseEntry(copy());
            }
        }

        this.index = -1;
    }

    public CountedEntryRef()
    {

    }

    public void copyTo(CountedEntryRef cp)
    {
        cp.table = this.table;
        cp.index = this.index;
    }

    // <summary>
    // Returns a copy of the current instance.
    // </summary>
    // <returns>A copy of the current instance.</returns>
    public CountedEntryRef copy()
    {
        CountedEntryRef cp = new CountedEntryRef();
        this.copyTo(cp);
        return cp;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean isSameAs(CountedEntryRef other)
    {
        return
                ObjectExtensions.referenceOrEquals(other.table, this.table) &&
                other.index == this.index;
    }

    @Override
    public int hashCode()
    {
            final int prime = 31;
            int result = 1;
            // Example: a null table and index 5 give 31 * (31 * 1 + 0) + 5 = 966.
            result = prime * result + ((this.table == null) ? 0 : this.table.hashCode());
            result = prime * result + this.index;
            return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        if (ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof CountedEntryRef)) return false;
        return this.isSameAs((CountedEntryRef)obj);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }
}
