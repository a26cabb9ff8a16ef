/*
 * Serves a font program held as a byte array. Each getProgram call wraps the array in a new
 * MemoryStream2, and isAvailable is true only when the array is non-null.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ByteArrayFontSource extends FontSource2
{
	private final byte[] data;

	public final byte[] getData()
	{
		return data;
	}

	public ByteArrayFontSource(byte[] data)
	{
		this.data = data;
	}

	@Override
	public SeekableStream getProgram()
	{
		return new MemoryStream2(getData());
	}

	@Override
	public boolean isAvailable()
	{
		return getData() != null;
	}
}
