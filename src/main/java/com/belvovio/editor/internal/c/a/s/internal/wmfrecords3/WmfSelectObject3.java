/*
 * Replaces the base record in slot 0 with an ObjectRefRecord whose target is a ColorPalette2 read
 * by a PaletteRecordReader. It writes the record back to slot 0 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.ObjectRefRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.bmp2.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.records2.PaletteRecordReader;

public class WmfSelectObject3 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		ObjectRefRecord rec = new ObjectRefRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		PaletteRecordReader paletteReader = new PaletteRecordReader();
		// If readPalette yields a type other than ColorPalette2, the cast throws
		// ClassCastException and slot 0 keeps the base record.
		rec.setTarget((ColorPalette2) paletteReader.readPalette(reader));

		recordExt[0] = rec;
		return true;
	}
}
