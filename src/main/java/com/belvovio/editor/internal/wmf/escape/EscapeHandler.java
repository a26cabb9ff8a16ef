/*
 * Provides the shared entry point for all escape handlers. process reads the 16-bit byte count
 * into the record, rejects counts larger than the record can hold, and only then hands the record
 * to the subclass's applyRecord.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public abstract class EscapeHandler
{
	/**
	 * Slot 0 of the array is both the input record and the output. Subclasses replace it with
	 * their typed wrapper, so callers must read record[0] after the call.
	 */
	public final boolean process(DataRecord[] record, BinaryReader2 reader)
	{
		record[0].setByteCount(reader.readInt16());
		// the record size is counted in 16-bit words, the byte count in bytes
		if((record[0].getByteCount() & 0xffff) > (2 * (record[0].getRecordSize() & 0xffffffffL) & 0xffffffffL))
		{
			Debug2.write("Invalid WmfEscapeRecord. record.ByteCount > 2*record.RecordSize");

			return false;
		}

		return applyRecord(record, reader);
	}

	/**
	 * Runs with the byte count already set, so implementations may rely on getByteCount for
	 * lengths and checks.
	 */
	protected abstract boolean applyRecord(DataRecord[] record, BinaryReader2 reader);
}
