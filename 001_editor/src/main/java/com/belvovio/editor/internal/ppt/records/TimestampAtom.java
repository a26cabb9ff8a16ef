package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/// <summary>
/// Timestamp Atom class.
/// </summary>
public class TimestampAtom extends Record
{
	
	/// The timestamp when this timeline was created.
	private long createdTime;
	
	/// The timestamp when this timeline was last modified.
	private long modifiedTime;
	
	/// The timestamp when this timeline was last accessed.
	private long lastAccessTime;
	
	/// Bit flags of this record.
	private int flags;
	
	/// Initializes a new instance of the TimestampAtom class.
	public TimestampAtom()
	{
		// Record type 61761.
		this.getHeader().setRecordType(61761);
	}
	
	@Override
	protected void readData(BinaryReader2 reader)
	{
		// Payload is 20 bytes: three unsigned 32-bit times, a reserved 32-bit word, then 32-bit
		// flags.
		this.createdTime = reader.readUInt32();
		this.modifiedTime = reader.readUInt32();
		this.lastAccessTime = reader.readUInt32();
		// reserved field, skipped
		reader.readUInt32();
		// Flags are read as a full signed 32-bit word; the setters below touch only bits 0 to 2.
		this.flags = reader.readInt32();
	}
	
	/// Writes payload data.
	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.createdTime & 0xFFFFFFFFL);
		writer.writeInt(this.modifiedTime & 0xFFFFFFFFL);
		writer.writeInt(this.lastAccessTime & 0xFFFFFFFFL);
		// The reserved word is always written as 0, whatever value was read.
		writer.writeInt(0L);
		writer.writeInt(this.flags);
	}
	
	/// <returns>Gets record size.</returns>
	@Override
	public int getRecordSize()
	{
		return 20;
	}
	
	/// Sets the timestamp when this timeline was created.
	public final void setCreatedTime(long value)
	{
		this.createdTime = value;
	}
	
	/// Sets the timestamp when this timeline was last modified.
	public final void setModifiedTime(long value)
	{
		this.modifiedTime = value;
	}
	
	/// Sets the timestamp when this timeline was last accessed.
	public final void setLastAccessTime(long value)
	{
		this.lastAccessTime = value;
	}
	
	/// Sets a value indicating whether [flag bit1].
	public final void setFlagBit1(boolean value)
	{
		if (value)
		{
			this.flags |= 1;
		}
		else
		{
			this.flags &= 0xFFFFFFFE;
		}
	}
	
	/// Sets a value indicating whether [flag bit2].
	public final void setFlagBit2(boolean value)
	{
		if (value)
		{
			this.flags |= 2;
		}
		else
		{
			this.flags &= 0xFFFFFFFD;
		}
	}
	
	/// Sets a value indicating whether [flag bit4].
	public final void setFlagBit4(boolean value)
	{
		if (value)
		{
			this.flags |= 4;
		}
		else
		{
			this.flags &= 0xFFFFFFFB;
		}
	}
}
