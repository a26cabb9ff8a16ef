package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_SAVEDC (0x001E): pushes the playback state (objects, colours, modes, clip, transform). It has no
 * parameters; depth is the number of states saved before it, which the matching RestoreStateRecord names.
 */
public final class SaveStateRecord extends WmfRecord2
{
	private int depth;

	public SaveStateRecord()
	{
	}

	public SaveStateRecord(int depth)
	{
		this.depth = depth;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
	}

	@Override public int getType()
	{
		return 30;
	}

	@Override public int getSize()
	{
		return 0;
	}

	@Override public int write(byte[] buff, int offset)
	{
		return offset;
	}
}
