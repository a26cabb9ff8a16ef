/*
 * Record visitor that writes the header, then the left and top values of an EmfExtentRecord, in
 * that order.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfExtentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetViewportExtRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		EmfExtentRecord p = (EmfExtentRecord) record;
		// Each value is masked to unsigned 32 bits, so -1 becomes 4294967295.
		writer.writeUInt((long) p.getLeft() & 0xffffffffL);
		writer.writeUInt((long) p.getTop() & 0xffffffffL);

		return true;
	}
}
