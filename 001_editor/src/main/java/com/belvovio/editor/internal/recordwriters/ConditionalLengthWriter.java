/*
 * Writes a poly record as header, bounds, a 32-bit point count and, only when that count is
 * nonzero, the points array through ArrayWriter.writeRecords.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyRecord;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Conditional Length record writer class.
 * 
 * @see RecordVisitor
 */
public class ConditionalLengthWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		PolyRecord polyRecord = (PolyRecord)record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, polyRecord.getBounds());

		// The count is compared after masking to unsigned, so a stored -1 becomes 4294967295 and
		// still counts as positive; only exactly zero skips the points, leaving the count field as
		// the last bytes written.
		writer.writeInt(polyRecord.getCount() & 0xffffffffL);

		// Write the remaining record data
		if ((polyRecord.getCount() & 0xffffffffL) > 0)
		{
			ArrayWriter.writeRecords(writer, polyRecord.getPoints());
		}

		return true;
	}
}
