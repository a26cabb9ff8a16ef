package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.ConditionalHeaderRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.core.common.engine.internal.values.AlternateGeometryValue;
import com.belvovio.editor.internal.core.common.engine.internal.values.GeometryValue;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes an int opacity, two short offsets and one geometry value. The geometry uses the
 * alternate layout when the record is visible.
 */
public class ConditionalHeaderHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		ConditionalHeaderRecord field = new ConditionalHeaderRecord(records[0]);
		BinaryStreamReader reader = new BinaryStreamReader(stream);

		// The read order follows the stream layout: int, short, short, then geometry. Any
		// reordering misaligns every later field.
		field.setOpacity(reader.readInt());
		field.setOffsetX(reader.readShort());
		field.setOffsetY(reader.readShort());

		if (field.isVisible())
		{
			field.setGeometry(AlternateGeometryValue.read(reader).toGeometry());
		}
		else
		{
			field.setGeometry(GeometryValue.read(reader).toGeometry());
		}

		records[0] = field;
		return true;
	}
}
