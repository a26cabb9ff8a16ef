/*
 * Applies a BrushRecord3 by storing its logical brush in the device context's object table at the
 * index from getIhBrush().
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.BrushRecord3;

public class BrushRecord3Handler extends InlineHandler
{
	@Override
	public void apply(EmfRecord2 record, DeviceContext data)
	{
		// Only BrushRecord3 instances may be passed; any other record fails this cast.
		BrushRecord3 brushRecord = (BrushRecord3) record;

		data.getObjectTable().setObject(brushRecord.getIhBrush(), brushRecord.getLogBrush());
	}
}
