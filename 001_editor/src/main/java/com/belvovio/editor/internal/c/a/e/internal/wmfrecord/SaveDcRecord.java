package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.wmf.base.NoOpRecord;

/**
 * Only supplies the record number; read and play come from NoOpRecord.
 */
public final class SaveDcRecord extends NoOpRecord
{
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0035;
	}
}
