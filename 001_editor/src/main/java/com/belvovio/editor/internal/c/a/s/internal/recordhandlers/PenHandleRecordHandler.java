package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderData;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.PenHandleRecord;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;

public class PenHandleRecordHandler extends InlineHandler
{
	/**
	 * Throws ClassCastException for any other record type; forwards the handle and pen to the font
	 * source.
	 */
	@Override
	public void handle(MetafileRecord record, RenderData data)
	{
		PenHandleRecord penHandleRecord = (PenHandleRecord) record;

		data.getFontSource().setPosition(penHandleRecord.getHandle(), penHandleRecord.getPen());
	}
}
