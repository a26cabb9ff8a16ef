/*
 * Record visitor that writes the header, then the extent of an ExtentRecord2 through a new
 * ViewWriter; the cast throws for any other record type.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ExtentRecord2;
import com.belvovio.editor.internal.metafile.records6.ViewWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetBkModeRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);

		ExtentRecord2 extentRecord2Obj = (ExtentRecord2) record;
		ViewWriter extentWriter = new ViewWriter();
		// The extent bytes follow the header directly, with nothing written between them.
		extentWriter.writeRecord(writer, extentRecord2Obj.getExtent());

		return true;
	}
}
