/*
 * Applies a TransformRecord3 by storing its region in the device context's object table, keyed by
 * the record's getLeft() value.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.TransformRecord3;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class TransformRecord3Handler extends InlineHandler
{
	@Override
	public void apply(EmfRecord2 record, DeviceContext data)
	{
		// Passing any other record type throws ClassCastException before anything is stored.
		TransformRecord3 transformRecord = (TransformRecord3) record;

		data.getObjectTable().setObject(transformRecord.getLeft(), transformRecord.getRegion());
	}
}
