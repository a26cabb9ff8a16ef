package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 Integer triple class implementation.
 
*/
public class IntTriple2 extends EmptyRecord
{
	/**
	 Gets or sets the first integer.

	*/
	private int first;
	/**
	 Gets or sets the first integer.

	*/
	public final int getFirst()
	{
		return this.first;
	}
	/**
	 Gets or sets the first integer.

	*/
	public final void setFirst(int value)
	{
		this.first = value;
	}

	/**
	 Gets or sets the second integer.

	*/
	private int second;
	/**
	 Gets or sets the second integer.

	*/
	public final int getSecond()
	{
		return this.second;
	}
	/**
	 Gets or sets the second integer.

	*/
	public final void setSecond(int value)
	{
		this.second = value;
	}

	/**
	 Gets or sets the third integer.

	*/
	private int third;
	/**
	 Gets or sets the third integer.

	*/
	public final int getThird()
	{
		return this.third;
	}
	/**
	 Gets or sets the third integer.

	*/
	public final void setThird(int value)
	{
		this.third = value;
	}

	/**
	 The equals fields.

	*/
	protected final boolean equalsFields(IntTriple2 other)
	{
		return this.getFirst() == other.getFirst() && this.getSecond() == other.getSecond() && this.getThird() ==
			other.getThird();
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

		// Runtime types must match exactly, so a subclass never equals an IntTriple2 with the same
		// three values.
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(obj) !=
			com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsFields((IntTriple2)((obj instanceof IntTriple2) ? obj : null));
	}

	@Override
	public int hashCode()
	{
		// For example, 1, 2, 3 gives ((1*397 ^ 2) * 397) ^ 3 = (399 * 397) ^ 3 = 158403 ^ 3 =
		// 158400.
		return (((this.getFirst() * 397) ^ this.getSecond()) * 397) ^ this.getThird();
	}

	/**
	 Gets the size of the integer triple in bytes.

	*/
	@Override
	public int size()
	{
		// Three 32-bit integers make 12 bytes.
		return 12;
	}
}
