package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.SingleValueRecord;
import com.belvovio.editor.internal.core.common.engine.internal.streams.BinaryStreamReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes a body holding a single int, which is stored as the width.
 */
public class SingleValueHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		SingleValueRecord field = new SingleValueRecord(records[0]);
		field.setWidth(new BinaryStreamReader(stream).readInt());
		// The typed record replaces the header record in the same slot.
		records[0] = field;
		return true;
	}
}
