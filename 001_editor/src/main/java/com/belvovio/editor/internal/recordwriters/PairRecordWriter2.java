/*
 * Writes a PenRecord: header, bounds, width and height as unsigned 32-bit values, mode and flags
 * as signed ints, then the brush through ObjectRecordWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PenRecord;
import com.belvovio.editor.internal.c.a.s.internal.records.ObjectRecordWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Pair type record writer class.
 * 
 * @see RecordVisitor
 */
public class PairRecordWriter2 extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		PenRecord penRecord = (PenRecord)record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, penRecord.getBounds());

		// Width and height are masked so negative ints become large unsigned values, while mode
		// and flags below go through writeSignedInt unchanged; e.g. a width of -1 is passed on as
		// 4294967295.
		writer.writeInt(penRecord.getWidth() & 0xffffffffL);
		writer.writeInt(penRecord.getHeight() & 0xffffffffL);
		writer.writeSignedInt(penRecord.getMode());
		writer.writeSignedInt(penRecord.getFlags());

		ObjectRecordWriter objectRecordWriter = new ObjectRecordWriter();
		objectRecordWriter.write(writer, penRecord.getBrush());

		return true;
	}
}
