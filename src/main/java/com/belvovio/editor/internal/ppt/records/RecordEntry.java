package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * One entry of a shape property table (RecordCollection): a property id with its flag, kept in
 * the table under that id. Simple entries (ShapeOption) hold a 4-byte value; ByteDataRecord
 * entries also carry a payload that the table writes after all fixed parts.
 */
public abstract class RecordEntry
{
	private final int opid;
	private final boolean complex;

	protected RecordEntry(int opid, boolean complex)
	{
		this.opid = opid;
		this.complex = complex;
	}

	public final int getOpid()
	{
		return this.opid;
	}

	/**
	 * The key of the entry in its table: the property id.
	 */
	public final int getKey()
	{
		return this.opid;
	}

	public final int getInstance()
	{
		return this.opid;
	}

	public final boolean isComplex()
	{
		return this.complex;
	}

	public final boolean isContainer()
	{
		return this.complex;
	}

	/**
	 * Writes the fixed part of the entry: the id word and the 4-byte value or payload length.
	 */
	abstract void writeData(BinaryWriter writer);

	abstract int getRecordSize();
}
