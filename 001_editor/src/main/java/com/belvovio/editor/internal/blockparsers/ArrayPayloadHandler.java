/*
 * Decodes a record body made of an int count followed by that many geometry values. The result is
 * a ValueArrayProperties wrapper that replaces records[0]. The record's visible flag picks which
 * rectangle array reader is used. The count is checked against the unread stream bytes before any
 * element is read.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.ValueArrayProperties;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.RectangleReader;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ArrayPayloadHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		ValueArrayProperties field = new ValueArrayProperties(records[0]);
		BinaryReader2 sr = new BinaryReader2(stream);

		field.setCount(sr.readInt());

		// A rejected count returns false and leaves records[0] as it was.
		if (!isValidCount(field.getCount(), stream))
		{
			return false;
		}

		if (field.isVisible())
		{
			field.setItems(Array.wrap(RectangleReader.readRectangleArray(field.getCount(), sr)));
		}
		else
		{
			field.setItems(Array.wrap(RectangleFReader.readRectangleFArray(field.getCount(), sr)));
		}

		records[0] = field;
		return true;
	}

	/**
	 * Accepts counts from 0 up to the number of unread bytes. For example, length 100 at position
	 * 8 allows 0 to 92.
	 */
	private static boolean isValidCount(int count, Stream stream)
	{
		return count >= 0 && count <= stream.getLength() - stream.getPosition();
	}
}
