package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.core.common.engine.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.core.common.engine.internal.records.WrapperOnlyRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * The body has no fields. The header is rewrapped as the typed record and no stream bytes are
 * read.
 */
public class WrapperOnlyHandler extends RecordHandler
{
	@Override
	public boolean read(BaseRecord[] records, Stream stream)
	{
		records[0] = new WrapperOnlyRecord(records[0]);
		return true;
	}
}
