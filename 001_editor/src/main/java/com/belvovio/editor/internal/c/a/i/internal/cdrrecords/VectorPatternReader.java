/*
 * Reads a vector pattern record as a four-byte id followed by the rest of the record as raw data,
 * then registers the pattern in the document under that id.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrVectorPattern;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Vector pattern records
 
*/
public class VectorPatternReader extends CdrRecordReader
{
	@Override
	protected void parseRecord(CdrReader reader, CdrDocumentReader documentReader, CdrObject cdrObject, int size)
	{
		CdrVectorPattern vectorPattern = TypeHelper.tryCast(cdrObject, CdrVectorPattern.class);
		if (vectorPattern == null)
		{
			return;
		}

		vectorPattern.setId(reader.readInt32());
		// The data length is the record size less the four-byte id, clamped to between zero and
		// the bytes left in the block: size 100 with 60 bytes left yields 60 bytes, and a size
		// below 4 yields none.
		int dataSize = size - 4;
		long remaining = reader.getRemainingBlockBytes();
		if (dataSize < 0 || remaining <= 0)
		{
			dataSize = 0;
		}
		else if (dataSize > remaining)
		{
			dataSize = (int) remaining;
		}
		vectorPattern.setData(reader.readBytes(dataSize));
		documentReader.getDocument().getVectorPatterns().addItem(vectorPattern.getId(), vectorPattern);
	}
}
