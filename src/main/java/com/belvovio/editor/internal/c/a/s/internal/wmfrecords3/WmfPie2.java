/*
 * Replaces the base record in slot 0 with a PathRecord whose path is an RgbQuad read by a
 * BrushRecordReader. It writes the record back to slot 0 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.PathRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;

public class WmfPie2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		PathRecord rec = new PathRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		BrushRecordReader brushReader = new BrushRecordReader();
		// The cast to RgbQuad throws ClassCastException if readBrush returns any other type,
		// before slot 0 is touched.
		rec.setPath((RgbQuad) brushReader.readBrush(reader));

		recordExt[0] = rec;
		return true;
	}
}
