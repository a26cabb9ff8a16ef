/*
 * Applies a ColorPaletteRecord by storing its palette in the device context's object table, keyed
 * by the record's getColorRef() value.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.ColorPaletteRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ColorPaletteRecordHandler extends InlineHandler
{
	@Override
	public void apply(EmfRecord2 record, DeviceContext data)
	{
		// A record of any other type throws ClassCastException here before the table is touched.
		ColorPaletteRecord colorPaletteRecord = (ColorPaletteRecord) record;

		data.getObjectTable().setObject(colorPaletteRecord.getColorRef(), colorPaletteRecord.getPalette());
	}
}
