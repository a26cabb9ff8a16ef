/*
 * A record of type 4091 holding one unsigned 32-bit value in a long, read and written as four
 * bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class UInt32Record extends Record
{
	private long value;

	UInt32Record()
	{
		getHeader().setRecordType(4091);
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		this.value = reader.readUInt32();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		// Masking keeps only the low 32 bits of whatever setValue stored.
		writer.writeInt(this.value & 0xffffffffL);
	}

	@Override
	public int getRecordSize()
	{
		return 4;
	}

	public final void setValue(long value)
	{
		this.value = value;
	}
}
