/*
 * Wraps records[0] in ColumnProperties and reads the index, weight and span. It checks span
 * against the unread bytes, then reads span point values with one of three readers chosen by
 * flags. The wrapper is then stored back in records[0].
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ColumnProperties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.ShortPointArrayReader;
import com.belvovio.editor.internal.binary.records.SizeReader;
import com.belvovio.editor.internal.binary.records.IntPointArrayReader;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes an int index, a float weight and an int span, followed by span element values.
 */
public class TypedPayloadHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		ColumnProperties field = new ColumnProperties(records[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		field.setIndex(reader.readInt());
		field.setWeight(reader.readFloat());
		field.setSpan(reader.readInt());

		if (!isValidCount(field.getSpan(), stream))
		{
			return false;
		}

		// Hidden takes priority over enabled. A record with both flags set is read with
		// IntPointArrayReader, enabled alone uses ShortPointArrayReader, and neither flag uses
		// SizeReader.
		if (field.isHidden())
		{
			field.setItems(Array.wrap(IntPointArrayReader.readIntPoints(field.getSpan(), reader)));
		}
		else if (field.isEnabled())
		{
			field.setItems(Array.wrap(ShortPointArrayReader.readShortPoints(field.getSpan(), reader)));
		}
		else
		{
			field.setItems(Array.wrap(SizeReader.readPointArray(field.getSpan(), reader)));
		}

		records[0] = field;
		return true;
	}

	/**
	 * For example, position 12 in a 40-byte stream leaves 28 bytes, so a span of 28 passes, while
	 * 29 or any negative span returns false.
	 */
	private static boolean isValidCount(int count, Stream stream)
	{
		return count >= 0 && count <= stream.getLength() - stream.getPosition();
	}
}
