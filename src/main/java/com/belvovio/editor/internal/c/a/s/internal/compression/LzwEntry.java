/*
 * A value record of two bytes and two ints that is copied field by field and compared by value.
 * copy, clone and Clone each build a fresh entry and fill it through copyTo, and equals checks the
 * same four fields that copyTo writes, so a copy always equals its source.
 */
package com.belvovio.editor.internal.c.a.s.internal.compression;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class LzwEntry extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase 
{
	public byte prefix;

	public byte suffix;

	public int length;
	public int depth;

	public LzwEntry()
	{
	}

	public void copyTo(LzwEntry target)
	{
		LzwEntry dst = target == null ? new LzwEntry() : target;
		dst.prefix = this.prefix;
		dst.suffix = this.suffix;
		dst.length = this.length;
		dst.depth = this.depth;
	}

	public LzwEntry copy()
	{
		LzwEntry clone = new LzwEntry();
		this.copyTo(clone);
		return clone;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean valuesEqual(LzwEntry other)
	{
		return other.prefix == this.prefix
			&& other.suffix == this.suffix
			&& other.length == this.length
			&& other.depth == this.depth;
	}

	@Override
	public boolean equals(Object other)
	{
		if(ObjectHelper.areSame(null, other))
		{
			return false;
		}

		if(ObjectHelper.areSame(this, other))
		{
			return true;
		}

		if(!(other instanceof LzwEntry))
		{
			return false;
		}

		return this.valuesEqual((LzwEntry)other);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		// A target that is not an LzwEntry fails with ClassCastException before any field is
		// written.
		this.copyTo((LzwEntry)target);
	}
}
