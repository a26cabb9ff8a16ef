/*
 * Record visitor that writes the header, then the shape's outer bounds through BoundsRectWriter,
 * then its start and end points through a single PointPairWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ShapeRecord;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class PolyBezierRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);

		ShapeRecord shapeRecord = (ShapeRecord) record;
		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, shapeRecord.getOuter());

		PointPairWriter pointPairWriter = new PointPairWriter();
		// Start is written before end; swapping these calls changes the byte layout of the record
		// body.
		pointPairWriter.writeRecord(writer, shapeRecord.getStart());
		pointPairWriter.writeRecord(writer, shapeRecord.getEnd());

		return true;
	}
}
