package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 Char range class implementation.
 
*/

public class CharRange extends RecordBase
{
	/**
	 The first character position in this range, relative to the string it corresponds to, 
	 in a 0-based character level.

	*/
	private int first;
	/**
	 The first character position in this range, relative to the string it corresponds to, 
	 in a 0-based character level.

	*/
	public final int getFirst()
	{
		return this.first;
	}
	/**
	 The first character position in this range, relative to the string it corresponds to, 
	 in a 0-based character level.

	*/
	public final void setFirst(int value)
	{
		this.first = value;
	}

	/**
	 The number of characters in this range.

	*/
	private int length;
	/**
	 The number of characters in this range.

	*/
	public final int getLength()
	{
		return this.length;
	}
	/**
	 The number of characters in this range.

	*/
	public final void setLength(int value)
	{
		this.length = value;
	}

	/**
	 
	 Checks the equality of two records.
	@param other Other record.
	@return Result of the check as boolean value.
	 
	*/
	protected final boolean equalsFields(CharRange other)
	{
		// Both the start and the length must match; overlapping ranges are not equal.
		return this.first == other.first && this.length == other.length;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj))
		{
			return false;
		}

		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		// Runtime types must match exactly, so subclasses never compare equal to a plain
		// CharRange.
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(obj) !=
			com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(this))
		{ 
			return false; 
		}

		return equalsFields((CharRange)((obj instanceof CharRange) ? obj : null));
	}

	@Override
	public int hashCode()
	{
		// For example, first 2 and length 5 gives 794 ^ 5 = 799.
		return (this.first * 397) ^ this.length;
	}

	/**
	 Gets the size of the char range in bytes.

	*/
	@Override
	public int size()
	{
		// Two 32-bit integers make 8 bytes.
		return 8;
	}

	/**
	 String representation of the object.

	*/
	@Override
	public String toString()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
			"First: {0}, Length: {1}", new Object[]{this.first, this.length});
	}

	/**
	 Creates Range object from current data instance.

	@return The Range object from current data.

	*/
	public final com.belvovio.editor.internal.c.a.s.internal.graphics.TabStop2 toRange()
	{
		// Passes first, then length, to TabStop2 in that order.
		return new com.belvovio.editor.internal.c.a.s.internal.graphics.TabStop2(this.getFirst(), this.getLength());
	}
}
