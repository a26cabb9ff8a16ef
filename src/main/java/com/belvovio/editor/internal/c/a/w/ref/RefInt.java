/*
 * A mutable int holder for passing an int out through an argument. The long overloads narrow by a
 * cast that keeps only the low 32 bits, so 0x100000005L becomes 5.
 */
package com.belvovio.editor.internal.c.a.w.ref;

public class RefInt
{
	private int value;

	public RefInt(int value)
	{
		this.value = value;
	}

	public RefInt(long newValue)
	{
		this.value = (int)newValue;
	}

	public int get()
	{
		return value;
	}

	public int set(int value)
	{
		this.value = value;
		return this.value;
	}

	public int set(long newValue)
	{
		return this.set((int)newValue);
	}

	@Override
	public String toString()
	{
		return Integer.toString(value);
	}
}
