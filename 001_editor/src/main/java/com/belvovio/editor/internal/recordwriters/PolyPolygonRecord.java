/*
 * Record visitor that writes the header, the polyline's bounding box, its point count as an
 * unsigned 32-bit value, and the points through ArrayWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfPolylineRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;

public class PolyPolygonRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		EmfPolylineRecord polyline = (EmfPolylineRecord) record;

		BoundsRectWriter rectWriter = new BoundsRectWriter();
		rectWriter.writeRecord(writer, polyline.getBox());
		writer.writeUInt(((long) polyline.getCount() & 0x00000000ffffffffL));
		// Points follow only when the masked count is above zero; for a count of 0 the body ends
		// right after the count field.
		if (((long) polyline.getCount() & 0x00000000ffffffffL) > 0)
		{
			ArrayWriter.writeRecords(writer, polyline.getPoints());
		}

		return true;
	}
}
