package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

/**
 * The four edges are stored independently. Nothing enforces left <= right or top <= bottom.
 */
public class Box extends Page2
{
	private int left;
	/**
	 * Gets Left.
	 *
	 * @return Left.
	 */
	public final int getLeft()
	{
		return left;
	}

	/**
	 * Sets Left.
	 * @param value Left.
	 */
	public final void setLeft(int value)
	{
		left = value;
	}

	private int top;
	/**
	 * Gets Top.
	 *
	 * @return Top.
	 */
	public final int getTop()
	{
		return top;
	}

	/**
	 * Sets Top.
	 * @param value Top.
	 */
	public final void setTop(int value)
	{
		top = value;
	}

	private int right;
	/**
	 * Gets Right.
	 *
	 * @return Right.
	 */
	public final int getRight()
	{
		return right;
	}

	/**
	 * Sets Right.
	 * @param value Right.
	 */
	public final void setRight(int value)
	{
		right = value;
	}

	private int bottom;
	/**
	 * Gets Bottom.
	 *
	 * @return Bottom.
	 */
	public final int getBottom()
	{
		return bottom;
	}

	/**
	 * Sets Bottom.
	 * @param value Bottom.
	 */
	public final void setBottom(int value)
	{
		bottom = value;
	}

	/**
	 * Reserved is always 0: the field starts at 0 and the setter accepts nothing else.
	 */
	private int reserved;
 // 0x0000
	public final int getReserved()
	{
		return reserved;
	}
	public final void setReserved(int value)
	{
		// Any nonzero value throws ArgumentOutOfRangeException and leaves the stored value
		// unchanged.
		if (value != 0)
		{
			throw new ArgumentOutOfRangeException("value");
		}
		reserved = value;
	}
}
