/*
 * Atom of type 0xF129 holding two unsigned 32-bit values, each kept in a long so that it stays
 * non-negative; they are read and written low first, then high.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class UnsignedPairAtom extends Record
{
	private long valueLow;

	public final long getValueLow()
	{
		return valueLow;
	}

	public final void setValueLow(long value)
	{
		valueLow = value;
	}

	private long valueHigh;

	public final long getValueHigh()
	{
		return valueHigh;
	}

	public final void setValueHigh(long value)
	{
		valueHigh = value;
	}

	public UnsignedPairAtom()
	{
		this.getHeader().setRecordType(0xF129);
	}

	protected @Override void readData(BinaryReader2 reader)
	{
		this.valueLow = reader.readUInt32();
		this.valueHigh = reader.readUInt32();
	}

	public @Override void writeData(BinaryWriter writer)
	{
		// The setters accept any long, but only the low 32 bits are written: a value set to -1 is
		// written as 0xFFFFFFFF and reads back as 4294967295.
		writer.writeUInt32(this.valueLow & 0xFFFFFFFFL);
		writer.writeUInt32(this.valueHigh & 0xFFFFFFFFL);
	}

	public @Override int getRecordSize()
	{
		return 8;
	}
}
