/*
 * Four constants holding 1 to 4; instances compare and hash by their int value, and the private
 * constructor keeps the set to these four.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums4;

public class Category
{
	private int value = 0;

	public static final Category one = new Category(1);

	public static final Category two = new Category(2);

	public static final Category three = new Category(3);

	public static final Category four = new Category(4);

	private Category(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return this.value;
	}

	@Override
	public int hashCode() { return value; }

	@Override
	public boolean equals(Object obj){
		if (!(obj instanceof Category ) )
			return false;
		return value == ((Category) obj).value;
	}
}
