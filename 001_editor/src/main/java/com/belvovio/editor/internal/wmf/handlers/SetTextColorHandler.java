/*
 * Reads and writes the text color of a WmfSetTextColor record as a tagged int, made of a color
 * reference plus an extended byte. readTaggedInt returns the color and fills a one-element array
 * with the byte, and writeTaggedInt takes both back. Both methods throw an ArgumentException when
 * the object is not a WmfSetTextColor.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextColor;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetTextColorHandler extends WmfRecordHandler
{

	/**
	 *
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		WmfSetTextColor wmfSetTextColor = TypeHelper.as(wmfObject, WmfSetTextColor.class);
		if (wmfSetTextColor == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// the reader hands back the extended byte through this array
		byte[] referenceObject = {0};
		wmfSetTextColor.setColorRef(recordReader.readTaggedInt(referenceObject));
		// The byte is saved on the object after the read so that writeRecord can hand it to
		// writeTaggedInt and keep it in the output.
		wmfSetTextColor.setExtendedByte(referenceObject[0]);
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetTextColor wmfSetTextColor = TypeHelper.as(wmfObject, WmfSetTextColor.class);
		if (wmfSetTextColor == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The color and the byte are passed together, reversing the split done in readRecord.
		wmfWriter.writeTaggedInt(wmfSetTextColor.getColorRef(), wmfSetTextColor.getExtendedByte());
	}
}
