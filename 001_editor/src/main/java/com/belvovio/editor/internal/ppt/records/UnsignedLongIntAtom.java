/*
 * Atom of type 4115, instance 1 and version 1, 8 bytes in all. It holds an unsigned 32-bit
 * timestamp in a long and a signed int that is kept only for the round trip.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/// <summary>
/// Simple unsigned long and int entry
/// </summary>
public class UnsignedLongIntAtom extends Record
{
	UnsignedLongIntAtom()
	{
		this.getHeader().setRecordType(4115);
		this.getHeader().setInstance((short)1);
		this.getHeader().setVersion((byte)1);
	}

	private long timestamp;

	private int extra;

	public final long getTimestamp()
	{
		return timestamp;
	}

	public final void setTimestamp(long value)
	{
		timestamp = value;
	}

	protected @Override void readData(BinaryReader2 reader)
	{
		this.timestamp = reader.readUInt32();
		this.extra = reader.readInt32();
	}

	public @Override void writeData(BinaryWriter writer)
	{
		// Masked to 32 bits, so a timestamp set to 0x100000005 is written as 5.
		writer.writeUInt32(this.timestamp & 0xFFFFFFFFL);
		writer.writeInt(this.extra);
	}

	public @Override int getRecordSize()
	{
		return 8;
	}
}
