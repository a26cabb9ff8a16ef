/*
 * Reads and writes a set-pixel record made of a 24-bit color reference followed by a point.
 * readRecord and writeRecord use matching Int24 and PointYX calls in the same order. Both require
 * a WmfSetPixel, and any other object type ends in an ArgumentException.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPixel;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetPixelHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		WmfSetPixel wmfSetPixel = TypeHelper.as(wmfObject, WmfSetPixel.class);
		if (wmfSetPixel == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The color comes before the point in the stream, so swapping these two calls would
		// misread both fields.
		wmfSetPixel.setColorRef(recordReader.readInt24());
		wmfSetPixel.setPoint(recordReader.readPointYX());
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetPixel wmfSetPixel = TypeHelper.as(wmfObject, WmfSetPixel.class);
		if (wmfSetPixel == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The Int24 and PointYX calls here must stay paired with those in readRecord for the
		// record to round-trip.
		wmfWriter.writeInt24(wmfSetPixel.getColorRef());
		wmfWriter.writePointYX(wmfSetPixel.getPoint());
	}
}
