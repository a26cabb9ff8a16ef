/*
 * Record visitor that writes the shared header, followed by the record's box, cast to BoxRecord,
 * through a new BoundsRectWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.BoxRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ChordRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		// The cast requires a BoxRecord; any other record type throws ClassCastException after the
		// header has been written.
		BoxRecord boxRecord = (BoxRecord) record;
		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, boxRecord.getBox());

		return true;
	}
}
