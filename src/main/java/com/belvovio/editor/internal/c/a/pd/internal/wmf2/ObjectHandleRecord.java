package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.io.IOException;

/**
 * A record whose one parameter is a 16-bit index into the object table.
 */
public abstract class ObjectHandleRecord extends WmfRecord2
{
	int handle;

	protected ObjectHandleRecord()
	{
	}

	protected ObjectHandleRecord(int handle)
	{
		this.handle = handle;
	}

	@Override public void read(byte[] buff, int start, int size) throws WmfParseException, IOException
	{
		handle = ByteReader.readUnsignedShort(buff, start);
	}

	@Override public int getSize()
	{
		return 2;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, (short)handle);
		return offset + 2;
	}
}
