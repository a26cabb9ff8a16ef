/*
 * Wraps a byte array whose resource type is not otherwise modelled. It reports the array's length
 * as its size and writes the array back unchanged. The array is kept as given, so later changes by
 * the caller alter what gets saved.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

import com.belvovio.editor.internal.c.a.cd.K;
import com.belvovio.editor.internal.c.a.cd.fileformats.psd.a;
import com.belvovio.editor.internal.c.a.cd.internal.c.d_2;

/**
 * Represents the unknown resource.
 */
public final class UnknownResource extends a
{
	private final byte[] data;

	public UnknownResource(byte[] data)
	{
		if (data == null)
			throw new d_2("data");

		this.data = data;
	}

	public byte[] getData()
	{
		return this.data;
	}

	@Override
	public int getDataSize()
	{
		return data.length;
	}

	@Override
	public int getMinimalVersion()
	{
		// Version 0 places no version requirement on saving.
		return 0;
	}

	@Override
	protected void saveData(K stream)
	{
		stream.write(data);
	}
}
