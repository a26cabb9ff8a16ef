/*
 * Replaces the base record in slot 0 of the array with a RefRecord whose target is a LogFont, read
 * from the stream by a TextRecordReader. It then stores that record back in slot 0 and returns
 * true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.LogFont;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.TextRecordReader;

public class WmfArc2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		RefRecord rec = new RefRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// The length is the record's offset, taken as unsigned 32-bit, doubled, minus 6, and
		// masked back to 32 bits. An offset of 10 gives 20 − 6 = 14. An offset of 2 gives 4 − 6,
		// which the mask turns into 4294967294.
		TextRecordReader textReader = new TextRecordReader((((rec.getOffset() & 0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - 6) & 0xFFFFFFFFL);
		rec.setTarget((LogFont) textReader.readText(reader));

		recordExt[0] = rec;
		return true;
	}
}
