/*
 * Reads a table: a signed 32-bit entry count, then that many entries through ArrayReader, returned
 * as a ColorTable.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ColorTable;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;

public class RegionParser extends RecordReader
{
	public SizedObject read(BinaryReader2 reader)
	{
		ColorTable table = new ColorTable();
		int count = reader.readInt32();
		// Negative counts, and counts larger than the bytes left in the stream, are rejected
		// before any entry is read. A count of 500 with 200 bytes remaining throws
		// WmfStructureException.
		if (count < 0 || count > reader.getStream().getLength() - reader.getStream().getPosition())
		{
			throw new WmfStructureException("Entry count is out of object bounds.");
		}
		table.setCount(count);
		table.setEntries(ArrayReader.readEntries(table.getCount(), reader));
		return table;
	}

}
