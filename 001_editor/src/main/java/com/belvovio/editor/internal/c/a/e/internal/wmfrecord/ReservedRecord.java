package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

/**
 * Reads one short but keeps the inherited play.
 */
public final class ReservedRecord extends ShortRecord
{
	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x0107;
	}

}
