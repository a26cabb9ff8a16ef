/*
 * Writes a miter-limit record: the shared header, then the float limit converted by
 * TypeHelper.toUnsignedLong into a value written with writeInt.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.MiterLimitRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Float type record writer class.
 * 
 * @see RecordVisitor
 */
public class FloatRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		// The record must be a MiterLimitRecord; the method returns true whenever no exception is
		// thrown.
		MiterLimitRecord miterLimitRecord = (MiterLimitRecord)record;
		writer.writeInt(TypeHelper.toUnsignedLong(Float.valueOf(miterLimitRecord.getMiterLimit()), 13));

		return true;
	}
}
