/*
 * Parses an escape record that declares no payload. It wraps the incoming record as a BaseRecord,
 * stores it back in slot 0 and returns true even when the byte count is wrong.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.BaseRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class BeginPathEscape extends EscapeHandler
{
	@Override
	protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
	{
		BaseRecord wmfBeginPathEscapeRecord = new BaseRecord(record[0]);
		// A nonzero byte count does not fail the record. It is logged, and the stream is seeked by
		// that masked count with origin 1.
		if((wmfBeginPathEscapeRecord.getByteCount() & 0xffff) != 0)
		{
			Debug2.writeVerbose("Warning: Invalid ByteCount for WmfBeginPathEscape record. MUST be 0x0000");
			reader.getStream().seek(wmfBeginPathEscapeRecord.getByteCount() & 0xffff, 1);
		}
		record[0] = wmfBeginPathEscapeRecord;

		return true;
	}
}
