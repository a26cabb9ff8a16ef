package com.belvovio.editor.internal.c.a.pd.internal.huffman;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

/**
 * Cursor of values.
 */
class Cursor extends GenericWrapper
{
	public Cursor()
	{
	}

	public int value;

	public int count;

	/**
	 * Decoders pass the cursor through one-element arrays, and this copies the updated state back
	 * into the field.
	 */
	public void copyTo(Cursor target)
	{
		target.value = value;
		target.count = count;
	}

	public Cursor copy()
	{
		Cursor target = new Cursor();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * Determines whether object is equivalent to this instance.
	 * @param other The object.
	 * @return true if object if equivalent to this instance; otherwise, false.
	 */
	private boolean sameAs(Cursor other)
	{
		return other.value == value && other.count == count;
	}

	/**
	 * Determines whether specified instance is equal to this instance.
	 * @param obj Instance to compare with current instance.
	 * @return true if specified instance is equal to this instance; otherwise, false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled a null argument fails here; otherwise the check below returns
		// false.
		assert obj != null;

		if (RuntimeTypes.referenceEquals(null, obj))
		{
			return false;
		}

		if (RuntimeTypes.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof Cursor))
		{
			return false;
		}

		return sameAs((Cursor)obj);
	}

	/**
	 * obj must not be null.
	 */
	public static boolean areEqual(Cursor obj, Cursor other)
	{
		return obj.equals(other);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		copyTo((Cursor)target);
	}
}
