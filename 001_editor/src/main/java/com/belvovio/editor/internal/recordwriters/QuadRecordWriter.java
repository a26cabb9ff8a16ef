/*
 * Writes an EmfBitmapRecord as the header, four unsigned 32-bit fields (left, top, offset and
 * length) and then the data bytes.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfBitmapRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Quad type record writer class.
 * 
 * @see RecordVisitor
 */
public class QuadRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		EmfBitmapRecord emfBitmapRecord = (EmfBitmapRecord)record;

		writer.writeInt(emfBitmapRecord.getLeft() & 0xffffffffL);
		writer.writeInt(emfBitmapRecord.getTop() & 0xffffffffL);
		writer.writeInt(emfBitmapRecord.getOffset14() & 0xffffffffL);
		writer.writeInt(emfBitmapRecord.getLength() & 0xffffffffL);
		// The data array is written as is, with no null check and no comparison against the length
		// field written above.
		writer.writeBytes(emfBitmapRecord.getData());

		return true;
	}
}
