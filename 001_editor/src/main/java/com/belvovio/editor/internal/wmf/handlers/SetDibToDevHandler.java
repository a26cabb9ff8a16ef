/*
 * Converts a set-DIB-to-device record between the stream and a WmfSetDibToDev object. readRecord
 * fills the object field by field and then passes the rest of the record to
 * DeviceIndependentBitmapHelper. writeRecord emits the same fields in the same order and lets the
 * helper write the bitmap, so the two sequences must stay identical for a record to read back the
 * same.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetDibToDev;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetDibToDevHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		// A null from the cast helper means the object is not a WmfSetDibToDev. The exception
		// below then names this handler and the object's class, and no field is read.
		WmfSetDibToDev wmfSetDibToDev = TypeHelper.as(wmfObject, WmfSetDibToDev.class);
		if (wmfSetDibToDev == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// Color usage is read first because the bitmap read at the end is passed this value.
		wmfSetDibToDev.setColorUsage(recordReader.readWord());
		wmfSetDibToDev.setScanCount(recordReader.readWord());
		wmfSetDibToDev.setStartScan(recordReader.readWord());
		wmfSetDibToDev.setDibPos(recordReader.readPointYX());
		wmfSetDibToDev.setHeight(recordReader.readWord());
		wmfSetDibToDev.setWidth(recordReader.readWord());
		wmfSetDibToDev.setDestPos(recordReader.readPointYX());
		// The bitmap is read last, into the Dib the object already holds. The color usage read
		// above and the whole record size are passed along.
		DeviceIndependentBitmapHelper.readBitmap(wmfSetDibToDev.getDib(), recordReader, wmfSetDibToDev.getColorUsage(), wmfRecord.getSize());
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetDibToDev wmfSetDibToDev = TypeHelper.as(wmfObject, WmfSetDibToDev.class);
		if (wmfSetDibToDev == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// Fields go out in the order readRecord consumes them. Changing one side without the other
		// shifts every later field.
		wmfWriter.writeWord(wmfSetDibToDev.getColorUsage());
		wmfWriter.writeWord(wmfSetDibToDev.getScanCount());
		wmfWriter.writeWord(wmfSetDibToDev.getStartScan());
		wmfWriter.writePointYX(wmfSetDibToDev.getDibPos());
		wmfWriter.writeWord(wmfSetDibToDev.getHeight());
		wmfWriter.writeWord(wmfSetDibToDev.getWidth());
		wmfWriter.writePointYX(wmfSetDibToDev.getDestPos());
		// Unlike the read side, the bitmap write receives only the Dib and the writer, with no
		// color usage or size.
		DeviceIndependentBitmapHelper.writeBitmap(wmfSetDibToDev.getDib(), wmfWriter);
	}
}
