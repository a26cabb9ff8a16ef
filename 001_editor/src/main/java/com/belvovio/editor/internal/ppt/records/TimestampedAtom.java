package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Payload is 8 bytes: a 32-bit timestamp, then 16-bit flags, then a 16-bit record version.
 */
public class TimestampedAtom extends Record
{
	
	/// The time stamp identifying when this object was added to a presentation.
	protected long timestamp;
	
	/// Bitmask. 3 flag fields are passed in here.
	protected int flags;
	
	/// Record version value.
	protected int recordVersion = 12298;
	
	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.timestamp = reader.readUInt32();
		// The mask keeps the flags within 0..65535, matching the 16-bit field they are written
		// back to.
		this.flags = reader.readUInt16() & 65535;
		this.recordVersion = reader.readUInt16();
	}
	
	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.timestamp);
		writer.writeShort((int)(this.flags & 65535));
		writer.writeShort(this.recordVersion);
	}
	
	@Override
	public int getRecordSize()
	{
		return 8;
	}
	
	/// Gets a value indicating whether this instance is flag bit 1.
	/// <c>true</c> if this instance is flag bit 1; otherwise, <c>false</c>.
	public final boolean isFlagBit1()
	{
		return !((this.flags & 1) != 1);
	}
	
	public final void setFlagBit1(boolean value)
	{
		if (value)
		{
			this.flags |= 1;
		}
		else
		{
			// Clears only bit 0; the other flag bits are kept.
			this.flags &= 0xFFFFFFFE;
		}
	}
	
	/// Gets a value indicating whether this instance is flag bit 2.
	/// <c>true</c> if this instance is flag bit 2; otherwise, <c>false</c>.
	public final boolean isFlagBit2()
	{
		return !((this.flags & 2) != 2);
	}
	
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
	
	/// Gets a value indicating whether this instance is flag bit 4.
	/// <c>true</c> if this instance is flag bit 4; otherwise, <c>false</c>.
	public final boolean isFlagBit4()
	{
		return !((this.flags & 4) != 4);
	}
	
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
	
	/// The time stamp identifying when this object was added to a presentation.
	public final long getTimestamp()
	{
		return this.timestamp;
	}
	
	public final boolean isTypeOne()
	{
		// Masking with 255 reads the header byte as unsigned; true only when it equals 1.
		return !((this.getHeaderByte() & 255) != 1);
	}
}
