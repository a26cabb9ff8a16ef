package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_RESTOREDC (0x0127): pops the playback state back to the one saved at the given depth (the number of
 * states saved before that SaveStateRecord). It is written as the positive, 1-based saved instance
 * (depth + 1); a negative value read from a file is relative to the current state.
 */
public final class RestoreStateRecord extends WmfRecord2
{
	private int depth;

	public RestoreStateRecord()
	{
	}

	public RestoreStateRecord(int depth)
	{
		this.depth = depth;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		int savedDc = ByteReader.readShort(buff, offset);
		depth = savedDc > 0 ? savedDc - 1 : savedDc;
	}

	@Override public int getType()
	{
		return 295;
	}

	@Override public int getSize()
	{
		return 2;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, (short) (depth >= 0 ? depth + 1 : depth));
		return offset + 2;
	}
}
