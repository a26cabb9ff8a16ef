/*
 * Holds one record as a short type, a short length and a data array. write emits a 4-byte header,
 * type then length, followed by any data.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

abstract class RecordBase2
{
	private short length;
	private short type;
	
	protected byte[] data;
	
	protected RecordBase2() {
	}
	
	short getLength()
	{
		return this.length;
	}
	void setLength(short value) 
	{
		this.length = value;
	}
	
	void setLengthInt(int value) 
	{
		// Narrowed to short, so 40000 is stored as -25536.
		this.length = (short)value;
	}
	
	void setType(int value) 
	{
		this.type = (short)value;
	}
	
	byte[] getData5()
	{
		return this.data;
	}
	
	short getType2()
	{
		return this.type;
	}
	void setTypeShort(short value)
	{
		this.type = value;
	}
	/**
	 * The header carries the stored length field, not data.length, so a value set through
	 * setLength or setLengthInt is written as given.
	 */
	void write(RecordWriter writer) throws Exception
	{
		byte[] data1;
		//write header and data
		if(this.data != null && this.data.length != 0)
		{
			byte[] data = new byte[4 + this.data.length];
			System.arraycopy(ByteConverter2.toBytes(this.type), 0, data, 0, 2);
			System.arraycopy(ByteConverter2.toBytes(this.length), 0, data, 2, 2);
			System.arraycopy(this.data, 0, data, 4, this.data.length);
			data1 = data;
		}
		else
		{
			byte[] data = new byte[4];
			System.arraycopy(ByteConverter2.toBytes(this.type), 0, data, 0, 2);
			System.arraycopy(ByteConverter2.toBytes(this.length), 0, data, 2, 2);
			data1 = data;
		}
		writer.writeBytes(data1);
	}
	
	/**
	 * Keeps length in step with the array, and with the same short narrowing.
	 */
	void setData(byte[] value)
	{
		this.data = value;
		if(data != null)
			this.length = (short) this.data.length;
		else
			this.length = 0;
	}
	
	void copyFrom(RecordBase2 source)
	{
		this.setLength(source.getLength());
		// The type is not copied. A source whose data is null or shorter than its length makes
		// arraycopy throw.
		this.data = new byte[this.getLength()];
		System.arraycopy(source.data, 0, this.data, 0, this.getLength());
	}

}
