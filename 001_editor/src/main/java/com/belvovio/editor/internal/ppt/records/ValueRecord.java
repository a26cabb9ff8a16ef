/*
 * Record of type 0x40A with one 4-byte value that defaults to 1.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ValueRecord extends Record
{
	public ValueRecord()
	{
		this.getHeader().setRecordType(0x40A);
		this.value = 0x00000001;
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.value = reader.readInt();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.value);
	}

	@Override
	public int getRecordSize()
	{
		return 4;
	}

	private int value;

	/**
	 * Stored as an int but exposed as unsigned: a stored -1 reads as 4294967295, and setValue
	 * keeps only the low 32 bits.
	 */
	public final long getValue()
	{
		return value & 0xFFFFFFFFL;
	}

	public final void setValue(long value)
	{
		this.value = (int) value;
	}
}
