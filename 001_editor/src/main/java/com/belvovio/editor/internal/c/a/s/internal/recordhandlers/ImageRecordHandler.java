/*
 * Applies an ImageRecord by storing its bitmap in the device context's object table, keyed by the
 * value of getWidth().
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.ImageRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ImageRecordHandler extends InlineHandler
{
	@Override
	public void apply(EmfRecord2 record, DeviceContext data)
	{
		// Any other record type fails this cast with ClassCastException.
		ImageRecord imageRecord = (ImageRecord) record;

		data.getObjectTable().setObject(imageRecord.getWidth(), imageRecord.getBitmap());
	}
}
