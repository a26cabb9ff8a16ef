/*
 * Record visitor that writes the header, then the box of an EmfRecordWithBox through
 * BoundsRectWriter, then its start and end points through a shared PointPairWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecordWithBox;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class PolyBezierToRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		// The bounds writer is built before the cast, but the cast still runs before any body
		// bytes are written.
		EmfRecordWithBox emfPolybezierToRecord = (EmfRecordWithBox) record;
		boundsRectWriter.writeRecord(writer, emfPolybezierToRecord.getBox());

		PointPairWriter pointPairWriter = new PointPairWriter();
		// The same PointPairWriter serves both calls, and start is written before end.
		pointPairWriter.writeRecord(writer, emfPolybezierToRecord.getStart());
		pointPairWriter.writeRecord(writer, emfPolybezierToRecord.getEnd());

		return true;
	}
}
