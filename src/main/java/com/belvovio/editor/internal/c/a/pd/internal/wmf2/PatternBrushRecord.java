package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

/**
 * The same layout as DibPatternRecord; only the type differs.
 */
final class PatternBrushRecord extends DibRecordBase
{
	public PatternBrushRecord()
	{
	}

	public PatternBrushRecord(DibRecordBase src)
	{
		super(src);
	}

	@Override public int getType()
	{
		return 322;
	}
}
