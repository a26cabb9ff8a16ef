/*
 * Fills a CdrArtisticText from its record by linking the text to the document's most recently
 * recorded text index and reading its origin point.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrArtisticText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Artistic text index and origin
 
*/
public class ArtisticTextReader extends CdrRecordReader
{
	@Override
	protected void parseRecord(CdrReader reader, CdrDocumentReader documentReader, CdrObject cdrObject, int size)
	{
		// An object of any other type is left alone, and nothing is read from the stream.
		CdrArtisticText artisticText = TypeHelper.tryCast(cdrObject, CdrArtisticText.class);
		if (artisticText == null)
		{
			return;
		}
		artisticText.setTextIndex(documentReader.getDocument().getLastTextIndex());
		// The origin's x is read before its y, and each coordinate's width follows the document's
		// record size.
		artisticText.setOrigin(new PointD(reader.readCoordinate(documentReader.getRecordSize()), reader.readCoordinate(documentReader.getRecordSize())));
	}
}
