/*
 * Counts references to one entry of a PropertyTable, addressed by its index in the entries array,
 * and reads that entry's item handles. addRef and release adjust the entry's refCount, and the
 * release that brings it to zero hands the slot back to the owner through freeSlot.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

/**
 * Reference-counted handle to a slot of a {@link PropertyTable}.
 */
class SlotRef extends Struct
{
	PropertyTable owner;
	int index;

	public SlotRef()
	{
	}

	SlotRef(PropertyTable owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}

	final EntryHandle createHandle()
	{
		return new EntryHandle((byte) 4, index);
	}

	final int getIndex()
	{
		return index;
	}

	final int getCount()
	{
		return owner.entries[index].items.length;
	}

	final EntryHandle getItem(int i)
	{
		return owner.entries[index].items[i];
	}

	/**
	 * The parameter shadows the field: it picks the item within this entry, and the handle found
	 * there is resolved through the owner.
	 */
	final CountedEntryRef getBlock(int index)
	{
		EntryHandle propertyToGet = getItem(index);
		CountedEntryRef result = owner.getEntry(propertyToGet.copy());
		return result;
	}

	/**
	 * A refCount of Integer.MAX_VALUE is never changed, so such an entry is neither counted nor
	 * freed.
	 */
	final void addRef()
	{
		if (owner.entries[index].refCount != Integer.MAX_VALUE)
		{
			owner.entries[index].refCount++;
		}
	}

	/**
	 * freeSlot receives a copy taken while index is still valid; index then becomes -1 in every
	 * case, so this reference must not be used after release.
	 */
	final void release()
	{
		if (owner.entries[index].refCount != Integer.MAX_VALUE)
		{
			if (--owner.entries[index].refCount == 0)
			{
				owner.freeSlot(this.copy());
			}
		}

		index = -1;
	}

	public void copyTo(SlotRef target)
	{
		target.owner = this.owner;
		target.index = this.index;
	}

	public SlotRef copy()
	{
		SlotRef dest = new SlotRef();
		this.copyTo(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return copy();
	}
	
	@Override
	public Object Clone()
	{
		return copy();
	}

	private boolean isSameAs(SlotRef other)
	{
		return ObjectExtensions.referenceOrEquals(other.owner, this.owner) && (other.index == this.index);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + this.index;
		result = prime * result + ((this.owner == null) ? 0 : this.owner.hashCode());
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
		if (!(obj instanceof SlotRef))
		{
			return false;
		}
		return isSameAs((SlotRef)obj);
	}
}
