/*
 * A record of type 1007, version 2. Its data is a 4-byte flags word, 8 single bytes and a 4-byte
 * unsigned value, followed by whatever TimestampedAtom reads and writes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class HeaderRecord extends TimestampedAtom
{
	private int flags; // int
	/**
	 * Each element holds one byte as a value from 0 to 255. writeData casts it back to a byte, so
	 * larger values keep only their low 8 bits.
	 */
	private final int[] headerBytes; // byte
	private long rawValue; // long

	public HeaderRecord()
	{
		this.headerBytes = new int[8];
		getHeader().setRecordType(1007);
		getHeader().setVersion((byte)2);
		this.flags = 0x10;
		for (int i = 0; i < this.headerBytes.length; i++)
		{
			this.headerBytes[i] = 0;
		}
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.flags = reader.readInt32();
		for (int i = 0; i < 8; i++)
		{
			this.headerBytes[i] = reader.readByte() & 0x00ff;
		}
		this.rawValue = reader.readUInt32();
		// The superclass data comes after these 16 bytes, matching the order in writeData and the
		// 16 added in getRecordSize.
		super.readData(reader);
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.flags & 0xffffffffL);
		for (int i = 0; i < 8; i++)
		{
			writer.writeByte((byte)this.headerBytes[i]);
		}
		writer.writeInt(this.rawValue);
		super.writeData(writer);
	}

	@Override
	public int getRecordSize()
	{
		return 16 + super.getRecordSize();
	}

	public final int getFlags()
	{
		return this.flags;
	}

	public final void setFlags(int value)
	{
		this.flags = value;
	}

	public final int[] getHeaderBytes()
	{
		// Returns the live array, so changes made through it are written out.
		return this.headerBytes;
	}

	public final long getRawValue()
	{
		return this.rawValue;
	}

	public final void setRawValue(long value)
	{
		this.rawValue = value;
	}

	public final void setBase(long value)
	{
		timestamp = value;
	}
}
