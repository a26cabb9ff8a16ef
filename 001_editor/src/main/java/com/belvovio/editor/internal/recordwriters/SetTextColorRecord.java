/*
 * Record visitor that writes the header, then a SaveDcRecord's saved-DC value as one signed int.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SaveDcRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetTextColorRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		SaveDcRecord saveDcRecord = (SaveDcRecord) record;
		// The value is written signed with no mask, so a negative value such as -1 stays -1.
		writer.writeInt(saveDcRecord.getSavedDc());

		return true;
	}
}
