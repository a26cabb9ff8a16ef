package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/*
Packs a 5 bit slot and a page number into one 32 bit key; the page is stored above the slot bits.
*/
class PackedKey
{
    /// range: (2^5) - 1 since the 5 least bits of the uint only really are used
    private final short slot;
    /// the page number, stored above the slot bits
    private final long page;
	
    ///gets the combined key
    private final long key;

  	/** Initializes a new instance of the class. */
	public PackedKey(long key)
	{
		this.key = key;
		this.page = (this.key & 0xFFFFFFFFL) >> 5;
		this.slot = (short)(this.key & 0xFFFFFFFFL & 0x1F);
	}
	/** Initializes a new instance of the class. */
	public PackedKey(short slot, long page)
	{
		this.slot = slot;
		this.page = page;
		this.key = ((this.page << 5) & 0xFFFFFFFFL) | (byte)this.slot;
	}

	/** gets the combined key */
	public final long getKey()
	{
		return this.key;
	};

	/** range: (2^5) - 1 since the 5 least bits of the uint only really are used */
	public final short getSlot()
	{
		return this.slot;
	};

	/** the page number */
	public final long getPage()
	{
		return this.page;
	};

	protected final boolean keyEquals(PackedKey value)
	{
		return this.key == value.key;
	};

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}

		if (ObjectExtensions.getTypeInfo(obj) != ObjectExtensions.getTypeInfo(this))
		{
			return false;
		}
		return this.keyEquals((PackedKey)obj);
	};

	@Override
	public int hashCode()
	{
		return (int)this.key;
	};

}
