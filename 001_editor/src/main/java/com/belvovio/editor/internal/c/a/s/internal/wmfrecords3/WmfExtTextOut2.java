/*
 * Replaces the base record in slot 0 with a PaletteRecord whose palette comes from a
 * LogBrushReader reading the stream. It then writes the result back to slot 0 and always returns
 * true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.ImageSourceSelector;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.PaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.LogBrushReader;

public class WmfExtTextOut2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		PaletteRecord rec = new PaletteRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		LogBrushReader brushReader = new LogBrushReader();
		// The reader's result is cast to ImageSourceSelector, so any other returned type fails
		// here with a ClassCastException before slot 0 is updated.
		rec.setPalette((ImageSourceSelector) brushReader.readLogBrush(reader));

		recordExt[0] = rec;
		return true;
    }
}
