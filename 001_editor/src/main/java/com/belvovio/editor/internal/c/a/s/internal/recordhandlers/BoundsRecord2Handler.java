/*
 * Applies a BoundsRecord2 by storing its brush in the device context's object table, keyed by the
 * record's getLeft() value.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class BoundsRecord2Handler extends InlineHandler
{
	@Override
	public void apply(EmfRecord2 record, DeviceContext data)
	{
		// The cast throws ClassCastException if any other record type is passed in.
		BoundsRecord2 boundsRecord = (BoundsRecord2) record;

		data.getObjectTable().setObject(boundsRecord.getLeft(), boundsRecord.getBrush());
	}
}
