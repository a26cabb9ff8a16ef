/*
 * Applies a PenHandleRecord by storing its pen in the device context's object table at the index
 * from getHandle().
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.PenHandleRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class PenHandleRecordHandler extends InlineHandler
{
	@Override
	public void apply(EmfRecord2 record, DeviceContext data)
	{
		// Passing any other record type throws ClassCastException here.
		PenHandleRecord penHandleRecord = (PenHandleRecord) record;

		data.getObjectTable().setObject(penHandleRecord.getHandle(), penHandleRecord.getPen());
	}
}
