/*
 * Holds a record of type 61747 whose 16-byte payload is a 32-bit flag word followed by three
 * unsigned 32-bit values, which readData and writeData move in the same order.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/// <summary>
/// Triple Value Atom data class.
/// </summary>
public class TripleValueAtom extends Record
{
	/// <summary>
	/// The flags apply.
	/// </summary>
	private int flags;
	/**
	 * The values are held as long so that an unsigned 32-bit read keeps its full range without
	 * turning negative.
	 */
	private long firstValue;
	private long secondValue;
	private long thirdValue;
	
	public TripleValueAtom()
	{
		this.getHeader().setRecordType(61747);
	}
	
	@Override
	protected void readData(BinaryReader2 reader)
	{
		// The order of these reads must match writeData, and the four 4-byte fields add up to
		// getRecordSize's 16.
		this.flags = reader.readInt32();
		this.firstValue = reader.readUInt32();
		this.secondValue = reader.readUInt32();
		this.thirdValue = reader.readUInt32();
	}
	
	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.flags);
		// The mask keeps only the low 32 bits, so a value of 0x100000002 is written as 2.
		writer.writeInt(this.firstValue & 0xFFFFFFFFL);
		writer.writeInt(this.secondValue & 0xFFFFFFFFL);
		writer.writeInt(this.thirdValue & 0xFFFFFFFFL);
	}
	
	@Override
	public int getRecordSize()
	{
		return 16;
	}
	
	/// <summary>
	/// Gets first bit flag bitfield.
	/// </summary>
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
			this.flags &= 0xFFFFFFFE;
		}
	}
	
	/**
	 * Only bit 2 (value 4) changes, and the other flag bits keep their state.
	 */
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
	
	public final long getFirstValue()
	{
		return this.firstValue;
	}
	
	public final void setFirstValue(long value)
	{
		this.firstValue = value;
	}
	
	public final void setSecondValue(long value)
	{
		this.secondValue = value;
	}
	
	public final void setThirdValue(long value)
	{
		this.thirdValue = value;
	}
}
