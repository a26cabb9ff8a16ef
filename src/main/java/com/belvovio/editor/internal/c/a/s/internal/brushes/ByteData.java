/*
 * Wraps a byte array; getData returns the stored array itself.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

public final class ByteData
{
	private byte[] data;

	public ByteData(byte[] data)
	{
		this.data = data;
	}

	public byte[] getData()
	{
		return data;
	}
}
