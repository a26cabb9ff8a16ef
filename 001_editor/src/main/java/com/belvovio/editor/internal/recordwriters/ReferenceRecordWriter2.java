/*
 * Writes an ArrayRecord as header, bounds, an unsigned 32-bit count and, when that count is
 * nonzero, its points through ArrayWriter.writeRecords.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records9.ArrayRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The reference type record writer class.
 * 
 * @see RecordVisitor
 */
public class ReferenceRecordWriter2 extends RecordVisitor
{

	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		ArrayRecord arrayRecord = (ArrayRecord)record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, arrayRecord.getBounds());

		// Because the count is tested after masking, any nonzero stored value, negative ones
		// included, leads to the points being written; a count of 0 makes this field the last one.
		writer.writeInt(arrayRecord.getCount() & 0xffffffffL);

		// Write the remaining record data
		if ((arrayRecord.getCount() & 0xffffffffL) > 0)
		{
			ArrayWriter.writeRecords(writer, arrayRecord.getPoints());
		}

		return true;
	}
}
