/*
 * Replaces the base record in slot 0 with a PenRefRecord whose target is read from the stream by a
 * PenRecordReader. It stores the result back in slot 0 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.PenInfo;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records.PenRefRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.records2.PenRecordReader;

public class WmfRectangle2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		PenRefRecord rec = new PenRefRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		PenRecordReader penReader = new PenRecordReader();
		// The cast to PenInfo throws ClassCastException if the reader yields another type, leaving
		// slot 0 unchanged.
		rec.setTarget((PenInfo) penReader.readPen(reader));

		recordExt[0] = rec;
		return true;
	}
}
