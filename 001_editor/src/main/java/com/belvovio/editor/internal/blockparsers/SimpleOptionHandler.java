package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.SimpleOptionRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes a body holding a single int, which is stored as the value.
 */
public class SimpleOptionHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		SimpleOptionRecord field = new SimpleOptionRecord(records[0]);
		field.setValue(new BinaryStreamReader(stream).readInt());
		// The caller gets the typed record back through the same array slot it passed in.
		records[0] = field;
		return true;
	}
}
