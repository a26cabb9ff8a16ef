package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Boundary of an EMF+ path gradient brush given as a path.
 */
public final class PathFill extends EmfPlusFontStyleData
{
	private TableBlock block;
	/**
	 * Gets Block.
	 * @return Block.
	 */
	public final TableBlock getBlock()
	{
		return block;
	}

	/**
	 * Sets Block.
	 * @param value Block.
	 */
	public final void setBlock(TableBlock value)
	{
		block = value;
	}
}
