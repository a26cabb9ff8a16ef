/*
 * Wraps an escape record that should have no payload in an OptionRecord, puts it in slot 0 and
 * returns true.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.OptionRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class GetFaceNameEscape extends EscapeHandler
{
	@Override
	protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
	{
		OptionRecord faceNameRecord = new OptionRecord(record[0]);

		// A nonzero byte count only causes a warning, followed by a seek of that many bytes with
		// origin 1.
		if((faceNameRecord.getByteCount() & 0xffff) != 0)
		{
			Debug2.writeVerbose("Warning: Invalid ByteCount for WmfGetFaceNameEscape record. MUST be 0x0000");
			reader.getStream().seek(faceNameRecord.getByteCount() & 0xffff, 1);
		}
		record[0] = faceNameRecord;

		return true;
	}
}
