package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderData;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.metafile.records9.BrushRecord3;

public class BrushRecord3Handler extends InlineHandler
{
	/**
	 * Throws ClassCastException for any other record type; forwards the brush index and brush to
	 * the font source.
	 */
	@Override
	public void handle(MetafileRecord record, RenderData data)
	{
		BrushRecord3 brushRecord = (BrushRecord3) record;

		data.getFontSource().setPosition(brushRecord.getIhBrush(), brushRecord.getLogBrush());
	}
}
