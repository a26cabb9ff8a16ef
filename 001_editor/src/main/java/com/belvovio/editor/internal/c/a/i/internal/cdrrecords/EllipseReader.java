/*
 * Reads an ellipse record into a CdrEllipse: width and height, then two angles, then a pie flag
 * that is true for any nonzero value.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EllipseReader extends CdrRecordReader
{
	@Override
	protected void parseRecord(CdrReader reader, CdrDocumentReader documentReader, CdrObject cdrObject, int size)
	{
		// An object of any other type returns without reading anything.
		CdrEllipse ellipse = TypeHelper.tryCast(cdrObject, CdrEllipse.class);
		if (ellipse == null)
		{
			return;
		}
		// The five fields are read in file order, and each read's width depends on the record
		// size, so reordering them would shift every later value.
		ellipse.setWidth(reader.readCoordinate(documentReader.getRecordSize()));
		ellipse.setHeight(reader.readCoordinate(documentReader.getRecordSize()));
		ellipse.setAngle1(reader.readAngle(documentReader.getRecordSize()));
		ellipse.setAngle2(reader.readAngle(documentReader.getRecordSize()));
		ellipse.setPie(0 != reader.readVariantInt(documentReader.getRecordSize()));
	}
}
