/*
 * Writes a record that consists only of the shared header followed by its bounds rectangle,
 * encoded by BoundsRectWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records9.BoundedRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Base type record writer class.
 * 
 * @see RecordVisitor
 */
public class BaseRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer) 
	{
		// write the record header
		writeHeader(record, writer);
		
		// The cast requires a BoundedRecord2; any other record type throws ClassCastException
		// before the bounds are written, though the header is already in the output.
		BoundedRecord2 boundedRecord = (BoundedRecord2) record;
		
		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, boundedRecord.getBounds());
		
		return true;
	}
}
