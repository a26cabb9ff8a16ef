/*
 * DIB record of type 505 that takes all parsing, writing and playback from DibRecordBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

final class DibPatternRecord extends DibRecordBase
{
	public DibPatternRecord()
	{
	}

	public DibPatternRecord(DibRecordBase src)
	{
		super(src);
	}

	@Override public int getType()
	{
		return 505;
	}
}
