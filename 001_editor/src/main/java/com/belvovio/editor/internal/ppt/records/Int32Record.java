/*
 * A record of type 3998 holding one signed 32-bit value, read and written as four bytes, with its
 * context passed to ParentedRecord.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class Int32Record extends ParentedRecord
{
	private int value;

	public Int32Record(RecordContext parent)
	{
		super(parent);
		getHeader().setRecordType(3998);
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.value = reader.readInt32();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt32(this.value);
	}

	@Override
	public int getRecordSize()
	{
		// A fixed data size matching the single four-byte value.
		return 4;
	}

	public final int getValue()
	{
		return this.value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
