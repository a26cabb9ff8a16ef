package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * An EMF+ metafile object: its metafile type, the size of its data, and the data bytes, which may
 * arrive over several records.
 */
public final class EmfPlusPathData extends Section2
{
	private int flags;
	private int count;
	private ByteBuffer2 data;

	/**
	 * The metafile type.
	 */
	public final int getFlags()
	{
		return flags;
	}

	public final void setFlags(int value)
	{
		flags = value;
	}

	/**
	 * The size of the metafile data in bytes.
	 */
	public final int getCount()
	{
		return count;
	}

	public final void setCount(int value)
	{
		count = value;
	}

	public final ByteBuffer2 getData()
	{
		return data;
	}

	public final void setData(ByteBuffer2 value)
	{
		data = value;
	}
}
