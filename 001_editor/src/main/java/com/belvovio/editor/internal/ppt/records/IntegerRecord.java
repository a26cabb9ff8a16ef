/*
 * Typed record of type 1 whose data holds a four-byte integer. The constructor builds the bytes
 * one at a time, and the value is decoded on the first read.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/// <summary>
/// Record that contains integer
/// </summary>
public class IntegerRecord extends TypedRecord
{
	public IntegerRecord()
	{
		this.setType(1);
	}

	public IntegerRecord(int number)
	{
		this.setType(1);
		this.setData(new byte[4]);
		// Bytes go lowest first: 258 (0x102) becomes {0x02, 0x01, 0x00, 0x00}, and -1 becomes four
		// 0xFF bytes.
		this.getData()[0] = (byte)number;
		this.getData()[1] = (byte)((((number & 0xFFFFFFFFL) >> 8) & 0xFFFFFFFFL) & 0xFF & 0xFFFFFFFFL);
		this.getData()[2] = (byte)((((number & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL) & 0xFF & 0xFFFFFFFFL);
		this.getData()[3] = (byte)((((number & 0xFFFFFFFFL) >> 24) & 0xFFFFFFFFL) & 0xFF & 0xFFFFFFFFL);
	}

	/**
	 * Empty until decode runs; after that, getIntValue returns the held value without reading the
	 * data again.
	 */
	private Nullable<Integer> value = new Nullable<Integer>();

	public final int getIntValue()
	{
		if (!this.value.hasValue())
			this.decode();

		return this.value.getValue();
	}

	protected @Override void decode()
	{
		this.value = new Nullable<Integer>(BinaryConverter.readInt(this.getData()));
	}
}
