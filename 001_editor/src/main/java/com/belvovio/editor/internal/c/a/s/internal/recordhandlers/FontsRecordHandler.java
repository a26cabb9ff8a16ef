package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderData;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.metafile.records9.FontsRecord;

public class FontsRecordHandler extends InlineHandler
{
	/**
	 * Throws ClassCastException for any other record type; forwards the font count and table to
	 * the font source.
	 */
	@Override
	public void handle(MetafileRecord record, RenderData data)
	{
		FontsRecord fontsRecord = (FontsRecord) record;

		data.getFontSource().setPosition(fontsRecord.getFontCount(), fontsRecord.getFontTable());
	}
}
