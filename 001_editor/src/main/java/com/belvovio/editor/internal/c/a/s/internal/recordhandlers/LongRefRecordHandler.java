/*
 * Applies a LongRefRecord by storing its target in the device context's object table at the index
 * from getHandle().
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.LongRefRecord;

public class LongRefRecordHandler extends InlineHandler
{
	@Override
	public void apply(EmfRecord2 record, DeviceContext data)
	{
		// Passing any other record type throws ClassCastException here.
		LongRefRecord longRefRecord = (LongRefRecord) record;

		data.getObjectTable().setObject(longRefRecord.getHandle(), longRefRecord.getTarget());
	}
}
