package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderData;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;

public class ImageRecordHandler extends InlineHandler
{
	/**
	 * Throws ClassCastException for any other record type; forwards the width and bitmap to the
	 * font source.
	 */
	@Override
	public void handle(MetafileRecord record, RenderData data)
	{
		ImageRecord imageRecord = (ImageRecord) record;

		data.getFontSource().setPosition(imageRecord.getWidth(), imageRecord.getBitmap());
	}
}
