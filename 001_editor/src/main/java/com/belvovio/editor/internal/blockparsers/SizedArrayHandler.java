/*
 * Decodes an int row count, an int column count, and then that many geometry values into a
 * TableRecord's cells, replacing records[0]. The hidden flag picks the rectangle array reader.
 * Only the column count is checked against the unread stream bytes.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.RectangleReader;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SizedArrayHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		TableRecord field = new TableRecord(records[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		field.setRowCount(reader.readInt());
		field.setColCount(reader.readInt());

		// The row count is stored but is neither validated nor used to size the cells. A failed
		// check leaves records[0] unchanged.
		if (!isValidCount(field.getColCount(), stream))
		{
			return false;
		}

		if (field.isHidden())
		{
			field.setCells(Array.wrap(RectangleReader.readRectangleArray(field.getColCount(), reader)));
		}
		else
		{
			field.setCells(Array.wrap(RectangleFReader.readRectangleFArray(field.getColCount(), reader)));
		}

		records[0] = field;
		return true;
	}

	private static boolean isValidCount(int count, Stream stream)
	{
		return count >= 0 && count <= stream.getLength() - stream.getPosition();
	}
}
