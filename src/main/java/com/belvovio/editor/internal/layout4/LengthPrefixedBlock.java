package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

/** 
 A binary block written as its type, its total length and its data.
*/
final class LengthPrefixedBlock
{
	/** 
	 The block type.
	*/
	private int type;
	/** 
	 The bytes
	*/
	private byte[] data;
	/** 
	 The total length, including the 8 header bytes.
	*/
	private int length;

	LengthPrefixedBlock(int type, byte[] data)
	{
		this.type = type;
		this.data = data;
		// The two 4-byte header ints (type and length) are counted in length; 100 data bytes give
		// 108.
		this.length = 8;
		this.length += this.data.length;
	}

	/**
	 Writes the block to the specified writer.
	*/
	final void writeTo(BinaryWriter writer) throws Exception
	{
		writer.writeInt(this.type); // The data type
		writer.writeInt(this.length); // The length
		writer.writeBytes(this.data); // The raw data
	}

	/**
	 Gets the total length of the block.
	*/
	final int getLength()
	{
		return this.length;
	}
}
