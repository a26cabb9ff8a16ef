/*
 * Applies a FontsRecord by storing its font table in the device context's object table, keyed by
 * the value of getFontCount().
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.FontsRecord;

public class FontsRecordHandler extends InlineHandler
{
	@Override
	public void apply(EmfRecord2 record, DeviceContext data)
	{
		// Any other record type fails this cast with ClassCastException.
		FontsRecord fontsRecord = (FontsRecord) record;

		data.getObjectTable().setObject(fontsRecord.getFontCount(), fontsRecord.getFontTable());
	}
}
