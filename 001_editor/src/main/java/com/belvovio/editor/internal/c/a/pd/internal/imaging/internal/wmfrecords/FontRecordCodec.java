/*
 * Static codec for a TableHeader. Read fills the version, flag, row, column, depth and bounds
 * fields from the stream, then gives the header one empty RecordGroup per column. Write puts the
 * same fields out in the same order. The class holds no state and cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordGroup;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TableHeader;

public final class FontRecordCodec
{
	public static void read(TableHeader header, ImageStreamReader reader)
	{
		header.setMajorVersion(reader.readInt16());
		header.setMinorVersion(reader.readInt16());
		header.setFlags(reader.readInt32());
		header.setRows(reader.readInt16());
		header.setColumns(reader.readInt16());
		header.setDepth(reader.readInt16());
		header.setBounds(reader.readRectangle());
		short columns = header.getColumns();
		// The array length is the column count just read, so zero columns give an empty array and
		// a negative count makes Java throw NegativeArraySizeException here.
		RecordGroup[] groups = new RecordGroup[columns];
		header.setGroups(groups);
		for (int i = 0; i < columns; i++)
		{
			groups[i] = new RecordGroup();
		}
	}

	public static void write(TableHeader header, WmfWriter writer)
	{
		// The count written in the columns slot is the number of groups, or 0 when the groups
		// array is null, rather than the value of getColumns.
		short groupCount = (short) (header.getGroups() != null ? header.getGroups().length : 0);
		writer.writeInt16(header.getMajorVersion());
		writer.writeInt16(header.getMinorVersion());
		writer.writeInt32(header.getFlags());
		writer.writeInt16(header.getRows());
		writer.writeInt16(groupCount);
		writer.writeInt16(header.getDepth());
		writer.writeRectangle(header.getBounds().Clone());
		if (header.getGroups() != null)
		{
			for (int i = 0; i < groupCount; i++)
			{
				header.getGroups()[i] = new RecordGroup();
			}
		}
	}

	private FontRecordCodec()
	{
	}
}
