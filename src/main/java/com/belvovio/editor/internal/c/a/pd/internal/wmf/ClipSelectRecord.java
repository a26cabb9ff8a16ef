package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ObjectHandleRecord;

/**
 * META_SELECTCLIPREGION (0x012C): makes the region object at the given index of the object table the clip
 * region.
 */
public final class ClipSelectRecord extends ObjectHandleRecord
{
	public ClipSelectRecord()
	{
	}

	public ClipSelectRecord(int handle)
	{
		super(handle);
	}

	@Override public int getType()
	{
		return 300;
	}
}
