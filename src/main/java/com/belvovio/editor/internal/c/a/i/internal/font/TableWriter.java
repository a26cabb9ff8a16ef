/*
 * Holds one named font table as a byte array and writes big-endian fields into it at absolute
 * positions. The header records the name and the array length at construction time.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;

class TableWriter
{
	public TableWriter(String tableName, byte[] tableData)
	{
		Trace.assertTrueWithMessage(tableData != null, "Data cannot be null");
		info = new TableHeader();
		info.tableName = tableName;
		info.length = tableData.length;
		data = tableData;
		// Every write goes through this writer over the same array that was passed in, which data
		// also references.
		writer = new BigEndianWriter2(tableData);
	}

	protected void writeIntAt(int position, int value)
	{
		// Each helper seeks before it writes, so writes can be made in any order.
		writer.setPosition(position);
		writer.writeInt(value);
	}

	protected void writeLongAt(int position, long value)
	{
		writer.setPosition(position);
		writer.writeLong(value);
	}

	protected void writeShortAt(int position, short value)
	{
		writer.setPosition(position);
		writer.writeShort(value);
	}

	protected void writeIntAtOffset(int position, int value)
	{
		writer.setPosition(position);
		// Despite the method's name, the value is written as an unsigned 16-bit field.
		writer.writeUShort(value);
	}

	protected void writeByteAt(int position, byte value)
	{
		writer.setPosition(position);
		writer.writeByte(value);
	}

	public static final int SIZE = 4;

	public TableHeader info;

	public byte[] data;

	private BigEndianWriter2 writer;
}
