package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.FlaggedBlockRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.core.common.engine.internal.values.AlternateGeometryValue;
import com.belvovio.editor.internal.core.common.engine.internal.values.GeometryValue;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes an int level followed by one geometry value. The enabled flag selects the alternate
 * geometry layout.
 */
public class FlaggedBlockHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		FlaggedBlockRecord field = new FlaggedBlockRecord(records[0]);
		BinaryStreamReader reader = new BinaryStreamReader(stream);

		// The level must be read first because the geometry bytes follow it directly.
		field.setLevel(reader.readInt());
		if (field.isEnabled())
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
