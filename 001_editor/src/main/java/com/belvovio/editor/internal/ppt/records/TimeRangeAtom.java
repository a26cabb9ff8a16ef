package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

/// <summary>
/// MUST specify that this time container specifies a time range.
/// </summary>
public class TimeRangeAtom extends Record
{
	
	/// Start of the time range.
	private long startTime;
	
	/// End of the time range.
	private long endTime;
	
	/// Initializes a new instance of the TimeRangeAtom class.
	public TimeRangeAtom()
	{
		// Record type 61448 (0xF008).
		super(61448, (byte)0);
	}
	
	/// Gets the index of this time range.
	public final int getIndex()
	{
		// The instance is returned as unsigned, so stored bits above 0x7FFF do not come back
		// negative.
		return MiscUtils.unsignedInt(this.getHeader().getRecordInstance());
	}
	
	/// Sets the index of this time range.
	///<param name="value">The index, must not be greater than 0xFEF.</param>
	public final void setIndex(int value)
	{
		// Only the low 16 bits are checked, and they must be at most 0x0FEF (4079). The short cast
		// then keeps exactly those bits.
		if ((value & 0xFFFF) > 0x0FEF)
		{
			throw new ArgumentOutOfRangeException("value", "Value MUST be less than or equal to 0xFFE.");
		}
		this.getHeader().setRecordInstance((short)value);
	}
	
	/// Gets the start time of the range.
	public final long getStartTime()
	{
		return this.startTime;
	}
	
	public final void setStartTime(long value)
	{
		this.startTime = value;
	}
	
	/// Sets the end time of the range.
	public final void setEndTime(long value)
	{
		this.endTime = value;
	}
	
	@Override
	protected void readData(BinaryReader2 reader)
	{
		// Two unsigned 32-bit times, 8 bytes in all, which must stay in step with getRecordSize.
		this.startTime = reader.readUInt32();
		this.endTime = reader.readUInt32();
	}
	
	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.startTime);
		writer.writeInt(this.endTime & 0xFFFFFFFFL);
	}
	
	@Override
	public int getRecordSize()
	{
		return 8;
	}
}
