/*
 * Record of type 11011 with a fixed 16-byte body: three unsigned 32-bit values, two single-byte
 * flags and two padding bytes. readData and writeData walk the same layout in the same order, so
 * getRecordSize can return a constant.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ObjectIdRecord extends Record
{
	// fields
	
	private long red;
	private long green;
	private long blue;
	private byte flagA;
	private byte flagB;
	
	
	// constructors
	
	public ObjectIdRecord()
	{
		getHeader().setRecordType(11011);
	}
	
	
	// properties
	
	public final void setRed(long value)
	{
		this.red = value;
	}
	
	public final long getGreen()
	{
		return this.green;
	}
	
	public final void setGreen(long value)
	{
		this.green = value;
	}
	
	public final long getBlue()
	{
		return this.blue;
	}
	
	public final void setBlue(long value)
	{
		this.blue = value;
	}
	
	public final void setFlagA(byte value)
	{
		this.flagA = value;
	}
	
	public final void setFlagB(byte value)
	{
		this.flagB = value;
	}	
	
	
	// methods
	
	@Override
	protected void readData(BinaryReader2 reader)
	{
		//ULONG
		this.red = reader.readUInt32();
		
		//ULONG
		this.green = reader.readUInt32();
		
		//ULONG
		this.blue = reader.readUInt32();
		
		//BYTE0/1
		this.flagA  = reader.readByte();
		// After the flags, the two unused bytes are skipped relative to the current position, so
		// the reader ends on the 16th byte of the body.
		this.flagB = reader.readByte();
		
		// two unused bytes
		reader.getStream().seek(2L, 1);
	}

	/**
	 * Each value is masked to its low 32 bits before writing; for example 0x100000005 would be
	 * written as 5.
	 */
	@Override
	public void writeData(BinaryWriter writer)
	{
		//ULONG
		writer.writeUInt32(this.red & 0xFFFFFFFFL);
		
		//ULONG
		writer.writeUInt32(this.green & 0xFFFFFFFFL);
		
		//ULONG
		writer.writeUInt32(this.blue & 0xFFFFFFFFL);
		
		//BYTE0/1
		writer.writeByte(this.flagA);
		writer.writeByte(this.flagB);
		
		// two unused bytes
		writer.writeByte((byte)0);
		// Zero padding keeps the written body at 16 bytes, matching getRecordSize.
		writer.writeByte((byte)0);
	}

	@Override
	public int getRecordSize()
	{
		// 4 + 4 + 4 for the values, 1 + 1 for the flags, 2 for padding.
		return 16;
	}
}
