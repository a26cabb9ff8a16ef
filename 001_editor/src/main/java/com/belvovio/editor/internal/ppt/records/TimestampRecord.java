/*
 * Record built with base values 61463 and 0 whose body is two unsigned 32-bit values. readData and
 * writeData use the same order, giving a fixed 8-byte size.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Record holding two unsigned 32-bit values.
 */
public class TimestampRecord extends BaseRecord
{
	//fields
	
	private long createdTimestamp; // unsigned 32-bit value
	private long modifiedTimestamp; // unsigned 32-bit value
	
	// constructors
	
	// internal
	TimestampRecord()
	{
		super(61463, (byte)0x00);
	}
	
	// methods
	
	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.createdTimestamp = reader.readUInt32();
		this.modifiedTimestamp = reader.readUInt32();
	}
	
	@Override
	public void writeData(BinaryWriter writer)
	{
		// Masking keeps only the low 32 bits, so values stored as long still fit the unsigned
		// field.
		writer.writeUInt32(this.createdTimestamp & 0xFFFFFFFFL);
        writer.writeUInt32(this.modifiedTimestamp & 0xFFFFFFFFL);
	}
	
	@Override
	public int getRecordSize()
	{
		// Two 4-byte values, matching readData and writeData.
		return 8;
	}
}
