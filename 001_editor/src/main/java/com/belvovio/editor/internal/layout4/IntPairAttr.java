/*
 * Holds a pair of integers as a complex attribute with value equality. Each setter calls
 * notifyChanging before it stores the new value. Copies are field-by-field clones, which is enough
 * because both fields are primitive.
 */
package com.belvovio.editor.internal.layout4;

final class IntPairAttr extends InternableComplexAttr implements ComplexAttribute2, Cloneable
{
	private int first;
	private int second;

	IntPairAttr(int first, int second)
	{
		this.first = first;
		this.second = second;
	}

	public static IntPairAttr createDefault()
	{
		// Starts from the shared default stored under attribute key 1650 and returns a clone of
		// it, so callers can change the result without altering the default.
		IntPairAttr value = (IntPairAttr)ParagraphFormat3.getDefaultAttr(1650);
		return (IntPairAttr)value.memberwiseClone();
	}

	@Override
	public final boolean isInheritedComplexAttr()
	{
		return false;
	}

	@Override
	public final ComplexAttribute2 deepCloneComplexAttr()
	{
		return (IntPairAttr)memberwiseClone();
	}

	private boolean equalsValues(IntPairAttr other)
	{
		if (this.first == other.first && this.second == other.second) return true;
		return false;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (this.getClass() != obj.getClass())
		{
			return false;
		}
		return equalsValues((IntPairAttr)obj);
	}

	@Override
	public final int hashCode()
	{
		// Mixes the fields as first times 397 XOR second; for example, first 1 and second 2 give
		// 397 ^ 2 = 399.
		return first * 397 ^ second;
	}

	final int getFirst()
	{
		return this.first;
	}
	final void setFirst(int value)
	{
		this.notifyChanging();
		this.first = value;
	}

	final int getSecond()
	{
		return this.second;
	}
	final void setSecond(int value)
	{
		this.notifyChanging();
		this.second = value;
	}

	private Object memberwiseClone()
	{
		try
		{
			// Object.clone copies both ints; a CloneNotSupportedException is rethrown as an
			// unchecked exception.
			return super.clone();
		}
		catch (java.lang.CloneNotSupportedException __exception__)
		{
			throw new java.lang.IllegalStateException(__exception__);
		}
	}
}
