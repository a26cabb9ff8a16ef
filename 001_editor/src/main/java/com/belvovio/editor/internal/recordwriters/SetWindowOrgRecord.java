/*
 * Record visitor that writes the header, then the four edges of an EmfLongRectRecord as unsigned
 * 32-bit values.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfLongRectRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetWindowOrgRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		EmfLongRectRecord p = (EmfLongRectRecord) record;
		// The order is left, top, right, bottom, and each edge is masked, so a left of -1 becomes
		// 4294967295.
		writer.writeUInt((long) p.getLeft() & 0xffffffffL);
		writer.writeUInt((long) p.getTop() & 0xffffffffL);
		writer.writeUInt((long) p.getRight() & 0xffffffffL);
		writer.writeUInt((long) p.getBottom() & 0xffffffffL);

		return true;
	}
}
