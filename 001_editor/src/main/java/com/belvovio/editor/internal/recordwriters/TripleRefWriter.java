package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PointPairRecord;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The TripleRef type record writer class.
 * 
 * @see RecordVisitor
 */
public class TripleRefWriter extends RecordVisitor
{
	/**
	 * Encodes and writes the record data in the stream.
	 * 
	 * @param record
	 *            the record to be written.
	 * @param writer
	 *            the stream containing the record in binary format.
	 * @return an indication of whether the write was successful.
	 */
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);

		// The cast throws ClassCastException for any other record type, after the header is
		// already in the stream.
		PointPairRecord pointPairRecord = (PointPairRecord)record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		// The calls run in binary field order: bounds, then the start point, then the end point.
		// Reordering them changes the output layout.
		boundsRectWriter.writeRecord(writer, pointPairRecord.getBounds());

		PointPairWriter pointPairWriter = new PointPairWriter();
		pointPairWriter.writeRecord(writer, pointPairRecord.getStartPoint());

		pointPairWriter = new PointPairWriter();
		pointPairWriter.writeRecord(writer, pointPairRecord.getEndPoint());
		return true;

	}
}
