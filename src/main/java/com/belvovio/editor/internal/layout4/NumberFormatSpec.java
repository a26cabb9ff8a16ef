package com.belvovio.editor.internal.layout4;

/**
 Holds a number format: its index, format code and name.
 */
final class NumberFormatSpec implements Cloneable
{
	private int index;
	private String formatCode;
	private String name;

	/**
	 Returns shallow copy of this object.
	 */
	final NumberFormatSpec copy()
	{
		return (NumberFormatSpec) memberwiseClone();
	}
	
	final int getIndex()
	{
		return index;
	}
	
	final void setIndex(int value)
	{
		this.index = value;
	}
	
	final String getFormatCode()
	{
		return formatCode;
	}
	
	final void setFormatCode(String value)
	{
		this.formatCode = value;
	}
	
	final String getName()
	{
		return name;
	}
	
	final void setName(String value)
	{
		this.name = value;
	}

	/**
	 * The class implements Cloneable, so Object.clone copies all three fields, sharing the
	 * strings. The catch only wraps the checked exception.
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
