/*
 * Record visitor that writes the header, a rectangle taken from getBrush, an unsigned 32-bit count
 * taken from getOffset10, and the point array when that count is non-zero.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfPathRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;

public class PolyLineRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		EmfPathRecord path = (EmfPathRecord) record;

		BoundsRectWriter rectWriter = new BoundsRectWriter();
		rectWriter.writeRecord(writer, path.getBrush());
		writer.writeUInt(((long) path.getOffset10() & 0x00000000ffffffffL));
		// The masked value is compared, so a negative offset10 reads as a large positive number
		// and the points are still written; only zero skips the array.
		if (((long) path.getOffset10() & 0x00000000ffffffffL) > 0)
		{
			ArrayWriter.writeRecords(writer, path.getPoints());
		}

		return true;
	}
}
