/*
 * Atom of type 12005 holding two signed 32-bit integers, read and written in the same order, with
 * a fixed size of 8 bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class IntPairAtom  extends Record 
{
	public IntPairAtom()
	{
		this.getHeader().setRecordType(12005);
	}

	private int value;

	public final int getValue()
	{
		return value;
	}
	/**
	 * This value has no getter, but it is read and written back, so it survives a round trip
	 * unchanged.
	 */
	private int second;

	protected @Override void readData(BinaryReader2 reader)
	{
		this.value = reader.readInt32();
		this.second = reader.readInt32();
	}

	public @Override void writeData(BinaryWriter writer)
	{
		writer.writeInt(this.value);
		writer.writeInt(this.second);
	}

	public @Override int getRecordSize()
	{
		return 8;
	}
}
