/*
 * Record visitor that writes the header, then the fill mode of a PolyFillModeRecord as one
 * unsigned 32-bit field.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyFillModeRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetStretchBltModeRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);

		PolyFillModeRecord selectExtFontRecord = (PolyFillModeRecord) record;
		// The mask reads the mode as unsigned, so -2 becomes 4294967294.
		writer.writeUInt((long) (selectExtFontRecord.getFillMode() & 0xffffffffL));

		return true;
	}
}
