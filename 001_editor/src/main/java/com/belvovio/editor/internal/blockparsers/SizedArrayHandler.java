package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.SizedArrayRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.core.common.engine.internal.values.AlternateGeometryValue;
import com.belvovio.editor.internal.core.common.engine.internal.values.GeometryValue;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes a row count and a column count, then one geometry value per column. The hidden flag
 * selects the alternate layout.
 */
public class SizedArrayHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		SizedArrayRecord field = new SizedArrayRecord(records[0]);
		BinaryStreamReader reader = new BinaryStreamReader(stream);

		field.setRowCount(reader.readInt());
		field.setColCount(reader.readInt());

		// Only the column count is checked and used to size the array, while the row count is
		// stored as read. A failed check returns false without replacing records[0].
		if (!isValidCount(field.getColCount(), stream))
		{
			return false;
		}

		if (field.isHidden())
		{
			field.setCells(Array.wrap(AlternateGeometryValue.readArray(field.getColCount(), reader)));
		}
		else
		{
			field.setCells(Array.wrap(GeometryValue.readArray(field.getColCount(), reader)));
		}

		records[0] = field;
		return true;
	}

	private static boolean isValidCount(int count, Stream stream)
	{
		return count >= 0 && count <= stream.getLength() - stream.getPosition();
	}
}
