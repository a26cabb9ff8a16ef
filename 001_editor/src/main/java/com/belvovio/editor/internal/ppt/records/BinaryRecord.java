/*
 * Raw record whose body is kept as an uninterpreted byte array: readData takes exactly the
 * header's length in bytes, writeData writes them back unchanged, and getRecordSize reports the
 * array length so both stay consistent. setData replaces the body and, when a FilteredRecordList
 * observer is attached, asks it to reload.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Binary record
 */
public abstract class BinaryRecord extends Record implements ByteSource
{
	// fields
	
	/**
	 * The buffer
	 */
	private byte[] data;

	// observer
	
	private FilteredRecordList observer;
	
	// constructors

	BinaryRecord(int recordType)
	{
		getHeader().setRecordType(recordType);
	}
	
	// methods
	
	@Override
	protected void readData(BinaryReader2 reader)
	{
		// The header must already be parsed, since its length decides how many bytes are taken.
		data = reader.readBytes(this.getHeader().getLength());
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		if (this.data != null)
		{
			writer.writeBytes(this.data);
		}
	}

	@Override
	public int getRecordSize()
	{
		// A record with no body reports size 0, matching writeData writing nothing.
		if (this.data == null) return 0;
		return this.data.length;
	}
	
	// ByteSource interface implementation
	
	@Override
	public final byte[] getBytes()
	{
		return this.data;
	}
	
	/**
	 * Returns the internal array itself, so callers share the buffer.
	 */
	public final void setData(byte[] value)
	{
		this.data = value;
		if (this.observer != null)
			this.observer.load();
	}

}
