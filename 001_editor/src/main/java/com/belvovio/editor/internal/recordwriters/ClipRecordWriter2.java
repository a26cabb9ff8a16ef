/*
 * Writes an indexed-array record in a fixed order: header, bounds rectangle, two unsigned 32-bit
 * coordinates, the values array through PrimitiveArrayWriter.writeLongs, then the items through
 * ArrayWriter.writeRecords. Each step appends directly after the previous one, so this order is
 * the byte layout.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.IndexedArrayRecord;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Clip type record writer class.
 * 
 * @see RecordVisitor
 */
public class ClipRecordWriter2 extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		IndexedArrayRecord indexedArrayRecord = (IndexedArrayRecord)record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, indexedArrayRecord.getBounds());

		// Masking with 0xffffffffL keeps the low 32 bits as a non-negative long, so an x of -2 is
		// passed on as 4294967294.
		writer.writeInt(indexedArrayRecord.getX() & 0xffffffffL);
		writer.writeInt(indexedArrayRecord.getY() & 0xffffffffL);

		PrimitiveArrayWriter.writeLongs(writer, indexedArrayRecord.getValues());

		ArrayWriter.writeRecords(writer, indexedArrayRecord.getItems());

		return true;
	}
}
