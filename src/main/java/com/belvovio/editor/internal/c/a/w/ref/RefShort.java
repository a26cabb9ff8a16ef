/*
 * A mutable short holder for passing a short out through an argument; toString prints it as a
 * signed decimal.
 */
package com.belvovio.editor.internal.c.a.w.ref;

public class RefShort
{
	private short value;

	public RefShort(short value)
	{
		this.value = value;
	}

	public short get()
	{
		return value;
	}

	public short set(short value)
	{
		this.value = value;
		return this.value;
	}

	@Override
	public String toString()
	{
		return Integer.toString(value);
	}
}
