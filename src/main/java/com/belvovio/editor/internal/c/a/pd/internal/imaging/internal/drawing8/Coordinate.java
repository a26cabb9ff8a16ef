package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Three integer coordinates stored as given. There are no range checks, so negative values are
 * kept.
 */
public class Coordinate extends HeaderRecord
{
	private int x;
	/**
	 * Gets X.
	 *
	 * @return X.
	 */
	public final int getX()
	{
		return x;
	}

	/**
	 * Sets X.
	 * @param value X.
	 */
	public final void setX(int value)
	{
		x = value;
	}

	private int y;
	/**
	 * Gets Y.
	 *
	 * @return Y.
	 */
	public final int getY()
	{
		return y;
	}

	/**
	 * Sets Y.
	 * @param value Y.
	 */
	public final void setY(int value)
	{
		y = value;
	}

	private int z;
	/**
	 * Gets Z.
	 *
	 * @return Z.
	 */
	public final int getZ()
	{
		return z;
	}

	/**
	 * Sets Z.
	 * @param value Z.
	 */
	public final void setZ(int value)
	{
		z = value;
	}
}
