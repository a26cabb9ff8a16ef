/*
 * Writes an origin record as the shared header followed by its origin point, encoded by a
 * PointPairWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OriginRecord;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Point(Origin) record writer class.
 * 
 * @see RecordVisitor
 */
public class SimpleRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		// The record must be an OriginRecord; no bounds rectangle is written for this type, unlike
		// the bounded writers.
		OriginRecord originRecord = (OriginRecord)record;

		PointPairWriter pointPairWriter = new PointPairWriter();
		pointPairWriter.writeRecord(writer, originRecord.getOrigin());

		return true;

	}
}
