/*
 * Record visitor that writes the header, then a region mode as one unsigned 32-bit field.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.RegionModeRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetWindowExtRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);

		RegionModeRecord flagRecord = (RegionModeRecord) record;
		// Widening before masking keeps the value unsigned, so -3 becomes 4294967293.
		writer.writeUInt(((long) flagRecord.getRegionMode() & 0x00000000ffffffffL));

		return true;
	}
}
