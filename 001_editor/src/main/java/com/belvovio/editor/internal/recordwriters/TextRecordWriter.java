/*
 * Writes a color-palette record as header, one unsigned 32-bit color reference, then the palette
 * through PolyPointWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.ColorPaletteRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records.PolyPointWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Text type record writer class.
 * 
 * @see RecordVisitor
 */
public class TextRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		// The record must be a ColorPaletteRecord; the color reference precedes the palette, and
		// the method returns true whenever no exception is thrown.
		ColorPaletteRecord colorPaletteRecord = (ColorPaletteRecord) record;

		writer.writeInt(colorPaletteRecord.getColorRef() & 0xffffffffL);

		PolyPointWriter polyPointWriter = new PolyPointWriter();
		polyPointWriter.write(writer, colorPaletteRecord.getPalette());

		return true;
	}
}
