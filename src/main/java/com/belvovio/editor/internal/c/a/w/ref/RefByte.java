/*
 * A mutable byte holder for passing a byte out through an argument; toString prints it as a signed
 * decimal.
 */
package com.belvovio.editor.internal.c.a.w.ref;

public class RefByte
{
	private byte value;

	public RefByte(byte value)
	{
		this.value = value;
	}

	public byte get()
	{
		return value;
	}

	public byte set(byte value)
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
