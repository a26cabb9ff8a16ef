/*
 * Record visitor that writes the header, a data id as an unsigned 32-bit value, and the record's
 * data bytes when that id is non-zero.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.DataRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetPolyFillModeRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		DataRecord2 dialogRecord = (DataRecord2) record;

		writer.writeUInt(((long) dialogRecord.getDataId() & 0x00000000ffffffffL));
		// The id only decides whether the bytes are written; the byte count comes from whatever
		// array getData returns.
		if (((long) dialogRecord.getDataId() & 0x00000000ffffffffL) > 0)
		{
			writer.writeBytes(dialogRecord.getData());
		}

		return true;
	}
}
