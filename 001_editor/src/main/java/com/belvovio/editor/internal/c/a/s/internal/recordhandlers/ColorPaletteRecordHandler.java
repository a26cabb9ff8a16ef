package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderData;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.ColorPaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;

public class ColorPaletteRecordHandler extends InlineHandler
{
	/**
	 * Throws ClassCastException for any other record type; forwards the color reference and
	 * palette to the font source.
	 */
	@Override
	public void handle(MetafileRecord record, RenderData data)
	{
		ColorPaletteRecord colorPaletteRecord = (ColorPaletteRecord) record;

		data.getFontSource().setPosition(colorPaletteRecord.getColorRef(), colorPaletteRecord.getPalette());
	}
}
