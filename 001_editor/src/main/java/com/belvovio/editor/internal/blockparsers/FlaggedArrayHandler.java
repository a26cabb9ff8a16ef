/*
 * Decodes an int spacing, an int line count, and then that many point values into a GridRecord
 * that replaces records[0]. The hidden flag picks ShortPointArrayReader or SizeReader for the
 * points. The line count is checked against the remaining stream bytes before any point is read.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.GridRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.ShortPointArrayReader;
import com.belvovio.editor.internal.binary.records.SizeReader;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class FlaggedArrayHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		GridRecord field = new GridRecord(records[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		field.setSpacing(reader.readInt());
		field.setLineCount(reader.readInt());

		// Only the line count is validated, and spacing is stored unchecked. On rejection,
		// records[0] is not replaced.
		if (!isValidCount(field.getLineCount(), stream))
		{
			return false;
		}

		if (field.isHidden())
		{
			field.setData(Array.wrap(ShortPointArrayReader.readShortPoints(field.getLineCount(), reader)));
		}
		else
		{
			field.setData(Array.wrap(SizeReader.readPointArray(field.getLineCount(), reader)));
		}

		records[0] = field;
		return true;
	}

	/**
	 * For example, 50 unread bytes allow counts 0 to 50, while -1 or 51 fail.
	 */
	private static boolean isValidCount(int count, Stream stream)
	{
		return count >= 0 && count <= stream.getLength() - stream.getPosition();
	}
}
