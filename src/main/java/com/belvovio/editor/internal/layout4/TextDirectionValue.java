/*
 * Holds a string value and an integer direction. copy returns a field-by-field clone; the String
 * is immutable, so the copy does not change when the original's fields are set.
 */
package com.belvovio.editor.internal.layout4;

final class TextDirectionValue implements Cloneable
{
	private String value;
	private int direction;

	final TextDirectionValue copy()
	{
		return (TextDirectionValue)memberwiseClone();
	}

	final String getValue()
	{
		return this.value;
	}

	final void setValue(String value)
	{
		this.value = value;
	}

	final int getDirection()
	{
		return this.direction;
	}

	final void setDirection(int value)
	{
		this.direction = value;
	}

	/**
	 * The class implements Cloneable, so clone does not throw here. The catch only turns the
	 * checked exception into an unchecked one.
	 */
	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
