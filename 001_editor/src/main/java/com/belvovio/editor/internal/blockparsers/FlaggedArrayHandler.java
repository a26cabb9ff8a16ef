package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.FlaggedArrayRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.core.common.engine.internal.values.AlternateElementValue;
import com.belvovio.editor.internal.core.common.engine.internal.values.ElementValue;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes an int spacing and an int line count, then that many element values. The hidden flag
 * selects the alternate layout.
 */
public class FlaggedArrayHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		FlaggedArrayRecord field = new FlaggedArrayRecord(records[0]);
		BinaryStreamReader reader = new BinaryStreamReader(stream);

		field.setSpacing(reader.readInt());
		field.setLineCount(reader.readInt());

		// Only the line count is bounded. A negative count, or one above the remaining bytes,
		// returns false and leaves records[0] unchanged.
		if (!isValidCount(field.getLineCount(), stream))
		{
			return false;
		}

		if (field.isHidden())
		{
			field.setData(Array.wrap(AlternateElementValue.readArray(field.getLineCount(), reader)));
		}
		else
		{
			field.setData(Array.wrap(ElementValue.readArray(field.getLineCount(), reader)));
		}

		records[0] = field;
		return true;
	}

	private static boolean isValidCount(int count, Stream stream)
	{
		return count >= 0 && count <= stream.getLength() - stream.getPosition();
	}
}
