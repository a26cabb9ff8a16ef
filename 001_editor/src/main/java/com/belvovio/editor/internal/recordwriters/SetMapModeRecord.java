/*
 * Record visitor that writes the header, then a point's X and Y as two signed ints, X first.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PointHolderRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetMapModeRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);

		PointHolderRecord offsetRecord = (PointHolderRecord) record;
		// Unlike the masked fields in sibling writers, these coordinates keep their sign, so -5 is
		// written as -5.
		writer.writeInt(offsetRecord.getPoint().getX());
		writer.writeInt(offsetRecord.getPoint().getY());

		return true;
	}
}
