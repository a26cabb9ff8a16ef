/*
 * Reads and writes the map mode of a WmfSetMapMode record as one short. On reading, a zero mode is
 * stored as 1, so a record written back after such a read carries 1 rather than 0. Both methods
 * throw an ArgumentException when the object is not a WmfSetMapMode.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetMapMode;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetMapModeHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		WmfSetMapMode wmfSetMapMode = TypeHelper.as(wmfObject, WmfSetMapMode.class);
		if (wmfSetMapMode == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The value is kept signed, so any nonzero input, including a negative one such as -1, is
		// stored unchanged.
		short g = recordReader.readShort();
		// a map mode of zero is replaced by 1
		wmfSetMapMode.setMapMode(g != 0 ? g : (short) 1);
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetMapMode wmfSetMapMode = TypeHelper.as(wmfObject, WmfSetMapMode.class);
		if (wmfSetMapMode == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// Written as stored, with no remapping, so a mode of 0 set directly on the object goes out
		// as 0.
		wmfWriter.writeShort(wmfSetMapMode.getMapMode());
	}
}
