package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.TypedPayloadRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.core.common.engine.internal.values.AlternateElementValue;
import com.belvovio.editor.internal.core.common.engine.internal.values.ElementValue;
import com.belvovio.editor.internal.core.common.engine.internal.values.ExtendedElementValue;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes an int index, a short weight and an int span, followed by span element values.
 */
public class TypedPayloadHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		TypedPayloadRecord field = new TypedPayloadRecord(records[0]);
		BinaryStreamReader reader = new BinaryStreamReader(stream);

		field.setIndex(reader.readInt());
		field.setWeight(reader.readShort());
		field.setSpan(reader.readInt());

		// Rejects a negative span or one larger than the remaining byte count. The false return
		// leaves records[0] unchanged.
		if (!isValidCount(field.getSpan(), stream))
		{
			return false;
		}

		// The hidden flag is checked first, so the extended layout wins when both hidden and
		// enabled are set. The plain layout applies only when neither is set.
		if (field.isHidden())
		{
			field.setItems(Array.wrap(ExtendedElementValue.readArray(field.getSpan(), reader)));
		}
		else if (field.isEnabled())
		{
			field.setItems(Array.wrap(AlternateElementValue.readArray(field.getSpan(), reader)));
		}
		else
		{
			field.setItems(Array.wrap(ElementValue.readArray(field.getSpan(), reader)));
		}

		records[0] = field;
		return true;
	}

	private static boolean isValidCount(int count, Stream stream)
	{
		return count >= 0 && count <= stream.getLength() - stream.getPosition();
	}
}
