/*
 * Binds an entry index of a ResolveContext to that context's shared ItemBuffer: add, getCount and
 * getItem forward to the buffer, commit moves the buffered handles into
 * propertyTable.entries[index].items, and clear releases them to the table instead. Because the
 * buffer lives on the context, handles added through one cursor and not yet committed are seen,
 * and committed, by any other cursor on the same context.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class ItemCursor extends Struct
{
	private ResolveContext table;
	private int index;

	public ItemCursor()
	{
	}

	ItemCursor(ResolveContext table, int index)
	{
		this.table = table;
		this.index = index;
	}

	final int getCount()
	{
		return table.itemBuffer.getCount();
	}

	final EntryHandle getItem(int i)
	{
		return table.itemBuffer.getItem(i);
	}

	final void add(EntryHandle handle)
	{
		table.itemBuffer.add(handle.copy());
	}

	/**
	 * Afterwards the buffer is empty; the entry receives null when nothing was added since the
	 * last drain.
	 */
	final void commit()
	{
		table.propertyTable.entries[index].items = table.itemBuffer.drainItems();
	}

	final void clear()
	{
		table.itemBuffer.releaseAll();
	}

	public void copyTo(ItemCursor target)
	{
		target.table = this.table;
		target.index = this.index;
	}

	public ItemCursor copy()
	{
		ItemCursor dest = new ItemCursor();
		this.copyTo(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isSameAs(ItemCursor other)
	{
		return ObjectExtensions.referenceOrEquals(other.table, this.table) && (other.index == this.index);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.table == null) ? 0 : this.table.hashCode());
		result = prime * result + this.index;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof ItemCursor))
		{
			return false;
		}
		return isSameAs((ItemCursor)obj);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}
}
