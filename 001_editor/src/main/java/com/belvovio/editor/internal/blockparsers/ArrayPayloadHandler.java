package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.core.common.engine.internal.records.ArrayPayloadRecord;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.core.common.engine.internal.values.AlternateGeometryValue;
import com.belvovio.editor.internal.core.common.engine.internal.values.GeometryValue;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes an int count followed by that many geometry values, in either the alternate or the plain
 * layout.
 */
public class ArrayPayloadHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		ArrayPayloadRecord field = new ArrayPayloadRecord(records[0]);
		BinaryStreamReader sr = new BinaryStreamReader(stream);

		field.setCount(sr.readInt());

		// Returning here skips the write to records[0], so the slot keeps the untyped record.
		if (!isValidCount(field.getCount(), stream))
		{
			return false;
		}

		if (field.isAlternateFormat())
		{
			field.setItems(Array.wrap(AlternateGeometryValue.readArray(field.getCount(), sr)));
		}
		else
		{
			field.setItems(Array.wrap(GeometryValue.readArray(field.getCount(), sr)));
		}

		records[0] = field;
		return true;
	}

	/**
	 * Allows counts from 0 up to the number of bytes left. With 10 bytes remaining, 10 passes and
	 * 11 or -1 fails.
	 */
	private static boolean isValidCount(int count, Stream stream)
	{
		return count >= 0 && count <= stream.getLength() - stream.getPosition();
	}
}
