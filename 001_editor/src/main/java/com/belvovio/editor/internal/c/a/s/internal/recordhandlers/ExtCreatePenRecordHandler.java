/*
 * Applies an ExtCreatePenRecord by storing its getElp() value in the device context's object table
 * at the index from getIhPen().
 */
package com.belvovio.editor.internal.c.a.s.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.InlineHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ExtCreatePenRecord;

public class ExtCreatePenRecordHandler extends InlineHandler
{
	@Override
	public void apply(EmfRecord2 record, DeviceContext data)
	{
		// The cast throws ClassCastException if a different record type arrives.
		ExtCreatePenRecord extCreatePenRecord = (ExtCreatePenRecord) record;

		data.getObjectTable().setObject(extCreatePenRecord.getIhPen(), extCreatePenRecord.getElp());
	}
}
