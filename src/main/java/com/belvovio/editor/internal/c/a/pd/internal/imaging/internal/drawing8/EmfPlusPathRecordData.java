package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Path data of an EMF+ region node: the int32 read before the path, then the path itself.
 */
public class EmfPlusPathRecordData extends Node2
{
	private int type;
	private TableBlock path;

	/**
	 * Sets the int32 value that precedes the path in the stream.
	 * @param value The value.
	 */
	public final void setType(int value)
	{
		type = value;
	}

	/**
	 * Gets Path.
	 *
	 * @return Path.
	 */
	public final TableBlock getPath()
	{
		return path;
	}

	/**
	 * Sets Path.
	 * @param value Path.
	 */
	public final void setPath(TableBlock value)
	{
		path = value;
	}

	/**
	 * Calculates the byte size: the 4-byte value before the path plus the path's own size.
	 */
	public int calculateSize()
	{
		int size = 4;
		if (path != null)
		{
			size += path.calculateSize();
		}

		return size;
	}
}
