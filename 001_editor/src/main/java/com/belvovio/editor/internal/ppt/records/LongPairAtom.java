package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/// <summary>
/// LongPair data class.
/// </summary>
class LongPairAtom extends Record
{
	private long value;
	private long extra;
	
	/// <summary>
	/// Initializes a new instance of the LongPairAtom class.
	/// </summary>
	LongPairAtom()
	{
		// Type 0xFAF is set here; value and extra start at 0 until read or set.
		this.getHeader().setRecordType(0xFAF);
	}
	
	@Override
	public void writeData(BinaryWriter writer)
	{
		// Each value is written as an unsigned 32-bit field, giving the 8 bytes that getRecordSize
		// reports.
		writer.writeInt(this.value & 0xFFFFFFFFL);
		writer.writeInt(this.extra & 0xFFFFFFFFL);
	}
	
	/// <summary>
	/// Gets record size in bytes.
	/// </summary>
	/// <returns>Always 8.</returns>
	@Override
	public int getRecordSize()
	{
		return 8;
	}
	
	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.value = reader.readUInt32();
		// Extra is read and written back unchanged, but nothing here exposes it.
		this.extra = reader.readUInt32();
	}
	
	/// <summary>
	/// Gets the value of this long pair.
	/// </summary>
	public final long getValue()
	{
		return this.value;
	}
}
