/*
 * Wraps a byte array and hands back the same array reference it was given.
 */
package com.belvovio.editor.internal.vba;

class ByteArrayHolder
{
	private byte[] bytes;

	public ByteArrayHolder(byte[] bytes)
	{

		this.bytes = bytes;
	}

	public byte[] getBytes()
	{
		return bytes;
	}
}
