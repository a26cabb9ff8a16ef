package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderData;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.metafile.records9.ExtCreatePenRecord;

public class ExtCreatePenRecordHandler extends InlineHandler
{
	/**
	 * Throws ClassCastException for any other record type; forwards the pen index and elp to the
	 * font source.
	 */
	@Override
	public void handle(MetafileRecord record, RenderData data)
	{
		ExtCreatePenRecord extCreatePenRecord = (ExtCreatePenRecord) record;

		data.getFontSource().setPosition(extCreatePenRecord.getIhPen(), extCreatePenRecord.getElp());
	}
}
