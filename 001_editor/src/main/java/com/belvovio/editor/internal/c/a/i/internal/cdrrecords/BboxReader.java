/*
 * Reads a bounding box record into a CdrBbox as four coordinates, in the order x0, y0, x1, y1.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBbox;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Bounding box
 
*/
public class BboxReader extends CdrRecordReader
{
	@Override
	protected void parseRecord(CdrReader reader, CdrDocumentReader documentReader, CdrObject cdrObject, int size)
	{
		// An object that is not a box returns early without consuming any of the record.
		CdrBbox bBox = TypeHelper.tryCast(cdrObject, CdrBbox.class);
		if (bBox == null)
		{
			return;
		}
		// Each coordinate's width depends on the document's record size, so all four reads use the
		// same value.
		bBox.setX0(reader.readCoordinate(documentReader.getRecordSize()));
		bBox.setY0(reader.readCoordinate(documentReader.getRecordSize()));
		bBox.setX1(reader.readCoordinate(documentReader.getRecordSize()));
		bBox.setY1(reader.readCoordinate(documentReader.getRecordSize()));
	}
}
