/*
 * A one-byte record of type 1060 whose bits are tested by the hasFlag methods.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class FlagsRecord2 extends Record
{
	private byte flags;

	FlagsRecord2()
	{
		getHeader().setRecordType(1060);
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.flags = reader.readByte();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeByte(this.flags);
	}

	@Override
	public int getRecordSize()
	{
		return 1;
	}

	public final boolean hasFlag1()
	{
		// Masking with 255 first turns the signed byte into 0 to 255. hasFlag1, hasFlag2 and
		// hasFlag8 test bits 0, 1 and 3, so flags 0x0B sets all three.
		return (((flags & 255) & 1) == 1);
	}

	public final boolean hasFlag2()
	{
		return (((flags & 255) & 2) == 2);
	}

	public final boolean hasFlag8()
	{
		return (((flags & 255) & 8) == 8);
	}
}
