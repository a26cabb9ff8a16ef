package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Custom line cap field of an EMF+ pen: its byte size, then the custom line cap.
 */
public final class PageData
{
	private int size;
	/**
	 * Sets Size.
	 * @param value Size.
	 */
	public final void setSize(int value)
	{
		size = value;
	}

	private EmfPlusRecord block;
	/**
	 * Gets Block.
	 * @return Block.
	 */
	public final EmfPlusRecord getBlock()
	{
		return block;
	}

	/**
	 * Sets Block.
	 * @param value Block.
	 */
	public final void setBlock(EmfPlusRecord value)
	{
		block = value;
	}
}
