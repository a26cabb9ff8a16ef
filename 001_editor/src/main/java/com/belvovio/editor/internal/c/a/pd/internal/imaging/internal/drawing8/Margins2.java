package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Holds a source plus four edges and an extra value, all stored unchecked. Source is null until
 * set, and nothing relates the edges to each other.
 */
public final class Margins2 extends Section2
{
	private Source2 source;
	/**
	 * Gets Source.
	 *
	 * @return Source.
	 */
	public final Source2 getSource()
	{
		return source;
	}

	/**
	 * Sets Source.
	 * @param value Source.
	 */
	public final void setSource(Source2 value)
	{
		source = value;
	}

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

	private int extra;
	/**
	 * Gets Extra.
	 *
	 * @return Extra.
	 */
	public final int getExtra()
	{
		return extra;
	}

	/**
	 * Sets Extra.
	 * @param value Extra.
	 */
	public final void setExtra(int value)
	{
		extra = value;
	}
}
