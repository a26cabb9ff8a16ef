/*
 * A mutable holder for one byte array; the getter returns the same reference the setter stored.
 */
package com.belvovio.editor.internal.opentype;

public class ByteArrayHolder
{
	private byte[] data;
	
	public final byte[] getData()
	{
		return data;
	}
	
	public final void setData(byte[] value)
	{
		data = value;
	}
}
