/*
 * Keeps a record body as an opaque byte array of the size passed to read, writes it back
 * unchanged, and stores that same array as a renderer object on playback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.io.IOException;

final class RawBytesRecord extends WmfRecord2
{
	byte[] data;

	@Override public int getType()
	{
		return 247;
	}

	@Override public int getSize()
	{
		return data.length;
	}

	@Override public void read(byte[] buff, int start, int size) throws WmfParseException, IOException
	{
		data = new byte[size];
		for (int i = 0; i < size; i++)
			data[i] = buff[start + i];
	}

	@Override public int write(byte[] buff, int offset)
	{
		for (int i = 0; i < data.length; i++)
			buff[offset + i] = data[i];
		return offset + data.length;
	}

	@Override public void play(WmfRenderer renderer, ImageSource2 imageSource, int index) throws WmfParseException
	{
		renderer.storeObject((Object) data);
		super.play(renderer, imageSource, index);
	}
}
