package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.ConditionalBlockRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.core.common.engine.internal.values.AlternateGeometryValue;
import com.belvovio.editor.internal.core.common.engine.internal.values.GeometryValue;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes two shorts and then one geometry value. The record's alternate-format flag picks which
 * layout the geometry bytes are read with.
 */
public class ConditionalBlockHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		ConditionalBlockRecord field = new ConditionalBlockRecord(records[0]);
		BinaryStreamReader sr = new BinaryStreamReader(stream);

		// The two shorts must be consumed first, because the geometry starts right after them in
		// the stream.
		field.setFirstValue(sr.readShort());
		field.setSecondValue(sr.readShort());

		if (field.isAlternateFormat())
		{
			field.setGeometry(AlternateGeometryValue.read(sr).toGeometry());
		}
		else
		{
			field.setGeometry(GeometryValue.read(sr).toGeometry());
		}
		records[0] = field;
		return true;
	}
}
