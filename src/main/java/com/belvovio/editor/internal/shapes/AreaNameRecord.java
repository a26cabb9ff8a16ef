/*
 * Builds record type 2048 for a named cell range: 12 header bytes, then the name encoded by
 * Encoding.getUnicode.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class AreaNameRecord extends RecordBase2
{
	AreaNameRecord()
	{
		setType(2048);
	}

	void writeAreaName(CellArea area, String areaName) throws Exception
	{
		byte[] nameBytes = Encoding.getUnicode().getBytes(areaName);
		setLength((short)(12 + nameBytes.length));
		data = new byte[getLength()];
		// Byte 1 holds 8, rows take two bytes each at offsets 2 and 4, columns one byte each at 6
		// and 8, and the name starts at 10.
		data[1] = 8;
		System.arraycopy(ByteConverter2.getBytes(area.StartRow), 0, data, 2, 2);
		System.arraycopy(ByteConverter2.getBytes(area.EndRow), 0, data, 4, 2);
		data[6] = (byte)area.StartColumn;
		data[8] = (byte)area.EndColumn;
		System.arraycopy(nameBytes, 0, data, 10, nameBytes.length);
	}
}
