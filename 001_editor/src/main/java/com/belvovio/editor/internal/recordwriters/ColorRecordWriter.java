/*
 * Writes a polygon record: header, bounds, start and end offsets as unsigned 32-bit values, the
 * point counts via PrimitiveArrayWriter.writeLongs, then every point via ArrayWriter.writeRecords.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolygonRecord;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Color type record writer class.
 * 
 * @see RecordVisitor
 */
public class ColorRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		PolygonRecord polygonRecord = (PolygonRecord)record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, polygonRecord.getBounds());

		// Unlike the count-guarded writers, both arrays below are passed on without checking their
		// length; how an empty array is handled rests with PrimitiveArrayWriter and ArrayWriter.
		writer.writeInt(polygonRecord.getStartOffset() & 0xffffffffL);
		writer.writeInt(polygonRecord.getEndOffset() & 0xffffffffL);

		PrimitiveArrayWriter.writeLongs(writer, polygonRecord.getPointCounts());

		ArrayWriter.writeRecords(writer, polygonRecord.getPoints());

		return true;

	}

}
