/*
 * Record of type 0x1004 holding an unsigned 32-bit value, a 16-bit flag word and a 16-bit language
 * identifier, written as 4 + 2 + 2 = 8 bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class PropertyRecord extends Record
{
	private long value; // uint
	private int flags; // ushort
	private int languageId; // ushort

	/**
	 * Starts with all flags clear and a fixed language identifier.
	 */
	public PropertyRecord()
	{
		this.getHeader().setRecordType(0x1004);
		this.flags = 0;
		this.languageId = 0x435;
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.value = reader.readLong();
		this.flags = (int) (reader.readUnsignedShort() & 0xFFFF);
		this.languageId = (int) (reader.readUnsignedShort() & 0xFFFF);
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		// Each field is masked to its width, so bits above 32 or 16 are dropped.
		writer.writeInt(this.value & 0xFFFFFFFFL); // unsignedInt
		writer.writeShort(this.flags & 0xFFFF);
		writer.writeShort(this.languageId & 0xFFFF);
	}

	@Override
	public int getRecordSize()
	{
		return 8;
	}

	public final long getValue()
	{
		return value;
	}

	public final void setValue(long value)
	{
		this.value = value;
	}

	public final boolean isFlagBit0()
	{
		// Only bit 0 of the flag word is exposed, and its setter leaves the other bits as they
		// are.
		return ((this.flags & (1 << 0)) == (1 << 0));
	}

	public final void setFlagBit0(boolean value)
	{
		if(value)
		{
			this.flags |= (1 << 0);
		}
		else
		{
			this.flags &= ~(1 << 0);
		}
	}
}
