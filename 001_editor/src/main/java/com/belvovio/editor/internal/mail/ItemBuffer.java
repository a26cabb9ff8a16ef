/*
 * Collects EntryHandle values in a growable array owned by one PropertyTable. add appends copies,
 * and drainItems returns an exact-size array of what was added and empties the buffer for reuse.
 * releaseAll instead returns every valid handle to the owner. The backing array survives both, so
 * a buffer can be filled and emptied repeatedly without reallocating.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.Struct;

import java.util.Arrays;

class ItemBuffer extends Struct
{
	PropertyTable owner;
	EntryHandle[] items;
	int count;

	public ItemBuffer()
	{
	}

	ItemBuffer(PropertyTable owner)
	{
		this.owner = owner;
		this.items = null;
		this.count = 0;
	}

	final int getCount()
	{
		return count;
	}

	final EntryHandle getItem(int i)
	{
		return items[i];
	}

	/**
	 * Allocation is lazy: the first add creates four slots and a full array doubles, so the 5th
	 * add grows 4 to 8 and the 9th grows 8 to 16; the handle's value is copied into the slot.
	 */
	final void add(EntryHandle handle)
	{
		if (items == null)
		{
			items = (EntryHandle[])Array.toJavaArray(Array.createInstance(TypeHelper.typeOf(EntryHandle.class), 4));
		}
		else if (count == items.length)
		{
			EntryHandle[] next = (EntryHandle[])Array.toJavaArray(Array.createInstance(TypeHelper.typeOf(EntryHandle.class), count * 2));
			Array.copy(Array.fromJavaArray(items), 0, Array.fromJavaArray(next), 0, count);
			items = next;
		}

		handle.copyTo(items[count++]);
	}

	/**
	 * Returns null, not an empty array, when nothing was added; otherwise a new array of exactly
	 * count entries, after which count is reset but the backing array stays.
	 */
	final EntryHandle[] drainItems()
	{
		if (count == 0)
		{
			return null;
		}

		EntryHandle[] result = (EntryHandle[])Array.toJavaArray(
			Array.createInstance(TypeHelper.typeOf(EntryHandle.class), count));
		Array.copy(Array.fromJavaArray(items), 0, Array.fromJavaArray(result), 0, count);

		count = 0;
		return result;
	}

	final void releaseAll()
	{
		for (int i = 0; i < count; i++)
		{
			if (items[i].isValid())
			{
				owner.releaseHandle(items[i].copy());
			}
		}

		count = 0;
	}

	/**
	 * Copies share the same items array, so adds through one copy overwrite elements the other
	 * sees, while their counts move independently.
	 */
	public void copyTo(ItemBuffer target)
	{
		target.owner = this.owner;
		target.items = this.items;
		target.count = this.count;
	}

	public ItemBuffer copy()
	{
		ItemBuffer dest = new ItemBuffer();
		this.copyTo(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isSameAs(ItemBuffer other)
	{
		return ObjectExtensions.referenceOrEquals(other.owner, this.owner) &&
			ObjectExtensions.referenceOrEquals(other.items, this.items) &&
			(other.count == this.count);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.owner == null) ? 0 : this.owner.hashCode());
		result = prime * result + Arrays.hashCode(this.items);
		result = prime * result + this.count;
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
		if (!(obj instanceof ItemBuffer))
		{
			return false;
		}
		return isSameAs((ItemBuffer)obj);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}
}
