/*
 * Record whose body is an opaque byte array: reading takes exactly the header's length in bytes,
 * writing emits the array unchanged, and the size is its length, or 0 while no array is held.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class BinaryDataRecord4 extends Record
{
	protected byte[] data;

	BinaryDataRecord4()
	{
	}

	BinaryDataRecord4(int type)
	{
		getHeader().setRecordType(type);
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		data = reader.readBytes(getHeader().getLength());
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		if (data != null)
		{
			writer.writeBytes(data);
		}
	}

	@Override
	public int getRecordSize()
	{
		if (data == null)
		{
			return 0;
		}
		return data.length;
	}
}
