/*
 * Line-style record of type 4035, version 1, stored as six consecutive 32-bit values that are read
 * and written in the same order.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class LineStyleRecord extends Record
{
	private int styleIndex;
	private int tabIndex;
	private long offset;
	private int pattern;
	private long color;
	// The trailing value is skipped on read and written back as 0x7A5100.

	LineStyleRecord()
	{
		getHeader().setRecordType(4035);
		getHeader().setVersion((byte)1);

		// Starting values for a newly built record: style index 1, pattern 4, everything else
		// zero; readData overwrites all of them.
		styleIndex = 1;
		tabIndex = 0;
		offset = 0;
		pattern = 4;
		color = 0;
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		styleIndex = reader.readInt32();
		tabIndex = reader.readInt32();
		// offset and color are read unsigned and masked to 32 bits on write, so only their low 32
		// bits survive a write.
		offset = reader.readUInt32();
		pattern = reader.readInt32();
		color = reader.readUInt32();
		reader.readInt32();
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeInt32(styleIndex);
		writer.writeInt32(tabIndex);
		writer.writeUInt32((long)(offset & 4294967295L));
		writer.writeInt32(pattern);
		writer.writeUInt32((long)(color & 4294967295L));
		writer.writeInt32(8015616);
	}

	@Override
	public int getRecordSize()
	{
		// Six 4-byte values, matching the six writes in writeData.
		return 24;
	}

	public final int getStyleIndex()
	{
		return styleIndex;
	}

	public final void setStyleIndex(int value)
	{
		styleIndex = value;
	}

	public final void setTabIndex(int value)
	{
		tabIndex = value;
	}

	public final long getOffset()
	{
		return offset;
	}

	public final void setOffset(long value)
	{
		offset = value;
	}

	public final void setPattern(int value)
	{
		pattern = value;
	}

	public final long getColor()
	{
		return color;
	}

	public final void setColor(long value)
	{
		color = value;
	}
}
