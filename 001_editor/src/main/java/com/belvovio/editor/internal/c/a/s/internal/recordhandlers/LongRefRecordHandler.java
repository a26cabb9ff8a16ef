package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderData;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.metafile.records9.LongRefRecord;

public class LongRefRecordHandler extends InlineHandler
{
	/**
	 * Throws ClassCastException for any other record type; forwards the handle and target to the
	 * font source.
	 */
	@Override
	public void handle(MetafileRecord record, RenderData data)
	{
		LongRefRecord longRefRecord = (LongRefRecord) record;

		data.getFontSource().setPosition(longRefRecord.getHandle(), longRefRecord.getTarget());
	}
}
